/*
 * Collects a child's name, phone and address, sends them with the stored login through
 * SDKAssistant.CommitPoliceServiceInfo, and shows the result. Submitting shows a progress dialog
 * and queues a 30-second timeout message on the shared handler. The RecvReceiver registered in
 * onCreate cancels that timeout when the response broadcast arrives, then posts success (0) or
 * failure (2) instead. Whichever message arrives first closes the progress dialog. Moving to
 * another step is done by a broadcast to the parent fragment that carries the name of the target
 * step.
 */
package com.sellavio.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvorix.lib360net.agency.SDKAssistant;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentTemplete;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

//儿童账号
public class AddChildAccount5Fragment extends FragmentTemplete {
	private static final String TAG = "AddChildAccountFragment";
	private Context mContext;
	private View mBaseView;
	private ImageView Img_btn_back;
	private EditText CET_name;
	private EditText CET_phone;
	private EditText CET_remark;
	private EditText CET_address;
	private Button Btn_next;
	private View line1;
	private View line2;
	private View line3;

	/**
	 * Underline colours: the first marks the field that has focus, the second marks the others.
	 */
	private final String hl_blue = "#36C7E4";
	private final String hl_gary = "#CBCED2";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered on the activity here and unregistered in onDestroy, so it
		// listens for the whole fragment lifetime, not just while the view exists.
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastType.B_CommitPoliceServiceInfo_RESP);
		getActivity().registerReceiver(mReceiver, filter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.addnewaccount_5, null);
		findView();
		init();
		return mBaseView;
	}

	private void findView() {
		Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		CET_name = (EditText) mBaseView.findViewById(R.id.CET_name);
		CET_phone = (EditText) mBaseView.findViewById(R.id.CET_phone);
		CET_address = (EditText) mBaseView.findViewById(R.id.CET_address);
		Btn_next = (Button) mBaseView.findViewById(R.id.Btn_next);
		
		line1 = mBaseView.findViewById(R.id.line1);
		line2 = mBaseView.findViewById(R.id.line2);
		line3 = mBaseView.findViewById(R.id.line3);
	}

	private void init() {
		Img_btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the parent fragment to switch back to the "addchildaccount1" step.
				GetuiApplication
				.sendbroadcast(
						BroadcastType.B_AddDevFatherFragment_REQ,// 发送广播 刷新界面
						BroadcastType.I_AddDevFragment,
						"addchildaccount1");
			}
		});
		
		//名称
				CET_name.setOnFocusChangeListener(new OnFocusChangeListener() {			
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						// The name field tints line1; the address and phone listeners below do the
						// same for line3 and line2.
						if (hasFocus) {
							line1.setBackgroundColor(Color.parseColor(hl_blue));
						}else {
							line1.setBackgroundColor(Color.parseColor(hl_gary));
						}	
					}
				});
				
				//地址
				CET_address.setOnFocusChangeListener(new OnFocusChangeListener() {			
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							line3.setBackgroundColor(Color.parseColor(hl_blue));
						}else {
							line3.setBackgroundColor(Color.parseColor(hl_gary));
						}	
					}
				});
				
				//手机号
				CET_phone.setOnFocusChangeListener(new OnFocusChangeListener() {			
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							line2.setBackgroundColor(Color.parseColor(hl_blue));
						}else {
							line2.setBackgroundColor(Color.parseColor(hl_gary));
						}		
					}
				});
		
		Btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断内容
				if(CET_name.getText().toString().equals("")){
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate39));
					return;
				}
				if(CET_phone.getText().toString().equals("")){
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate40));
					return;
				}
				if(CET_address.getText().toString().equals("")){
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.app_translate41));
					return;
				}
				
				// Shown before the request so that the handler can close it on any of its three
				// outcomes.
				myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.communication), true, true);
				// Removing first keeps at most one pending timeout if the button is pressed again.
				// If no response clears it within 30000 ms, message 1 shows the timeout toast.
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 30000);
				// Arguments go as user, password, name, address, phone; address comes before phone
				// here, unlike the field order on screen.
				SDKAssistant.CommitPoliceServiceInfo(GetuiApplication.UserName, GetuiApplication.PassWord, CET_name.getText().toString(), CET_address.getText().toString(), CET_phone.getText().toString());
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the pending timeout stops it from firing after the fragment is gone.
		handler.removeMessages(1);
		// mContext is the same activity the receiver was registered on in onCreate; it was set
		// when the view was created.
		mContext.unregisterReceiver(mReceiver);
	}
	/*-------------------------------------接受广播--------------------------------------*/
	private RecvReceiver mReceiver;
	private AlertDialog requestonlineAlertDialog;
	private Dialog myDialog;
	public class RecvReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_CommitPoliceServiceInfo_RESP)) {
				String author = intent.getStringExtra(BroadcastType.I_CommitPoliceServiceInfo);
				// Any response cancels the 30-second timeout so the timeout toast cannot follow
				// the result. Only the exact string "YES" counts as success; any other value goes
				// to message 2.
				handler.removeMessages(1);
				if(author.equals("YES")){
					handler.sendEmptyMessage(0);					
				}else{
					handler.sendEmptyMessage(2);
				}
			}
		}
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message first closes the progress dialog and nulls it, so a later message
			// finds nothing to close.
			if(myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
			if (msg.what == 0) {
				// An earlier result dialog is closed before a new one is built, so repeated
				// successes do not stack dialogs.
				if (requestonlineAlertDialog != null) {
					requestonlineAlertDialog.dismiss();
				}
				requestonlineAlertDialog = new AlertDialog(mContext).builder();
				requestonlineAlertDialog
						.setTitleSize(2, 20)/**设置标题大小**/
						.setTitel_Margin(20, 10, 20, 15)/**设置标题边距**/.setTitle(
								mContext.getResources().getString(R.string.openclockinfo5))
								.setMsg(mContext.getResources().getString(R.string.addnewchildaccount4))
						.setCancelable(false).setNegativeButton(getResources().getString(R.string.sure), new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog is not cancelable, so this button is the only way
								// out; it tells the parent to go "back".
								GetuiApplication
								.sendbroadcast(
										BroadcastType.B_AddDevFatherFragment_REQ,// 发送广播 返回
										BroadcastType.I_AddDevFragment,
										"back");
							}
						}).show();
		
				
			} else if (msg.what == 1) {
				ToastUtil.toast(mContext, mContext.getString(R.string.Timeout));
			}else if (msg.what == 2) {
				ToastUtil.toast(mContext, mContext.getString(R.string.addnewchildaccount15));
			}
		};
	};
}
