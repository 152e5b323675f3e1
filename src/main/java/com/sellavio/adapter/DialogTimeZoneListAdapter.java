/*
 * Lists time zones as rows with a country name and a UTC offset label. The row whose index equals
 * the whodisplay value given at construction is highlighted in blue. Rows come from the caller's
 * layout and are recycled through a tagged ViewHolder, and dataChanged swaps the backing list and
 * redraws.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellavio.bean.TimeZoneInfo;
import com.mbeye.R;

import java.util.ArrayList;

public class DialogTimeZoneListAdapter extends BaseAdapter
{
    private Context context;
    LayoutInflater inflater;
    ArrayList<TimeZoneInfo> items;
    ArrayList<String> stringitems;
    private int Rlayout;

    private int whodisplay;
    public DialogTimeZoneListAdapter(Context context, ArrayList<TimeZoneInfo> items,int whodisplay,int Rlayout)
    {
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.items=items;
        this.whodisplay=whodisplay;
        this.Rlayout=Rlayout;
    }
    public void dataChanged(ArrayList<TimeZoneInfo> items)
    {
        this.items=items;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return items.size();
    }
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    class ViewHolder
    {
        TextView TV_country;
        TextView TV_timezone;
    }
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if(convertView==null)
        {
            // Passing a null parent inflates without parent layout params. The chosen layout must
            // contain TV_country and tv_timezone, since findViewById returns null for a missing id
            // and the later setText calls would then fail.
            convertView=inflater.inflate(Rlayout, null);
            holder=new ViewHolder();

            holder.TV_country=(TextView) convertView.findViewById(R.id.TV_country);
            holder.TV_timezone=(TextView) convertView.findViewById(R.id.tv_timezone);

            convertView.setTag(holder);

        }
        else
        {
            holder=(ViewHolder) convertView.getTag();
        }
        // The match uses the TimeZoneInfo index, not the row position, so the highlight stays on
        // the same entry whatever its place in the list.
        if(whodisplay== items.get(position).getIndex())
        {
            holder.TV_country.setTextColor(Color.parseColor("#36C7E4"));
        }
        else
        {
            holder.TV_country.setTextColor(Color.BLACK);
        }
        holder.TV_country.setText(items.get(position).getCountry());
        // The seconds-time value is appended to the "UTC" prefix by string concatenation, so its
        // own format shows up unchanged in the label.
        holder.TV_timezone.setText("UTC"+items.get(position).getSecondstime());

        return convertView;
    }

}
