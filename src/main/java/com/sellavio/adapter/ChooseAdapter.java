/*
 * Shows NewsItem alarm messages as rows with an icon, a selection mark, a device name, a message
 * and a time. Read state picks the text color and one of two icon sets. isflag picks the selected
 * or unselected mark. The time text comes from either timedate or timeStamp through GxsTimeUtil.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.bean.NewsItem;
import com.sellavio.util.GxsTimeUtil;
import com.mbeye.R;

import java.util.List;

public class ChooseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<NewsItem> files;
	private Context mContext;
	private Context context;
	private int myposition;
	private View.OnClickListener itemListener;

	public ChooseAdapter(Context context, List<NewsItem> files) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.files = files;
		this.context=context;
	}
	public int getposition(){
		return myposition;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.choose_item, parent, false);
			holder = new ViewHolder();
			holder.tv_delete = (ImageView) convertview.findViewById(R.id.mycheckbox);
			holder.iv_fileIcon = (ImageView) convertview.findViewById(R.id.iv_file_icon);
			holder.tv_device_name = (TextView) convertview.findViewById(R.id.tv_device_name);
			holder.tv_standoff = (TextView) convertview.findViewById(R.id.tv_standoff);
			
			holder.texttimedate=(TextView)convertview.findViewById(R.id.texttimedate);
			
			convertview.setTag(holder);
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		// Unread items get the darker text and the news_icon_1 or icon_24h drawable; read items
		// get the lighter text and news_icon_2 or icon_24h_read. fileIconRes 1 picks the news
		// icon, any other value the 24h icon.
		NewsItem index = files.get(position);
		if (!index.isread) {
			holder.tv_standoff.setTextColor(Color.parseColor("#54575b"));
			if (index.fileIconRes== 1) {
				holder.iv_fileIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.news_icon_1));
			} else {
				holder.iv_fileIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_24h));
			}
		}else {
			holder.tv_standoff.setTextColor(Color.parseColor("#bec0c3"));
			
			if (index.fileIconRes == 1) {
				holder.iv_fileIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.news_icon_2));
			} else {
				holder.iv_fileIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_24h_read));				
			}

		}
	
		
		
	
		if(!index.isflag){
			holder.tv_delete.setBackgroundResource(R.drawable.icon_chose01_nor);
		}else{
			holder.tv_delete.setBackgroundResource(R.drawable.icon_chose01_pre);
		}

		// Uses DevID when fileName is null or empty.
		if (index.fileName!=null&&!index.fileName.equals("")) {

			holder.tv_device_name.setText(index.fileName);
		} else {
			holder.tv_device_name.setText(index.DevID);
		}

		// Both times are computed on every bind. A timeStamp below 10000, e.g. 0, selects timedate
		// parsed as "yyyy-MM-dd HH:mm:ss". Otherwise the stamp goes through stampToDate and is
		// parsed back to millis in that pattern before millisToLifeString formats it.
		long UTCmillis = GxsTimeUtil.string2Millis(index.timedate, "yyyy-MM-dd HH:mm:ss");
		long ZoneUTCmillis = GxsTimeUtil.string2Millis(GxsTimeUtil.stampToDate(index.timeStamp), "yyyy-MM-dd HH:mm:ss");
		
		if(index.timeStamp<10000){
			holder.texttimedate.setText(GxsTimeUtil.millisToLifeString(UTCmillis));
		}else{
			
			holder.texttimedate.setText(GxsTimeUtil.millisToLifeString(ZoneUTCmillis));
		}
		

		// The message view is made visible in both branches; an empty fileMsg shows the
		// unknown-alarm-area string instead.
		if (index.fileMsg.length()!= 0) {
			holder.tv_standoff.setVisibility(View.VISIBLE);
			holder.tv_standoff.setText(index.fileMsg);
		} else {
			holder.tv_standoff.setVisibility(View.VISIBLE);
			holder.tv_standoff.setText(R.string.unknowalarmarea);
		}

		return convertview;

	}
	

	private class ViewHolder {
		ImageView tv_delete;
		ImageView iv_fileIcon;
		TextView tv_device_name;
		TextView tv_standoff;
		TextView texttimedate;
		
	}

}
