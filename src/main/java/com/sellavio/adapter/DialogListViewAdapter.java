/*
 * Shows Wi-Fi scan results as rows holding the network name and a signal icon. Each getView
 * inflates a fresh wifi_list_item row without reusing convertView. It colours the name blue when
 * it equals the SSID given at construction. It then sorts the network's capabilities string into
 * open, WEP or WPA, and picks one of six icons from the signal band and whether the network is
 * secured.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbeye.R;

import java.util.List;

public class DialogListViewAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    Context context;
    String SSID;
    List<ScanResult> list;

    public DialogListViewAdapter(Context context, List<ScanResult> list, String SSID)
    {

        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.SSID = SSID;
    }

    @Override
    public int getCount()
    {

        return list.size();
    }

    @Override
    public Object getItem(int position)
    {

        // Returns the boxed position index, not the ScanResult, so a caller that needs the scan
        // result must index the list itself.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View view = inflater.inflate(R.layout.wifi_list_item, null);

        ScanResult mResult = list.get(position);

        TextView tv_SSID = (TextView) view.findViewById(R.id.tv_SSID);
        tv_SSID.setText(mResult.SSID);

        // The stored SSID must be non-null. The plain equals gives an exact, case-sensitive match
        // with the scan result's name.
        if (this.SSID.equals(mResult.SSID))
        {
            tv_SSID.setTextColor(context.getResources().getColor(R.color.hl_blue1));
        } else
        {
            tv_SSID.setTextColor(context.getResources().getColor(R.color.hl_gray1));
        }


        // 1 = open, 2 = WEP, 3 = WPA
        int WIFICIPHER = 0;
        StringBuffer sb = new StringBuffer();
        // WEP is tested first, so a capabilities string naming both wep and wpa gives 2. A string
        // such as "[WPA2-PSK-CCMP][ESS]" lowercases to include "wpa" and gives 3. A string with
        // neither gives 1.
        if (mResult.capabilities.toLowerCase().indexOf("wep") == -1)
        {
            if (mResult.capabilities.toLowerCase().indexOf("wpa") == -1)
            {
                WIFICIPHER = 1;
            } else
            {
                WIFICIPHER = 3;
            }
        } else
        {
            WIFICIPHER = 2;
        }

        ImageView wifi_coin = (ImageView) view.findViewById(R.id.imageView);
        // ScanResult.level is a negative dBm value, so its absolute value grows as the signal
        // weakens. Above 100 uses icons 06/03, 61 to 100 uses 05/02, and 60 or less uses 04/01,
        // with the secured icon listed first. For example, level -65 gives 65, which lands in the
        // >60 branch, so a WPA network gets icon_wifi05.
        if (Math.abs(mResult.level) > 100)
        {
            // WEP and WPA both count as secured and share the same icon in each band.
            if (WIFICIPHER == 2 || WIFICIPHER == 3)
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi06);
            } else
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi03);
            }
        } else if (Math.abs(mResult.level) > 80)
        {

            if (WIFICIPHER == 2 || WIFICIPHER == 3)
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi05);
            } else
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi02);
            }
        } else if (Math.abs(mResult.level) > 70)
        {

            if (WIFICIPHER == 2 || WIFICIPHER == 3)
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi05);
            } else
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi02);
            }
        } else if (Math.abs(mResult.level) > 60)
        {

            if (WIFICIPHER == 2 || WIFICIPHER == 3)
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi05);
            } else
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi02);
            }
        } else if (Math.abs(mResult.level) > 50)
        {
            if (WIFICIPHER == 2 || WIFICIPHER == 3)
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi04);
            } else
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi01);
            }
        } else
        {
            if (WIFICIPHER == 2 || WIFICIPHER == 3)
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi04);
            } else
            {
                wifi_coin.setBackgroundResource(R.drawable.icon_wifi01);
            }
        }

        return view;
    }

}
