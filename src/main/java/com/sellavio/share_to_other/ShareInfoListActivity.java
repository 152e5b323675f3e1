/*
 * Lists the share records held in the static GetuiApplication.sharelistdatas, with a count above
 * the list and a back button that closes the screen. onCreate inflates the layout, findview looks
 * up the views, and init turns each record into a ShareUserInfo holding a formatted time and a
 * user name, then hands that list to a ShareDevListAdapter. The static list is read once, in init;
 * this screen neither queries nor refreshes it.
 */
package com.sellavio.share_to_other;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.adapter.ShareDevListAdapter;
import com.sellavio.bean.ShareUserInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsTimeUtil;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;

public class ShareInfoListActivity extends BaseActivity{
	private ShareDevListAdapter adapter;
	private RelativeLayout activityshareinfolist;
	private RelativeLayout RLshownoting;
	private TextView tvshownoting;
	private ListView sharelistview;
	private RelativeLayout RLtitlebar;
	private TextView TVnumcount;
	private RelativeLayout RLbtnback;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_info_list);
		mContext=this;
		findview();
		init();
	}
	private void findview(){
		activityshareinfolist=(RelativeLayout)findViewById(R.id.activity_share_info_list);
		RLshownoting=(RelativeLayout)findViewById(R.id.RL_shownoting);
		tvshownoting=(TextView)findViewById(R.id.tv_shownoting);
		sharelistview=(ListView)findViewById(R.id.share_listview);
		RLtitlebar=(RelativeLayout)findViewById(R.id.RL_title_bar);
		TVnumcount=(TextView)findViewById(R.id.TV_num_count);
		RLbtnback=(RelativeLayout)findViewById(R.id.RL_btnback);
		
	}
	private void init(){
		tvshownoting.setVisibility(View.GONE);
		List<ShareUserInfo> datalist=new ArrayList<ShareUserInfo>();
		// The count text is the record count followed by a string resource fetched by its raw
		// numeric id, so with two records it begins with "2".
		TVnumcount.setText(GetuiApplication.sharelistdatas.size()+mContext.getResources().getString(2131231533));
		for(int i=0;i<GetuiApplication.sharelistdatas.size();i++){
			ShareUserInfo onshareinfo=new ShareUserInfo();
			// getTime is multiplied by 1000L before formatting, so the stored value is treated as
			// seconds. The long literal makes the product a long: 1,700,000,000 s becomes
			// 1,700,000,000,000 ms. A fixed suffix is appended to the formatted time.
			onshareinfo.setSharetime(GxsTimeUtil.millisToLifeString(GetuiApplication.sharelistdatas.get(i).getTime()*1000L)+"通过邀请");
			onshareinfo.setUsername(GetuiApplication.sharelistdatas.get(i).getUser());
			datalist.add(onshareinfo);
		}
		adapter = new ShareDevListAdapter(mContext, datalist);
		sharelistview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		RLbtnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closing only finishes this activity and leaves the static share list untouched.
				finish();
			}
		});
	}
}
