/*
 * Binds a list of LoadedImage entries to rows inflated from a layout the caller picks, showing
 * each entry's file name. The layout id given at construction decides the row shape. Only
 * R.layout.dialoglist rows get an icon view, a blue highlight for the entry whose file name equals
 * whodisplay, and an icon that is hidden when the entry has no drawable. Rows are recycled through
 * a ViewHolder kept in the view tag, and dataChanged swaps the backing list and asks the list to
 * redraw.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.bean.LoadedImage;
import com.sellavio.util.AXLog;
import com.mbeye.R;

import java.util.ArrayList;

public class DialogListAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    private Context context;

    ArrayList<LoadedImage> items;
    ArrayList<String> stringitems;

    private String videopath;
    private Button curDel_btn;
    private int Rlayout;
    private float x, ux;

    private String whodisplay;

    public DialogListAdapter(Context context, ArrayList<LoadedImage> items, String whodisplay, int Rlayout)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.whodisplay = whodisplay;
        this.Rlayout = Rlayout;
    }

    /**
     * Keeps the passed list itself as the backing data, then notifies the attached view so that
     * getCount and getView read the new entries.
     */
    public void dataChanged(ArrayList<LoadedImage> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * True for any non-null drawable. getView uses a false result to hide the icon with GONE,
     * which also frees the icon's space in the row.
     */
    private boolean notEmpty(Drawable drawable)
    {
        if (drawable != null)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Caches the row's views in the view tag so recycled rows skip findViewById. ivIcon stays null
     * for any layout other than dialoglist, which is why every ivIcon use sits inside that layout
     * check.
     */
    class ViewHolder
    {
        TextView tvFileName;
        ImageView ivIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(Rlayout, null);
            holder = new ViewHolder();
            holder.tvFileName = (TextView) convertView.findViewById(R.id.tvFileName);
            // only the dialog list layout has an icon view
            if (Rlayout == R.layout.dialoglist)
            {
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
            }

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        LoadedImage item = items.get(position);
		if (Rlayout == R.layout.dialoglist)
		{
			// The selected entry is an exact, case-sensitive file-name match against whodisplay,
			// so whodisplay must not be null here.
			if (whodisplay.equals(items.get(position).getFileName()))
			{
				holder.tvFileName.setTextColor(Color.parseColor("#36C7E4"));
			} else
			{
				holder.tvFileName.setTextColor(Color.BLACK);
			}
			holder.ivIcon.setBackgroundDrawable(items.get(position).getIvIcon());
			if (item != null)
			{
				if (notEmpty(item.getIvIcon()))
				{
					holder.ivIcon.setVisibility(View.VISIBLE);
				} else
				{
					holder.ivIcon.setVisibility(View.GONE);
				}
			}
		}
        holder.tvFileName.setText(items.get(position).getFileName());
        // Writes an error-level log line on every row bind.
        AXLog.e("wzytest", "run in item getfileName:" + items.get(position).getFileName());
        return convertView;
    }

}
