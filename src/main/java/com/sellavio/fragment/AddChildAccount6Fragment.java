/*
 * Shows a list of devices loaded by GxsUtil.HardWarechooseDevInfo with the code "00", plus two
 * navigation buttons. Back leads to the "addchildaccount5" step and submit leads to the
 * "addchildaccount3" step. Both moves are broadcasts that the parent fragment acts on, and nothing
 * in the list is read before leaving.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavio.adapter.AddsmartChooseAdapter;
import com.sellavio.bean.HardWarechooseDevInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentTemplete;
import com.sellavio.util.GxsUtil;
import com.mbeye.R;

import java.util.List;

//儿童账号
public class AddChildAccount6Fragment extends FragmentTemplete {
	private static final String TAG = "AddChildAccountFragment";
	private Context mContext;
	private View mBaseView;
	private ImageView Img_btn_back;
    private ListView devListView;
	private CheckBox CheckBox_choose;
	private TextView tv_FAQ;
	private AddsmartChooseAdapter adapter;
	private List<HardWarechooseDevInfo> devfiles;
	private Button Btn_submit;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.addnewaccount_6, null);
		findView();
		init();
		return mBaseView;
	}

	private void findView() {
		Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
        Btn_submit = (Button) mBaseView.findViewById(R.id.Btn_submit);
		devListView  = (ListView) mBaseView.findViewById(R.id.devList);
	}

	private void init() {
		// The list is loaded again each time the view is created.
		devfiles=GxsUtil.HardWarechooseDevInfo(mContext, "00");
		adapter=new AddsmartChooseAdapter(mContext,devfiles);
		devListView.setAdapter(adapter);
		
		Img_btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GetuiApplication
				.sendbroadcast(
						BroadcastType.B_AddDevFatherFragment_REQ,// 发送广播 刷新界面
						BroadcastType.I_AddDevFragment,
						"addchildaccount5");
			}
		});
	     // Submit moves to "addchildaccount3" without checking any selection in the list.
	     Btn_submit.setOnClickListener(new OnClickListener(){
	    	 @Override
	    	public void onClick(View v) {
	    		GetuiApplication
					.sendbroadcast(
							BroadcastType.B_AddDevFatherFragment_REQ,// 发送广播 刷新界面
							BroadcastType.I_AddDevFragment,
							"addchildaccount3");
	    	}
	    	 
	     });
	}

	/**
	 * Both branches are empty, so any message sent here has no effect.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
			} else if (msg.what == 1) {
			}
		};
	};
}
