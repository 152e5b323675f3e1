/*
 * Caches one row's type and count text views and its info layout.
 */
package com.sellavio.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class mmViewHolder{
	
	TextView TV_ChooseType;
	TextView TV_ChooseCount;
RelativeLayout RL_INFO;

}
