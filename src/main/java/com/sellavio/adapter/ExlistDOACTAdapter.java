/*
 * Shows an expandable list in which each group row describes a device action and each child row is
 * a selectable option. Group and child data are the string-keyed map lists passed to the
 * constructor; this class reads them by key, and the superclass binds them through its from/to
 * arrays. A chosen child gets an enabled delay button. Clicking it refills the shared items list
 * with ten choices and builds a CustomDialog over that list. Picking a choice broadcasts
 * "name%child%group" through GetuiApplication and closes the dialog.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.sellavio.bean.LoadedImage;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsAppUtil;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备布撤防DO
 */
public class ExlistDOACTAdapter extends SimpleExpandableListAdapter {

	/**
	 * Holds the same list objects the constructor received, not copies, so changes the caller
	 * makes to them appear on the next redraw.
	 */
	private List<Map<String, String>> gruops = new ArrayList<Map<String, String>>();
	private List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
	/**
	 * Scratch holder reassigned on every getGroupView call; it only refers to the group row being
	 * bound at that moment.
	 */
	private ViewHolder holder = null;
	private Context mContext;
	// 对话框中可选的动作
	private ArrayList<LoadedImage> items = new ArrayList<LoadedImage>();
	/**
	 * Scratch holder for child rows, reassigned on every getChildView call, so it carries no
	 * per-position state.
	 */
	private ViewHolder mViewChild;

	public ExlistDOACTAdapter(Context context,
			List<? extends Map<String, ?>> groupData, int groupLayout,
			String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo) {

		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
				childLayout, childFrom, childTo);
		mContext = context;
		// These casts require groupData and childData to be ArrayList instances; any other List
		// implementation makes the constructor throw ClassCastException.
		gruops = (ArrayList<Map<String, String>>) groupData;
		childs = (ArrayList<List<Map<String, String>>>) childData;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Counts straight from the stored inner list, so the size is whatever that list holds when
		// the view asks; a groupPosition out of range throws IndexOutOfBoundsException.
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

		// Inflates only for a new row and caches the four child views in a holder kept as the
		// view's tag; recycled rows take the holder back from the tag instead of searching again.
		if (convertView == null) {
			mViewChild = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.exlist_do_child_item, null);
			mViewChild.RL_click = (RelativeLayout) convertView
					.findViewById(R.id.RL_click);
			mViewChild.Tx_value = (TextView) convertView
					.findViewById(R.id.Tx_value);

			mViewChild.img_choose = (ImageView) convertView
					.findViewById(R.id.img_choose);
			// 延迟时间
			mViewChild.BTN_DELAY = (Button) convertView
			.findViewById(R.id.BTN_DELAY);

			convertView.setTag(mViewChild);
		} else
			mViewChild = (ViewHolder) convertView.getTag();

		mViewChild.Tx_value.setText(childs.get(groupPosition)
				.get(childPosition).get("Tx_value"));
		// Only the exact string "1" marks an option as chosen, and every child map must contain
		// img_choose or equals throws NullPointerException. A chosen row shows its tick, takes the
		// first colour and gets an enabled delay button labelled with the group's btn_delaytime.
		// Any other row hides the tick as INVISIBLE, so its space stays, and shows a disabled
		// button with a fixed resource label.
		if (childs.get(groupPosition).get(childPosition).get("img_choose")
				.equals("1")) {
			mViewChild.img_choose.setVisibility(View.VISIBLE);
			mViewChild.Tx_value.setTextColor(Color.parseColor("#36C7E4"));
			//延时时间
			mViewChild.BTN_DELAY.setEnabled(true);
			mViewChild.BTN_DELAY.setText(gruops.get(groupPosition).get("btn_delaytime"));
		} else
		{
			mViewChild.img_choose.setVisibility(View.INVISIBLE);
			mViewChild.Tx_value.setTextColor(Color.parseColor("#6D7275"));
			//延时时间
			mViewChild.BTN_DELAY.setEnabled(false);
			mViewChild.BTN_DELAY.setText(mContext.getResources().getString(R.string.app_translate33));
		}

		// A new listener is attached on each bind so it carries this row's positions; a recycled
		// view would otherwise keep the positions of the row it showed before.
		mViewChild.BTN_DELAY.setOnClickListener(new MyListener(groupPosition,  childPosition));

		// The superclass reuses the given convertView and then binds the childFrom/childTo columns
		// onto it, so mapped fields are set after the changes above.
		return super.getChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);
	}
	/**
	 * Returns the dialog built by the latest delay-button click; it is null before the first click
	 * and replaced by each later one.
	 */
	public CustomDialog getdialog() {
		return dialog;
	}
	/**
	 * Returns the live list the dialog shows, which each delay-button click clears and refills.
	 */
	public ArrayList<LoadedImage> getitems() {
		return items;
	}
// 做监听
	private class MyListener implements View.OnClickListener {
		
		/**
		 * Positions captured when the row was bound; they are passed to buildingDialog and end up
		 * in the broadcast payload.
		 */
		private int mchildPosition;
		private int mgroupPosition;
		public MyListener (int groupPosition,int inPosition)
		{
			mchildPosition =inPosition;
			mgroupPosition = groupPosition;
		}
		@Override
		public void onClick(View v) {
			// Clears the shared list first so repeated clicks don't stack another ten entries;
			// each of the ten options starts with its flag false.
			items.removeAll(items);
			LoadedImage mLoadedImage = new LoadedImage(mContext.getResources().getString(R.string.app_translate117),false);
			items.add(mLoadedImage);
			 mLoadedImage = new LoadedImage(mContext.getResources().getString(R.string.app_translate118),false);
			items.add(mLoadedImage);
			 mLoadedImage = new LoadedImage(mContext.getResources().getString(R.string.app_translate149),false);
			items.add(mLoadedImage);
			 mLoadedImage = new LoadedImage(mContext.getResources().getString(R.string.app_translate120),false);
			items.add(mLoadedImage);
			 mLoadedImage = new LoadedImage(mContext.getResources().getString(R.string.app_translate121),false);
			items.add(mLoadedImage);
			 mLoadedImage = new LoadedImage(mContext.getResources().getString(R.string.app_translate122),false);
			items.add(mLoadedImage);
			 mLoadedImage = new LoadedImage(mContext.getResources().getString(R.string.app_translate123),false);
			items.add(mLoadedImage);
			 mLoadedImage = new LoadedImage(mContext.getResources().getString(R.string.app_translate124),false);
			items.add(mLoadedImage);
			 mLoadedImage = new LoadedImage(mContext.getResources().getString(R.string.app_translate125),false);
			items.add(mLoadedImage);
			 mLoadedImage = new LoadedImage(mContext.getResources().getString(R.string.app_translate2),false);
			items.add(mLoadedImage);
			// The dialog's list adapter is handed the group's current btn_delaytime along with the
			// ten options.
			buildingDialog(mContext.getResources().getString(R.string.app_translate34),gruops.get(mgroupPosition).get("btn_delaytime"),mgroupPosition,mchildPosition);
			
		}
		
	}

	private CustomDialog dialog;
	private DialogListAdapter listAdapter;
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};

	
	/**
	 * Builds a new dialog on each call and stores it in the dialog field. Its list adapter wraps
	 * the shared items list, the negative button only dismisses, and an item click broadcasts the
	 * choice.
	 */
	private void buildingDialog(String Title,String correctdate,final int groupPosition,final int inPosition) {

		// 这里初始化数据
		listAdapter = new DialogListAdapter(mContext, items, correctdate,
				R.layout.dialoglist);

		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext,
				R.layout.custom_dialog_layout);
		customBuilder
				.setTitle(Title)
				.setNegativeButton(
						mContext.getResources().getString(R.string.btn_cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

		dialog = customBuilder.create();
		ListView view = ((ListView) dialog.findViewById(R.id.mylist));
		view.setAdapter(listAdapter);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The payload joins the chosen item's file name, the child position and the group
				// position with '%'. For example, an item named X under child 1 of group 0 sends
				// "X%1%0", so a receiver splitting on '%' reads the child index before the group
				// index.
				GetuiApplication.sendbroadcast(BroadcastType.B_CHANGE_ACTION_RESULT_REQ, BroadcastType.I_CHANGE_ACTION_RESULT, items.get(position).getFileName() + "%" + inPosition + "%" + groupPosition);
				// This dialog is the adapter's field, that is, the most recently built dialog.
				if(dialog != null )
					dialog.dismiss();
			}
		});
		// 计算listView内容长度
		GetuiApplication.getTotalHeightofListView(view);
		// The dialog is shown only after the adapter, the click handler and the height pass are
		// set on the list.
		dialog.show();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Same holder caching as child rows, but for the four group views.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.exlist_do_group_item, null);
			holder = new ViewHolder();
			holder.tv_zone_name = (TextView) convertView
					.findViewById(R.id.tv_zone_name);
			holder.tv_dev_info = (TextView) convertView
					.findViewById(R.id.tv_dev_info);
			holder.img_dev_logo = (ImageView) convertView
					.findViewById(R.id.img_dev_logo);
			holder.img_detail = (ImageView) convertView
					.findViewById(R.id.img_detail);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.img_detail.setImageResource(R.drawable.nextstep);
		if (!isExpanded)
			holder.img_detail.setImageResource(R.drawable.nextstep);
		// 设置图片
		GxsAppUtil.setImageForActionCHoose(mContext, holder.img_dev_logo,
				gruops.get(groupPosition).get("img_dev_logo"),
				gruops.get(groupPosition).get("img_dev_res"), 30, 30);

		holder.tv_zone_name.setText(gruops.get(groupPosition).get(
				"tv_zone_name"));
		// Unless tv_dev_info equals the actioninfo32 string, the info line shows that value, a
		// tab, a fixed duration label and btn_delaytime; for an actioninfo32 row it shows only
		// that string. Every group map needs tv_dev_info, or equals throws NullPointerException.
		if(!gruops.get(groupPosition).get("tv_dev_info").equals(mContext.getResources().getString(R.string.actioninfo32)))
		holder.tv_dev_info.setText(gruops.get(groupPosition).get("tv_dev_info")+"\t持续时间："+gruops.get(groupPosition).get("btn_delaytime"));
		else
	    holder.tv_dev_info.setText(mContext.getResources().getString(R.string.actioninfo32));
		// Rows whose info equals actioninfo22 or actioninfo32 use the first pair of colours below.
		// All other rows use, on both texts, the same colour that marks a chosen child.
		if (gruops
				.get(groupPosition)
				.get("tv_dev_info")
				.equals(mContext.getResources().getString(R.string.actioninfo22))
				|| gruops
						.get(groupPosition)
						.get("tv_dev_info")
						.equals(mContext.getResources().getString(
								R.string.actioninfo32))) {
			holder.tv_zone_name.setTextColor(Color.parseColor("#6D7275"));
			holder.tv_dev_info.setTextColor(Color.parseColor("#9E9EA0"));
		} else {
			holder.tv_zone_name.setTextColor(Color.parseColor("#36C7E4"));
			holder.tv_dev_info.setTextColor(Color.parseColor("#36C7E4"));
		}

		// The superclass then binds the groupFrom/groupTo columns onto this same view.
		return super.getGroupView(groupPosition, isExpanded, convertView,
				parent);
	}

	/**
	 * 动作项的viewholder
	 * 
	 */
	private class ViewHolder {
		/**
		 * One holder class serves both row kinds: child rows fill RL_click, Tx_value, img_choose
		 * and BTN_DELAY, group rows fill the other four, and the rest stay null.
		 */
		RelativeLayout RL_click;
		TextView Tx_value;
		ImageView img_choose;
		// 显示设备的logo
		ImageView img_dev_logo;
		TextView tv_zone_name;
		TextView tv_dev_info;
		ImageView img_detail;
		public Button BTN_DELAY ;
	}
}
