/*
 * Fetches a list of entries and shows only those whose getType() is 110. The request carries user
 * name, password and the device value from GxsUtil.getDeviceIMEI, separated by "%". A receiver
 * registered in onCreate cancels a 30-second timeout and acts on the first reply only, posting
 * message 0 or 2 to the handler. The handler dismisses the progress dialog, then filters and loads
 * entries or shows a timeout or failure toast. Back and OK both go to "addchildaccount2" when
 * GetuiApplication.ishaveshenqing is true and to "addchildaccount1" otherwise.
 */
package com.sellavio.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvorix.lib360net.AcountRelation.DevPoliceServiceList;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.adapter.PassedDevAdapter;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.PoliceServiceInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentTemplete;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;

public class AddChildAccount4Fragment extends FragmentTemplete {
	private static final String TAG = "AddChildAccountFragment";

	private View mBaseView;
	private Context mContext;

	private TextView tv_childaccount;
	private RecvReceiver mReceiver;
 
	private Button Btn_OK;
	private ImageView Img_btn_back;
	/**
	 * Backing list shared with the adapter; the handler appends filtered entries to it in place
	 * and then notifies the adapter.
	 */
	private List<PoliceServiceInfo> devfiles = new ArrayList<PoliceServiceInfo>();
	private ListView devListView;
	private PassedDevAdapter adapter;
	private Dialog myDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mReceiver = new RecvReceiver();
		IntentFilter filter_receiver = new IntentFilter();
		filter_receiver.addAction(BroadcastType.B_GetPoliceService_RESP);
		// Registered on the activity; onDestroy unregisters it through mContext, which holds the
		// same activity.
		getActivity().registerReceiver(mReceiver, filter_receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = this.getActivity();
		mBaseView = inflater.inflate(R.layout.addnewaccount_4, null);
		findView();
		init();
		return mBaseView;
	}

	private void findView() {
		Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		tv_childaccount = (TextView) mBaseView
				.findViewById(R.id.tv_childaccount);
		Btn_OK = (Button) mBaseView.findViewById(R.id.Btn_OK);
		devListView = (ListView) mBaseView.findViewById(R.id.devList);
	}

	private void init() {

		// Shown before the request; the handler dismisses it on the first message, whether that is
		// the reply or the timeout.
		myDialog = MyProgressDialog
				.show(mContext, getResources()
						.getString(R.string.communication), false, true);
		// message 1 acts as the timeout if no response arrives
		handler.removeMessages(1);
		// Arms a 30-second timeout as message 1; a reply removes it before it fires.
		handler.sendEmptyMessageDelayed(1, 30000);
		Log.e("wzytest", "UserName:" + GetuiApplication.UserName + " iemi:"
				+ GxsUtil.getDeviceIMEI(mContext));
		// Payload is "UserName%PassWord%" plus the getDeviceIMEI value: "u1", "p1" and "X" give
		// "u1%p1%X". The log line above makes its own getDeviceIMEI call.
		GetuiApplication.sendbroadcast(BroadcastType.B_GetPoliceService_REQ,
				BroadcastType.I_GetPoliceService, GetuiApplication.UserName
						+ "%" + GetuiApplication.PassWord + "%"
						+ GxsUtil.getDeviceIMEI(mContext));
		adapter = new PassedDevAdapter(mContext, devfiles);
		devListView.setAdapter(adapter);
		Img_btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is read at click time, so its current value decides between
				// "addchildaccount2" (true) and "addchildaccount1" (false).
				if (GetuiApplication.ishaveshenqing)
					GetuiApplication
							.sendbroadcast(
									BroadcastType.B_AddDevFatherFragment_REQ,
									BroadcastType.I_AddDevFragment,
									"addchildaccount2");
				else
					GetuiApplication.sendbroadcast(
							BroadcastType.B_AddDevFatherFragment_REQ,
							BroadcastType.I_AddDevFragment, "addchildaccount1");
			}
		});
		Btn_OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK uses the same rule as back, so both buttons always lead to the same screen.
				if (GetuiApplication.ishaveshenqing)
					GetuiApplication
							.sendbroadcast(
									BroadcastType.B_AddDevFatherFragment_REQ,
									BroadcastType.I_AddDevFragment,
									"addchildaccount2");
				else
					GetuiApplication.sendbroadcast(
							BroadcastType.B_AddDevFatherFragment_REQ,
							BroadcastType.I_AddDevFragment, "addchildaccount1");
			}
		});
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every message kind, so a timeout also closes the dialog.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				for (int i = 0; i < DevPoliceServiceList
						.getPoliceServiceInfoListLength(); i++) {
					// Only entries with type 110 are added; with three entries of types 110, 5 and
					// 110, the list shows two rows.
					if (DevPoliceServiceList.getPoliceServiceInfoListNode(i)
							.getType() == 110) {
						devfiles.add(DevPoliceServiceList
								.getPoliceServiceInfoListNode(i));
						// Fetches the same node again just to log its device id, target and
						// request time.
						PoliceServiceInfo info = DevPoliceServiceList
								.getPoliceServiceInfoListNode(i);
						Log.e("wzytest", info.getDevid() + ":"
								+ info.getTarget() + ":" + info.getReqTime());
					}
				}
				adapter.notifyDataSetChanged();
			} else if (msg.what == 1) {
				ToastUtil.toast(mContext,
						mContext.getString(R.string.Timeout));
			} else if (msg.what == 2) {
				ToastUtil.toast(mContext, mContext.getString(R.string.elcgsminfo41));
			}
		};
	};

	/**
	 * Ensures only the first reply fills the list; it is never reset, so any later reply only
	 * cancels the timeout.
	 */
	private boolean isfirst = true;

	public class RecvReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_GetPoliceService_RESP)) {
				String author = intent
						.getStringExtra(BroadcastType.I_GetPoliceService);
				// Cancels the timeout for every reply, even ones ignored by the isfirst check.
				handler.removeMessages(1);
				if (isfirst) {
					isfirst = false;
					// A "YES" from getSubString(author, 1) posts message 0 to load entries; any
					// other value posts message 2 for the failure toast.
					if (GetuiApplication.getSubString(author, 1).equals("YES")) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes a pending timeout before unregistering, so no toast fires after the fragment is
		// destroyed.
		handler.removeMessages(1);
		mContext.unregisterReceiver(mReceiver);
	}
}
