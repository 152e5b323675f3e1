/*
 * Shows a TV remote-control screen whose keys look up infrared codes in a bundled SQLite database
 * by device index and key code, then hand each code to the host activity as a hex string. After
 * each send the screen broadcasts a status query. A broadcast receiver feeds the replies into a
 * message handler that shows a sending, success or failure banner, and it re-queries while the
 * reply is still pending. An options-menu toggle switches the keys into learning mode, and a later
 * learn broadcast with select "0" stores the learned code for the current remote. The host must
 * implement RemoteHXDListener (checked in onAttach) and must be an ActivityMain for Back. The
 * receiver is registered only between onStart and onStop.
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
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import et.song.face.AssetsDatabaseManager;
import et.song.face.IBack;
import et.song.face.IRcodeInfo;
import et.song.face.RemoteHXDListener;
import et.song.global.ETGlobal;
import et.song.global.GxsProgressWheel;
import et.song.global.PullSaveXMLService;
import et.song.remotestar.hxd.sdk.R;
import et.song.tool.ETTool;
import et.song.utils.RemoteLanguage;

import java.util.ArrayList;

/**
 * Serves as its own click, long-click and touch listener for the key views, and as the IBack
 * target that the home menu item and the back broadcast both route through.
 */
public class FragmentTV extends Fragment implements OnClickListener,
		OnLongClickListener, IBack, OnTouchListener {
	/**
	 * Host activity cast in onAttach; onClick passes each found code to it, so it must be set
	 * before any key is pressed.
	 */
	RemoteHXDListener mCallback;
	private Context mContext;
	private RelativeLayout mDirectionLayout;
	private LinearLayout mVolumnLayout;
	private LinearLayout mChLayout;
	

	/**
	 * Nonzero keeps the repeating runnable alive; every click and every ACTION_UP on the channel
	 * or volume keys sets it back to zero.
	 */
	private int mLongKey = 0;

	/**
	 * Device row index read from the "device" argument; it selects both the index-table rows and
	 * the per-key IR codes in TV_TABLE.
	 */
	private int mDeviceIndex;
	private int mGroupIndex;

	private RecvReceiver mReceiver;
	/**
	 * Learning-mode flag toggled by the menu_edit item; while it is true a key press starts
	 * learning instead of sending.
	 */
	private boolean mIsModity = false;

	/**
	 * Manager and database handle opened in onCreate; assets_db may be null, so lookups must
	 * tolerate a missing database.
	 */
	private AssetsDatabaseManager assets_Database_Manager;
	private SQLiteDatabase assets_db;

	/**
	 * Holds the TV_INDEX_TABLE rows for this device; it stays an empty list when the database
	 * could not be opened.
	 */
	private ArrayList<IRcodeInfo> mIRcode_Infoes;
	/**
	 * Result banner (container, spinner and text) that only gxshandler shows and hides.
	 */
	private RelativeLayout RL_result;
	private GxsProgressWheel progress_wheel;

	/**
	 * Locale string read each time the view is created; onClick uses it to choose the AV key image
	 * in the digit dialog.
	 */
	private String language;
	private TextView TV_result;

	/**
	 * Reads the device index, then opens the bundled IR database through the shared manager.
	 * Bundle.getInt returns 0 when "device" is absent, but a fragment created without arguments
	 * fails here on the null bundle.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mDeviceIndex = (getArguments().getInt("device"));
		mContext = getActivity();

		// The manager must be initialised with a context before getManager is called, so these two
		// calls must stay in this order.
		AssetsDatabaseManager.initManager(mContext);
		assets_Database_Manager = AssetsDatabaseManager.getManager();
		assets_db = assets_Database_Manager
				.getDatabase("HHIRCodeDatabase.db");

		mIRcode_Infoes = new ArrayList<IRcodeInfo>();

		// Without the database the list keeps its empty instance rather than becoming null.
		if (null != assets_db) {
			mIRcode_Infoes = AssetsDatabaseManager
					.find_ONE_INDEX_TABLE_Info(assets_db, "TV_INDEX_TABLE",
							mDeviceIndex);
		}
	}

	/**
	 * Inflates the remote layout, registers this fragment for the clicks and long clicks of each
	 * key, and adds per-key touch listeners that only swap the pressed-state artwork of the
	 * direction pad, channel strip and volume strip.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Read here rather than in onCreate, so a recreated view picks up the current language.
		language = RemoteLanguage.getLanguage();

		View view = inflater.inflate(R.layout.fragment_tv, container, false);
		mDirectionLayout = (RelativeLayout) view
				.findViewById(R.id.rl_direction);
		mChLayout = (LinearLayout) view.findViewById(R.id.ll_ch);
		mVolumnLayout = (LinearLayout) view.findViewById(R.id.ll_volume);

		// Power
		TextView textViewPower = (TextView) view
				.findViewById(R.id.text_tv_power);
		// Banner views are looked up once here; gxshandler touches them later, so a handler
		// message that arrives before this line runs would hit null fields.
		RL_result = (RelativeLayout) view.findViewById(R.id.RL_result);

		progress_wheel = (GxsProgressWheel) view
				.findViewById(R.id.progress_wheel);
		TV_result = (TextView) view.findViewById(R.id.TV_result);

		textViewPower.setOnClickListener(this);
		textViewPower.setOnLongClickListener(this);
		textViewPower.setBackgroundResource(R.drawable.readystatus);

		// home
		TextView textViewHome = (TextView) view.findViewById(R.id.text_tv_home);
		textViewHome.setOnClickListener(this);
		textViewHome.setOnLongClickListener(this);
		textViewHome.setBackgroundResource(R.drawable.readystatus);

		// MUTE
		TextView textViewMute = (TextView) view.findViewById(R.id.text_tv_mute);
		textViewMute.setOnClickListener(this);
		textViewMute.setOnLongClickListener(this);
		textViewMute.setBackgroundResource(R.drawable.menu);

		// menu
		TextView textViewMenu = (TextView) view.findViewById(R.id.text_tv_menu);
		textViewMenu.setOnClickListener(this);
		textViewMenu.setOnLongClickListener(this);
		textViewMenu.setBackgroundResource(R.drawable.menu);

		// 123
		TextView textView123 = (TextView) view.findViewById(R.id.text_tv_123);
		// The 123 key gets no long-click listener; its click opens the digit dialog and sends no
		// code.
		textView123.setOnClickListener(this);
		textView123.setBackgroundResource(R.drawable.menu);

		// back
		TextView textViewBack = (TextView) view.findViewById(R.id.text_tv_back);
		textViewBack.setOnClickListener(this);
		textViewBack.setOnLongClickListener(this);
		textViewBack.setBackgroundResource(R.drawable.menu);

		// ok
		TextView textViewOk = (TextView) view.findViewById(R.id.text_tv_ok);
		textViewOk.setOnClickListener(this);
		textViewOk.setOnLongClickListener(this);
		// On ACTION_DOWN the pad shows the OK-pressed image, and on ACTION_UP it returns to the
		// plain pad.
		textViewOk.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// In MotionEvent, action 1 is ACTION_UP and action 0 is ACTION_DOWN; moves and
				// cancels leave the background unchanged.
				if (1 == event.getAction()) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
				} else if (event.getAction() == 0) {
					mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_ok);
				}
				// Returning false leaves the event unconsumed, so the view still produces its
				// click and long click, which go to onClick and onLongClick.
				return false;
			}
		});

		// volume add
		TextView textViewVolAdd = (TextView) view
				.findViewById(R.id.text_tv_vol_add);
		textViewVolAdd.setOnClickListener(this);
		textViewVolAdd.setOnTouchListener(this);
		textViewVolAdd.setOnLongClickListener(this);
		// While pressed the shared volume strip shows the plus-highlighted image, and on release
		// it shows the neutral plus/minus image.
		textViewVolAdd.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add_minus);
				} else if (event.getAction() == 0) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add);
				}
				return false;
			}
		});

		// ch add
		TextView textViewChAdd = (TextView) view.findViewById(R.id.text_tv_ch_add);
		textViewChAdd.setOnClickListener(this);
		textViewChAdd.setOnTouchListener(this);
		textViewChAdd.setOnLongClickListener(this);
		// The channel strip shows the up-highlighted image while pressed and the neutral up/down
		// image after release.
		textViewChAdd.setOnTouchListener(new OnTouchListener() {
			

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					mChLayout.setBackgroundResource(R.drawable.bg_up_down);
				} else if (event.getAction() == 0) {
					mChLayout.setBackgroundResource(R.drawable.bg_up);
				}
				return false;
			}
		});

		// volume sub
		TextView textViewVolSub = (TextView) view.findViewById(R.id.text_tv_vol_sub);
		textViewVolSub.setOnClickListener(this);
		textViewVolSub.setOnTouchListener(this);
		textViewVolSub.setOnLongClickListener(this);
		// Same scheme as volume-up, highlighting the minus half of the shared volume strip.
		textViewVolSub.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_add_minus);
				} else if (event.getAction() == 0) {
					mVolumnLayout.setBackgroundResource(R.drawable.bg_minus);
				}
				return false;
			}
		});

		// ch sub
		TextView textViewChSub = (TextView) view.findViewById(R.id.text_tv_ch_sub);
		textViewChSub.setOnClickListener(this);
		textViewChSub.setOnTouchListener(this);
		textViewChSub.setOnLongClickListener(this);
		// Highlights the lower half of the channel strip while pressed.
		textViewChSub.setOnTouchListener(new OnTouchListener() {
			

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (1 == event.getAction()) {
					mChLayout.setBackgroundResource(R.drawable.bg_up_down);
				} else if (event.getAction() == 0) {
					mChLayout.setBackgroundResource(R.drawable.bg_down);
				}
				return false;
			}
		});
		
		//UP
				TextView textViewUp = (TextView) view.findViewById(R.id.text_tv_up);
				textViewUp.setOnClickListener(this);
				textViewUp.setOnLongClickListener(this);
				// Each arrow key highlights its own side of the shared direction pad on down, and
				// all of them restore bg_direction on up.
				textViewUp.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (1 == event.getAction()) {
							mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
						} else if (event.getAction() == 0) {
							mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_up);
						}
						return false;
					}
				});
				
				//DOWN
				TextView textViewDown = (TextView) view
						.findViewById(R.id.text_tv_down);
				textViewDown.setOnClickListener(this);
				textViewDown.setOnLongClickListener(this);
				textViewDown.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (1 == event.getAction()) {
							mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
						} else if (event.getAction() == 0) {
							mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_down);
						}
						return false;
					}
				});
				
				//LEFT
				TextView textViewLeft = (TextView) view
						.findViewById(R.id.text_tv_left);
				textViewLeft.setOnClickListener(this);
				textViewLeft.setOnLongClickListener(this);
				textViewLeft.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (1 == event.getAction()) {
							mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
						} else if (event.getAction() == 0) {
							mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_left);
						}
						return false;
					}
				});
				
				//RIGHT
				TextView textViewRight = (TextView) view
						.findViewById(R.id.text_tv_right);
				textViewRight.setOnClickListener(this);
				textViewRight.setOnLongClickListener(this);
				textViewRight.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (1 == event.getAction()) {
							mDirectionLayout.setBackgroundResource(R.drawable.bg_direction);
						} else if (event.getAction() == 0) {
							mDirectionLayout.setBackgroundResource(R.drawable.bg_direction_right);
						}
						return false;
					}
				});
		return view;
	}

	/**
	 * A fresh receiver is created and registered on every start, so it hears learn results, back
	 * requests and send-status replies only while the fragment is visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		mReceiver = new RecvReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP");
		filter.addAction("ET.SONG.BROADCAST.APP.HXD.RSBACK");
		// The status-reply action is built from ETGlobal.Project, so it has to match the prefix
		// the replying side uses, just as the REFRESH request does in onClick.
		filter.addAction(ETGlobal.Project + "GET_IR_SEND_OKReq");
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregisters the same instance registered in onStart; the two calls must stay paired or
		// the second unregister fails.
		getActivity().unregisterReceiver(mReceiver);
	}

	/**
	 * Replaces any menu items the host activity contributed with menu_edit, and forces each item
	 * into the action bar together with its text.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu1, MenuInflater inflater) {
		menu1.clear();
		inflater.inflate(R.menu.menu_edit, menu1);
		for (int i = 0; i < menu1.size(); i++) {
			menu1.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
	}

	/**
	 * Returns true for the home and edit items, which are handled here, and leaves every other
	 * item to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;
		Log.i("Home", "Home");
		if (android.R.id.home == item.getItemId()) {
			Back();
		} else if (R.id.menu_look == item.getItemId()) {
			b = super.onOptionsItemSelected(item);
		} else if (R.id.menu_edit == item.getItemId()) {

			// The checked state of the item mirrors mIsModity, so each tap flips both of them
			// together.
			if (item.isChecked()) {
				item.setChecked(false);
				mIsModity = false;
			} else {
				item.setChecked(true);
				mIsModity = true;
			}
		} else {
			b = super.onOptionsItemSelected(item);
		}
		return b;
	}

	/**
	 * Handles both the main keys and the buttons of the digit dialog, because those buttons also
	 * use this fragment as their listener. Each key maps to a fixed code from 12288 (digit 0) to
	 * 12313 (home). That code serves as the learning key and as the TV_TABLE lookup key for this
	 * device.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		byte[] keyValue = null;
		int key = 0;
		// Any click ends a pending repeat, because the runnable stops once mLongKey is zero.
		mLongKey = 0;

		// Example: tapping digit 5 sets key to 12293 and fetches that key's bytes for
		// mDeviceIndex; the result is null when the table has no code for it.
		if (R.id.text_tv_0 == v.getId()) {
			key = 12288;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12288, 2);
		} else if (R.id.text_tv_1 == v.getId()) {
			key = 12289;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12289, 2);
		} else if (R.id.text_tv_2 == v.getId()) {
			key = 12290;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12290, 2);
		} else if (R.id.text_tv_3 == v.getId()) {
			key = 12291;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12291, 2);
		} else if (R.id.text_tv_4 == v.getId()) {
			key = 12292;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12292, 2);
		} else if (R.id.text_tv_5 == v.getId()) {
			key = 12293;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12293, 2);
		} else if (R.id.text_tv_6 == v.getId()) {
			key = 12294;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12294, 2);
		} else if (R.id.text_tv_7 == v.getId()) {
			key = 12295;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12295, 2);
		} else if (R.id.text_tv_8 == v.getId()) {
			key = 12296;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12296, 2);
		} else if (R.id.text_tv_9 == v.getId()) {
			key = 12297;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12297, 2);
		} 
		else if (R.id.text_tv_av == v.getId()) {
			key = 12298;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12298, 2);
		}else if (R.id.text_tv_select == v.getId()) {
			key = 12299;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12299, 2);
		}  else if (R.id.text_tv_up == v.getId()) {
			key = 12300;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12300, 2);
		} else if (R.id.text_tv_down == v.getId()) {
			key = 12301;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12301, 2);
		} else if (R.id.text_tv_left == v.getId()) {
			key = 12302;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12302, 2);
		} else if (R.id.text_tv_right == v.getId()) {
			key = 12303;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12303, 2);
		} else if (R.id.text_tv_ch_add == v.getId()) {
			key = 12304;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12304, 2);
		} else if (R.id.text_tv_ch_sub == v.getId()) {
			key = 12305;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12305, 2);
		} else if (R.id.text_tv_vol_add == v.getId()) {
			key = 12306;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12306, 2);
		} else if (R.id.text_tv_vol_sub == v.getId()) {
			key = 12307;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12307, 2);
		} else if (R.id.text_tv_menu == v.getId()) {
			key = 12308;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12308, 2);
		} else if (R.id.text_tv_mute == v.getId()) {
			key = 12309;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12309, 2);
		} else if (R.id.text_tv_ok == v.getId()) {
			key = 12310;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12310, 2);
		} else if (R.id.text_tv_back == v.getId()) {
			key = 12311;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12311, 2);
		} else if (R.id.text_tv_power == v.getId()) {
			key = 12312;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12312, 2);
		} else if (R.id.text_tv_home == v.getId()) {
			key = 12313;
			keyValue = AssetsDatabaseManager.getIRcode(assets_db, "TV_TABLE",
					mDeviceIndex, 12313, 2);
		}
		else if (R.id.text_tv_123 == v.getId()) {
			// Builds the digit pad as a separate layout each time the key is tapped; it is shown
			// in a new dialog, so repeated taps open new dialogs.
			LayoutInflater mInflater = LayoutInflater.from(getActivity());
			View view123 = mInflater.inflate(R.layout.fragment_tv_123, null);
			
			
			

			
			 // Dialog buttons register this fragment as their listener and reuse the main layout's
			 // ids, so their clicks reach the digit, AV and select branches above.
			 Button button1 = (Button)view123.findViewById(R.id.text_tv_1);
             button1.setOnClickListener(this);
             button1.setOnLongClickListener(this);           
             button1.setBackgroundResource(R.drawable.keyone);
             LinearLayout.LayoutParams two_Params = (LinearLayout.LayoutParams) button1.getLayoutParams();
             // Four keys share the screen width minus 80 pixels, with a 135:76 aspect ratio. For a
             // width of 1080 this gives (1080-80)/4 = 250 wide and 250*76/135 = 140 high after
             // integer division.
             two_Params.width = (ETGlobal.W-80)/4;
             two_Params.height = two_Params.width * 76 / 135;
				
			// two
                 Button button2 = (Button)view123.findViewById(R.id.text_tv_2);
                 button2.setOnClickListener(this);
                 button2.setOnLongClickListener(this);           
                 button2.setBackgroundResource(R.drawable.keytwo);
                 LinearLayout.LayoutParams one_Params = (LinearLayout.LayoutParams) button2.getLayoutParams();
                 one_Params.width = (ETGlobal.W-80)/4;
     				Log.e("bug","width:"+one_Params.width);
                 one_Params.height = one_Params.width * 76 / 135;
     				Log.e("bug","height:"+one_Params.height);

				// three
	             Button button3 = (Button)view123.findViewById(R.id.text_tv_3);
	             button3.setOnClickListener(this);
	             button3.setOnLongClickListener(this);           
	             button3.setBackgroundResource(R.drawable.keythree);
	             LinearLayout.LayoutParams three_Params = (LinearLayout.LayoutParams) button3.getLayoutParams();
	             three_Params.width = (ETGlobal.W-80)/4;
	             three_Params.height = three_Params.width * 76 / 135;

				// four
	             Button button4 = (Button)view123.findViewById(R.id.text_tv_4);
	             button4.setOnClickListener(this);
	             button4.setOnLongClickListener(this);           
	             button4.setBackgroundResource(R.drawable.keyfour);
	             LinearLayout.LayoutParams four_Params = (LinearLayout.LayoutParams) button4.getLayoutParams();
	             four_Params.width = (ETGlobal.W-80)/4;
	             four_Params.height = four_Params.width * 76 / 135;

				// five
	             Button button5 = (Button)view123.findViewById(R.id.text_tv_5);
	             button5.setOnClickListener(this);  
	             button5.setBackgroundResource(R.drawable.keyfive);
	             button5.setOnLongClickListener(this);
	             LinearLayout.LayoutParams five_Params = (LinearLayout.LayoutParams) button5.getLayoutParams();
	             five_Params.width = (ETGlobal.W-80)/4;
	             five_Params.height = five_Params.width * 76 / 135;

				// six
	             Button button6 = (Button)view123.findViewById(R.id.text_tv_6);
	             button6.setOnClickListener(this);  
	             button6.setBackgroundResource(R.drawable.keysix);
	             button6.setOnLongClickListener(this);
	             LinearLayout.LayoutParams six_Params = (LinearLayout.LayoutParams) button6.getLayoutParams();
	             six_Params.width = (ETGlobal.W-80)/4;
	             six_Params.height = six_Params.width * 76 / 135;

				// seven
	             Button button7 = (Button)view123.findViewById(R.id.text_tv_7);
	             button7.setOnClickListener(this);  
	             button7.setOnLongClickListener(this);
	             button7.setBackgroundResource(R.drawable.keyseven);
	             LinearLayout.LayoutParams seven_Params = (LinearLayout.LayoutParams) button7.getLayoutParams();
	             seven_Params.width = (ETGlobal.W-80)/4;
	             seven_Params.height = seven_Params.width * 76 / 135;

				// eight
	             Button button8 = (Button)view123.findViewById(R.id.text_tv_8);
	             button8.setOnClickListener(this);  
	             button8.setOnLongClickListener(this);
	             button8.setBackgroundResource(R.drawable.keyeight);
	             LinearLayout.LayoutParams eight_Params = (LinearLayout.LayoutParams) button8.getLayoutParams();
	             eight_Params.width = (ETGlobal.W-80)/4;
	             eight_Params.height = eight_Params.width * 76 / 135;

				// nine
	             Button button9 = (Button)view123.findViewById(R.id.text_tv_9);
	             button9.setOnClickListener(this);  
	             button9.setOnLongClickListener(this);
	             button9.setBackgroundResource(R.drawable.keynine);
	             LinearLayout.LayoutParams nine_Params = (LinearLayout.LayoutParams) button9.getLayoutParams();
	             nine_Params.width = (ETGlobal.W-80)/4;
	             nine_Params.height = nine_Params.width * 76 / 135;

				// select
	             Button buttonSelect = (Button)view123.findViewById(R.id.text_tv_select);
	             buttonSelect.setOnClickListener(this);  
	             buttonSelect.setOnLongClickListener(this);
	             buttonSelect.setBackgroundResource(R.drawable.keysign);
	             LinearLayout.LayoutParams select_Params = (LinearLayout.LayoutParams) buttonSelect.getLayoutParams();
	             select_Params.width = (ETGlobal.W-80)/4;
	             select_Params.height = select_Params.width * 76 / 135;

				// zero
	             Button button0 = (Button)view123.findViewById(R.id.text_tv_0);
	             button0.setOnClickListener(this);  
	             button0.setOnLongClickListener(this);  
	             button0.setBackgroundResource(R.drawable.keyzero);
	             LinearLayout.LayoutParams zero_Params = (LinearLayout.LayoutParams) button0.getLayoutParams();
	             zero_Params.width = (ETGlobal.W-80)/4;
	             zero_Params.height = zero_Params.width * 76 / 135;

				// av
	             Button buttonAV = (Button)view123.findViewById(R.id.text_tv_av);
	             buttonAV.setOnClickListener(this);  
	             buttonAV.setOnLongClickListener(this);     
	            
				// Chinese locales (zh-CN or zh-TW) get the keytv_av image; every other language,
				// including "en", gets keytv_av_en.
				if ("zh-CN".equalsIgnoreCase(language)
						| "zh-TW".equalsIgnoreCase(language)) {
				buttonAV.setBackgroundResource(R.drawable.keytv_av);

				} else if ("en".equalsIgnoreCase(language)) {
					buttonAV.setBackgroundResource(R.drawable.keytv_av_en);
					
				} else {
					buttonAV.setBackgroundResource(R.drawable.keytv_av_en);
				}
    
			
			

		            LinearLayout.LayoutParams av_Params = (LinearLayout.LayoutParams) buttonAV.getLayoutParams();
		            av_Params.width = (ETGlobal.W-80)/4;
		            av_Params.height = av_Params.width * 76 / 135;

			// The dialog has no buttons of its own; it is closed by the usual back or outside
			// touch.
			AlertDialog dialog = null;
			dialog = new AlertDialog.Builder(
			getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view123).create();
			dialog.show();
		}

		// 学习按键打开时（菜单“学习按键”），按下的键由网关学习，不发码
		if (mIsModity && key != 0) {
			// Learning covers only keys that map to a code; the 123 key leaves key at 0 and still
			// opens its dialog in learning mode.
			ETGlobal.startLearn(mContext, key);
			return;
		}

		// Views that match no branch keep key at 0 and therefore never send a code or query
		// status.
		if (key != 0) {
			try {
				// Only a code found in the database goes to the host; the first argument passed is
				// always 0 on this path.
				if (keyValue != null) {
					mCallback
							.onmyclick(0, ETGlobal.CurrectDevID,
									ETGlobal.CurrectZoneID,
									ActivityMain
											.bytesToHexString2(keyValue));
				}

				Log.e("keyValue", "发码mmtv：" + ActivityMain.bytesToHexString2(keyValue));
				// Resets the pending-reply counter and shows the spinner banner before asking for
				// the send status, so each send starts its own retry budget.
				count = 0;
				gxshandler.sendEmptyMessage(0);
				// Requests the result of the last send for the current device and zone; the extra
				// is the two ids joined by '%', for example device 3 in zone 1 gives "3%1".
				Intent intent = new Intent();
				intent.setAction(ETGlobal.Project + "REFRESH_IR_SEND_OKReq");
				intent.putExtra("Key_" + ETGlobal.Project
						+ "REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID + "%"
						+ ETGlobal.CurrectZoneID);
				mContext.sendBroadcast(intent);
				// The toast appears after the status query is already out, so a key with no stored
				// code still shows the sending banner.
				if (null == keyValue) {
					Toast.makeText(getActivity(),
							R.string.str_error_no_key, Toast.LENGTH_SHORT)
							.show();
				}

			} catch (Exception ex) {
				// Any failure in the send path is only logged; the banner may stay in the sending
				// state until a status reply arrives.
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returning false leaves the long press unconsumed, so releasing the key still delivers the
	 * click to onClick.
	 */
	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	// call back
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure that we are supported to the activity that use the
		// fragment or throw an exception.
		try {
			// The cast ties this fragment to hosts implementing RemoteHXDListener; any other host
			// fails at attach time with a ClassCastException naming the activity.
			mCallback = (RemoteHXDListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFinishListener");
		}
	}

	/**
	 * Leaves the remote by asking the host to exit; the host must be an ActivityMain or this cast
	 * throws.
	 */
	@Override
	public void Back() {
		((ActivityMain) getActivity()).exit();
	}

	// 监听事件
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// On release of a channel or volume key, clears the repeat flag and cancels any queued
		// repeat, which stops the runnable loop.
		if (R.id.text_tv_ch_add == v.getId()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mLongKey = 0;

				// Removing the callback matters because the runnable re-posts itself; clearing
				// only mLongKey would still let one queued run execute.
				handler.removeCallbacks(runnable);
			}
		} else if (R.id.text_tv_ch_sub == v.getId()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		} else if (R.id.text_tv_vol_add == v.getId()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		} else if (R.id.text_tv_vol_sub == v.getId()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mLongKey = 0;
				handler.removeCallbacks(runnable);
			}
		}
		return false;
	}

	/**
	 * Re-posts itself every 300 ms while mLongKey is nonzero, and the chain ends on the first run
	 * that finds it zero.
	 */
	Runnable runnable = new Runnable() {
		public void run() {

			if (0 != mLongKey) {
				handler.postDelayed(runnable, 300);
			}
		}
	};

	/**
	 * Plain handler used only to queue the repeat runnable; it is separate from gxshandler, which
	 * drives the banner.
	 */
	private Handler handler = new Handler();

	/**
	 * Dispatches on the intent action; learn results and send-status replies are the only actions
	 * that change state, and volume broadcasts are accepted but ignored.
	 */
	public class RecvReceiver extends BroadcastReceiver {
		@SuppressLint({ "InlinedApi", "NewApi" })
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A learned code arrives as a hex string in "msg", with its key code in "key" and the
			// choice in "select".
			if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.PASS.LEARN")) {
				try {
					Log.i("Recv", "Recv");
					String select = intent.getStringExtra("select");
					intent.getIntExtra("key", 0);
					Log.i("Key", String.valueOf(ETTool.HexStringToBytes(intent
							.getStringExtra("msg")).length));

					// With select "0" the learned hex string is saved under the current remote's
					// UUID and the learned key code; for example key 12312 saves the power code.
					if (select.equals("0")) {
						// 学到的码记在当前遥控器的这个键上
						PullSaveXMLService.OneIRremote_Learn(mContext, ETGlobal.CurrectUUID,
								intent.getIntExtra("key", 0), intent.getStringExtra("msg"));
						return;
					}

					// With select "1" the learned code is dropped and nothing is saved.
					if (select.equals("1")) {

						return;
					}
				} catch (Exception ex) {
					// A missing "select" extra makes the equals calls throw, and the exception
					// ends up here without saving anything.
					ex.printStackTrace();
				}
			} else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_DOWN")
					|| action.equals("ET.SONG.BROADCAST.APP.HXD.RS.VOLUME_UP")) {

			} else if (action.equals("ET.SONG.BROADCAST.APP.HXD.RSBACK")) {
				// Lets another component close this screen through the same path as the home menu
				// item.
				Back();
			}

			else if (action.equals(ETGlobal.Project + "GET_IR_SEND_OKReq")) {
				// The reply is "OK", "ON" (still pending) or "OFF"; any other value only logs.
				String Result = intent.getStringExtra("Key_" + ETGlobal.Project
						+ "GET_IR_SEND_OK");

				// Success swaps the spinner for the success text and schedules the banner to hide.
				if (Result.equals("OK")) {
					gxshandler.sendEmptyMessage(1);
					Log.i("55555555555555555", "============收到OK");
				} else if (Result.equals("ON")) {
				    // count is reset on every new send and once it exceeds 20, so the 21st
				    // pending reply of a send is reported as a failure and ends the re-queries.
				    count ++;
					if(count >20){
						count = 0;
						gxshandler.sendEmptyMessage(3);
					} else {
						gxshandler.sendEmptyMessage(0);
						Intent in = new Intent();
						in.setAction(ETGlobal.Project + "REFRESH_IR_SEND_OKReq");
						in.putExtra("Key_" + ETGlobal.Project + "REFRESH_IR_SEND_OK", ETGlobal.CurrectDevID + "%" + ETGlobal.CurrectZoneID);
						mContext.sendBroadcast(in);
					}
					Log.i("55555555555555555", "=======再次查询======");
				} else if (Result.equals("OFF")) {
					// "OFF" is shown as a failure straight away, with no re-query.
					gxshandler.sendEmptyMessage(3);
				}
				Log.i("55555555555555555", "=====统一结果========" + Result);
			}
		}
	}
/**
 * Counts the "ON" replies received since the last send; onClick resets it and the receiver resets
 * it after giving up.
 */
private int count ;
	/**
	 * Drives the result banner in the order send (0), then success (1) or failure (3), then hide
	 * (2). Messages 4 and 5 show two other notices with the same auto-hide.
	 */
	private Handler gxshandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.i("55555555555555555", "=======msg.what======" + msg.what);
			// Cancels a pending hide, so a new send or re-query keeps the banner visible with the
			// spinner running.
			if (msg.what == 0) {
				gxshandler.removeMessages(2);
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.VISIBLE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send);
			} else if (msg.what == 1) {
				// Shows the success text without the spinner and hides the banner two seconds
				// later.
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send_success);
				Log.i("55555555555555555", "=======发送完毕======");
				RL_result.invalidate();
				// Removing a queued hide before scheduling a new one keeps at most one hide
				// pending, so the two seconds always count from the latest result.
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			} else if (msg.what == 2) {
				// INVISIBLE keeps the banner's layout space, so the other views do not shift when
				// it hides.
				RL_result.setVisibility(View.INVISIBLE);
				Log.i("55555555555555555", "=======隐藏======");
			} else if (msg.what == 3) {
				// Failure banner, reached from an "OFF" reply or after more than 20 pending
				// replies, with the same two-second hide.
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.send_fail);
				Log.i("55555555555555555", "=======发送失败======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			} else if (msg.what == 4) {
				// Shows the open_power notice with the same timed hide as a result.
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.open_power);
				Log.i("55555555555555555", "=======不发送======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			} else if (msg.what == 5) {
				// Shows the temp_control notice; like cases 1, 3 and 4, it restarts the two-second
				// hide timer.
				RL_result.setVisibility(View.VISIBLE);
				progress_wheel.setVisibility(View.GONE);
				TV_result.setVisibility(View.VISIBLE);
				TV_result.setText(R.string.temp_control);
				Log.i("55555555555555555", "=======不发送======");
				RL_result.invalidate();
				gxshandler.removeMessages(2);
				gxshandler.sendEmptyMessageDelayed(2, 2000);
			}
		};
	};
}
