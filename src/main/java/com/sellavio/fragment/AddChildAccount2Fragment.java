/*
 * Status page for an already submitted child-account application. It shows the time and state held
 * in GetuiApplication and sets ishaveshenqing while it is displayed. Choosing reapply in the
 * action sheet first checks the network, then shows a progress dialog, arms a 30-second timeout
 * (message 1) and calls SDKAssistant.CancelPoliceService. The result comes back as a
 * B_CancelPoliceService_RESP broadcast: RecvReceiver cancels the timeout and posts message 0 for
 * "YES" or message 2 for anything else. The handler closes the dialog on every outcome, and on
 * success it clears the flag and navigates to "addchildaccount1".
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvorix.lib360net.agency.SDKAssistant;
import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentTemplete;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

@SuppressWarnings("unused")
public class AddChildAccount2Fragment extends FragmentTemplete {
	private Context mContext;
	private ImageView Img_btn_back;
	private TextView tv_FAQ;
	private View mBaseView;
	private Button Btn_reapply;
	private Button Btn_oldaccount;
	private Button Btn_registered;
	private TextView TV_time;
	private TextView TV_state;
	private Button Btn_passedDEV;
	private ActionSheetDialog mActionSheetDialog;
	private Dialog myDialog;
	private CheckBox CheckBox_choose;
	private final static String TAG = "AddChildAccountFragment";
	private String rtime = "";
	private String rstate = "";
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives as long as the fragment
	 * rather than its view, and a response that arrives while the view is being rebuilt is still
	 * handled.
	 */
	private RecvReceiver mReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastType.B_CancelPoliceService_RESP);
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.addnewaccount_2, null);
		findView();
		init();
		return mBaseView;
	}

	/**
	 * Message codes: 0 means the cancel succeeded, 1 means no response within 30 s, 2 means the
	 * server answered with anything other than "YES".
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed before branching, so success, timeout and refusal all close
			// it, and a second message finds myDialog null and skips this step.
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				// Clears the flag that init set, then asks the parent to return to the first page
				// of the flow.
				GetuiApplication.ishaveshenqing = false;
				ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate38));

				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "addchildaccount1");

			} else if (msg.what == 1) {
				ToastUtil.toast(mContext, mContext.getString(R.string.Timeout));
			} else if (msg.what == 2) {
				ToastUtil.toast(mContext, mContext.getString(R.string.elcgsminfo41));
			}
		};
	};

	private void findView() {
		Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		Btn_reapply = (Button) mBaseView.findViewById(R.id.Btn_reapply);
		Btn_passedDEV = (Button) mBaseView.findViewById(R.id.Btn_passedDEV);
		TV_time = (TextView) mBaseView.findViewById(R.id.TV_time);
		TV_state = (TextView) mBaseView.findViewById(R.id.TV_state);

	}

	private void init() {
		TV_time.setText(GetuiApplication.shenqingtime);
		TV_state.setText(GetuiApplication.shenqingState);

		// Set each time the view is built, and cleared only by a successful cancel (message 0).
		GetuiApplication.ishaveshenqing = true;
		Img_btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "back");
			}
		});
		Btn_reapply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActionSheetDialog = new ActionSheetDialog(mContext, listener);
				mActionSheetDialog.builder().setCancelable(false).setCanceledOnTouchOutside(false)
						.addSheetItem(getResources().getString(R.string.addnewchildaccount18),
								ActionSheetDialog.SheetItemColor.hl_orange,
								new ActionSheetDialog.OnSheetItemClickListener() {

									@Override
									public void onClick(int which) {
										// Nothing is sent, and no dialog or timeout is started,
										// unless the network check returns true.
										if (GxsUtil.checknetworkStatus(mContext,
												GetuiApplication.mApplication.getApplicationContext().getResources()
														.getString(R.string.Network_not_available),
												0)) {

											myDialog = MyProgressDialog.show(mContext,
													getResources().getString(R.string.communication), false, true);
											// 30秒内无响应则提示超时
											handler.removeMessages(1);
											handler.sendEmptyMessageDelayed(1, 30 * 1000);
											// On a -1 return the request was not sent, so no
											// broadcast will follow; the dialog stays up until the
											// timeout message closes it 30 s later.
											if (SDKAssistant.CancelPoliceService(GetuiApplication.UserName,
													GetuiApplication.PassWord) == -1) {
												ToastUtil.toast(mContext,
														mContext.getResources().getString(R.string.app_translate1));
											}

										}
									}
								})
						.show(false, "textView");
			}
		});
		Btn_passedDEV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "addchildaccount4");

			}
		});

	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Set as the sheet's listener when it is built in the reapply handler, so
			// mActionSheetDialog is already assigned when this runs.
			mActionSheetDialog.dismiss();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending timeout so it cannot post a toast after the fragment is gone.
		handler.removeMessages(1);
		mContext.unregisterReceiver(mReceiver);
	}

	public class RecvReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_CancelPoliceService_RESP)) {
				String author = intent.getStringExtra(BroadcastType.I_CancelPoliceService);
				// The timeout is cancelled before the result is posted, so a real answer is never
				// followed by a timeout toast.
				handler.removeMessages(1);
				// Only the exact string "YES" counts as success; any other value leads to message
				// 2.
				if (author.equals("YES")) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}
	}
}
