/*
 * Hosts an EditPushNewFragment in R.id.rl_content under a title bar that shows the unread alarm
 * count. The right title button switches between browse and edit mode by replacing the child with
 * a new instance whose "isedit" argument holds the mode. The left button marks every alarm read
 * after confirmation and asks the child to reload. Each new child is handed to the hosting
 * activity through SendEditPushNewFragmentListener, which onAttach requires the activity to
 * implement. The child can call onEditPushBack to return to browse mode.
 */
package com.sellavio.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.sellavio.adapter.ActionSheetDialog;
import com.sellavio.adapter.AlertDialog;
import com.sellavio.data.DatabaseService;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.myinterface.EditPushListener;
import com.sellavio.myinterface.FatherEditPushListener;
import com.sellavio.template.FragmentTemplete;
import com.sellavio.util.AXLog;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.MainActivity;
import com.mbeye.R;

public class PushNewFatherFragment extends FragmentTemplete implements FatherEditPushListener {
    private static final String TAG = "PushNewFatherFragment";
    private View mBaseView;
    private Context mContext;
    private TitleBarView mTitleBarView;
    private EditPushNewFragment editPushNewFragment;
    private ActionSheetDialog mydialog;
    private DatabaseService UserDBservice;
    private EditPushListener editpushListener;
    /**
     * Tracks which mode the current child shows; the right button flips it and onEditPushBack
     * resets it.
     */
    private boolean isedit = false;
    private boolean test = true;
    /**
     * Reused for every rebuild after init; putString overwrites the "isedit" key each time.
     */
    private Bundle bundle = new Bundle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	mContext = getActivity();
	mBaseView = inflater.inflate(R.layout.fragment_constact_father, null);
	findView();
	initTitleView();
	// findView must run first because initTitleView and init use mTitleBarView; mCallback is
	// already set because onAttach runs before onCreateView.
	init();
	return mBaseView;
    }

    private void findView() {
	mTitleBarView = (TitleBarView) mBaseView.findViewById(R.id.title_bar);
	AXLog.e("wzytest", "PushNewFatherFragment 中mTitleBarView ：" + mTitleBarView);
    }

    /**
     * The parameter shadows the field, so a service created here is not stored in UserDBservice.
     * With 3 unread the title becomes the alarm_info string plus "(3)"; with 0 it shows
     * R.string.mime.
     */
    public void shownoreadtitle(Context mcontext, DatabaseService UserDBservice) {
	if (UserDBservice == null) {
	    UserDBservice = new DatabaseService(mcontext);
	}
	int noreadnum = UserDBservice.findallTotalAlarmInfo(GetuiApplication.UserName, GetuiApplication.ServerAddress);
	UserDBservice.close();
	if (noreadnum > 0) {
	    mTitleBarView.setTitleText(GetuiApplication.mApplication.getApplicationContext().getResources().getString(R.string.alarm_info) + "(" + noreadnum + ")");
	} else {
	    mTitleBarView.setTitleText(R.string.mime);
	}
    }

    /**
     * Same count as the public variant, but uses the warning_message label, this fragment's
     * context and the UserDBservice field.
     */
    private void shownoreadtitle() {
	if (UserDBservice == null) {
	    UserDBservice = new DatabaseService(mContext);
	}
	int noreadnum = UserDBservice.findallTotalAlarmInfo(GetuiApplication.UserName, GetuiApplication.ServerAddress);
	UserDBservice.close();
	if (noreadnum > 0) {
	    mTitleBarView.setTitleText(getResources().getString(R.string.warning_message) + "(" + noreadnum + ")");
	} else {
	    mTitleBarView.setTitleText(R.string.mime);
	}
    }

    private void initTitleView() {
	mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
	shownoreadtitle();
	mTitleBarView.setBtnRight(R.drawable.icon_del_nor);
	mTitleBarView.setBtnLefticon2(R.drawable.btn_hadread);
	// Both branches refresh the title and the main activity's badge, then replace the child with a
	// new EditPushNewFragment for the new mode and report it to the activity.
	mTitleBarView.setBtnRightOnclickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		shownoreadtitle();
		MainActivity.setnoread(GxsUtil.badge, GxsUtil.ishavenoreadnews(mContext, UserDBservice), GxsUtil.droidRed);
		// Leaving edit mode shows and enables the left button again and restores the delete icon.
		if (isedit) {
		    AXLog.e("PushNewFatherFragment", "isedit");
		    GxsUtil.isineditnewes = false;
		    isedit = false;
		    mTitleBarView.setBtnLeftstate(true);
		    mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
		    mTitleBarView.setBtnRight(R.drawable.icon_del_nor);
		    FragmentTransaction ft = getFragmentManager().beginTransaction();
		    editPushNewFragment = new EditPushNewFragment();
		    editPushNewFragment.setmTitleBarView(mTitleBarView);
		    bundle.putString("isedit", "false");
		    editPushNewFragment.setArguments(bundle);
		    ft.replace(R.id.rl_content, editPushNewFragment, TAG);
		    ft.commit();
		    // 回调Activity的方法，返回当前界面
		    mCallback.onFragmentSelected(editPushNewFragment);
		} else {
		    // Entering edit mode hides and disables the left button and shows the cancel icon;
		    // GxsUtil.isineditnewes mirrors isedit for other code.
		    AXLog.e("PushNewFatherFragment", "getChildFragmentManager().beginTransaction();");
		    GxsUtil.isineditnewes = true;
		    mTitleBarView.setBtnLeftstate(false);
		    mTitleBarView.setCommonTitle(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		    isedit = true;
		    mTitleBarView.setBtnRight(R.drawable.icon_cancle_nor);
		    FragmentTransaction ft = getFragmentManager().beginTransaction();
		    editPushNewFragment = new EditPushNewFragment();
		    editPushNewFragment.setmTitleBarView(mTitleBarView);
		    bundle.putString("isedit", "true");
		    editPushNewFragment.setArguments(bundle);
		    ft.replace(R.id.rl_content, editPushNewFragment, TAG);
		    ft.commit();
		    // 回调Activity的方法，返回当前界面
		    mCallback.onFragmentSelected(editPushNewFragment);
		}
	    }
	});

	mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// The dialog title puts the value from ishavenoreadnews between the hadread2 and hadread1
		// strings.
		new AlertDialog(mContext).builder()//
			.setTitle(getResources().getString(R.string.hadread2) + GxsUtil.ishavenoreadnews(mContext, UserDBservice) + getResources().getString(R.string.hadread1))//
			.setTitleSize(2, 14)//
			.setPositiveButton(getResources().getString(R.string.cancel), //
				new OnClickListener() {
				    @Override
				    public void onClick(View v) {

				    }
				})//
			.setNegativeButton(getResources().getString(R.string.sure), //
				new OnClickListener() {
				    @Override
				    public void onClick(View v) {
					if (UserDBservice == null) {
					    UserDBservice = new DatabaseService(mContext);
					}
					// Marks all alarms of the current user and server as read before the title and
					// badge are recomputed, so both show the new count.
					UserDBservice.updatealarmInfoalltohadread("true", GetuiApplication.UserName, GetuiApplication.ServerAddress);
					shownoreadtitle(mContext, UserDBservice);
					MainActivity.setnoread(GxsUtil.badge, GxsUtil.ishavenoreadnews(mContext, UserDBservice), GxsUtil.droidRed);
					try {
					    // Asks the current child to reload through onEditPushChange(null, 1). If
					    // the child is not an EditPushListener, the cast fails and a new
					    // ClassCastException is thrown.
					    if (editPushNewFragment != null) {
						editpushListener = (EditPushListener) editPushNewFragment;
						editpushListener.onEditPushChange(null, 1);
						ToastUtil.gxsLog("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx时间顺序刷新");
					    }
					} catch (ClassCastException e) {
					    ToastUtil.gxsLog("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx出错啦");
					    throw new ClassCastException(" must implement OnHeadlineSelectedListener");
					}
				    }
				}).show();
	    }
	});

    }

    private OnClickListener listener = new OnClickListener() {
	@Override
	public void onClick(View v) {
	    mydialog.dismiss();
	}
    };

    /**
     * Builds the first child in browse mode. It uses a local Bundle, not the shared field, and
     * clears the global edit flag.
     */
    private void init() {
	AXLog.e("PushNewFatherFragment", "init");
	shownoreadtitle();
	FragmentTransaction ft = getFragmentManager().beginTransaction();
	editPushNewFragment = new EditPushNewFragment();
	editPushNewFragment.setmTitleBarView(mTitleBarView);
	GxsUtil.isineditnewes = false;
	Bundle bundle = new Bundle();
	bundle.putString("isedit", "false");
	editPushNewFragment.setArguments(bundle);
	ft.replace(R.id.rl_content, editPushNewFragment, TAG);
	ft.commit();
	// 回调Activity的方法，返回当前界面
	mCallback.onFragmentSelected(editPushNewFragment);
    }

    /**
     * Set in onAttach. Every child built by init, the right button or onEditPushBack is passed to
     * onFragmentSelected.
     */
    SendEditPushNewFragmentListener mCallback;

    public interface SendEditPushNewFragmentListener {
	public void onFragmentSelected(EditPushNewFragment editPushNewFragment);

	public void onGetHowSort(int sort);
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	// An activity that does not implement the interface fails at attach with a ClassCastException
	// naming it.
	try {
	    mCallback = (SendEditPushNewFragmentListener) activity;
	} catch (ClassCastException e) {
	    throw new ClassCastException(activity.toString() + " must implement SendEditPushNewFragmentListener");
	}

    }

    /**
     * The child calls this to leave edit mode, and both arguments are ignored. It repeats the
     * reset done by the right button. Any exception is caught and dropped, so a failure midway
     * leaves the title and child as far as they got.
     */
    @Override
    public void onEditPushBack(String info, int flag) {
	try {
	    AXLog.e("PushNewFatherFragment", "onEditPushBack");
	    shownoreadtitle();
	    isedit = false;
	    GxsUtil.isineditnewes = false;
	    mTitleBarView.setBtnLeftstate(true);
	    mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
	    mTitleBarView.setBtnRight(R.drawable.icon_del_nor);
	    FragmentTransaction ft = getFragmentManager().beginTransaction();
	    editPushNewFragment = new EditPushNewFragment();
	    editPushNewFragment.setmTitleBarView(mTitleBarView);
	    bundle.putString("isedit", "false");
	    editPushNewFragment.setArguments(bundle);
	    ft.replace(R.id.rl_content, editPushNewFragment, TAG);
	    ft.commit();
	    // 回调Activity的方法，返回当前界面
	    mCallback.onFragmentSelected(editPushNewFragment);
	} catch (Exception e) {
	}
    }
}
