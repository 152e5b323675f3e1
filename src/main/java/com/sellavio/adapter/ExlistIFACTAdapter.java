/*
 * Shows an expandable list of devices, with each group row a device and each child row a
 * selectable option. It reads the same string-keyed map lists that the superclass binds through
 * its from/to arrays. Child rows mark the chosen option with a tick and a colour. Group rows show
 * two name fields and a logo chosen by GxsAppUtil, and are coloured by their tv_dev_info value.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.sellavio.util.GxsAppUtil;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备撤IF布防
 * 
 *
 */
public class ExlistIFACTAdapter extends SimpleExpandableListAdapter {

	/**
	 * Holds the constructor's own list objects, not copies, so the caller's later edits appear on
	 * the next redraw.
	 */
	private List<Map<String, String>> gruops = new ArrayList<Map<String, String>>();
	private List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
	/**
	 * Scratch holders reassigned on every bind; they only ever refer to the row currently being
	 * bound.
	 */
	private ViewHolder holder = null;
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	private Context mContext;
	private ViewHolder mViewChild;
	public ExlistIFACTAdapter(Context context,
			List<? extends Map<String, ?>> groupData, int groupLayout,
			String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo) {

		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
				childLayout, childFrom, childTo);
		mContext = context;
		// The casts require ArrayList arguments; any other List implementation makes the
		// constructor throw ClassCastException.
		gruops = (ArrayList<Map<String, String>>) groupData;
		childs = (ArrayList<List<Map<String, String>>>) childData;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Reads the inner list's current size; an unknown groupPosition throws
		// IndexOutOfBoundsException.
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return super.getChild(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return super.getChildId(groupPosition, childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Views are looked up only when a row is first inflated; recycled rows take their holder
		// back from the tag.
		if (convertView == null) {
			mViewChild = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.exlist_if_child_item, null);
			mViewChild.RL_click = (RelativeLayout) convertView
					.findViewById(R.id.RL_click);
			mViewChild.Tx_value = (TextView) convertView
					.findViewById(R.id.Tx_value);

			mViewChild.img_choose = (ImageView) convertView
					.findViewById(R.id.img_choose);
			convertView.setTag(mViewChild);
		} else
			mViewChild = (ViewHolder) convertView.getTag();

		mViewChild.Tx_value.setText(childs.get(groupPosition)
				.get(childPosition).get("Tx_value"));
		// Only the exact string "1" counts as chosen, and each child map must contain img_choose
		// or equals throws NullPointerException. An unchosen row hides the tick as INVISIBLE, so
		// its space stays.
		if (childs.get(groupPosition).get(childPosition).get("img_choose")
				.equals("1")) {
			mViewChild.img_choose.setVisibility(View.VISIBLE);
			mViewChild.Tx_value.setTextColor(Color.parseColor("#36C7E4"));
		} else
		{
			mViewChild.img_choose.setVisibility(View.INVISIBLE);
			mViewChild.Tx_value.setTextColor(Color.parseColor("#6D7275"));
		}
		// The superclass reuses convertView and binds the childFrom/childTo columns after the
		// changes above.
		return super.getChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.exlist_if_group_item, null);
			holder = new ViewHolder();
			// 添加设备的名称
			holder.tv_dev_name = (TextView) convertView
					.findViewById(R.id.tv_dev_name);
			holder.tv_dev_info = (TextView) convertView
					.findViewById(R.id.tv_dev_info);

			holder.img_dev_logo = (ImageView) convertView
					.findViewById(R.id.img_dev_logo);
			holder.img_detail = (ImageView) convertView
					.findViewById(R.id.img_detail);
			holder.tv_dev2 = (TextView) convertView.findViewById(R.id.tv_dev2);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.img_detail.setImageResource(R.drawable.nextstep);
		if (!isExpanded)
			holder.img_detail.setImageResource(R.drawable.nextstep);

		// The logo comes from the group's img_dev_logo and img_dev_res values and is drawn at 30
		// by 30.
		GxsAppUtil.setImageForActionCHoose(mContext, holder.img_dev_logo,
				gruops.get(groupPosition).get("img_dev_logo"),
				gruops.get(groupPosition).get("img_dev_res"), 30, 30);

		// The tv_zone_name value goes into the tv_dev_name view, while tv_Devname, with a capital
		// D, fills tv_dev2; both keys are case-sensitive.
		holder.tv_dev_name.setText(gruops.get(groupPosition).get(
				"tv_zone_name"));
		holder.tv_dev2.setText(gruops.get(groupPosition).get("tv_Devname"));
		// Rows whose tv_dev_info equals actioninfo22 or actioninfo26 take the first colour pair;
		// all others use the chosen-child colour on both texts. Every group map needs tv_dev_info,
		// or equals throws NullPointerException.
		if (gruops
				.get(groupPosition)
				.get("tv_dev_info")
				.equals(mContext.getResources().getString(R.string.actioninfo22))
				|| gruops
						.get(groupPosition)
						.get("tv_dev_info")
						.equals(mContext.getResources().getString(
								R.string.actioninfo26))) {
			holder.tv_dev_name.setTextColor(Color.parseColor("#6D7275"));
			holder.tv_dev_info.setTextColor(Color.parseColor("#9E9EA0"));
		} else {
			holder.tv_dev_name.setTextColor(Color.parseColor("#36C7E4"));
			holder.tv_dev_info.setTextColor(Color.parseColor("#36C7E4"));
		}

		return super.getGroupView(groupPosition, isExpanded, convertView,
				parent);
	}

	private class ViewHolder {
		/**
		 * One holder class serves both row kinds; child rows fill the first three fields, group
		 * rows the rest.
		 */
		RelativeLayout RL_click;
		TextView Tx_value;
		ImageView img_choose;
		// 设备的名称
		TextView tv_dev_name;
		// 设备的具体信息
		TextView tv_dev_info;
		// 设备logo图片的显示
		ImageView img_dev_logo;
		ImageView img_detail;
		TextView tv_dev2;
	}
}
