/*
 * First screen of the add-child-account flow: it inflates the addnewaccount_1 layout and turns
 * taps on three views into navigation broadcasts to the parent fragment. Back sends "back", the
 * next button sends "addchildaccount5", and the order-results text sends "addchildaccount4", all
 * under BroadcastType.B_AddDevFatherFragment_REQ. The parent that receives these broadcasts
 * performs the page switch; this fragment holds no flow state of its own.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentTemplete;
import com.mbeye.R;

@SuppressWarnings("unused")
public class AddChildAccount1Fragment extends FragmentTemplete {
	private Context mContext;
	private ImageView Img_btn_back;
	private TextView tv_FAQ;
	private View mBaseView;
	private Button Btn_next;
	private TextView tv_Order_results;
	private CheckBox CheckBox_choose;
	private final static String TAG = "AddChildAccountFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// The null root means the layout's root LayoutParams from the XML are not applied; the
		// parent container decides them.
		mBaseView = inflater.inflate(R.layout.addnewaccount_1, null);
		// findView must run before init, because init attaches listeners to the fields that
		// findView assigns.
		findView();
		init();
		return mBaseView;
	}

	/**
	 * Both message codes are accepted but do nothing, so posting 0 or 1 here has no effect.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {

			} else if (msg.what == 1) {

			}
		}
	};

	private void findView() {
		Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		Btn_next = (Button) mBaseView.findViewById(R.id.Btn_next);
		tv_Order_results = (TextView) mBaseView.findViewById(R.id.tv_Order_results);
	}

	private void init() {
		Img_btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The string extra under I_AddDevFragment names the target page; the parent
				// fragment's receiver routes on it.
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "back");
			}
		});
		Btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "addchildaccount5");
			}
		});
		tv_Order_results.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("wzytest", "run in tv_Order_results onClick");
				GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ,
						BroadcastType.I_AddDevFragment, "addchildaccount4");
			}
		});

	}

}
