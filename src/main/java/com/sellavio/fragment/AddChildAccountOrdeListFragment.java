/*
 * Lists devices loaded by GxsUtil.HardWarechooseDevInfo with the code "00" and lets the user
 * toggle a choice flag on each one by tapping. A tap replaces the tapped entry with a copy whose
 * flag is flipped, then refreshes the adapter. ischooseok and getchoosedDevID read those flags
 * afterwards. Back is a broadcast asking the parent fragment for the "addchildaccount3" step.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
public class AddChildAccountOrdeListFragment extends FragmentTemplete {
	private static final String TAG = "AddChildAccountFragment";
	private Context mContext;
	private View mBaseView;
	private ImageView Img_btn_back;
    private ListView devListView;
	private AddsmartChooseAdapter adapter;
	private TextView tv_childaccount;
	private List<HardWarechooseDevInfo> devfiles;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.addnewaccount_4, null);
		findView();
		init();
		return mBaseView;
	}

	private void findView() {
		Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
		tv_childaccount = (TextView) mBaseView.findViewById(R.id.tv_childaccount);
		devListView  = (ListView) mBaseView.findViewById(R.id.devList);
	}

	private void init() {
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
						"addchildaccount3");
			}
		});
		
		// The listener is a field, created when the fragment is built, so it already exists when
		// init runs.
		devListView.setOnItemClickListener(listener);
	}
	OnItemClickListener listener = new OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// Order matters: the list changes first, then notifyDataSetChanged redraws the rows
			// from it.
			changeIschoose(position);
			adapter.notifyDataSetChanged();
		}
	};
	
    /**
     * Builds a fresh entry instead of changing the old one: only the ID, the name and the flipped
     * flag are copied, and the new entry takes the same index. Other entries keep their flags, so
     * several devices can be chosen at once. Does nothing when the list was never loaded.
     */
    private void changeIschoose(int position){
    	if(devfiles!=null){
    		HardWarechooseDevInfo mHardWarechooseDevInfo = new HardWarechooseDevInfo();
    		mHardWarechooseDevInfo.setDevID(devfiles.get(position).getDevID());
    		mHardWarechooseDevInfo.setDevname(devfiles.get(position).getDevname());
    		if(!devfiles.get(position).isChooseflag()){
    			mHardWarechooseDevInfo.setChooseflag(true);
        	}else{
        		mHardWarechooseDevInfo.setChooseflag(false);
        	}
        
    		devfiles.set(position, mHardWarechooseDevInfo);
    	}
    }
    
    /**
     * Returns true as soon as any entry is chosen; returns false for an empty list or when no
     * entry is chosen.
     */
    private boolean ischooseok(){
    	boolean ischooseokflag=false;
    	   for(int i=0;i<devfiles.size();i++){
    		   if(devfiles.get(i).isChooseflag()){
    			   ischooseokflag=true;
    			   break;
    		   }
    	   }
    	
    	return ischooseokflag;
    }
    
    /**
     * Returns the ID of the first chosen entry in list order. For example, with entries 1 and 3
     * chosen it returns entry 1's ID; it returns "" when none is chosen.
     */
    private String getchoosedDevID(){
    	String choosedDevID="";
    	   for(int i=0;i<devfiles.size();i++){
    		   if(devfiles.get(i).isChooseflag()){
    			   choosedDevID=devfiles.get(i).getDevID();
    			   break;
    		   }
    	   }
    	   return choosedDevID;
    }
    
    
	/**
	 * Both branches are empty, so messages sent here do nothing.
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
