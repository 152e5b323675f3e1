package com.sellavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.libSingleDev.LibSingleDev;
import com.mbeye.R;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AX2MULSetInfo;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.Ax2AVStreamMontor;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.VoiceMediaEngine;

/**
 * 实时视频界面：播放 GxsVideoPlayUtil 已经请求的视频流（GetuiApplication.videoplay_DevInfo 中的设备），
 * 显示连接状态和码率；拍照、切换清晰度（主/子码流）、云台方向键（设备有云台时）、
 * V2 设备的布防撤防。关闭界面时停止视频流。
 */
public class VideoPlay extends BaseActivity {
	private static final String TAG = "VideoPlay";
	/** 云台方向：上、下、左、右 */
	private static final int PTZ_UP = 1;
	private static final int PTZ_DOWN = 2;
	private static final int PTZ_LEFT = 3;
	private static final int PTZ_RIGHT = 4;

	private Context mContext;
	private PlaySurfaceView surface_play;
	private TextView tv_video_state;
	private TextView tv_bitrate;
	private Button btn_quality;
	private Button btn_arm;
	private String CurrentDevID = "";
	private int CurrentDevType = 0;
	/** 视频流由 V2 设备库（LibSingleDev）拉取，而不是由 LibNet360 */
	private boolean axv2Stream = false;
	/** 当前码流：0 主码流（高清），1 子码流（标清） */
	private int streamType = 0;
	private boolean armed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		if (GetuiApplication.gotowelcomeactivity(mContext)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_videoplay);
		DevListInfo dev = GetuiApplication.videoplay_DevInfo;
		CurrentDevID = dev.getDevID();
		CurrentDevType = dev.getType();
		// V2 连接（connect2video）把连接参数放在 GlobalArea.getAxV2GetStream 中
		AxV2GetStream ax = GlobalArea.getAxV2GetStream();
		axv2Stream = ax != null && CurrentDevID != null && CurrentDevID.equals(ax.getDevID());
		if (axv2Stream) {
			streamType = ax.getStreamType();
		} else if (GlobalArea.CurrentConnectMode == 0) {
			streamType = GetuiApplication.gxsLanDeviceInfo.getStreamType();
		} else if (GetuiApplication.gettInternetSetInfo() != null) {
			streamType = GetuiApplication.gettInternetSetInfo().getStreamType();
		}

		TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
		title.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		title.setTitleText(dev.getDevName());
		title.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 视频画面在代码中创建（PlaySurfaceView 不读取布局属性），放在视频区域的最下层
		surface_play = new PlaySurfaceView(mContext, null);
		((ViewGroup) findViewById(R.id.fl_video)).addView(surface_play, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tv_video_state = (TextView) findViewById(R.id.tv_video_state);
		tv_bitrate = (TextView) findViewById(R.id.tv_bitrate);
		btn_quality = (Button) findViewById(R.id.btn_quality);
		btn_arm = (Button) findViewById(R.id.btn_arm);
		showQuality();
		findViewById(R.id.btn_snapshot).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				takePicture();
			}
		});
		// 清晰度切换走 LibNet360 的视频流（局域网 B_SwitchVideoQuality_REQ，互联网 B_InternetSwitchVideoQuality_REQ）
		if (axv2Stream) {
			btn_quality.setVisibility(View.GONE);
		}
		btn_quality.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switchQuality();
			}
		});
		// 设备有云台时显示方向键（GxsVideoPlayUtil.setPTZ_fromdevtype 按设备类型设置）
		if (GetuiApplication.is_have_ptz_flag == 1) {
			findViewById(R.id.rl_ptz).setVisibility(View.VISIBLE);
		}
		ptzOnClick(R.id.btn_ptz_up, PTZ_UP);
		ptzOnClick(R.id.btn_ptz_down, PTZ_DOWN);
		ptzOnClick(R.id.btn_ptz_left, PTZ_LEFT);
		ptzOnClick(R.id.btn_ptz_right, PTZ_RIGHT);
		// V2 设备（单通道）可布防撤防（MulDeviceHandler）
		if (1 == HHDeviceType.productGeneration(CurrentDevType) && HHDeviceType.getProductChanel(CurrentDevType) == 1) {
			btn_arm.setVisibility(View.VISIBLE);
			btn_arm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					sendAX2MUL(BroadcastType.B_AXV2SetAlarm_REQ, BroadcastType.I_AXV2SetAlarm, 0, armed ? 0 : 1);
				}
			});
			sendAX2MUL(BroadcastType.B_AXV2GetAlarm_REQ, BroadcastType.I_AXV2GetAlarm, 0, 0);
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastType.B_ReportVideoPlayState_REQ);
		filter.addAction(BroadcastType.B_ReportBitrate_REQ);
		filter.addAction(BroadcastType.B_RTVideoDisconnect_REQ);
		filter.addAction(BroadcastType.B_ReConnectRTVideo_REQ);
		filter.addAction(BroadcastType.B_TakePhotosSuccess_REQ);
		filter.addAction(BroadcastType.B_PTZControl_RESP);
		filter.addAction(BroadcastType.B_AXV2GetAlarm_RESP);
		filter.addAction(BroadcastType.B_AXV2SetAlarm_RESP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		//开始解码显示
		surface_play.startupPlayVideo();
	}

	private void showQuality() {
		btn_quality.setText(streamType == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
	}

	/** 拍照：解码线程把下一帧保存为 JPEG，结果由 B_TakePhotosSuccess_REQ 通知 */
	private void takePicture() {
		synchronized (PlaySurfaceView.synTakePictrueLock) {
			PlaySurfaceView.takePictrueLock = true;
		}
	}

	/** 切换主/子码流，重新连接视频 */
	private void switchQuality() {
		streamType = streamType == 0 ? 1 : 0;
		showQuality();
		tv_video_state.setVisibility(View.VISIBLE);
		tv_video_state.setText(R.string.video_connecting);
		if (GlobalArea.CurrentConnectMode == 0) {
			GetuiApplication.LanDeviceInfo lan = GetuiApplication.gxsLanDeviceInfo;
			lan.setStreamType(streamType);
			GetuiApplication.sendbroadcast(BroadcastType.B_SwitchVideoQuality_REQ, BroadcastType.I_SwitchVideoQuality,
					lan.getIp() + "%" + lan.getVport() + "%" + lan.getChn() + "%" + streamType + "%0%" + GxsUtil.getnowdate()
							+ "%0%" + PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
		} else {
			InternetSetInfo info = GetuiApplication.gettInternetSetInfo();
			info.setStreamType(streamType);
			GetuiApplication.setInternetSetInfo(info);
			GetuiApplication.sendbroadcast(BroadcastType.B_InternetSwitchVideoQuality_REQ,
					BroadcastType.I_InternetSwitchVideoQuality, "");
		}
	}

	private void ptzOnClick(int id, final int direction) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ptz(direction);
			}
		});
	}

	/**
	 * 云台转动一步，经拉流的同一个库：V2 连接经 MulDeviceHandler（B_AXV2PtzControl_REQ），其他连接经 PTZControl
	 * （B_PTZControl_REQ，服务器%端口%用户%密码%手机ID%方向%速度%步长%返回码%局域网IP%局域网端口%模式%设备ID%纵向步长）。
	 */
	private void ptz(int direction) {
		if (axv2Stream) {
			sendAX2MUL(BroadcastType.B_AXV2PtzControl_REQ, BroadcastType.I_AXV2PtzControl, direction, 0);
			return;
		}
		String lanIP = GxsUtil.get_signalling_Local_ip(CurrentDevID);
		int lanPort = GxsUtil.getvideoLocalPort(CurrentDevID);
		GetuiApplication.sendbroadcast(BroadcastType.B_PTZControl_REQ, BroadcastType.I_PTZControl,
				GlobalArea.LoginSvr + "%" + GlobalArea.LoginPort + "%" + GetuiApplication.UserName + "%"
						+ GetuiApplication.PassWord + "%" + GlobalArea.getSvrPhoneID() + "%" + direction + "%1%1%" + TAG
						+ "%" + (lanIP.equals("") ? "0" : lanIP) + "%" + lanPort + "%" + (lanIP.equals("") ? 1 : 0) + "%"
						+ CurrentDevID + "%1");
	}

	/** V2 设备的请求（MulDeviceHandler）：设备的连接参数、云台方向或布防开关 */
	private void sendAX2MUL(String request, String key, int control, int enable) {
		AX2MULSetInfo info = new AX2MULSetInfo();
		DevListInfo dev = GxsUtil.get_OneInternetDevinfo(CurrentDevID);
		info.setDevID(CurrentDevID);
		info.setUser(GetuiApplication.UserName);
		info.setTransIP(dev.getTransIP());
		info.setTransport(dev.getTransPort());
		info.setLocalIp(GxsUtil.get_signalling_Local_ip(CurrentDevID));
		info.setMsgPort(GxsUtil.getvideoLocalPort(CurrentDevID));
		info.setMode(info.getLocalIp().equals("") ? 1 : 0);
		info.setDevType(CurrentDevType);
		info.setControl(control);
		info.setEnable(enable);
		info.setRetCode(TAG);
		GlobalArea.setAX2MULSetInfo(info);
		GetuiApplication.sendbroadcast(request, key, "YES");
	}

	private void showArm(boolean state) {
		armed = state;
		btn_arm.setText(armed ? R.string.video_disarm : R.string.video_arm);
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_ReportVideoPlayState_REQ)) {
				if ("YES".equals(intent.getStringExtra(BroadcastType.I_ReportVideoPlayState))) {
					tv_video_state.setText(R.string.video_playing);
				}
			} else if (action.equals(BroadcastType.B_ReportBitrate_REQ)) {
				tv_bitrate.setText(getString(R.string.video_bitrate, intent.getStringExtra(BroadcastType.I_ReportBitrate)));
			} else if (action.equals(BroadcastType.B_RTVideoDisconnect_REQ)) {
				tv_video_state.setText(R.string.video_disconnected);
				ToastUtil.toast(mContext, R.string.video_disconnected);
			} else if (action.equals(BroadcastType.B_ReConnectRTVideo_REQ)) {
				tv_video_state.setText(R.string.video_reconnecting);
			} else if (action.equals(BroadcastType.B_TakePhotosSuccess_REQ)) {
				boolean ok = "YES".equals(intent.getStringExtra(BroadcastType.I_TakePhotosSuccess));
				ToastUtil.toast(mContext, ok ? R.string.video_snapshot_ok : R.string.video_snapshot_fail);
			} else if (action.equals(BroadcastType.B_PTZControl_RESP)) {
				// 返回码%YES|NO%结果
				if (!"YES".equals(GxsUtil.getSubString(intent.getStringExtra(BroadcastType.I_PTZControl), 2))) {
					ToastUtil.toast(mContext, R.string.video_ptz_fail);
				}
			} else if (action.equals(BroadcastType.B_AXV2GetAlarm_RESP)) {
				// YES%状态（1 布防，0 撤防）
				String msg = intent.getStringExtra(BroadcastType.I_AXV2GetAlarm);
				if ("YES".equals(GxsUtil.getSubString(msg, 1))) {
					showArm("1".equals(GxsUtil.getSubString(msg, 2)));
				}
			} else if (action.equals(BroadcastType.B_AXV2SetAlarm_RESP)) {
				// YES%返回码%结果
				if ("YES".equals(GxsUtil.getSubString(intent.getStringExtra(BroadcastType.I_AXV2SetAlarm), 1))) {
					showArm(!armed);
					ToastUtil.toast(mContext, armed ? R.string.video_armed : R.string.video_disarmed);
				} else {
					ToastUtil.toast(mContext, R.string.video_arm_fail);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		if (surface_play != null) {
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " close video " + CurrentDevID);
			surface_play.destroySurface();
			//停止视频流
			VoiceMediaEngine.stopVoiceMediaEngine();
			if (axv2Stream) {
				// 停止后拉流线程返回时只报告断开，不再重连
				Ax2AVStreamMontor.AX2StreamLinkState = 1;
				LibSingleDev.getInstance().StopAnxinV2AVStream();
			}
			if (btn_arm.getVisibility() == View.VISIBLE) {
				sendAX2MUL(BroadcastType.B_AXV2StopGetAlarm_REQ, BroadcastType.I_AXV2StopGetAlarm, 0, 0);
			}
		}
		super.onDestroy();
	}
}
