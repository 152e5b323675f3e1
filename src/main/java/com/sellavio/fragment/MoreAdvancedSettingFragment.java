/*
 * Shows a device's microphone and speaker volume sliders plus rows that open other settings
 * screens. onCreateView inflates the layout, findView binds the widgets, and init attaches the
 * listeners and loads the stored slider values. Releasing a slider posts message 0 to the handler.
 * If the network check passes, savechange builds an audio XML command from the stored audio
 * settings and both slider values and broadcasts it for the device. savesucceedchange separately
 * writes the slider values to preferences.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.set.Modify_record_Time;
import com.sellavio.set.RF_Learn_Mode;
import com.sellavio.set.Video_parameter_Set;
import com.sellavio.template.FragmentTemplete;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.MakeXML;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.SavePreference;
import com.mbeye.R;

public class MoreAdvancedSettingFragment extends FragmentTemplete implements
	OnClickListener, OnSeekBarChangeListener {
    private static final String TAG = "MoreAdvancedSettingFragment";
    private View mBaseView;
    private Context mContext;
    private SeekBar mic_seekbar, spk_seekbar;
    private RelativeLayout RL_main_stream_set, RL_Sub_bit_streams_set, RL_Video_parameter_Set, RL_OSDset, RL_alarmDEV_set, RL_record_timeINFO;

    /**
     * Captured once when the fragment object is created, so later changes to
     * GetuiApplication.Choosed_DevID don't reach this instance; every read, send and write targets
     * that device.
     */
    private String currentdevID = GetuiApplication.Choosed_DevID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	mContext = getActivity();
	mBaseView = inflater.inflate(R.layout.moreadvancedsetting, null);
	findView();
	// init needs the widgets bound by findView first, otherwise setting listeners hits null
	// fields.
	init();
	return mBaseView;
    }

    private void findView() {
	RL_main_stream_set = (RelativeLayout) mBaseView.findViewById(R.id.RL_main_stream_set);
	RL_Sub_bit_streams_set = (RelativeLayout) mBaseView.findViewById(R.id.RL_Sub_bit_streams_set);
	RL_Video_parameter_Set = (RelativeLayout) mBaseView.findViewById(R.id.RL_Video_parameter_Set);
	RL_OSDset = (RelativeLayout) mBaseView.findViewById(R.id.RL_OSDset);
	RL_alarmDEV_set = (RelativeLayout) mBaseView.findViewById(R.id.RL_alarmDEV_set);
	RL_record_timeINFO = (RelativeLayout) mBaseView.findViewById(R.id.RL_record_timeINFO);
	spk_seekbar = (SeekBar) mBaseView.findViewById(R.id.spk_seekbar);
	mic_seekbar = (SeekBar) mBaseView.findViewById(R.id.mic_seekbar);
    }

    private void init() {
	RL_main_stream_set.setOnClickListener(this);
	RL_Sub_bit_streams_set.setOnClickListener(this);
	RL_Video_parameter_Set.setOnClickListener(this);
	RL_OSDset.setOnClickListener(this);
	RL_alarmDEV_set.setOnClickListener(this);
	RL_record_timeINFO.setOnClickListener(this);
	spk_seekbar.setOnSeekBarChangeListener(this);
	mic_seekbar.setOnSeekBarChangeListener(this);
	getdata();
    }

    /**
     * Each slider takes the device's stored value, or 50 when the value is missing or empty; a
     * stored value that isn't an integer makes Integer.valueOf throw. setProgress here fires only
     * onProgressChanged, which is empty, so loading never sends a command.
     */
    public void getdata() {
	if (SavePreference.readOneDevInfo(mContext, currentdevID, "MICVOL") != null && !SavePreference.readOneDevInfo(mContext, currentdevID, "MICVOL").equals("")) {
	    mic_seekbar.setProgress(Integer.valueOf(SavePreference.readOneDevInfo(mContext, currentdevID, "MICVOL")));
	} else {
	    mic_seekbar.setProgress(50);
	}
	if (SavePreference.readOneDevInfo(mContext, currentdevID, "SPKVOL") != null && !SavePreference.readOneDevInfo(mContext, currentdevID, "SPKVOL").equals("")) {
	    spk_seekbar.setProgress(Integer.valueOf(SavePreference.readOneDevInfo(mContext, currentdevID, "SPKVOL")));
	} else {
	    spk_seekbar.setProgress(50);
	}
    }

    @Override
    public void onClick(View v) {
	// Only three rows open a screen; the main stream, sub stream and OSD rows fall to default and
	// do nothing.
	switch (v.getId()) {
	case R.id.RL_Video_parameter_Set:// 码流参数设置
	    Intent intent3 = new Intent();
	    intent3.setClass(mContext, Video_parameter_Set.class);
	    startActivity(intent3);
	    break;
	case R.id.RL_alarmDEV_set:// RF报警设备
	    Intent intent6 = new Intent();
	    intent6.setClass(mContext, RF_Learn_Mode.class);
	    startActivity(intent6);
	    break;
	case R.id.RL_record_timeINFO:// 录像时长设置
	    Intent intent9 = new Intent();
	    intent9.setClass(mContext, Modify_record_Time.class);
	    startActivity(intent9);
	    break;
	default:
	    break;
	}
    }

    /**
     * A Handler built without a looper binds to the looper of the thread that constructs the
     * fragment. Message 0 comes from onStopTrackingTouch and saves only when
     * GxsUtil.checknetworkStatus returns true.
     */
    private Handler handler = new Handler() {
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:
		if (GxsUtil.checknetworkStatus(mContext, getResources().getString(R.string.Network_not_available), 0)) {
		    savechange();
		}
		break;
	    default:
		break;
	    }
	}
    };

    /**
     * The stored audio type, codec, sample rate and sample size are sent unchanged with the
     * current slider values. PUC_ID is post-incremented, so if it is 7 the command carries "7" and
     * the field becomes 8.
     */
    private void savechange() {
	String xml = MakeXML.getAUDIO_Xml(
		"" + (GetuiApplication.PUC_ID++),
		SavePreference.readOneDevInfo(mContext, currentdevID,"AUDIOTYPE"),
		SavePreference.readOneDevInfo(mContext, currentdevID,"AUDIOCODE"),
		SavePreference.readOneDevInfo(mContext, currentdevID,"AUDIOSAMPLERATE"),
		SavePreference.readOneDevInfo(mContext, currentdevID,"AUDIOSAMPLESIZE"),
		mic_seekbar.getProgress() + "",
		spk_seekbar.getProgress() + "");
	// Keeps the sent values in static fields so other code can read them.
	GetuiApplication.mic_seekbar_getProgress = mic_seekbar
		.getProgress();
	GetuiApplication.spk_seekbar_getProgress = spk_seekbar
		.getProgress();
	// The broadcast key is the device id followed by "%volume_set_flag"; preferences are not
	// written here, only in savesucceedchange.
	MakeXML.sendGXSBordcast(xml, currentdevID + "%volume_set_flag");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
	    boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Sending on release gives one command per drag rather than one per progress step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
	handler.sendEmptyMessage(0);
    }

    /**
     * Writes whatever the sliders show at call time under "dev_id_" plus the device id, with keys
     * MICVOL and SPKVOL; nothing in this class calls it.
     */
    public void savesucceedchange() {
	PreferenceUtil.write(mContext, "dev_id_" + currentdevID, "MICVOL", String.valueOf(mic_seekbar.getProgress()));
	PreferenceUtil.write(mContext, "dev_id_" + currentdevID, "SPKVOL", String.valueOf(spk_seekbar.getProgress()));
    }

}
