/*
 * Shows a screen of five question-and-answer pairs under a title bar whose left button closes it.
 * onCreate inflates the layout and then either finishes at once, when
 * GetuiApplication.gotowelcomeactivity returns true, or runs findView and then init. init uses the
 * fields that findView fills, so the two must run in that order.
 */
package com.sellavio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.MoreTextView;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

public class Show_All_FAQ extends BaseActivity
{
	private TitleBarView mTitleBarView;
	private Context mContext;
	private TextView tv_text1,tv_text2,tv_text3,tv_text4,tv_text5;
	private TextView txet_title;
	/**
	 * Answer views pair with tv_text1 to tv_text5 by their suffix number, so the Nth answer sits
	 * under the Nth question.
	 */
	private MoreTextView tv_textcontent1,tv_textcontent2,tv_textcontent3,tv_textcontent4,tv_textcontent5;
	private int tvtitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_faq_info);	
		mContext = this;
		
		// When the check returns true, no views are looked up and init never runs, so every view
		// field stays null for this instance.
		if(GetuiApplication.gotowelcomeactivity(mContext))
			this.finish();
		else
		{
			findView();
			init();
		}
	}

	private void findView()
	{
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
		tv_text1 = (TextView) findViewById(R.id.tv_text1);
		tv_text2 = (TextView) findViewById(R.id.tv_text2);
		tv_text3 = (TextView) findViewById(R.id.tv_text3);
		tv_text4 = (TextView) findViewById(R.id.tv_text4);
		tv_text5 = (TextView) findViewById(R.id.tv_text5);
		tv_textcontent1 = (MoreTextView) findViewById(R.id.tv_textcontent1);
		tv_textcontent2 = (MoreTextView) findViewById(R.id.tv_textcontent2);
		tv_textcontent3 = (MoreTextView) findViewById(R.id.tv_textcontent3);
		tv_textcontent4 = (MoreTextView) findViewById(R.id.tv_textcontent4);
		tv_textcontent5 = (MoreTextView) findViewById(R.id.tv_textcontent5);
		
	}
	
	
	private void init()
	{
		// Shows the first two title-bar elements and hides the other two; the left button then
		// gets its icon and a close handler.
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE,
				View.GONE);
		mTitleBarView.setTitleText(getResources().getString(R.string.howtoplay));
		mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
		mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				// Sets no enter animation and plays activity_down as this screen leaves; it is
				// applied right after finish.
				overridePendingTransition(0, R.anim.activity_down);
			}
		});
		
		// Any exception from a string lookup or setText is caught and dropped, so the pairs after
		// a failing line keep their layout text.
		try
		{
			
			tv_text1.setText(getResources().getString(R.string.FAQinfo1));
			tv_text2.setText(getResources().getString(R.string.FAQinfo2));
			tv_text3.setText(getResources().getString(R.string.FAQinfo3));
			tv_text4.setText(getResources().getString(R.string.FAQinfo4));
			tv_text5.setText(getResources().getString(R.string.FAQinfo5));
			
			tv_textcontent1.setText(getResources().getString(R.string.FAQanswer1));
			tv_textcontent2.setText(getResources().getString(R.string.FAQanswer2));
			tv_textcontent3.setText(getResources().getString(R.string.FAQanswer3));
			tv_textcontent4.setText(getResources().getString(R.string.FAQanswer4));
			tv_textcontent5.setText(getResources().getString(R.string.FAQanswer5));
					
			
			
		}
		catch (Exception e)
		{
			
		}
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
}
