/*
 * Ties a smart-home page to two broadcast flows through its host activity. From onCreate until
 * onDestroy it is the static SmarthomeFragmentBUF. While registered, each successful configuration
 * reply is turned into a page-refresh request. onReflashBack only starts the configuration fetch.
 * The refresh itself comes when the replies reach cfgReceiver, so the two must stay registered
 * together.
 */
package com.sellavio.addhardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentTemplete;
import com.sellavio.util.MakeXML;

/**
 * 智能家居页面的基类：页面显示期间它是 GetuiApplication.SmarthomeFragmentBUF，配件修改、删除后由
 * onReflashBack 通知（添加配件后 Add_HardWare_Setname 自己取回配置）；这时重新取回设备的配置（网关配置中的防区即它的配件），每台设备的配置更新后
 * （B_CFGUpdate_RESP "YES%设备ID"）页面刷新（B_FRAGMENT1_REFRESH_REQ）。
 */
public class FragmentEvent extends FragmentTemplete implements Add_HardWare_Setname.AddHardwareReflashListener {
	/**
	 * The activity at onCreate time. The receiver is registered on it, so unregistering must use
	 * this same object.
	 */
	private Context host;

	private final BroadcastReceiver cfgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a reply whose field taken by getSubString(…, 1) equals "YES" triggers a
			// refresh. Other replies are dropped without a message.
			if (GetuiApplication.getSubString(intent.getStringExtra(BroadcastType.I_CFGUpdate), 1).equals("YES")) {
				GetuiApplication.sendbroadcast(BroadcastType.B_FRAGMENT1_REFRESH_REQ, BroadcastType.I_FRAGMENT1_REFRESH, "");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The newest page wins. onDestroy clears the field only if it still points here, so an
		// older page being destroyed cannot clear a newer one.
		GetuiApplication.SmarthomeFragmentBUF = this;
		host = getActivity();
		IntentFilter filter = new IntentFilter(BroadcastType.B_CFGUpdate_RESP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			host.registerReceiver(cfgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			host.registerReceiver(cfgReceiver, filter);
		}
	}

	/** 配件修改或删除后：重新取回设备配置，随后页面刷新 */
	public void onReflashBack(String DevID, int page) {
		// This does not refresh by itself. It requests configuration, and the refresh follows when
		// cfgReceiver sees the replies.
		MakeXML.sendGXSREFRESHBordcast();
	}

	@Override
	public void onDestroy() {
		// Any exception from unregistering is swallowed so that destruction always reaches the
		// static cleanup and super.onDestroy().
		try {
			host.unregisterReceiver(cfgReceiver);
		} catch (Exception e) {
		}
		if (GetuiApplication.SmarthomeFragmentBUF == this) {
			GetuiApplication.SmarthomeFragmentBUF = null;
		}
		super.onDestroy();
	}
}
