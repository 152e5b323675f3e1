/*
 * Binds a list of RFlearninfo records to rf_learn_item rows. Each row shows a device's name, ID,
 * type, delay time and an on/off toggle, plus an icon chosen by whether the record can be deleted.
 * getView reuses rows through a ViewHolder kept in the view tag and attaches a new GxsListener to
 * each row's toggle. A toggle click stores the new checked state in btnstate, which getstate
 * returns. Only when the adapter was built with type 0 does the click also broadcast an ON or OFF
 * request carrying the row position.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellavio.common.BroadcastType;
import com.sellavio.common.RFlearninfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsUtil;
import com.mbeye.R;

import java.util.List;

public class RFlearnAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RFlearninfo> rflist;
	private Context mContext;
	private Dialog myDialog;
	private boolean btnstate;
	private int myposition;
	private int type;
	/**
	 * The list is held by reference, so the caller's later changes appear after
	 * notifyDataSetChanged. type decides whether toggle clicks send broadcasts.
	 */
	public RFlearnAdapter(Context context, List<RFlearninfo> rflist, int type) {
		this.inflater = LayoutInflater.from(context);
		this.rflist = rflist;
		this.mContext = context;
		this.type = type;
	}
	public int getposition() {
		return myposition;
	}
	/**
	 * Returns the checked state from the latest toggle click in any row, and false until the first
	 * click.
	 */
	public boolean getstate() {
		return btnstate;
	}
	public int getCount() {
		return rflist.size();
	}

	public Object getItem(int position) {
		return rflist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView TV_RF_dev_name;
		TextView TV_RF_dev_ID;
		TextView TV_RF_dev_system;
		TextView TV_RF_dev_type;
		TextView TV_RF_dev_takepicdelaytime;
		ImageView img_show;
		ToggleButton btn_openState;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views are looked up once; a recycled row gets them
		// back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rf_learn_item, parent, false);
			holder  = new ViewHolder();
			holder.TV_RF_dev_name = (TextView) convertView.findViewById(R.id.TV_ZoneType);
			holder.TV_RF_dev_ID = (TextView) convertView.findViewById(R.id.TV_Zone_ID);
			holder.TV_RF_dev_system = (TextView) convertView.findViewById(R.id.TV_RF_dev_system);
			holder.TV_RF_dev_type = (TextView) convertView.findViewById(R.id.TV_ZoneAlarmType);
			holder.TV_RF_dev_takepicdelaytime = (TextView) convertView.findViewById(R.id.TV_ZoneDelaytime);
			holder.img_show = (ImageView)convertView.findViewById(R.id.img_show);
			holder.btn_openState = (ToggleButton) convertView.findViewById(R.id.btn_openState);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		RFlearninfo rfinfo = rflist.get(position);
		holder.TV_RF_dev_name.setText(rfinfo.getRF_dev_name());
		holder.TV_RF_dev_ID.setText(rfinfo.getTV_RF_dev_ID());
		// With a null type the row shows a fixed label. Otherwise the raw type is shown when the
		// app language is "en", and in any other language it goes through
		// GxsUtil.changRF_type_chinese.
		if (rfinfo.getTV_RF_dev_type() != null) {
    		if (GetuiApplication.language.equals("en")) {
    			holder.TV_RF_dev_type.setText(rfinfo.getTV_RF_dev_type());
			}else {
				holder.TV_RF_dev_type.setText(GxsUtil.changRF_type_chinese(mContext,rfinfo.getTV_RF_dev_type()));
			}
        }else {
			holder.TV_RF_dev_type.setText("unknow");
		}
		holder.TV_RF_dev_takepicdelaytime.setText(rfinfo.getTV_RF_dev_takepicdelaytime());
		
    	// The toggle is checked only when the state string equals "ON" exactly. Null or any other
    	// text unchecks it, and both branches must set it so a recycled row does not keep its old
    	// state.
    	if (rfinfo.getBtn_openState() != null && rfinfo.getBtn_openState().equals("ON"))
    	{
    		holder.btn_openState.setChecked(true);
		}else {
			holder.btn_openState.setChecked(false);
		}
    	
    	// Deletable records hide the system label and get the normal icon, while the rest show the
    	// label and the system icon. Both cases are set because rows are recycled.
    	if (rfinfo.isCandelete()) {
    		holder.TV_RF_dev_system.setVisibility(View.INVISIBLE);
    		holder.img_show.setBackgroundResource(R.drawable.icon_normal_camera);
		}else {
			holder.TV_RF_dev_system.setVisibility(View.VISIBLE);
			holder.img_show.setBackgroundResource(R.drawable.icon_system_camera);
		}
    	
        // A new listener is bound each time because a recycled toggle may now stand for a
        // different position.
        GxsListener gxsListener = new GxsListener(mContext, position, holder.btn_openState);
        holder.btn_openState.setOnClickListener(gxsListener);
		return convertView;
	}
	
	
    class GxsListener implements View.OnClickListener {
    	private Context gContext;
        private int m_position;
        private ToggleButton btn_openState;
    
        
        GxsListener(Context myContext, int position, ToggleButton btn)
    	{
            m_position = position;
            btn_openState = btn;
        	gContext = myContext;
    	}
    	@Override
        public void onClick(View v)
    	{
    		// The ToggleButton has already flipped its state before onClick runs, so isChecked
    		// gives the state the user just chose.
    		if (btn_openState.isChecked()) {
    			btnstate = true;
    			
    			if (type == 0) {
    				// The payload is the state, then "%", then the position. For example, checking
    				// row 3 sends "ON%3".
    				GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET, "ON"+"%"+m_position);
    			}
    			
    		} else {
				btnstate = false;
    			if (type == 0) {
    				GetuiApplication.sendbroadcast(BroadcastType.B_GET_RF_Learn_SET_REQ, BroadcastType.I_Get_RF_Learn_SET, "OFF"+"%"+m_position);
    			}
			}
    		
    	}

    }

}
