/*
 * Fills a help screen from integer string-resource IDs in the launching intent: one for the title
 * and up to five for the info lines, each put into a fixed text view.
 */
package com.sellavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavio.template.BaseActivity;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

/**
 * 帮助页面：标题（extra "tvtitle"）和五条说明（"tv_info1" 至 "tv_info5"），都是字符串资源 ID。
 */
public class ShowFAQ extends BaseActivity {
	private static final int[] INFO_IDS = { R.id.tv_info1, R.id.tv_info2, R.id.tv_info3, R.id.tv_info4, R.id.tv_info5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_faq);
		Bundle extras = getIntent().getExtras();
		TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
		title.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		title.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		title.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Without extras the back arrow still works, but no title or info text is set.
		if (extras == null) {
			return;
		}
		title.setTitleText(extras.getInt("tvtitle"));
		for (int i = 0; i < INFO_IDS.length; i++) {
			// getInt returns 0 for a missing key, and 0 is skipped, so absent lines keep the
			// layout's own text. For example, if only tv_info1 and tv_info2 are set, two views are
			// filled.
			int text = extras.getInt("tv_info" + (i + 1));
			if (text != 0) {
				((TextView) findViewById(INFO_IDS[i])).setText(text);
			}
		}
	}
}
