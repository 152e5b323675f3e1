/*
 * Wraps a styled Dialog that holds two image toggles with captions, a title and a cancel button.
 * builder() must run first, because it inflates the layout, fills every widget field and creates
 * the dialog; other methods would hit null fields before that. Setters return this so calls chain
 * after builder(). setImageView and the two toggle listeners swap the images between the _pre and
 * _nor drawables, and the caption colors mark the highlighted side.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbeye.R;

public class AlertDialog_IMG {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private ImageView ImageView_set_up,ImageView_set_down;
	private ImageButton BTn_cannel;

	private TextView TV_setup;
	private TextView TV_setdown;
	private TextView txt_title;
	private Display display;

	/**
	 * Only keeps the default display so builder() can size the dialog from its width; no views
	 * exist yet.
	 */
	public AlertDialog_IMG(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public AlertDialog_IMG builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog_img, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		ImageView_set_up=(ImageView)view.findViewById(R.id.ImageView_set_up);
		ImageView_set_down=(ImageView)view.findViewById(R.id.ImageView_set_down);
		BTn_cannel=(ImageButton)view.findViewById(R.id.BTn_cannel);
		txt_title=(TextView)view.findViewById(R.id.txt_title);
		TV_setdown=(TextView)view.findViewById(R.id.TV_setdown);
		TV_setup=(TextView)view.findViewById(R.id.TV_setup);
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// The dialog takes the inflated view as content, so show() displays these exact widgets.
		// Its background is then set to 85% of the display width with wrapped height, e.g. 1080 px
		// gives (int)918.0 = 918 px.
		dialog.setContentView(view);
		
		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		// Returns this so setCancelable, setImageView and the listener setters can be chained
		// before show().
		return this;
	}
	/**
	 * true makes the up caption white, false makes it the gray shade; it is then invalidated to
	 * redraw, and the down caption is left untouched.
	 */
	public void setTextTV_setupcolor(boolean logincolor){
		if(logincolor){
			
		      TV_setup.setTextColor(Color.parseColor("#ffffff"));
		}else{
			TV_setup.setTextColor(Color.parseColor("#A2A5A7"));
		}
		 TV_setup.invalidate();
	}
	public void setTextTV_setdowncolor(boolean logincolor){
		if(logincolor){
		      TV_setdown.setTextColor(Color.parseColor("#ffffff"));
		}else{
			TV_setdown.setTextColor(Color.parseColor("#A2A5A7"));
		}
		 TV_setdown.invalidate();
	}
	public void dismiss(){
		dialog.dismiss();
	}

	public AlertDialog_IMG setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}
	
	public void show() {
		dialog.show();
	}

	/**
	 * num 1 puts both images on their _pre drawables, turns the down caption white and the up
	 * caption gray; any other value, e.g. 0 or 2, picks the _nor drawables and the reverse colors.
	 */
	public AlertDialog_IMG setImageView(int num) {
		if(num==1){
			ImageView_set_up.setBackgroundResource(R.drawable.btn_stand_pre);
			ImageView_set_down.setBackgroundResource(R.drawable.btn_handstand_pre);
			TV_setdown.setTextColor(Color.parseColor("#ffffff"));
		     TV_setup.setTextColor(Color.parseColor("#A2A5A7"));

		}else{
			ImageView_set_up.setBackgroundResource(R.drawable.btn_stand_nor);
			ImageView_set_down.setBackgroundResource(R.drawable.btn_handstand_nor);
		     TV_setup.setTextColor(Color.parseColor("#ffffff"));
		     TV_setdown.setTextColor(Color.parseColor("#A2A5A7"));
		}
		 TV_setup.invalidate();
		 TV_setdown.invalidate();

		return this;
	}
	/**
	 * Replaces any earlier click handler on the down image; the caller's listener runs before both
	 * images switch to _pre, so it still sees the old backgrounds.
	 */
	public AlertDialog_IMG setToggleButton_down(final View.OnClickListener listener) {
			ImageView_set_down.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					listener.onClick(view);
					ImageView_set_up.setBackgroundResource(R.drawable.btn_stand_pre);
					ImageView_set_down.setBackgroundResource(R.drawable.btn_handstand_pre);
				}
			});
         
		return this;
	}
	
    /**
     * The wrapper only forwards the click and does not close the dialog, so the caller's listener
     * must call dismiss() itself.
     */
    public AlertDialog_IMG setBTn_cannel(final View.OnClickListener listener) {
		
		BTn_cannel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				listener.onClick(view);
			}
		});
		
		return this;
	}	
    
    
	/**
	 * Reverse order from the down setter: both images switch to _nor before the caller's listener
	 * runs, so the listener sees the new backgrounds.
	 */
	public AlertDialog_IMG setToggleButton_up(final View.OnClickListener listener) {
			ImageView_set_up.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					ImageView_set_up.setBackgroundResource(R.drawable.btn_stand_nor);
					ImageView_set_down.setBackgroundResource(R.drawable.btn_handstand_nor);
					listener.onClick(view);
				}
			});
         
		return this;
	}
	
	/**
	 * Makes cancel dismiss the dialog and gives both images empty handlers; a view keeps one click
	 * listener, so the public setters replace these.
	 */
	private void setLayout() {
		BTn_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
		ImageView_set_up.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
			}
		
		});
		ImageView_set_down.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
			}

			
		});
	}
}
