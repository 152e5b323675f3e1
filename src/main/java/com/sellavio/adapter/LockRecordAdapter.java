/*
 * Backs a flat list of lock records, one row per LockRecordInfo showing the user name, card ID and
 * last-open time. Rows are recycled through a holder stored as the view's tag. Each row's rename
 * button gets a listener that broadcasts the row position, as text, with the lock-record rename
 * request type.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.LockRecordInfo;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.mbeye.R;

import java.util.List;

public class LockRecordAdapter extends BaseAdapter{
	private boolean btnstate;			
	private int myposition;
	private int type;
	
	private LayoutInflater inflater;
	/**
	 * The caller's list, read on every getCount and getView call, so changes to it need
	 * notifyDataSetChanged before they appear.
	 */
	private List<LockRecordInfo> LockrecordList;
	private Context mContext;
	public LockRecordAdapter(Context context, List<LockRecordInfo> LockrecordList, int type) {
		this.inflater = LayoutInflater.from(context);
		this.LockrecordList = LockrecordList;
		mContext = context;
		this.type = type;
	}
	public int getposition() {
		return myposition;
	}
	public boolean getstate() {
		return btnstate;
	}
	@Override
	public int getCount() {
		return LockrecordList.size();
	}
	@Override
	public Object getItem(int position) {
		return LockrecordList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a different record once items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView== null) {
			// Inflating against parent with attachToRoot false keeps the layout's LayoutParams
			// without adding the view, which the ListView adds itself.
			convertView = inflater.inflate(R.layout.lockrecord_item, parent,false);
			holder = new ViewHolder();
			holder.TV_openlockusername = (TextView) convertView.findViewById(R.id.TV_openlockusername);
			holder.ImgBtn_rename = (ImageButton) convertView.findViewById(R.id.ImgBtn_rename);
			holder.TV_Lockrecord_ID = (TextView) convertView.findViewById(R.id.TV_Lockrecord_ID);
			holder.TV_lastopentime = (TextView) convertView.findViewById(R.id.TV_lastopentime);
			holder.RL_see_more_record = (RelativeLayout) convertView.findViewById(R.id.RL_see_more_record);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LockRecordInfo item = LockrecordList.get(position);
		
		holder.TV_openlockusername.setText(item.getOpenLockUserName());
		holder.TV_Lockrecord_ID.setText(item.getOpenLockCardID());
		holder.TV_lastopentime.setText(item.getLastOpenLockTime());
		// A new listener per bind so a recycled row's button reports its current position, not the
		// one it first showed.
		GxsListener gxsListener2 = new GxsListener(mContext, position, holder.ImgBtn_rename);
		holder.ImgBtn_rename.setOnClickListener(gxsListener2);

		return convertView;
	}
	private class ViewHolder{
		
		//名称
		TextView TV_openlockusername;
		//编辑
		ImageButton ImgBtn_rename;
		//刷卡ID
		TextView TV_Lockrecord_ID;
		//最后开锁的时间
		TextView TV_lastopentime;
		//查看更多开锁记录
		RelativeLayout RL_see_more_record;
		  
	}
	class GxsListener implements View.OnClickListener {
		
		private Context gContext;
		private int m_position;
		private ImageButton ImgBtn_rename;
		private RelativeLayout RL_see_more_record;

		GxsListener(Context myContext, int position, ImageButton btn) {
			this.m_position = position;
			this.ImgBtn_rename = btn;
			gContext = myContext;
		}
		@Override
		public void onClick(View v) {
			// The position is sent as decimal text, for example "3" for the fourth row; it only
			// indexes the right record while the list is unchanged.
			GetuiApplication.sendbroadcast(BroadcastType.B_LOCK_RECORD_RENAME_REQ, BroadcastType.I_LOCK_RECORD_RENAME, m_position+"");
			
		}

	}
}
