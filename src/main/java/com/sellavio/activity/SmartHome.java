/*
 * Shows the smart-home layout with one confirm button that closes the screen with a downward exit
 * animation. onCreate finishes instead when GetuiApplication.gotowelcomeactivity returns true;
 * otherwise findView binds the button before init attaches its listener.
 */
package com.sellavio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.mbeye.R;

public class SmartHome extends BaseActivity
{
	private Button Button_sure;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smarthome);
		mContext = this;
		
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
		Button_sure = (Button)findViewById(R.id.Button_sure);
	}
	
	private void init()
	{
		Button_sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				// Sets no enter animation and plays activity_down for this screen's exit; it is
				// called after finish.
				overridePendingTransition(0, R.anim.activity_down);
			}
		});
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
