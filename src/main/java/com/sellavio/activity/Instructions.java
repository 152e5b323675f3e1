/*
 * Shows a fixed instructions layout with a title bar that has only a back arrow, and puts the
 * string from the "http" extra into the site text view; nothing else is loaded.
 */
package com.sellavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mbeye.R;
import com.sellavio.template.BaseActivity;
import com.sellavio.view.TitleBarView;

/**
 * 说明页（关于界面的官方网站一项打开）：显示 "http" 传入的网站名称和应用说明，不访问网络。
 */
public class Instructions extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		titleBar.setTitleText(R.string.instructions_title);
		titleBar.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		// The back arrow only finishes the activity, which returns to whatever screen started it.
		titleBar.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_instructions_site)).setText(getIntent().getStringExtra("http"));
	}
}
