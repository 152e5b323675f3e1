/*
 * Shows a list of DisalarmInfo records as rows with user name, formatted time, action text,
 * operation type and an action icon. Each bind turns the stored action and type codes into display
 * text through GetuiApplication helpers. It then picks the icon by comparing that action text with
 * three string resources. Rows inflate disalarminfo_item against the parent and are recycled
 * through a tagged ViewHolder.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.bean.DisalarmInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.util.GxsTimeUtil;
import com.mbeye.R;

import java.util.List;

public class DisarmAdapter extends BaseAdapter
{
    private List<DisalarmInfo> DisalarmInfo;

    private Context mContext;

    private LayoutInflater inflater;

    public DisarmAdapter(Context mContext, List<DisalarmInfo> DisalarmInfo)
    {

        inflater = LayoutInflater.from(mContext);
        this.DisalarmInfo = DisalarmInfo;
        this.mContext = mContext;
    }

    @Override
    public int getCount()
    {
        return DisalarmInfo.size();
    }

    @Override
    public Object getItem(int position)
    {

        return DisalarmInfo.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder = null;
        if (null == convertView)
        {
            // Inflating with the parent and false gives the row the list's layout params without
            // attaching it, since the ListView attaches it itself.
            convertView = inflater.inflate(R.layout.disalarminfo_item, parent, false);
            holder = new ViewHolder();
            holder.img_show_type = (ImageView) convertView.findViewById(R.id.img_show_type);
            holder.TV_username = (TextView) convertView.findViewById(R.id.TV_username);
            holder.TV_set_type = (TextView) convertView.findViewById(R.id.tv_operation_type);
            holder.TV_set_action = (TextView) convertView.findViewById(R.id.TV_set_action);
            holder.TV_settime = (TextView) convertView.findViewById(R.id.TV_settime);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        DisalarmInfo item = DisalarmInfo.get(position);

        // A new GetuiApplication is created on each bind and used only for its getSetAction and
        // getSettype text lookups.
        GetuiApplication getui = new GetuiApplication();

        holder.TV_username.setText(item.getUsername());

        // The stored set time goes through GxsTimeUtil.millisToLifeString to produce the displayed
        // text.
        holder.TV_settime.setText(GxsTimeUtil.millisToLifeString(item.getSettime()));

        holder.TV_set_action.setText(getui.getSetAction(item.getSetaction()));
        holder.TV_set_type.setText(getui.getSettype(item.getSettype()));

        // The action text is looked up again for each comparison, and the icon depends on which of
        // three string resources it equals. When none matches, no background is set, so a recycled
        // row keeps the icon from its previous item.
        if (mContext.getResources().getString(R.string.app_translate274).equals(getui.getSetAction(item.getSetaction())))
        {
            holder.img_show_type.setBackgroundResource(R.drawable.icon_3);

        } else if (mContext.getResources().getString(R.string.app_translate31).equals(getui.getSetAction(item.getSetaction())))
        {
            holder.img_show_type.setBackgroundResource(R.drawable.icon_1);
        } else if (mContext.getResources().getString(R.string.app_translate32).equals(getui.getSetAction(item.getSetaction())))
        {
            holder.img_show_type.setBackgroundResource(R.drawable.icon_2);
        }


        return convertView;
    }

    private class ViewHolder
    {
        TextView TV_username;
        TextView TV_settime;
        TextView TV_set_action;
        TextView TV_set_type;
        ImageView img_show_type;
    }

}
