/*
 * Builds a bottom-anchored dialog holding one or two PickerUI wheels with cancel and confirm
 * buttons, and tracks the chosen strings. The constructor only stores options, start indices and
 * the display; builder() must run before setTitle, setCancelable, show or dismiss, since it
 * creates the views and the Dialog they use. With shownumber 2 the second wheel's items come from
 * options2 at the first wheel's index and are rebuilt when a first-wheel item is picked. The
 * confirm button runs the caller's listener, which reads the choice through getvalueResult1 and
 * getvalueResult2.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sellavio.dpizarro.picker.PickerUI;
import com.sellavio.dpizarro.picker.PickerUISettings;
import com.mbeye.R;

import java.util.ArrayList;
import java.util.List;

public class WheelDialog
{
	private boolean showTitle = false;
	private Dialog dialog;
	private Display display;
	private PickerUI mPickerUI1;
	private PickerUI mPickerUI2;
	private Context context;
	private List<String> options1;
	private List<List<String>> options2;
	private View.OnClickListener onclicklistener;
	/**
	 * index1 selects the first wheel's start item and also which options2 list fills the second
	 * wheel; index2 selects within that list.
	 */
	private int defaulvalue_index1;
	private int defaulvalue_index2;
	private TextView txt_title;
	/**
	 * Current selections, seeded by builder from the wheels' start positions and updated by the
	 * item listeners.
	 */
	private String valueResult1="";
	private String valueResult2="";	
	private List<SheetItem> sheetItemList;
	private Button BTN_CANNEL,BTN_SURE;
	private int shownumber;
	public WheelDialog(Context context,View.OnClickListener onclicklistener1,List<String> options1,List<List<String>> options2, int index1,int index2,int mshownumber)
	{
		this.context = context;
		this.onclicklistener = onclicklistener1;
		this.options1 = options1;
		this.options2 = options2;
		this.defaulvalue_index1 = index1;
		this.defaulvalue_index2 = index2;
		this.shownumber=mshownumber;
		// The display is kept so builder can stretch the dialog content to the screen width.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	
public WheelDialog builder(){
		
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.view_wheel_sheet, null);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
        BTN_CANNEL = (Button) view.findViewById(R.id.BTN_CANNEL);
        BTN_SURE = (Button) view.findViewById(R.id.BTN_SURE);  
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Cancel only dismisses; no result is reported and the caller's listener is not run.
        BTN_CANNEL.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				dialog.dismiss();
				
			}
		});
        // Confirm runs the caller's listener and nothing here dismisses the dialog, so that
        // listener must call dismiss when done.
        BTN_SURE.setOnClickListener(onclicklistener);		
		mPickerUI1 = (PickerUI) view.findViewById(R.id.picker_ui_view1);
		mPickerUI2 = (PickerUI) view.findViewById(R.id.picker_ui_view2);
	// shownumber 1 hides the second wheel, 2 shows and fills it, and any other value configures
	// neither wheel.
	if(shownumber==1){
		mPickerUI2.setVisibility(View.GONE);
		PickerUISettings pickerUISettings = new PickerUISettings.Builder()
		         .withItems(options1)
		         .withBackgroundColor(context.getResources().getColor(R.color.whites))
		         .withAutoDismiss(false)		         
		         .withItemsClickables(false)
		         .withUseBlur(false)
		         .build();
		mPickerUI1.setSettings(pickerUISettings);
		mPickerUI1.slide(defaulvalue_index1);
		// Reading the wheel right after the slide seeds the result, so confirming without touching
		// the wheel returns the start item.
		valueResult1=mPickerUI1.currectString();
		mPickerUI1.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
		  @Override
		  public void onItemClickPickerUI(int which, int position, String Result) {
			    valueResult1=Result;
			  }
		});
	}else if(shownumber==2){
		mPickerUI2.setVisibility(View.VISIBLE);
		PickerUISettings pickerUISettings = new PickerUISettings.Builder()
		         .withItems(options1)
		         .withAutoDismiss(false)	
		         .withItemsClickables(false)
		         .withUseBlur(false)
		         .build();
		mPickerUI1.setSettings(pickerUISettings);
		mPickerUI1.slide(defaulvalue_index1);
		valueResult1=mPickerUI1.currectString();
		mPickerUI1.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
		  @Override
		  public void onItemClickPickerUI(int which, int position, String Result) {
			    valueResult1=Result;		
			    
			    // options2 needs one entry per options1 item or get throws; an empty list hides
			    // the second panel and clears valueResult2.
			    if(options2.get(position).size()==0){
			    	mPickerUI2.hidePanelPickerUI();
			    	valueResult2="";
			    	
			    }else{
			    	PickerUISettings pickerUISettings_buf = new PickerUISettings.Builder()
					 .withItems(options2.get(position))
			         .withAutoDismiss(false)
			         .withBackgroundColor(context.getResources().getColor(R.color.whites))
			         .withItemsClickables(false)
			         .withUseBlur(false)
			         .build();
			    	 mPickerUI2.setSettings(pickerUISettings_buf);
					 
			    	 mPickerUI2.slide();
					 // The second wheel is refilled, then read again so valueResult2 belongs to
					 // the new list rather than the old one.
					 valueResult2=mPickerUI2.currectString();
			    }
			  }
		});
		
		
		 // The initial list is options2 at index1, so with options2 = [[x, y], []] and index1 0
		 // the second wheel starts with x and y.
		 PickerUISettings pickerUISettings2 = new PickerUISettings.Builder()
		 .withItems(options2.get(defaulvalue_index1))
         .withAutoDismiss(false)
         .withItemsClickables(false)
         .withBackgroundColor(context.getResources().getColor(R.color.whites))
         .withUseBlur(false)
         .build();
		    mPickerUI2.setSettings(pickerUISettings2);
			mPickerUI2.slide(defaulvalue_index2);
			valueResult2=mPickerUI2.currectString();
			mPickerUI2.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
			  @Override
			  public void onItemClickPickerUI(int which, int position, String Result) {
				    valueResult2=Result;
				  }
			});		
	}
	// 定义Dialog布局和参数
	dialog = new Dialog(context, R.style.WheelDialogStyle);
	dialog.setContentView(view);
	// 设置Dialog对齐底部
	Window dialogWindow = dialog.getWindow();
	// Bottom-left gravity with a zero offset keeps the dialog flush against the screen's bottom
	// edge.
	dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
	// 设置Dialog偏移位置
	WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	lp.x = 0;
	lp.y =0;
	dialogWindow.setAttributes(lp);
	return this;
}

/**
 * txt_title exists only after builder, so calling this earlier throws.
 */
public WheelDialog setTitle(String title)
{
	showTitle = true;
	txt_title.setVisibility(View.VISIBLE);
	txt_title.setText(title);
	return this;
}

public WheelDialog setCancelable(boolean cancel)
{
	dialog.setCancelable(cancel);
	return this;
}

public WheelDialog setCanceledOnTouchOutside(boolean cancel)
{
	dialog.setCanceledOnTouchOutside(cancel);
	return this;
}
public String getvalueResult1() {
	return valueResult1;
}
public String getvalueResult2() {
	return valueResult2;
}
public WheelDialog addSheetItem(String strItem, OnmClickListener listener)
{
	if (sheetItemList == null)
	{
		sheetItemList = new ArrayList<SheetItem>();
	}
	sheetItemList.add(new SheetItem(strItem, listener));
	return this;
}

public void show()
{
	
	// show and dismiss need builder to have run, since dialog is created there.
	dialog.show();
}
public void dismiss()
{
	
	dialog.dismiss();
}

public interface OnmClickListener
{
	public void onClick(int which);
}
public class SheetItem
{
	String name;
	OnmClickListener itemClickListener;

	public SheetItem(String name, OnmClickListener itemClickListener)
	{
		this.name = name;
		this.itemClickListener = itemClickListener;
	}
}
}
