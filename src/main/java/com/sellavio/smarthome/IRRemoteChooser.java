/*
 * Queries a gateway for its accessories on a worker thread, then on the UI thread finds the
 * gateway's IR accessory and offers a list: its saved remotes first, then one "add" item per
 * remote type. show() starts the chain: the query runs, the progress dialog closes, irZone() looks
 * up the accessory, and showRemotes() builds the list. Choosing an item fills the extras for
 * ActivityMain, with action 3 for a saved remote and action 2 for a new one.
 */
package com.sellavio.smarthome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.dalneTia.AllSmartDeviceList;
import com.dalneTia.DalneTia;
import com.mbeye.R;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SmartDeviceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.Constant;
import com.sellavio.util.ToastUtil;

import et.song.global.IRremoteInfo;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.ActivityMain;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关的红外遥控：向网关查询它的配件，找到红外遥控配件（防区号以 Constant.RF_IR_MODE 开头）后
 * 列出这个配件上保存的遥控器和添加各类遥控器的项，选中后打开遥控器界面 ActivityMain。
 */
public class IRRemoteChooser {
	/** 遥控器模块所用广播的前缀，与 BroadcastType 相同 */
	private static final String PROJECT = "MyBv2";
	private final Context mContext;
	private final DevListInfo dev;
	/**
	 * Bound to the looper of the thread that builds the chooser. The result runnable posted from
	 * the worker runs there, so building the chooser on the UI thread keeps the dialogs and toasts
	 * on the UI thread.
	 */
	private final Handler handler = new Handler();

	public IRRemoteChooser(Context context, DevListInfo dev) {
		this.mContext = context;
		this.dev = dev;
	}

	public void show() {
		final Dialog progress = MyProgressDialog.show(mContext, mContext.getString(R.string.request_data), false, true);
		new Thread() {
			public void run() {
				// This is a blocking network call, so it runs off the UI thread; a negative return
				// is treated as a failed query.
				final int ret = DalneTia.getInstance().GetDeviceSmartDeviceInfo(dev.getDevID(), GlobalArea.LoginUser,
						GlobalArea.LoginSvr, GlobalArea.LoginPort, "", 0, 0);
				handler.post(new Runnable() {
					public void run() {
						// Closed before any outcome is checked, so the progress dialog never stays
						// up after a failure or an empty result.
						progress.dismiss();
						if (ret < 0) {
							ToastUtil.toast(mContext, R.string.Network_anomalies_query_fails);
							return;
						}
						String zoneID = irZone();
						if (zoneID == null) {
							ToastUtil.toast(mContext, R.string.ir_no_accessory);
						} else {
							showRemotes(zoneID);
						}
					}
				});
			}
		}.start();
	}

	/** 网关的第一个红外遥控配件，没有时为 null */
	private String irZone() {
		List<SmartDeviceInfo> list = AllSmartDeviceList.getSmartDeviceInfoList();
		// Iterates under the list's own lock; this only keeps out writers that lock the same
		// object.
		synchronized (list) {
			for (SmartDeviceInfo info : list) {
				// The device ID check skips entries of other gateways, and the zone ID prefix
				// picks the IR accessory; the first match wins.
				if (dev.getDevID().equals(info.getDevID()) && info.getId().startsWith(Constant.RF_IR_MODE)) {
					return info.getId();
				}
			}
		}
		return null;
	}

	private void showRemotes(final String zoneID) {
		final String zoneName = mContext.getString(R.string.ir_zone_name, zoneID);
		final String[] types = mContext.getResources().getStringArray(R.array.ir_remote_types);
		// remotes and labels are filled in step, so an item index below remotes.size() maps
		// straight to remotes.get(index).
		final List<IRremoteInfo> remotes = new ArrayList<IRremoteInfo>();
		List<String> labels = new ArrayList<String>();
		for (IRremoteInfo info : PullSaveXMLService.getIRremotes(mContext)) {
			if (info.getDevID().equals(dev.getDevID()) && info.getZoneID().equals(zoneID)) {
				remotes.add(info);
				labels.add(info.getName());
			}
		}
		// The add items come after the saved remotes, one per entry of ir_remote_types, in array
		// order.
		for (String type : types) {
			labels.add(mContext.getString(R.string.ir_add_remote, type));
		}
		new AlertDialog.Builder(mContext).setTitle(zoneName)
				.setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(mContext, ActivityMain.class);
						// Example: with 2 saved remotes and 3 types, items 0 and 1 open saved
						// remotes, and items 2, 3 and 4 add types 1, 2 and 3.
						if (which < remotes.size()) {
							IRremoteInfo info = remotes.get(which);
							// For a saved remote, its stored type, name, index (sent as a string)
							// and UUID identify it to ActivityMain.
							intent.putExtra("action", 3);
							intent.putExtra("choosetype", info.getType());
							intent.putExtra("name", info.getName());
							intent.putExtra("mDeviceIndex", String.valueOf(info.getIndex()));
							intent.putExtra("UUID", info.getUUID());
						} else {
							// The type is 1-based: with 2 saved remotes, item 3 gives type 2, and
							// its default name uses types[1].
							int type = which - remotes.size() + 1;
							intent.putExtra("action", 2);
							intent.putExtra("choosetype", type);
							intent.putExtra("name", mContext.getString(R.string.ir_remote_name, types[type - 1]));
						}
						// These extras are common to both cases and tie the remote to this
						// gateway, its IR zone and the logged-in account.
						intent.putExtra("MainDevName", dev.getDevName());
						intent.putExtra("MainZoneName", zoneName);
						intent.putExtra("DEVID", dev.getDevID());
						intent.putExtra("ZoneID", zoneID);
						intent.putExtra("Username", GetuiApplication.UserName);
						intent.putExtra("SVR", GetuiApplication.ServerAddress);
						intent.putExtra("Project", PROJECT);
						mContext.startActivity(intent);
					}
				}).show();
	}
}
