/*
 * Lists related user accounts as rows with account name, nickname and a delete button that shows
 * only for entries marked editable. Each bind attaches a fresh click listener that captures that
 * row's position and button. A click casts the adapter's context to OnEditDeleteClickListener and
 * passes the button and position on to it, so the hosting screen handles the deletion. getposition
 * reports the position most recently bound, which follows scrolling rather than any selection.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavio.common.RelatedUserInfo;
import com.mbeye.R;

import java.util.List;

public class EditassociatedAdapter extends BaseAdapter
{

    private List<RelatedUserInfo> accountList;

    private LayoutInflater inflater;

    private Context mContext;
    /**
     * Callback the hosting context implements to receive delete clicks, with the pressed button
     * and the row position.
     */
    public interface OnEditDeleteClickListener {
        public void ondeleteClick(Button btn,int position);
    }

    /**
     * Overwritten on every getView call, so it holds the last row bound.
     */
    private int myposition;

    private OnEditDeleteClickListener myClickListener;

    public EditassociatedAdapter(
            Context mContext, List<RelatedUserInfo> phoneList,int type)
    {

        this.inflater = LayoutInflater.from(mContext);

        this.accountList = phoneList;

        this.mContext = mContext;
    }

    public int getposition()
    {
        return myposition;
    }

    @Override
    public int getCount()
    {

        return accountList.size();
    }

    @Override
    public Object getItem(int position)
    {

        return accountList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder = null;

        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.editassociate_item, parent, false);
            holder = new ViewHolder();

            holder.TV_accountname = (TextView) convertView.findViewById(R.id.TV_accountname);
            holder.niName = (TextView)convertView.findViewById(R.id.TV_niName);
            holder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        myposition = position;

        final RelatedUserInfo item = accountList.get(position);

        holder.TV_accountname.setText(item.getAccount());
        holder.niName.setText(item.getNiName());

		// INVISIBLE rather than GONE keeps the button's space, so the row's layout does not shift
		// between editable and non-editable entries.
		if(item.isEdit())
		{
			holder.btn_delete.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.btn_delete.setVisibility(View.INVISIBLE);
		}
        // A new listener per bind replaces the one from the row's previous item, so a recycled
        // button reports the position it currently shows.
        GxsListener gxsListener = new GxsListener(mContext, position, holder.btn_delete) ;
        holder.btn_delete.setOnClickListener(gxsListener);
        return convertView;
    }

    class GxsListener implements View.OnClickListener {
        private Context gContext;
        private int m_position;
        private Button btn;
        /**
         * Captures the row position and button at bind time for onClick to pass on.
         */
        GxsListener(Context mContext, int position, Button btn) {
            this.m_position = position;
            gContext = mContext;
            this.btn = btn;
        }
        @Override
        public void onClick(View view) {
            // the hosting context is expected to implement OnEditDeleteClickListener
            try
            {
                // Casts the outer adapter's mContext, not gContext, and keeps the result in the
                // adapter's myClickListener field. A context lacking the interface raises
                // ClassCastException, which is rethrown with a new message.
                myClickListener = (OnEditDeleteClickListener) mContext;
                if(myClickListener != null)
                {
                    myClickListener.ondeleteClick(btn,m_position);
                }
            }
            catch (ClassCastException e)
            {
                throw new ClassCastException("must implement OnHeadlineSelectedListener");
            }
        }
    }

    private class ViewHolder
    {
        TextView TV_accountname;
        TextView niName;
        ImageView image_point;
        Button btn_delete;
    }
}
