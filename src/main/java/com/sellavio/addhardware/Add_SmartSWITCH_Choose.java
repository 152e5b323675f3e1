/*
 * Lists the model names from a string array resource in a plain list. Tapping one passes that
 * exact text as EXTRA_NAME to the naming screen and closes this one. Pressing back from the naming
 * screen therefore skips the chooser.
 */
package com.sellavio.addhardware;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mbeye.R;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.view.TitleBarView;

/**
 * 添加智能开关：先选择开关的型号（一路、一路二控、二路、三路），再到 Add_HardWare_Setname 命名添加。
 */
public class Add_SmartSWITCH_Choose extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same redirect check as the naming screen. The screen closes before any layout is
		// set.
		if (GetuiApplication.gotowelcomeactivity(this)) {
			finish();
			return;
		}
		setContentView(R.layout.add_smartswitch_choose);
		TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
		title.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		title.setTitleText(R.string.addhw_switch_title);
		title.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Final so the click listener can index it. The adapter shows this same array, so
		// models[position] is always the text of the tapped row.
		final String[] models = getResources().getStringArray(R.array.addhw_switch_models);
		ListView lv = (ListView) findViewById(R.id.lv_switch_models);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, models));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Add_SmartSWITCH_Choose.this, Add_HardWare_Setname.class);
				intent.putExtra(Add_HardWare_Setname.EXTRA_NAME, models[position]);
				startActivity(intent);
				// Closing here keeps the chooser off the back stack once a model is picked.
				finish();
			}
		});
	}
}
