/*
 * Builds a screen of a title plus up to five text paragraphs from string resource IDs passed as
 * intent extras. The title bar's left arrow closes the screen, and each paragraph slot is either
 * filled or hidden.
 */
package com.sellavio.gxsCharts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mbeye.R;
import com.sellavio.template.BaseActivity;
import com.sellavio.view.TitleBarView;

/**
 * 配件说明：标题（tvtitle）与最多五段说明（tv_info1 ~ tv_info5），都是字符串资源ID，没有的段不显示。
 */
public class ShowHWFAQ extends BaseActivity {
	/**
	 * Index i here corresponds to extra key "tv_info" + (i + 1), so the order of these IDs must
	 * stay tv_info1 to tv_info5.
	 */
	private static final int[] INFO_VIEWS = { R.id.tv_info1, R.id.tv_info2, R.id.tv_info3, R.id.tv_info4, R.id.tv_info5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_hw_faq);
		Bundle bundle = getIntent().getExtras();
		TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
		title.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		title.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		title.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// With no extras, or a title ID of 0, the title text from the layout stays unchanged.
		if (bundle != null && bundle.getInt("tvtitle") != 0) {
			title.setTitleText(bundle.getInt("tvtitle"));
		}
		for (int i = 0; i < INFO_VIEWS.length; i++) {
			// Bundle.getInt returns 0 for an absent key, so a missing paragraph and an explicit 0
			// both hide that TextView.
			int text = bundle == null ? 0 : bundle.getInt("tv_info" + (i + 1));
			TextView tv = (TextView) findViewById(INFO_VIEWS[i]);
			if (text != 0) {
				tv.setText(text);
			} else {
				tv.setVisibility(View.GONE);
			}
		}
	}
}
