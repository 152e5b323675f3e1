/*
 * Handles a tap on an AdapterView item for one device: it closes the dialog, looks up the device,
 * and checks the tapped position's stored online flag. It then opens a video stream or starts a
 * setup activity, depending on the type code fixed at construction. The tapped position selects
 * per-channel values stored under DevID, and the channel and device-type codes are written to
 * GetuiApplication's static fields. Any exception inside the handler ends in a toast rather than
 * propagating.
 */
package com.sellavio.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sellavio.addhardware.Add_HardWare_Setname;
import com.sellavio.addhardware.Add_SmartSWITCH_Choose;
import com.sellavio.bean.DevListInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.mbeye.R;

public class GxsOnItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * DevID keys every stored per-channel value; ZoneID is read only for the 42xx type codes,
	 * where its first two characters choose the activity.
	 */
	private String DevID;
	private String ZoneID;
	Context mContext;
	CustomDialog chndialog;
	private int type;

	/**
	 * type is matched only against the literal codes in the switch; any other code updates the
	 * current channel and then does nothing more.
	 */
	public GxsOnItemClickListener(Context m, CustomDialog chndialog,
								  int type, String DevID, String ZoneID) {
		super();
		this.mContext = m;
		this.chndialog = chndialog;
		this.type = type;
		this.DevID = DevID;
		this.ZoneID = ZoneID;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			if (chndialog != null && chndialog.isShowing()) {
				chndialog.dismiss();
			}
			DevListInfo singleDevListInfo = GxsUtil.get_OneInternetDevinfo(DevID);
			if (singleDevListInfo.getDevID() != null&& !singleDevListInfo.getDevID().equals("")) {
				// The position picks the key, so position 2 reads "ONVIFCAM_CH2". The value,
				// parsed as an integer, becomes the current channel and is also the channel passed
				// to the connect calls. A non-numeric value throws into the catch toast.
				GetuiApplication.crrect_chn = Integer.valueOf(SavePreference.readOneDevInfo(mContext, DevID, "ONVIFCAM_CH"+ position));
				String str = SavePreference.readOneDevInfo(mContext, DevID,
						"ONVIFCAM_CH" + position);
				AXLog.e("wzytest", "   position1:" + position + "str:" + str);
				// 查找当前摄像机状态
				if (SavePreference.readOneDevInfo(mContext, DevID, "ONVIFCAM_ONLINE" + position).equals("0")) {
					// An online flag of "0" stops here, after the current channel was already set,
					// so no stream or activity starts.
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.channelinfo1));
					return;
					}
				switch (type) {
					// live view
					case 10:
					case 659464:
						GxsVideoPlayUtil.connect2video(mContext,singleDevListInfo, Integer.valueOf(str));
						break;
					case 4161:
						// The device-type code written is not always the case label: 4161, 4163
						// and 4165 write 4165, 4162 writes itself, and 4164 and 4166 leave the
						// field unchanged.
						GetuiApplication.crrect_devtype = 4165;
						GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, Integer.valueOf(str));
						break;
					case 4162:
						GetuiApplication.crrect_devtype = 4162;
						GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, Integer.valueOf(str));
						break;
					case 4163:
						GetuiApplication.crrect_devtype = 4165;
						GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, Integer.valueOf(str));
						break;
					case 4164:
						GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, Integer.valueOf(str));
						break;
					case 4165:
						GetuiApplication.crrect_devtype = 4165;
						GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, Integer.valueOf(str));
						break;
					case 4166:
						AXLog.e("wzytest","type:Constant.DEV_104N_G");
						GxsVideoPlayUtil.connect_videoForNewDev104(mContext,DevID, Integer.valueOf(str));
						break;
					case 4264:
						// Each 42xx code writes its label minus 100, so 4264 writes 4164. A ZoneID
						// starting "19" or "21" opens Add_SmartSWITCH_Choose and any other opens
						// Add_HardWare_Setname. A ZoneID shorter than two characters throws into
						// the catch toast.
						GetuiApplication.crrect_devtype = 4164;
						//控制插座和MQTT网关单独处理这个地方
							if (ZoneID.substring(0, 2).equals("19")||
									ZoneID.substring(0,2).equals("21")) {
								Intent mIntent = new Intent(mContext,Add_SmartSWITCH_Choose.class);
								mContext.startActivity(mIntent);
							} else {
								Intent mIntent = new Intent(mContext,Add_HardWare_Setname.class);
								mContext.startActivity(mIntent);
							}
						break;
					case 4265:
						GetuiApplication.crrect_devtype = 4165;
						//控制插座和MQTT网关单独处理这个地方
							if (ZoneID.substring(0, 2).equals("19")||
									ZoneID.substring(0,2).equals("21")) {
								Intent mIntent = new Intent(mContext,Add_SmartSWITCH_Choose.class);
								mContext.startActivity(mIntent);
							} else {
								Intent mIntent = new Intent(mContext,Add_HardWare_Setname.class);
								mContext.startActivity(mIntent);
							}
						break;
					case 4266:
							AXLog.e("wzytest","type:Constant.DEV_104N_G + 100");
						GetuiApplication.crrect_devtype = 4166;
						//控制插座和MQTT网关单独处理这个地方
							if (ZoneID.substring(0, 2).equals("19")||
									ZoneID.substring(0,2).equals("21")) {
								Intent mIntent = new Intent(mContext,Add_SmartSWITCH_Choose.class);
								mContext.startActivity(mIntent);
							} else {
								Intent mIntent = new Intent(mContext,Add_HardWare_Setname.class);
								mContext.startActivity(mIntent);
							}
						break;
				}
			}else{
				// Reached when the looked-up info has a null or empty device ID.
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.newalarminfo10));
			}
		}catch (Exception e) {
			ToastUtil.toast(mContext, mContext.getResources().getString(R.string.Data_update));
		}
	}
}
