/*
 * Runs the live-view screen for the device in GetuiApplication.videoplay_DevInfo. onCreate decides
 * whether the stream comes from LibSingleDev (V2) or LibNet360 and enables the controls for that
 * path. Most actions are broadcast requests whose parameters are first stored through a GlobalArea
 * setter. The single receiver handles the replies and updates status texts, buttons and toasts.
 * For SD playback, enterPlayback loads the timeline, playAt connects and the connect reply sets
 * sdStreamPlaying; after that, playAt seeks through control, and backToLive ends the session.
 * onDestroy undoes all of this.
 */
package com.sellavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.d360.sdSession.D360SDPlaybackList;
import com.libSingleDev.LibSingleDev;
import com.mbeye.R;
import com.rensaVan.D360SynControl;
import com.sellavio.bean.DevListInfo;
import com.sellavio.common.AX2MULSetInfo;
import com.sellavio.common.AxV2GetStream;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360PlayBackFileInfo;
import com.sellavio.common.D360RTStreamConnectInfo;
import com.sellavio.common.D360SDConnectStreamInfo;
import com.sellavio.common.D360SDDirFileInfo;
import com.sellavio.common.D360SDSessionInfo;
import com.sellavio.common.D360SDStream;
import com.sellavio.common.D360VideoFileInfo;
import com.sellavio.common.FileUtil;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.InternetSetInfo;
import com.sellavio.common.OneDayRecordInfo;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.lib360.video.Ax2AVStreamMontor;
import com.sellavio.lib360.video.PlaySurfaceView;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.PreferenceUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.syvorix.lib360net.Util.HHDeviceType;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.agency.VoiceMediaEngine;
import com.syvorix.lib360net.net.D360SDList;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时视频界面：播放 GxsVideoPlayUtil 已经请求的视频流（GetuiApplication.videoplay_DevInfo 中的设备），
 * 显示连接状态和码率；拍照、切换清晰度（主/子码流）、云台方向键（设备有云台时）、
 * V2 设备的布防撤防；对讲（打开远程音频通道，设备的声音经 D360AudioPlay 播放）；
 * D360 设备还可录像（D360SynControl 写 MP4）和 SD 卡回放：最近七天的录像时间轴或录像文件，
 * 按时间播放（B_ConnectSDStream_REQ）、暂停/继续和跳转（B_PlayBackControl_REQ），
 * 回到直播（B_SDStreamSwitchRTStream_REQ）。关闭界面时停止视频流。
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
	/**
	 * Stays empty until onCreate copies the device ID; the V2 check and every request use it.
	 */
	private String CurrentDevID = "";
	private int CurrentDevType = 0;
	/** 视频流由 V2 设备库（LibSingleDev）拉取，而不是由 LibNet360 */
	private boolean axv2Stream = false;
	/** 当前码流：0 主码流（高清），1 子码流（标清） */
	private int streamType = 0;
	/**
	 * The alarm state last reported by the device or confirmed after a set; the arm button shows
	 * the opposite action.
	 */
	private boolean armed = false;
	/** 最近一次布防撤防请求的目标状态 */
	private boolean armTarget = false;
	private Button btn_talk;
	private Button btn_record;
	private Button btn_sd;
	private Button btn_sd_pause;
	private TextView tv_sd_state;
	private EditText et_sd_time;
	private boolean talking = false;
	private boolean recording = false;
	/** SD 卡回放：面板打开、回放流已连接、已暂停、列表显示的是文件（否则是时间轴） */
	private boolean sdMode = false;
	/**
	 * sdStreamPlaying turns true on a successful connect reply while sdMode is set. It decides
	 * whether playAt connects or seeks.
	 */
	private boolean sdStreamPlaying = false;
	private boolean sdPaused = false;
	private boolean sdShowFiles = false;
	/** 时间轴上的录像：开始、结束时间（yyyy-MM-dd HH:mm:ss） */
	private final List<String[]> sdRecords = new ArrayList<String[]>();
	/** 列表每行对应的开始时间或文件名 */
	private final List<String> sdRowKeys = new ArrayList<String>();
	/**
	 * Created in initTalkRecordPlayback only on the D360 path; its rows stay in step with
	 * sdRowKeys by index.
	 */
	private ArrayAdapter<String> sdAdapter;
	/**
	 * This Handler is built with the activity on the main thread, so showPosition updates views
	 * directly.
	 */
	private final Handler sdTicker = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// When this returns true, the activity finishes before any view or receiver exists.
		// onDestroy copes with this because unregistering is wrapped in a try and surface_play is
		// still null.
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
		// The stream counts as V2 only when a V2 stream record exists and names this same device.
		// For example, a record for device A while showing device B gives false.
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
		// Sets the quality label from streamType before any switch, so the button matches the
		// stream already requested.
		showQuality();
		findViewById(R.id.btn_snapshot).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				takePicture();
			}
		});
		// 清晰度切换走 LibNet360 的视频流（局域网 B_SwitchVideoQuality_REQ，互联网 B_InternetSwitchVideoQuality_REQ）
		if (axv2Stream) {
			// switchQuality sends only LibNet360 requests, so the button is hidden for V2 streams,
			// though its listener is still attached.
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
		// The direction listeners are attached whether or not the PTZ panel is shown.
		ptzOnClick(R.id.btn_ptz_up, PTZ_UP);
		ptzOnClick(R.id.btn_ptz_down, PTZ_DOWN);
		ptzOnClick(R.id.btn_ptz_left, PTZ_LEFT);
		ptzOnClick(R.id.btn_ptz_right, PTZ_RIGHT);
		// V2 设备（单通道）可布防撤防（MulDeviceHandler）
		if (1 == HHDeviceType.productGeneration(CurrentDevType) && HHDeviceType.getProductChanel(CurrentDevType) == 1) {
			btn_arm.setVisibility(View.VISIBLE);
			btn_arm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The wanted state is kept in armTarget because the set reply only says YES or
					// NO; on success the receiver copies it into armed.
					armTarget = !armed;
					sendAX2MUL(BroadcastType.B_AXV2SetAlarm_REQ, BroadcastType.I_AXV2SetAlarm, 0, armTarget ? 1 : 0);
				}
			});
			sendAX2MUL(BroadcastType.B_AXV2GetAlarm_REQ, BroadcastType.I_AXV2GetAlarm, 0, 0);
		}

		initTalkRecordPlayback();

		// One receiver covers live state, snapshot, PTZ, alarm, recording and the SD playback
		// replies. It is registered before playback starts and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastType.B_ReportVideoPlayState_REQ);
		filter.addAction(BroadcastType.B_ReportBitrate_REQ);
		filter.addAction(BroadcastType.B_RTVideoDisconnect_REQ);
		filter.addAction(BroadcastType.B_ReConnectRTVideo_REQ);
		filter.addAction(BroadcastType.B_TakePhotosSuccess_REQ);
		filter.addAction(BroadcastType.B_PTZControl_RESP);
		filter.addAction(BroadcastType.B_AXV2GetAlarm_RESP);
		filter.addAction(BroadcastType.B_AXV2SetAlarm_RESP);
		filter.addAction(BroadcastType.B_RecordFlieState_REQ);
		filter.addAction(BroadcastType.B_GetRecFlieList_RESP);
		filter.addAction(BroadcastType.B_ConnectSDStream_RESP);
		filter.addAction(BroadcastType.B_PlayBackControl_RESP);
		filter.addAction(BroadcastType.B_ReportSDVideoPlayState_REQ);
		filter.addAction(BroadcastType.B_SDStreamToRTStream_REQ);
		filter.addAction(BroadcastType.B_GetD360SDRecordFileList_RESP);
		filter.addAction(BroadcastType.B_GetD360SDRecordFileInfo_RESP);
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
		// other apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		//开始解码显示
		surface_play.startupPlayVideo();
		//推开远程音频通道：设备的声音，以及对讲
		VoiceMediaEngine.startVoiceMediaEngine(CurrentDevType, true);
	}

	/**
	 * 对讲对所有设备可用；录像和 SD 卡回放只对经 LibNet360 拉流的 D360 设备（第二代）可用，
	 * 它们的帧经 HandlerVideo 进入录像队列，SD 卡会话也只有 D360 设备有。
	 */
	private void initTalkRecordPlayback() {
		btn_talk = (Button) findViewById(R.id.btn_talk);
		btn_record = (Button) findViewById(R.id.btn_record);
		btn_sd = (Button) findViewById(R.id.btn_sd);
		btn_sd_pause = (Button) findViewById(R.id.btn_sd_pause);
		tv_sd_state = (TextView) findViewById(R.id.tv_sd_state);
		et_sd_time = (EditText) findViewById(R.id.et_sd_time);
		btn_talk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				talk(!talking);
			}
		});
		// For V2 streams, or any generation other than 2, the method stops here. The record and SD
		// buttons are not made visible, their listeners are not set, and sdAdapter stays null.
		if (axv2Stream || HHDeviceType.productGeneration(CurrentDevType) != 2) {
			return;
		}
		btn_record.setVisibility(View.VISIBLE);
		btn_sd.setVisibility(View.VISIBLE);
		btn_record.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				record(!recording);
			}
		});
		btn_sd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The same button opens the playback panel, or returns to live video when the
				// panel is already open.
				if (sdMode) {
					backToLive();
				} else {
					enterPlayback();
				}
			}
		});
		findViewById(R.id.btn_sd_play).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The typed time is trimmed, and playAt accepts it only in the exact form
				// yyyy-MM-dd HH:mm:ss.
				playAt(et_sd_time.getText().toString().trim());
			}
		});
		btn_sd_pause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pauseOrResume();
			}
		});
		findViewById(R.id.btn_sd_files).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				requestFiles();
			}
		});
		sdAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.lv_sd_records);
		list.setAdapter(sdAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// sdShowFiles tells what the rows hold: file names after showFiles, or record
				// start times after showRecords.
				if (sdShowFiles) {
					// 文件：先取它的详细信息（开始时间），再从开始时间播放
					D360SDStream file = sdStream();
					// The chosen file name travels in the stored D360SDStream. The reply branch
					// then reads the file's details from GlobalArea and plays from its start time.
					file.setFilename(sdRowKeys.get(position));
					GlobalArea.setD360SDStream(file);
					GetuiApplication.sendbroadcast(BroadcastType.B_GetD360SDRecordFileInfo_REQ,
							BroadcastType.I_GetD360SDRecordFileInfo, "YES");
				} else {
					// A timeline row starts playback at that record's start time, which is also
					// copied into the time field for later edits.
					et_sd_time.setText(sdRowKeys.get(position));
					playAt(sdRowKeys.get(position));
				}
			}
		});
	}

	/** 对讲：打开时只开说话（闭麦听），关闭时恢复听设备的声音 */
	private void talk(boolean on) {
		// talking mirrors the button state, so each click flips it.
		talking = on;
		if (on) {
			VoiceMediaEngine.OpenSpeakerVoiceChnnel();
		} else {
			VoiceMediaEngine.CloseSpeakerVoiceChnnel();
		}
		btn_talk.setText(on ? R.string.video_talk_stop : R.string.video_talk);
	}

	/** 录像：写入拍照目录下的 MP4，结束后由 B_RecordFlieState_REQ 报告结果（并存入数据库） */
	private void record(boolean on) {
		// The file name is the photo directory plus a millisecond timestamp, so clicks at
		// different milliseconds get different files.
		recording = on;
		if (on) {
			String fileName = FileUtil.getSDphotoPath() + Tools.getyyyyMMdd_hhmmss_SSS() + ".mp4";
			UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " record " + fileName);
			// The recording size is read from the surface's decoded width and height at the moment
			// of the click.
			D360SynControl.setRecordLock(fileName, surface_play.mWidth, surface_play.mHeigh, 15, false);
		} else {
			// Clearing the lock ends the file; success or failure arrives later as
			// B_RecordFlieState_REQ.
			D360SynControl.clearRecordLock();
		}
		btn_record.setText(on ? R.string.video_record_stop : R.string.video_record);
	}

	/** SD 卡会话的设备参数：设备、用户、服务器、本地地址和连接模式 */
	private D360SDSessionInfo sdSessionInfo() {
		// Built fresh on each call from the device-list entry and the local signalling data, so
		// later requests use current addresses. The mode is 0 in LAN connect mode and 1 otherwise.
		D360SDSessionInfo info = new D360SDSessionInfo();
		DevListInfo dev = GxsUtil.get_OneInternetDevinfo(CurrentDevID);
		info.setDevID(CurrentDevID);
		info.setUser(GetuiApplication.UserName);
		info.setTransIP(dev.getTransIP());
		info.setTransport(dev.getTransPort());
		info.setLocalIp(GxsUtil.get_signalling_Local_ip(CurrentDevID));
		info.setMsgPort(GxsUtil.getvideoLocalPort(CurrentDevID));
		info.setMode(GlobalArea.CurrentConnectMode == 0 ? 0 : 1);
		return info;
	}

	/**
	 * Copies the session fields into a stream request rooted at "/", which the directory-list and
	 * file-info requests use.
	 */
	private D360SDStream sdStream() {
		D360SDSessionInfo info = sdSessionInfo();
		D360SDStream st = new D360SDStream();
		st.setDevID(CurrentDevID);
		st.setUser(info.getUser());
		st.setTransIP(info.getTransIP());
		st.setTransport(info.getTransport());
		st.setLocalIp(info.getLocalIp());
		st.setMode(info.getMode());
		st.setCurrentDir("/");
		st.setSize(100);
		return st;
	}

	/** 打开回放面板：记下回到直播用的连接参数，取最近七天的录像时间轴 */
	private void enterPlayback() {
		// The live connection parameters are stored first, for the switch back to live in
		// backToLive.
		sdMode = true;
		btn_sd.setText(R.string.video_live);
		findViewById(R.id.ll_sd).setVisibility(View.VISIBLE);
		D360RTStreamConnectInfo rt = new D360RTStreamConnectInfo();
		rt.setDevID(CurrentDevID);
		rt.setUser(GetuiApplication.UserName);
		rt.setPassword(GetuiApplication.PassWord);
		rt.setStreamType(streamType);
		if (GlobalArea.CurrentConnectMode == 0) {
			GetuiApplication.LanDeviceInfo lan = GetuiApplication.gxsLanDeviceInfo;
			rt.setLanOrWan(0);
			rt.setLocalIP(lan.getIp());
			rt.setLocalPort(lan.getVport());
			rt.setChn(lan.getChn());
		} else {
			InternetSetInfo info = GetuiApplication.gettInternetSetInfo();
			rt.setLanOrWan(1);
			rt.setFwdHost(info.getFwdHost());
			rt.setFwdPort(info.getFwdPort());
			rt.setP2pIp(info.getP2pIp());
			rt.setP2pPort(info.getP2pPort());
			rt.setLocalIP(info.getLocalIP());
			rt.setLocalPort(info.getLocalPort());
			rt.setMode(info.getMode());
			rt.setChn(info.getChn());
		}
		GlobalArea.setD360RTStreamConnectInfo(rt);
		// The range runs from six days before now at 00:00:00 to today at 23:59:59, which is seven
		// calendar days. substring(0, 10) keeps only the yyyy-MM-dd part, so a day D gives D-6
		// 00:00:00 to D 23:59:59.
		long day = 24L * 3600 * 1000;
		D360SDSessionInfo info = sdSessionInfo();
		info.setStartDateTime(UtilYF.millisecondsTimeToString(System.currentTimeMillis() - 6 * day).substring(0, 10) + " 00:00:00");
		info.setEndDateTime(UtilYF.getCurrentDateTime().substring(0, 10) + " 23:59:59");
		GlobalArea.setD360SDSessionInfo(info);
		sdShowFiles = false;
		tv_sd_state.setText(R.string.sd_loading);
		GetuiApplication.sendbroadcast(BroadcastType.B_GetRecFlieList_REQ, BroadcastType.I_GetRecFlieList, "YES");
		// The position ticker starts with the panel and reposts itself each second until
		// backToLive or onDestroy removes it.
		sdTicker.postDelayed(showPosition, 1000);
	}

	/** 录像文件列表（SD 卡根目录） */
	private void requestFiles() {
		// The stream info is stored first because the list broadcast itself carries only "YES".
		GlobalArea.setD360SDStream(sdStream());
		tv_sd_state.setText(R.string.sd_loading);
		GetuiApplication.sendbroadcast(BroadcastType.B_GetD360SDRecordFileList_REQ, BroadcastType.I_GetD360SDRecordFileList, "YES");
	}

	/** 时间轴上是否有录像包含这个时间（时间格式相同，可按字符串比较） */
	private boolean recorded(String time) {
		for (String[] r : sdRecords) {
			// Each record is a half-open range [start, end). With a record from 10:00:00 to
			// 10:30:00 on the same day, 10:29:59 matches and 10:30:00 does not. An empty timeline
			// matches nothing.
			if (r[0].compareTo(time) <= 0 && time.compareTo(r[1]) < 0) {
				return true;
			}
		}
		return false;
	}

	/** 从这个时间回放：第一次连接回放流，之后在回放流上跳转 */
	private void playAt(String time) {
		// A bad format and a time outside every loaded record give the same no-record toast. File
		// rows pass this check too, so a file's start time must lie inside the timeline.
		if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}") || !recorded(time)) {
			ToastUtil.toast(mContext, R.string.sd_no_record);
			return;
		}
		// Any new play or seek resumes normal speed, so the pause state and the button text are
		// reset first.
		sdPaused = false;
		btn_sd_pause.setText(R.string.sd_pause);
		if (sdStreamPlaying) {
			// When the playback stream is already open, a new time becomes a seek at speed 1
			// instead of a second connect.
			control(time, 1);
			return;
		}
		// The forwarding host and port come from the device list's transit address; LAN or WAN and
		// the mode both follow the connect mode.
		DevListInfo dev = GxsUtil.get_OneInternetDevinfo(CurrentDevID);
		D360SDConnectStreamInfo info = new D360SDConnectStreamInfo();
		info.setDevID(CurrentDevID);
		info.setUser(GetuiApplication.UserName);
		info.setPassword(GetuiApplication.PassWord);
		info.setFwdHost(dev.getTransIP());
		info.setFwdPort(dev.getTransPort());
		info.setLocalIP(GxsUtil.get_signalling_Local_ip(CurrentDevID));
		info.setLocalPort(GxsUtil.getvideoLocalPort(CurrentDevID));
		info.setMode(GlobalArea.CurrentConnectMode == 0 ? 0 : 1);
		info.setLanOrWan(GlobalArea.CurrentConnectMode == 0 ? 0 : 1);
		// The stream is always opened by time with an empty file name; file rows also arrive here,
		// with their start time.
		info.setFileName("");
		info.setPlayTime(time);
		info.setSpeed(1);
		GlobalArea.setD360SDConnectStreamInfo(info);
		tv_video_state.setVisibility(View.VISIBLE);
		tv_video_state.setText(R.string.sd_connecting);
		GetuiApplication.sendbroadcast(BroadcastType.B_ConnectSDStream_REQ, BroadcastType.I_ConnectSDStream, "YES");
	}

	/** 回放控制：把回放流移到这个时间，速度 0 为暂停 */
	private void control(String time, int speed) {
		// Uses fresh session info carrying the target time and speed, stored as the control record
		// before the request is sent.
		D360SDSessionInfo info = sdSessionInfo();
		info.setPlayTime(time);
		info.setSpeed(speed);
		GlobalArea.setD360SDSessionInfoControl(info);
		GetuiApplication.sendbroadcast(BroadcastType.B_PlayBackControl_REQ, BroadcastType.I_PlayBackControl, "YES");
	}

	/**
	 * 暂停在当前回放位置（所在的那一秒）；继续时从下一秒播放：向后跳转时 HandlerVideo 接收
	 * 新位置起的画面
	 */
	private void pauseOrResume() {
		// position is the player time in milliseconds. For example, when paused at P, pause sends
		// P at speed 0 and resume sends P + 1000 at speed 1, one second later.
		long position = GlobalArea.getSDPlayerTime();
		sdPaused = !sdPaused;
		control(UtilYF.millisecondsTimeToString(sdPaused ? position : position + 1000), sdPaused ? 0 : 1);
		btn_sd_pause.setText(sdPaused ? R.string.sd_resume : R.string.sd_pause);
	}

	/** 结束 SD 卡会话，切回实时流 */
	private void backToLive() {
		// The flags are cleared first, so the sdMode checks in the receiver ignore late connect or
		// state replies. The session stop is sent before the switch to live.
		sdMode = false;
		sdStreamPlaying = false;
		sdTicker.removeCallbacks(showPosition);
		btn_sd.setText(R.string.video_sd);
		// The pause button stays disabled until the next successful connect reply.
		btn_sd_pause.setEnabled(false);
		findViewById(R.id.ll_sd).setVisibility(View.GONE);
		tv_video_state.setVisibility(View.VISIBLE);
		tv_video_state.setText(R.string.video_connecting);
		GetuiApplication.sendbroadcast(BroadcastType.B_StopD360SDSession_REQ, BroadcastType.I_StopD360SDSession, "YES");
		GetuiApplication.sendbroadcast(BroadcastType.B_SDStreamSwitchRTStream_REQ, BroadcastType.I_SDStreamSwitchRTStream, "YES");
	}

	/** 每秒显示回放位置 */
	private final Runnable showPosition = new Runnable() {
		public void run() {
			// Nothing is shown until a stream is connected and the player reports a positive time;
			// the runnable reposts itself either way.
			if (sdStreamPlaying && GlobalArea.getSDPlayerTime() > 0) {
				String time = UtilYF.millisecondsTimeToString(GlobalArea.getSDPlayerTime());
				tv_sd_state.setText(getString(sdPaused ? R.string.sd_paused : R.string.sd_position, time));
			}
			sdTicker.postDelayed(this, 1000);
		}
	};

	/** 时间轴：每段录像一行（开始时间至结束时间） */
	private void showRecords() {
		sdShowFiles = false;
		// All three lists are cleared together, so adapter positions, row keys and record ranges
		// keep matching indexes.
		sdRecords.clear();
		sdRowKeys.clear();
		sdAdapter.clear();
		for (int i = 0; i < D360SDPlaybackList.getD360SDPlaybackListLength(); i++) {
			D360PlayBackFileInfo day = D360SDPlaybackList.getD360SDPlaybackListNode(i);
			for (int k = 0; day != null && k < day.getList().size(); k++) {
				OneDayRecordInfo r = day.getList().get(k);
				sdRecords.add(new String[] { r.getStartTime(), r.getEndTime() });
				sdRowKeys.add(r.getStartTime());
				// substring(11) cuts the yyyy-MM-dd and the space from the end time. Each row
				// therefore reads as the full start time, then " - ", then only the HH:mm:ss of
				// the end.
				sdAdapter.add(r.getStartTime() + " - " + r.getEndTime().substring(11));
			}
		}
		tv_sd_state.setText(sdRecords.isEmpty() ? getString(R.string.sd_none) : "");
	}

	/** 录像文件：每个文件一行（文件名） */
	private void showFiles() {
		sdShowFiles = true;
		// sdRecords is left as it was, so playAt still checks times against the timeline loaded
		// last.
		sdRowKeys.clear();
		sdAdapter.clear();
		for (int i = 0; i < D360SDList.getD360SDDirFileListLength(); i++) {
			D360SDDirFileInfo file = D360SDList.getD360SDDirFileListNode(i);
			// Rows are file names, and a click turns the name into a file-info request.
			sdRowKeys.add(file.getName());
			sdAdapter.add(file.getName());
		}
		tv_sd_state.setText(sdRowKeys.isEmpty() ? getString(R.string.sd_none) : "");
	}

	private void showQuality() {
		btn_quality.setText(streamType == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
	}

	/** 拍照：解码线程把下一帧保存为 JPEG，结果由 B_TakePhotosSuccess_REQ 通知 */
	private void takePicture() {
		// The flag is set under the shared lock object that the decoding side reads.
		synchronized (PlaySurfaceView.synTakePictrueLock) {
			PlaySurfaceView.takePictrueLock = true;
		}
	}

	/** 切换主/子码流，重新连接视频 */
	private void switchQuality() {
		// Toggles between 0 and 1 and updates the label before the request, so the button shows
		// the requested quality even if the reconnect fails.
		streamType = streamType == 0 ? 1 : 0;
		showQuality();
		tv_video_state.setVisibility(View.VISIBLE);
		tv_video_state.setText(R.string.video_connecting);
		if (GlobalArea.CurrentConnectMode == 0) {
			GetuiApplication.LanDeviceInfo lan = GetuiApplication.gxsLanDeviceInfo;
			lan.setStreamType(streamType);
			// The LAN request is one %-separated string built from the LAN record's IP, port and
			// channel, the new stream type, the current date from getnowdate and the stored IMEI
			// preference.
			GetuiApplication.sendbroadcast(BroadcastType.B_SwitchVideoQuality_REQ, BroadcastType.I_SwitchVideoQuality,
					lan.getIp() + "%" + lan.getVport() + "%" + lan.getChn() + "%" + streamType + "%0%" + GxsUtil.getnowdate()
							+ "%0%" + PreferenceUtil.readString(mContext, "dev_login_", "IMEI"));
		} else {
			InternetSetInfo info = GetuiApplication.gettInternetSetInfo();
			// The new type is written into the internet settings and stored back before sending,
			// because the request carries an empty payload.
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
		// On a V2 stream, PTZ goes through the V2 request, with the direction as the control value
		// and enable set to 0.
		if (axv2Stream) {
			sendAX2MUL(BroadcastType.B_AXV2PtzControl_REQ, BroadcastType.I_AXV2PtzControl, direction, 0);
			return;
		}
		// An empty local IP puts "0" in the IP field and 1 in the mode field; any other IP goes in
		// as itself, with mode 0.
		String lanIP = GxsUtil.get_signalling_Local_ip(CurrentDevID);
		int lanPort = GxsUtil.getvideoLocalPort(CurrentDevID);
		// TAG goes in the return-code field, and the receiver judges the reply only by its second
		// field.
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
		// The mode follows the local IP the same way as in ptz: an empty IP gives 1, and any
		// address gives 0.
		info.setMode(info.getLocalIp().equals("") ? 1 : 0);
		info.setDevType(CurrentDevType);
		info.setControl(control);
		info.setEnable(enable);
		info.setRetCode(TAG);
		// The parameters go through GlobalArea, and the broadcast itself carries only "YES".
		GlobalArea.setAX2MULSetInfo(info);
		GetuiApplication.sendbroadcast(request, key, "YES");
	}

	private void showArm(boolean state) {
		// Stores the state and labels the button with the opposite action: disarm when armed, arm
		// when not.
		armed = state;
		btn_arm.setText(armed ? R.string.video_disarm : R.string.video_arm);
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		// Runs on the main thread, so views are updated directly; actions not listed here are
		// ignored.
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BroadcastType.B_ReportVideoPlayState_REQ)) {
				if ("YES".equals(intent.getStringExtra(BroadcastType.I_ReportVideoPlayState))) {
					tv_video_state.setText(R.string.video_playing);
				}
			} else if (action.equals(BroadcastType.B_ReportBitrate_REQ)) {
				// The bitrate text is whatever string the report carries, inserted into the
				// formatted resource.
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
					// Any second field other than YES, including a missing extra, shows the PTZ
					// failure toast; success stays silent.
					ToastUtil.toast(mContext, R.string.video_ptz_fail);
				}
			} else if (action.equals(BroadcastType.B_AXV2GetAlarm_RESP)) {
				// YES%状态（1 布防，0 撤防）
				String msg = intent.getStringExtra(BroadcastType.I_AXV2GetAlarm);
				if ("YES".equals(GxsUtil.getSubString(msg, 1))) {
					// Only a YES reply changes the button. Field 2 equal to "1" means armed, and
					// any other value means disarmed.
					showArm("1".equals(GxsUtil.getSubString(msg, 2)));
				}
			} else if (action.equals(BroadcastType.B_RecordFlieState_REQ)) {
				boolean ok = "YES".equals(intent.getStringExtra(BroadcastType.I_RecordFlieState));
				ToastUtil.toast(mContext, ok ? R.string.video_record_saved : R.string.video_record_fail);
			} else if (action.equals(BroadcastType.B_GetRecFlieList_RESP)) {
				// YES|NO%开始%结束
				if ("YES".equals(GxsUtil.getSubString(intent.getStringExtra(BroadcastType.I_GetRecFlieList), 1))) {
					// A YES in the first field rebuilds the timeline list from the playback-list
					// library; otherwise only a failure text is shown.
					showRecords();
				} else {
					tv_sd_state.setText(R.string.sd_list_fail);
				}
			} else if (action.equals(BroadcastType.B_GetD360SDRecordFileList_RESP)) {
				// YES|NO%目录
				if ("YES".equals(GxsUtil.getSubString(intent.getStringExtra(BroadcastType.I_GetD360SDRecordFileList), 1))) {
					showFiles();
				} else {
					tv_sd_state.setText(R.string.sd_files_fail);
				}
			} else if (action.equals(BroadcastType.B_GetD360SDRecordFileInfo_RESP)) {
				// YES|NO%文件名：从文件的开始时间播放
				D360VideoFileInfo file = GlobalArea.getD360VideoFileInfo();
				// This needs both a YES reply and stored file details; playAt then still checks
				// the start time against the timeline.
				if ("YES".equals(GxsUtil.getSubString(intent.getStringExtra(BroadcastType.I_GetD360SDRecordFileInfo), 1))
						&& file != null) {
					tv_sd_state.setText(getString(R.string.sd_file_info, file.getFileName(), file.getStartTime(), file.getEndTime()));
					et_sd_time.setText(file.getStartTime());
					playAt(file.getStartTime());
				} else {
					tv_sd_state.setText(R.string.sd_files_fail);
				}
			} else if (action.equals(BroadcastType.B_ConnectSDStream_RESP)) {
				// The sdMode check drops late replies that arrive after backToLive. On success,
				// pause is enabled and later playAt calls seek.
				if (sdMode && "YES".equals(intent.getStringExtra(BroadcastType.I_ConnectSDStream))) {
					sdStreamPlaying = true;
					btn_sd_pause.setEnabled(true);
					tv_video_state.setText(R.string.sd_playing);
				}
			} else if (action.equals(BroadcastType.B_ReportSDVideoPlayState_REQ)) {
				if (sdMode && "YES".equals(intent.getStringExtra(BroadcastType.I_ReportSDVideoPlayState))) {
					tv_video_state.setText(R.string.sd_playing);
				}
			} else if (action.equals(BroadcastType.B_PlayBackControl_RESP)) {
				// YES|NO%时间
				if (!"YES".equals(GxsUtil.getSubString(intent.getStringExtra(BroadcastType.I_PlayBackControl), 1))) {
					ToastUtil.toast(mContext, R.string.sd_control_fail);
				}
			} else if (action.equals(BroadcastType.B_SDStreamToRTStream_REQ)) {
				// This report sets the status text back to live playing; no other SD state is
				// touched here.
				tv_video_state.setText(R.string.video_playing);
			} else if (action.equals(BroadcastType.B_AXV2SetAlarm_RESP)) {
				// YES%返回码%结果
				if ("YES".equals(GxsUtil.getSubString(intent.getStringExtra(BroadcastType.I_AXV2SetAlarm), 1))) {
					// The set reply carries no state, so armTarget, saved at click time, becomes
					// the new state and chooses the toast.
					showArm(armTarget);
					ToastUtil.toast(mContext, armed ? R.string.video_armed : R.string.video_disarmed);
				} else {
					ToastUtil.toast(mContext, R.string.video_arm_fail);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Teardown runs in this order: receiver, ticker, recording, SD session, then surface,
		// audio and stream. Unregistering can throw when onCreate finished early, so it is wrapped
		// in a try.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		sdTicker.removeCallbacks(showPosition);
		// An unfinished recording is closed here, so its file is ended.
		if (recording) {
			D360SynControl.clearRecordLock();
		}
		if (sdMode) {
			GetuiApplication.sendbroadcast(BroadcastType.B_StopD360SDSession_REQ, BroadcastType.I_StopD360SDSession, "YES");
		}
		// surface_play is still null when onCreate stopped at the welcome check, and in that case
		// the stream teardown is skipped.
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
			// The arm button's visibility decides whether the stop-alarm request goes out;
			// onCreate makes the button visible in the same branch where it queries the alarm.
			if (btn_arm.getVisibility() == View.VISIBLE) {
				sendAX2MUL(BroadcastType.B_AXV2StopGetAlarm_REQ, BroadcastType.I_AXV2StopGetAlarm, 0, 0);
			}
		}
		super.onDestroy();
	}
}
