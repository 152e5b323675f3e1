/*
 * Shows a set-top-box remote keypad and sends the infrared code of each pressed key through the
 * hosting activity. onCreate opens the bundled code database for the device index passed in the
 * arguments. onClick turns a key view into a key number and code bytes; in learn mode it starts
 * learning that key instead of sending. After a send it shows a "sending" overlay and broadcasts a
 * status query. RecvReceiver, registered only between onStart and onStop, handles the replies and
 * drives the overlay through gxshandler.
 */
package et.song.remotestar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import et.song.face.AssetsDatabaseManager;
import et.song.face.IBack;
import et.song.face.IRcodeInfo;
import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.GxsProgressWheel;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.hxd.sdk.R;
import et.song.tool.ETTool;

import java.util.ArrayList;

public class FragmentSTB extends Fragment implements View.OnClickListener, View.OnLongClickListener, IBack, View.OnTouchListener
{
	/**
	 * Set in onAttach from the hosting activity; onClick hands it every code to send.
	 */
	RemoteHXDListener	mCallback;
	private RecvReceiver		mReceiver;
	private Context	mContext;
	
	/**
	 * Row index into the code tables, read from the "device" argument in onCreate; getArguments()
	 * must not be null.
	 */
	private int mDeviceIndex;
	private int mGroupIndex;
	private RelativeLayout mDirectionLayout;
	private LinearLayout mChLayout;
	private LinearLayout mVolumnLayout;
	/**
	 * Learn mode, flipped by the edit menu item; while true, mapped keys start learning instead of
	 * sending.
	 */
	private boolean mIsModity=false;
	
	//数据库
	private SQLiteDatabase assets_db;
	private AssetsDatabaseManager assets_Database_Manager;
	/**
	 * Filled from STB_INDEX_TABLE in onCreate, or left as an empty list when the database could
	 * not be opened.
	 */
	private ArrayList<IRcodeInfo> mIRcode_Infoes;
	/**
	 * Nonzero keeps the repeat runnable going; onClick and the ACTION_UP branch in onTouch set it
	 * back to 0.
	 */
	private int mLongKey=0;
	
	//长按时每300毫秒重复一次
	private Handler handler = new Handler();  
    /**
     * Reposts itself every 300 ms only while mLongKey is nonzero, so clearing mLongKey ends the
     * chain at the next tick; handler.removeCallbacks ends it at once.
     */
    Runnable runnable = new Runnable() 
    {   
        public void run() 
        {   
        	if(mLongKey!=0)
        	{
        		handler.postDelayed(this, 300);  
        	}
        }   
    };
    
    private RelativeLayout RL_result;
    private GxsProgressWheel progress_wheel;
    private TextView TV_result;
    /**
     * Counts "ON" replies in a row to the status query; onClick resets it to 0 on each send and
     * the receiver caps it at 10.
     */
    private int count;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mContext = getActivity();
		mDeviceIndex = getArguments().getInt("device");
		
		// initManager must run before getManager, or there is no manager to return the database
		// from.
		AssetsDatabaseManager.initManager(mContext);
		assets_Database_Manager = AssetsDatabaseManager.getManager();
		assets_db = assets_Database_Manager.getDatabase("HHIRCodeDatabase.db");
		mIRcode_Infoes = new ArrayList<IRcodeInfo>();
		
		// Without the database the index list stays empty, and later getIRcode calls still receive
		// the null handle.
		if (assets_db != null)
		{
			mIRcode_Infoes = AssetsDatabaseManager.find_ONE_INDEX_TABLE_Info(assets_db, "STB_INDEX_TABLE", mDeviceIndex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Each key view below gets this fragment as click listener, so presses funnel into
		// onClick; many also get an inline touch listener that only swaps a pad background.
		View view = inflater.inflate(R.layout.fragment_stb, container, false);

		
		
		mDirectionLayout = (RelativeLayout) view.findViewById(R.id.rl_direction);
		mChLayout = (LinearLayout) view.findViewById(R.id.ll_ch);
		mVolumnLayout = (LinearLayout) view.findViewById(R.id.ll_volume);
		RL_result = (RelativeLayout) view.findViewById(R.id.RL_result);
		progress_wheel = (GxsProgressWheel) view.findViewById(R.id.progress_wheel);
		TV_result = (TextView) view.findViewById(R.id.TV_result);
		TextView textViewAwait = (TextView) view.findViewById(R.id.text_stb_await);
		textViewAwait.setOnClickListener(this);
		textViewAwait.setOnLongClickListener(this);
		textViewAwait.setBackgroundResource(R.drawable.readystatus);
		TextView textView123 = (TextView) view.findViewById(R.id.text_stb_123);
		textView123.setOnClickListener(this);
		textView123.setBackgroundResource(R.drawable.menu);
		TextView textViewBack = (TextView) view.findViewById(R.id.text_stb_back);
		textViewBack.setOnClickListener(this);
		textViewBack.setOnLongClickListener(this);
		textViewBack.setBackgroundResource(R.drawable.menu);
		TextView textViewMenu = (TextView) view.findViewById(R.id.text_stb_menu);
		textViewMenu.setOnClickListener(this);
		textViewMenu.setOnLongClickListener(this);
		textViewMenu.setBackgroundResource(R.drawable.menu);
		TextView textViewGuide = (TextView) view.findViewById(R.id.text_stb_guide);
		textViewGuide.setOnClickListener(this);
		textViewGuide.setOnLongClickListener(this);
		textViewGuide.setBackgroundResource(R.drawable.menu);
		TextView textViewOk = (TextView) view.findViewById(R.id.text_stb_ok);
		textViewOk.setOnClickListener(this);
		textViewOk.setOnLongClickListener(this);
		// Code 1 is MotionEvent.ACTION_UP: on press the pad shows its OK-highlighted image, and on
		// release it returns to the plain one.
		textViewOk.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_ok);
				}
				// Returning false leaves the event unconsumed, so the click and long-click
				// listeners still fire.
				return false;
			}
		});
		
		
		TextView textViewVolAdd = (TextView) view.findViewById(R.id.text_stb_vol_add);
		textViewVolAdd.setOnClickListener(this);
		// A View holds only one touch listener, so the inline listener set two lines below
		// replaces this one.
		textViewVolAdd.setOnTouchListener(this);
		textViewVolAdd.setOnLongClickListener(this);
		// Down shows the volume pad with "add" lit; up restores the neutral add/minus image.
		textViewVolAdd.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add_minus);
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add);
				}
				return false;
			}
		});
		
		TextView textViewChAdd = (TextView) view.findViewById(R.id.text_stb_ch_add);
		textViewChAdd.setOnClickListener(this);
		textViewChAdd.setOnTouchListener(this);
		textViewChAdd.setOnLongClickListener(this);
		// Same pattern on the channel pad: down lights "up", release restores the neutral up/down
		// image.
		textViewChAdd.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					mChLayout.setBackgroundResource(R.drawable.bg_up_down);
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mChLayout.setBackgroundResource(R.drawable.bg_up);
				}
				return false;
			}
		});
		
		TextView textViewVolSub = (TextView) view.findViewById(R.id.text_stb_vol_sub);
		textViewVolSub.setOnClickListener(this);
		textViewVolSub.setOnTouchListener(this);
		textViewVolSub.setOnLongClickListener(this);
		// Volume minus shares the volume pad with volume plus, so both restore the same neutral
		// image on release.
		textViewVolSub.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add_minus);
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mVolumnLayout.setBackgroundResource(R.drawable.bg_minus);
				}
				return false;
			}
		});
		
		TextView textViewChSub = (TextView) view.findViewById(R.id.text_stb_ch_sub);
		textViewChSub.setOnClickListener(this);
		textViewChSub.setOnTouchListener(this);
		textViewChSub.setOnLongClickListener(this);
		textViewChSub.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					mChLayout.setBackgroundResource(R.drawable.bg_up_down);
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mChLayout.setBackgroundResource(R.drawable.bg_down);
				}
				return false;
			}
		});
		
		TextView textViewUp = (TextView) view.findViewById(R.id.text_stb_up);
		textViewUp.setOnClickListener(this);
		textViewUp.setOnLongClickListener(this);
		// The four arrows and OK share mDirectionLayout; each lights its own direction image on
		// down and all restore bg_direction on release.
		textViewUp.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_up);
				}
				return false;
			}
		});
		
		TextView textViewDown = (TextView) view.findViewById(R.id.text_stb_down);
		textViewDown.setOnClickListener(this);
		textViewDown.setOnLongClickListener(this);
		textViewDown.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_down);
				}
				return false;
			}
		});
		
		TextView textViewLeft = (TextView) view.findViewById(R.id.text_stb_left);
		textViewLeft.setOnClickListener(this);
		textViewLeft.setOnLongClickListener(this);
		textViewLeft.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_left);
				}
				return false;
			}
		});
		
		TextView textViewRight = (TextView) view.findViewById(R.id.text_stb_right);
		textViewRight.setOnClickListener(this);
		textViewRight.setOnLongClickListener(this);
		textViewRight.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (1 == event.getAction())
				{
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				}
				else if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_right);
				}
				return false;
			}
		});
		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// A new receiver per start pairs with the unregister in onStop, so learn results and
		// send-status replies arrive only while the fragment is started.
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBACK");
		// This action answers the REFRESH_IR_SEND_OKReq query that onClick broadcasts after each
		// send.
		filter.addAction(ETGlobal.Project+"GET_IR_SEND_OKReq");
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Clearing first drops items added by the activity, so only the edit menu's items appear,
		// each shown always and with text.
		menu.clear();
		inflater.inflate(R.menu.menu_edit, menu);
		for(int i=0;i<menu.size();i++)
		{
			menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
	}
	
	public boolean onOptionsItemSelected(MenuItem item)
	{
		Log.i("Home","Home");
		boolean result = true;
		// Home leaves through Back; the edit item toggles its checked state and mIsModity
		// together, so the check mark shows whether learn mode is on.
		if (android.R.id.home == item.getItemId())
		{
			Back();
		}
		else if(R.id.menu_look == item.getItemId()) result = super.onOptionsItemSelected(item);
		else if(R.id.menu_edit == item.getItemId())
		{
			if(item.isChecked())
			{
				item.setChecked(false);
				mIsModity=false;
			}
			else
			{
				item.setChecked(true);
				mIsModity=true;
			}
		}
		else result = super.onOptionsItemSelected(item);
		return result;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v)
	{
		int key=0;
		byte[] keyValue=null;
		// Any tap cancels a key repeat by clearing mLongKey before the key is resolved.
		mLongKey = 0;
		// Each key view maps to one key number in the run 16384 to 16406, used both as the learn
		// key and as the code column looked up in STB_TABLE for mDeviceIndex.
		if (R.id.text_stb_await == v.getId())
		{
			key = 16384;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16384, 4);
		}
		else if (R.id.text_stb_1 == v.getId())
		{
			key = 16385;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16385, 4);
			
		}
		else if (R.id.text_stb_2 == v.getId())
		{
			key = 16386;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16386, 4);
		}
		else if (R.id.text_stb_3 == v.getId())
		{
			key = 16387;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16387, 4);
		}
		else if (R.id.text_stb_guide == v.getId())
		{
			key = 16388;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16388, 4);
		}
		else if (R.id.text_stb_4 == v.getId())
		{
			key = 16389;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16389, 4);
		}
		else if (R.id.text_stb_5 == v.getId())
		{
			key = 16390;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16390, 4);
		}
		else if (R.id.text_stb_6 == v.getId())
		{
			key = 16391;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16391, 4);
		}
		else if (R.id.text_stb_menu == v.getId())
		{
			key = 16392;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16392, 4);
		}
		else if (R.id.text_stb_7 == v.getId())
		{
			key = 16393;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16393, 4);
		}
		else if (R.id.text_stb_8 == v.getId())
		{
			key = 16394;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16394, 4);
		}
		else if (R.id.text_stb_9 == v.getId())
		{
			key = 16395;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16395, 4);
		}
		else if (R.id.text_stb_ok == v.getId())
		{
			key = 16396;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16396, 4);
		}
		else if (R.id.text_stb_0 == v.getId())
		{
			key = 16397;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16397, 4);
		}
		else if (R.id.text_stb_up == v.getId())
		{
			key = 16398;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16398, 4);
		}
		else if (R.id.text_stb_down == v.getId())
		{
			key = 16399;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16399, 4);
		}
		else if (R.id.text_stb_left == v.getId())
		{
			key = 16400;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16400, 4);
		}
		else if (R.id.text_stb_right == v.getId())
		{
			key =16401;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16401, 4);
		}
		else if (R.id.text_stb_back == v.getId())
		{
			key =16402;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16402, 4);
		}
		else if (R.id.text_stb_vol_add == v.getId())
		{
			key =16403;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16403, 4);
		}
		else if (R.id.text_stb_ch_add == v.getId())
		{
			key =16404;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16404, 4);
		}
		else if (R.id.text_stb_vol_sub == v.getId())
		{
			key =16405;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16405, 4);
		}
		else if (R.id.text_stb_ch_sub == v.getId())
		{
			key =16406;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "STB_TABLE", mDeviceIndex, 16406, 4);
		}
		else if (R.id.text_stb_123 == v.getId())
		{
			// The 123 key sets no key number; it opens a dialog of digit buttons whose clicks come
			// back into this method and hit the text_stb_0 to text_stb_9 branches above.
			LayoutInflater mInflater = LayoutInflater.from(getActivity());
			View view123 = mInflater.inflate(R.layout.fragment_stb_123, null);
			
			Button button1 = (Button) view123.findViewById(R.id.text_stb_1);
			button1.setOnClickListener(this);
			button1.setOnLongClickListener(this);
			button1.setBackgroundResource(R.drawable.keyone);
			// Width is a quarter of the width left after 80 pixels, height keeps a 135:76 ratio in
			// integer math; for example W = 1080 gives width 1000/4 = 250 and height 250*76/135 =
			// 140.
			LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) button1.getLayoutParams();
			viewParams.width=(ETGlobal.W-80)/4;
			viewParams.height=(viewParams.width*76/135);
			
			Button button2 = (Button) view123.findViewById(R.id.text_stb_2);
			button2.setOnClickListener(this);
			button2.setOnLongClickListener(this);
			button2.setBackgroundResource(R.drawable.keytwo);
			LinearLayout.LayoutParams viewParams1 = (LinearLayout.LayoutParams) button2.getLayoutParams();
			viewParams1.width=(ETGlobal.W-80)/4;
			viewParams1.height=(viewParams1.width*76/135);
			
			Button button3 = (Button) view123.findViewById(R.id.text_stb_3);
			button3.setOnClickListener(this);
			button3.setOnLongClickListener(this);
			button3.setBackgroundResource(R.drawable.keythree);
			LinearLayout.LayoutParams viewParams2 = (LinearLayout.LayoutParams) button3.getLayoutParams();
			viewParams2.width=(ETGlobal.W-80)/4;
			viewParams2.height=(viewParams2.width*76/135);
			
			Button button4 = (Button) view123.findViewById(R.id.text_stb_4);
			button4.setOnClickListener(this);
			button4.setOnLongClickListener(this);
			button4.setBackgroundResource(R.drawable.keyfour);
			LinearLayout.LayoutParams viewParams3 = (LinearLayout.LayoutParams) button4.getLayoutParams();
			viewParams3.width=(ETGlobal.W-80)/4;
			viewParams3.height=(viewParams3.width*76/135);
			
			Button button5 = (Button) view123.findViewById(R.id.text_stb_5);
			button5.setOnClickListener(this);
			button5.setBackgroundResource(R.drawable.keyfive);
			button5.setOnLongClickListener(this);
			LinearLayout.LayoutParams viewParams4 = (LinearLayout.LayoutParams) button5.getLayoutParams();
			viewParams4.width=(ETGlobal.W-80)/4;
			viewParams4.height=(viewParams4.width*76/135);
			
			Button button6 = (Button) view123.findViewById(R.id.text_stb_6);
			button6.setOnClickListener(this);
			button6.setBackgroundResource(R.drawable.keysix);
			button6.setOnLongClickListener(this);
			LinearLayout.LayoutParams viewParams5 = (LinearLayout.LayoutParams) button6.getLayoutParams();
			viewParams5.width=(ETGlobal.W-80)/4;
			viewParams5.height=(viewParams5.width*76/135);
			
			Button button7 = (Button) view123.findViewById(R.id.text_stb_7);
			button7.setOnClickListener(this);
			button7.setOnLongClickListener(this);
			button7.setBackgroundResource(R.drawable.keyseven);
			LinearLayout.LayoutParams viewParams6 = (LinearLayout.LayoutParams) button7.getLayoutParams();
			viewParams6.width=(ETGlobal.W-80)/4;
			viewParams6.height=(viewParams6.width*76/135);
			
			Button button8 = (Button) view123.findViewById(R.id.text_stb_8);
			button8.setOnClickListener(this);
			button8.setOnLongClickListener(this);
			button8.setBackgroundResource(R.drawable.keyeight);
			LinearLayout.LayoutParams viewParams7 = (LinearLayout.LayoutParams) button8.getLayoutParams();
			viewParams7.width=(ETGlobal.W-80)/4;
			viewParams7.height=(viewParams7.width*76/135);
			
			Button button9 = (Button) view123.findViewById(R.id.text_stb_9);
			button9.setOnClickListener(this);
			button9.setOnLongClickListener(this);
			button9.setBackgroundResource(R.drawable.keynine);
			LinearLayout.LayoutParams viewParams8 = (LinearLayout.LayoutParams) button9.getLayoutParams();
			viewParams8.width=(ETGlobal.W-80)/4;
			viewParams8.height=(viewParams8.width*76/135);
			
			Button button0 = (Button) view123.findViewById(R.id.text_stb_0);
			button0.setOnClickListener(this);
			button0.setOnLongClickListener(this);
			button0.setBackgroundResource(R.drawable.keyzero);
			LinearLayout.LayoutParams viewParams9 = (LinearLayout.LayoutParams) button0.getLayoutParams();
			viewParams9.width=(ETGlobal.W-80)/4;
			viewParams9.height=(viewParams9.width*76/135);
			
			Button buttontest1 = (Button) view123.findViewById(R.id.bt_test1);
			buttontest1.setOnClickListener(this);
			buttontest1.setOnLongClickListener(this);
			buttontest1.setBackgroundResource(R.drawable.keyzero);
			LinearLayout.LayoutParams viewParams10 = (LinearLayout.LayoutParams) buttontest1.getLayoutParams();
			viewParams10.width=(ETGlobal.W-80)/4;
			viewParams10.height=(viewParams10.width*76/135);
			
			Button buttontest2 = (Button) view123.findViewById(R.id.bt_test2);
			buttontest2.setOnClickListener(this);
			buttontest2.setOnLongClickListener(this);
			buttontest2.setBackgroundResource(R.drawable.keyzero);
			LinearLayout.LayoutParams viewParams11 = (LinearLayout.LayoutParams) buttontest2.getLayoutParams();
			viewParams11.width=(ETGlobal.W-80)/4;
			viewParams11.height=(viewParams11.width*76/135);
			
			// The dialog is not dismissed here, so it stays open while several digits are pressed.
			AlertDialog dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view123).create();
			dialog.show();
			
		}
		
		// 学习按键打开时（菜单“学习按键”），按下的键由网关学习，不发码
		if (mIsModity && key != 0) {
			ETGlobal.startLearn(mContext, key);
			return;
		}

		// Key 0 means no mapped key was pressed, such as the 123 key, so nothing is sent.
		if(key!=0)
		{
			try
			{
				Log.e("1111", "发码mstb："+ActivityMain.bytesToHexString(keyValue));
				// The code bytes go to the activity as a hex string with the current device and
				// zone IDs; any exception here, such as from a missing code, is caught and only
				// printed.
				mCallback.onmyclick(0, ETGlobal.CurrectDevID, ETGlobal.CurrectZoneID, ActivityMain.bytesToHexString2(keyValue));
				
				// Resetting count starts a new run of status queries, and message 0 shows the
				// sending overlay at once.
				count=0;
				gxshandler.sendEmptyMessage(0);
				
				// The query carries "deviceID%zoneID"; the reply comes back as GET_IR_SEND_OKReq
				// and is handled in RecvReceiver.
				Intent intent123=new Intent();
				intent123.setAction(ETGlobal.Project+"REFRESH_IR_SEND_OKReq");
				intent123.putExtra("Key_"+ETGlobal.Project+"REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID + "%" + ETGlobal.CurrectZoneID);
				mContext.sendBroadcast(intent123);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	
	

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The host must implement RemoteHXDListener; otherwise attaching fails with a
			// ClassCastException.
			mCallback = (RemoteHXDListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnFinishListener");
		}
	}

	@Override
	public boolean onLongClick(View v)
	{
		// Not consuming the long press lets the click still fire when the finger lifts.
		return false;
	}

	@Override
	public void Back()
	{
		((ActivityMain)getActivity()).exit();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// On ACTION_UP over the channel-plus key the repeat is stopped by clearing mLongKey and
		// removing any pending runnable; false lets normal click handling go on.
		if (R.id.text_stb_ch_add == v.getId())
		{
			if (1 == event.getAction())
			{
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		}
		else if (R.id.text_stb_ch_add == v.getId())
		{
			if (1 == event.getAction())
			{
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		}
		else if (R.id.text_stb_ch_add == v.getId())
		{
			if (1 == event.getAction())
			{
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		}
		return false;
	}
	
	
	
	/**
	 * Dispatches on the action string; the volume actions are registered but do nothing here.
	 */
	public class RecvReceiver extends BroadcastReceiver
	{
		@SuppressLint({ "InlinedApi", "NewApi" })
		@Override
		public void onReceive(Context context, Intent intent)
		{
			int Key;
			String actionString = intent.getAction();
			byte[] keyValue;
			// A learn result carries "select", "key" and the learned code as hex text in "msg".
			if (actionString.equals("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN"))
			{
				try
				{
					Log.i("Recv","Recv");
					String select = intent.getStringExtra("select");
					Key = intent.getIntExtra("key", 0);
					// The decoded bytes are only used for the length log; the hex string is what
					// gets saved.
					keyValue =ETTool.HexStringToBytes(intent.getStringExtra("msg"));
					Log.i("Key",String.valueOf(keyValue.length));
					// A missing "select" extra throws here and is caught below, so nothing is
					// saved.
					if (select.equals("0"))
					{
						// 学到的码记在当前遥控器的这个键上
						PullSaveXMLService.OneIRremote_Learn(mContext, ETGlobal.CurrectUUID, Key,
								intent.getStringExtra("msg"));
					}
					else if (select.equals("1"))
					{
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (actionString.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN"))
			{
			}
			else if (actionString.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP"))
			{
			}
			else if (actionString.equals("ET.SONG.BROADCAST.APP.HXD.RSBACK"))
			{
				// A back broadcast exits the same way as the home button.
				Back();
			}
			else if(actionString.equals(ETGlobal.Project+"GET_IR_SEND_OKReq"))
			{
				// The reply is "OK", "ON" or "OFF"; the first and last end the poll, "ON" keeps it
				// going.
				String BacRsult_IR_SEND=intent.getStringExtra("Key_"+ETGlobal.Project+"GET_IR_SEND_OK");
				if(BacRsult_IR_SEND.equals("OK"))
				{
					// Message 1 shows success and schedules the overlay to hide 2 seconds later.
					gxshandler.sendEmptyMessage(1);
					Log.i("55555555555555555","============收到OK");
				}else if(BacRsult_IR_SEND.equals("ON"))
				{
					// The overlay stays in the sending state while another query goes out.
					gxshandler.sendEmptyMessage(0);
					
					Intent intent123=new Intent();
					// While the reply is "ON", the refresh query is re-sent, fewer than 10 times in
					// a row. The tenth "ON" sends no query and shows the failure state.
					count++;
					if(count<10)
					{
						intent123.setAction(ETGlobal.Project+"REFRESH_IR_SEND_OKReq");
						intent123.putExtra("Key_"+ETGlobal.Project+"REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID + "%" + ETGlobal.CurrectZoneID);
						mContext.sendBroadcast(intent123);
					}
					if(count>=10)
					{
						count=0;
						gxshandler.sendEmptyMessage(3);
					}
					Log.i("55555555555555555","=======再次查询======");
				}else if(BacRsult_IR_SEND.equals("OFF"))
				{
					// "OFF" shows the failure text right away, without further queries.
					gxshandler.sendEmptyMessage(3);
				}
				Log.i("55555555555555555","=====统一结果========"+BacRsult_IR_SEND);
			}
		}
	}
	
	/**
	 * Runs on the thread that created the fragment and owns the result overlay: 0 shows progress,
	 * 1 success, 3 failure, 4 and 5 other notices, and 2 hides the overlay.
	 */
	private Handler gxshandler=new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			Log.i("55555555555555555","=======msg.what======"+msg.what);
			if(msg.what==0)//发送中
			{
				// Dropping a pending hide keeps an earlier result's 2-second timer from hiding the
				// overlay of a new send.
				gxshandler.removeMessages(2);
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.VISIBLE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send);
			}else if(msg.what==1)//发送成功
			{
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send_success);
				
				Log.i("55555555555555555","=======发送完毕======");
				RL_result.invalidate();
				// Removing before re-posting keeps a single hide pending, so each new result
				// restarts the full 2 seconds.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}else if(msg.what==2)
			{
				// Invisible keeps the overlay's space in the layout, unlike the GONE used for the
				// wheel.
				RL_result.setVisibility(View.INVISIBLE);
				Log.i("55555555555555555","=======隐藏======");
			}else if(msg.what==3)//发送失败
			{
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send_fail);
				
				Log.i("55555555555555555","=======发送失败======");
				RL_result.invalidate();
				// Failure gets the same single 2-second hide as success.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}else if(msg.what==4)//不发送
			{
				// Shows a notice instead of a send result; like 1 and 3 it hides after 2 seconds.
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.open_power);
				
				Log.i("55555555555555555","=======不发送======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}else if(msg.what==5)
			{
				// Same handling as message 4 with the temp_control text.
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.temp_control);
				
				Log.i("55555555555555555","=======不发送======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
				
			}
		}
	};

}
