/*
 * Lists ShareUserInfo entries in share_users_item rows, each showing a username and its share time
 * followed by a localized string. Tapping a row opens SetShareinfoActivity and passes that entry's
 * username and share time as string extras under the keys "username" and "sharetime".
 */
package com.sellavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.ShareUserInfo;
import com.sellavio.share_to_other.SetShareinfoActivity;
import com.mbeye.R;

import java.util.List;

public class ShareDevListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ShareUserInfo> ShareUserInfo;
	private Context mContext;
	 
	public ShareDevListAdapter(Context context, List<ShareUserInfo> ShareUserInfo) {
		this.inflater = LayoutInflater.from(context);
		this.ShareUserInfo = ShareUserInfo;
		this.mContext = context;
	}
	
	public int getCount() {
		return ShareUserInfo.size();
	}

	public Object getItem(int position) {
		return ShareUserInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView TV_share_username;
		TextView TV_sharetime;
		RelativeLayout RL_one_user;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows read them
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.share_users_item, parent, false);
			holder  = new ViewHolder();
			holder.TV_share_username = (TextView) convertView.findViewById(R.id.TV_share_username);
			holder.TV_sharetime = (TextView) convertView.findViewById(R.id.TV_sharetime);
			holder.RL_one_user = (RelativeLayout) convertView.findViewById(R.id.RL_one_user);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShareUserInfo one_info = ShareUserInfo.get(position);
		
		holder.TV_share_username.setText(one_info.getUsername());
		// The share time and the app_translate35 string are joined with no separator between them.
		holder.TV_sharetime.setText(one_info.getSharetime()+mContext.getResources().getString(R.string.app_translate35));
		
		
		// Each bind creates a listener that holds the entry now shown, so a recycled row opens the
		// entry it currently displays.
		GxsListener gxsListener2 = new GxsListener(mContext, position,one_info);
		holder.RL_one_user.setOnClickListener(gxsListener2);
		
		return convertView;
	}
	
	
	class GxsListener implements View.OnClickListener {

		private Context gContext;
		private int m_position;
		private ShareUserInfo item;

		GxsListener(Context myContext, int position, ShareUserInfo item) {
			m_position = position;
			gContext = myContext;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			getItem(m_position);
			// The activity is started from the adapter's context, using values taken from the
			// entry the listener holds.
			Intent mintent = new Intent(mContext, SetShareinfoActivity.class);
			
			// Both values go into a Bundle, which putExtras copies into the intent.
			Bundle mBundle = new Bundle();
			mBundle.putString("username", this.item.getUsername());
			mBundle.putString("sharetime", this.item.getSharetime());
			
			mintent.putExtras(mBundle);
			mContext.startActivity(mintent);
		}

	}
	
	
}
