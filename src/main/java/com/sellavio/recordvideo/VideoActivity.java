/*
 * Records a short clip from camera 0 into a timestamped mp4 while showing a live preview, a
 * shrinking time bar and a per-second counter, then shows a snapshot frame and plays the clip
 * back. When the preview surface is created, initCamera opens and configures the camera and a
 * MediaRecorder. startRecord prepares and starts the recorder, and endRecord stops it, releases
 * both devices, starts the worker thread and takes the snapshot. A weakly held handler on the main
 * thread drives every timed UI update: the recording, playback and compress counters each repost
 * themselves once a second while their flag stays true. The camera, the recorder, the flags and
 * the two files are shared by all of these paths, so the recorder has to be configured by
 * initCamera before startRecord runs.
 */
package com.sellavio.recordvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.common.FileUtil;
import com.sellavio.template.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mbeye.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 录像界面，录制6秒视频，底部带进度条和录制时间显示，录制后可回放
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener,
                                                SurfaceHolder.Callback {
  
	/**
	 * Message code for hiding the focus frame; it differs from 0 (the auto-stop message) and from
	 * the string resource ids that doHandleMessage also uses as message codes.
	 */
	private static final int HANDLE_HIDE_RECORD_FOCUS = -1;
	@ViewInject(R.id.tv_state)
	private TextView tv_state;//状态显示
	@ViewInject(R.id.tv_time)
	private TextView tv_time;//录像或者压缩时间显示
	@ViewInject(R.id.tv_paly_time)
	private TextView tv_play_time;//播放时间显示
	@ViewInject(R.id.tv_name)
	private TextView tv_video_name;//视频名称
	@ViewInject(R.id.tv_time_sum)
	private TextView tv_time_sum;//视频时间
	@ViewInject(R.id.lineView)
	private TimeLine lineView;//时间条
	@ViewInject(R.id.surfaceView)
	private SurfaceView surfaceview;//预览图
	@ViewInject(R.id.btn_start)
	private Button btn_start;//开始录制
	@ViewInject(R.id.btn_end)
	private Button btn_end;//结束录制
	@ViewInject(R.id.btn_look)
	private Button btn_look;//播放视频
	@ViewInject(R.id.iv_videoback)
	private ImageView iv_videoback;//视频截图
	@ViewInject(R.id.videoView)
	private XgoVideoView mVideoView;//视频播放控件
	@ViewInject(R.id.rl_flag01)
	private RelativeLayout rl_flag01;
	@ViewInject(R.id.iv_focus)
	private ImageView mFocusImage;// 聚焦框
  /**
   * Touches are consumed only once a recorder exists and onCreate has finished; returning false
   * otherwise leaves the touch to the view's normal handling.
   */
  private View.OnTouchListener mOnSurfaveViewTouchListener = new View.OnTouchListener(){

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (mRecorder != null && mCreated){
        switch (event.getAction()){
          case MotionEvent.ACTION_DOWN:
            // Whether focus was applied does not change the result; a handled ACTION_DOWN is
            // consumed either way.
            if (checkCameraFocus(event)){}
            break;
        }
        return true;
      }else{
        return false;
      }
    }
  };

  private Animation mFocusAnimation;// 对焦动画
  private File file1;// 录制视频
	/**
	 * Built by compressThread with the same file name as file1 in the small-video directory;
	 * playback uses it only once compressed is true.
	 */
	private File file2;//压缩视频
	private boolean recording = false;//是否正在录制
	/**
	 * Counts whole seconds, one per state_on tick; the first tick after recording stops resets it
	 * to 0.
	 */
	private int currentTime = 0;// 录像时间
	private static final int TAKE_PHOTO_REQUEST_CODE = 1;
	private boolean compressing = false;//是否正在压缩
	private int compressTime = 0;// 压缩时间
	private CamcorderProfile profile;// 质量配置
	private boolean compressed = false;// 是否压缩成功
	private boolean playing = false;//是否在播放视频

	/**
	 * Width in pixels of the time bar, read before each draw; startAnimator shrinks the bar from
	 * this value to 0.
	 */
	private int width;// 时间条宽度
	
	private Handler mHandler;
	/**
	 * Created in onCreate on the main thread, so its messages, including those posted from the
	 * worker thread, are handled on the UI thread.
	 */
	private static class MyHandler extends Handler{

		private VideoActivity activity;
		private WeakReference<VideoActivity> videoActivityWeakReference;

		public MyHandler(VideoActivity videoActivity) {
			// 弱引用持有Activity，避免Handler造成内存泄漏
			this.videoActivityWeakReference = new WeakReference<>(videoActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Once the activity has been collected, get returns null and the message is dropped.
			activity = videoActivityWeakReference.get();
			if (activity != null){//Activity可能已被回收
				activity.doHandleMessage(msg);
			}
		}
	}

	/**
	 * Dispatches on msg.what. The state_on, state_playing and state_compress ticks repost
	 * themselves after 1000 ms while their flag is true, so clearing the flag ends the chain at
	 * the next tick. The compress status codes double as the text ids shown in tv_state.
	 */
	private void doHandleMessage(Message msg) {
		switch (msg.what) {
			case HANDLE_HIDE_RECORD_FOCUS:
				mFocusImage.setVisibility(View.GONE);
				break;
			case R.string.state_on:
				if (recording) {
					currentTime++;
					tv_time.setText(XgoTimeUtils.stringForTime(currentTime));//录像时间显示
					mHandler.sendEmptyMessageDelayed(R.string.state_on, 1000);
				} else {
					currentTime = 0;
				}
				break;
			case R.string.state_playing:
				if (playing) {
					tv_play_time.setText(XgoTimeUtils//播放时间显示
							.stringForTime(mVideoView
									.getCurrentPosition() / 1000));
					// The name is filled in on the first tick that finds the label empty; file2
					// shares file1's name, so the label matches either file.
					if (TextUtils.isEmpty(tv_video_name.getText())) {//名字显示
						tv_video_name.setText(file1.getName());
					}
					mHandler.sendEmptyMessageDelayed(R.string.state_playing,
							1000);
				}

				break;
			// Auto-stop posted by startRecord. After a manual stop mRecorder is already null, so
			// endRecord does nothing here.
			case 0:
				endRecord();
				break;
			case R.string.state_compress:
				if (compressing) {
					compressTime++;
					tv_time.setText(context.getResources().getString(R.string.app_translate48) + XgoTimeUtils
							.stringForTime(compressTime));//压缩时间显示
					mHandler.sendEmptyMessageDelayed(R.string.state_compress,
							1000);
				} else {
					compressTime = 0;
				}
				break;
			case R.string.state_compress01:
				tv_state.setText(R.string.state_compress01);
				break;
			case R.string.state_compress02:
				tv_state.setText(R.string.state_compress02);
				break;
			case R.string.state_compress03:
				tv_state.setText(R.string.state_compress03);
				break;
			case R.string.state_compress04:
				tv_state.setText(R.string.state_compress04);
				break;
			// Once set, initVideoPlayer plays file2 instead of file1.
			case R.string.state_compress_end:
				compressed = true;//压缩成功
				tv_state.setText(R.string.state_compress_end);
				break;
			case R.string.state_compress_error:
				tv_state.setText(R.string.state_compress_error);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays false until the views are injected and the listeners set, so the touch listener
		// ignores touches until then.
		mCreated = false;
		context = this;
		mHandler = new MyHandler(this);

		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉状态栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);// 透明
		setContentView(R.layout.activity_video);
		// 注入带 @ViewInject 注解的控件
		ViewUtils.inject(this);
		// 设置监听
		btn_start.setOnClickListener(this);
		btn_end.setOnClickListener(this);
		btn_look.setOnClickListener(this);
		iv_videoback.setOnClickListener(this);
		surfaceview.setOnTouchListener(mOnSurfaveViewTouchListener);
		initView();
		mCreated = true;
		// onPreDraw returns true so drawing goes on; width is refreshed on every frame, so
		// startAnimator starts from the latest measured width.
		ViewTreeObserver vto = lineView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			// 时间条，绘制前获取控件的宽度
			@Override
			public boolean onPreDraw() {
				width = lineView.getMeasuredWidth();
				return true;
			}
		});

	}

	// 点击位置对焦并显示聚焦框
  private boolean checkCameraFocus(final MotionEvent event) {
    // The focus frame is 64 dp square, converted to pixels; the screen width bounds its placement
    // below.
    int mFocusWidth = XgoUIUtils.dip2px(64);
    int mWindowWidth = XgoUIUtils.getScreenWidth();
    // The previous frame is hidden before the new position is worked out.
    mFocusImage.setVisibility(View.GONE);
    float x = event.getX();
    float y = event.getY();
    float touchMajor = event.getTouchMajor();
    float touchMinor = event.getTouchMinor();

    // Builds the touch contact area around the point in view pixels. For example, a touch at (200,
    // 300) with major 40 and minor 20 gives (180, 290, 220, 310).
    Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2), (int) (x + touchMajor / 2), (int) (y + touchMinor / 2));
    // Camera areas run from -1000 to 1000 across the camera's view, whatever the preview's size in
    // pixels. The preview is shown turned by 90 degrees (setDisplayOrientation), so the camera's x
    // runs down the view and its y from the view's right edge to its left. The edges are then
    // clamped to -1000..1000.
    int w = surfaceview.getWidth();
    int h = surfaceview.getHeight();
    // With a 720x960 view, the example touch rectangle (180, 290, 220, 310) maps to (-396, 389,
    // -355, 500); each term truncates by integer division, e.g. 290*2000/960 = 604, and 604 - 1000
    // = -396.
    Rect areaRect = new Rect(touchRect.top * 2000 / h - 1000, 1000 - touchRect.right * 2000 / w,
        touchRect.bottom * 2000 / h - 1000, 1000 - touchRect.left * 2000 / w);

    // Only the edges that can move past the range are clamped: right and bottom against 1000, left
    // and top against -1000.
    if (areaRect.right > 1000)
      areaRect.right = 1000;
    if (areaRect.bottom > 1000)
      areaRect.bottom = 1000;
    if (areaRect.left < -1000)
      areaRect.left = -1000;
    if (areaRect.top < -1000)
      areaRect.top = -1000;

    // An empty or inverted rectangle after clamping is dropped with no focus and no frame, as is
    // a touch with no contact area.
    if (!(areaRect.left < areaRect.right && areaRect.top < areaRect.bottom)){
      return false;
    }else{
      List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
      // 1000 is the largest weight a Camera.Area accepts, and this is the only area.
      focusAreas.add(new Camera.Area(areaRect, 1000));
      // The camera is refocused only while recording; otherwise the tap just shows the frame.
      if (recording){
        // Any focus pass still running is cancelled before new areas are applied.
        camera.cancelAutoFocus();
          params = camera.getParameters();
          // Focus and metering areas are set only when the device reports support for at least one
          // such area.
          if (params.getMaxNumFocusAreas() > 0){
            params.setFocusAreas(focusAreas);
          }
        if (params.getMaxNumMeteringAreas() > 0){
          params.setMeteringAreas(focusAreas);
        }
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
        camera.setParameters(params);
        // The frame is hidden when focusing finishes, or by the 3500 ms message, whichever comes
        // first.
        camera.autoFocus(new Camera.AutoFocusCallback(){
          @Override
          public void onAutoFocus(boolean success, Camera camera){
            mFocusImage.setVisibility(View.GONE);
          }
        });
      }

      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFocusImage.getLayoutParams();
      // The frame's corner sits half a frame up and left of the contact area's corner, e.g. a 128
      // px frame and a left edge of 180 give 116. Horizontally it is kept within 0 and the screen
      // width; the top is only capped at screen width minus the frame size.
      int left = touchRect.left - mFocusWidth / 2;
      int top = touchRect.top - mFocusWidth / 2;
      if (left < 0)
        left = 0;
      else if (left + mFocusWidth > mWindowWidth)
        left = mWindowWidth - mFocusWidth;
      if ((top + mFocusWidth) > mWindowWidth)
        top = mWindowWidth - mFocusWidth;
      lp.leftMargin = left;
      lp.topMargin = top;
      mFocusImage.setLayoutParams(lp);
      mFocusImage.setVisibility(View.VISIBLE);
      if (mFocusAnimation == null){
        mFocusAnimation = AnimationUtils.loadAnimation(this, R.anim.record_focus);
      }
      mFocusImage.startAnimation(mFocusAnimation);
      mHandler.sendEmptyMessageDelayed(HANDLE_HIDE_RECORD_FOCUS, 3500);
      return true;
    }
  }


  Animator animator;

	private void startAnimator() {
		// ObjectAnimator sets the property "layoutWidth" through a setLayoutWidth(int) setter on
		// the time bar, going from the measured width to 0.
		animator = ObjectAnimator.ofInt(lineView, "layoutWidth", new int[] {width, 0});
		// 6000 ms matches the recorder's maximum duration; with a linear interpolator a 720 px bar
		// loses 120 px per second.
		animator.setDuration(6000);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}

	@Override
	protected void onPause() {
		// Frees the camera so other apps can open it while this screen is in the background. A
		// recording in progress is stopped and its recorder released first.
		freeCameraResource();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The camera and recorder are released here and set to null, so the later
		// freeCameraResource call finds nothing left to free.
		if(camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
		if (recording) {
			recording = false;
			try {
				mRecorder.stop();
			} catch (Exception e) {

			}

		}
		if (mRecorder != null) {
			mRecorder.release(); 
			mRecorder = null;
		}
		freeCameraResource();
		compressed = false;
		super.onDestroy();
	}

	/**
	 * 布局初始化，设置控件的宽高
	 */
	private void initView() {  //初始化
		mFocusImage.setImageResource(R.drawable.video_focus);
		int w = XgoUIUtils.getScreenWidth();
		int width = w;
		int height = width * 4 / 3;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceview.getLayoutParams(); //布局参数对surfaceview的影响
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_videoback.getLayoutParams();
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)mVideoView.getLayoutParams();
		lp2.height = width;
		lp1.height = width;
		lp2.width = width;
		lp1.width = width;
		lp.width = width;
		lp.height = height;
		surfaceview.setLayoutParams(lp);
		iv_videoback.setLayoutParams(lp1);
		mVideoView.setLayoutParams(lp2);
		mHolder = surfaceview.getHolder();// 获得句柄
		mHolder.addCallback(this);// 添加回调
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// surfaceview不维护自己的缓冲区，等待屏幕渲染引擎将内容推送到用户面前
	}

	/**
	 * 初始化摄像头，设置视频分辨率、视频大小、视频文件存储路径等
	 */

	private void initCamera() {
		//初始化摄像头管理器
		if(mRecorder == null){
			// A recorder left from an earlier pass is reset to its idle state so it can be
			// configured again.
			mRecorder = new MediaRecorder(); // 创建mediarecorder对象
		}else{
			mRecorder.reset();
		}
		//获取摄像头
		camera = Camera.open(0);
		
		if (camera != null) {
			params = camera.getParameters();
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			camera.setParameters(params);
			try {
				// The preview must be running before unlock; unlock hands the camera to
				// MediaRecorder, which setCamera then receives.
				camera.setPreviewDisplay(mHolder); //绑定需要显示预览的Surface，保证Surface已经创建
				camera.setDisplayOrientation(90);
				camera.startPreview();
				camera.unlock();
				mRecorder.setCamera(camera);
			} catch (IOException e) {
				camera.release();
			}
		}
		// Rotating the file by 90 degrees matches setDisplayOrientation, so playback shows the
		// same orientation as the preview.
		mRecorder.setOrientationHint(90); // 摄像头，根据surfaceview来设置角度
		// The sources have to be set before setProfile, which sets the output format and encoders
		// from the profile.
		mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 视频源
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 关键--录音源为麦克风
		mRecorder.setAudioChannels(2);
		profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
		if (profile != null) {
			// The 480p profile is overridden to mono AAC at 16 kHz with H.264 video; setProfile
			// applies its channel count of 1 in place of the 2 set above.
			profile.audioCodec = MediaRecorder.AudioEncoder.AAC;// 音频格式
			profile.audioChannels = 1;// 设置音频通道数
			profile.audioSampleRate = 16000;// 音频采样率
			profile.videoCodec = MediaRecorder.VideoEncoder.H264;// 视频格式
			mRecorder.setProfile(profile);
		}
		// The file name is the current time in milliseconds plus ".mp4", so each pass through
		// initCamera writes a new file.
		file1 = new File(FileUtil.getVideoDir(),
				System.currentTimeMillis() + ".mp4");
		mRecorder.setOutputFile(file1.getAbsolutePath());// 设置输出文件
		// The recorder stops writing after 6000 ms; the screen itself ends the recording through
		// the 7 second message posted by startRecord.
		mRecorder.setMaxDuration(6000);//限制录像时长为6秒
		mRecorder.setPreviewDisplay(mHolder.getSurface()); // 预览
		initView();
	}

	/**
	 * On failure the activity is finished; startRecord checks isFinishing before starting the
	 * recorder.
	 */
	private void prepareRecorder() {// 准备录像
		try {
			mRecorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			finish();
		} catch (IOException e) {
			e.printStackTrace();
			finish();
		}
	}

	/*
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_videoback:
			playVideo();
			break;
		case R.id.btn_start:
			startRecord();
			break;
		case R.id.btn_end:

			endRecord();

			break;

		case R.id.btn_look:
			playVideo();
			break;
		}
	}

	private void endRecord() {// 结束录像
		// With no recorder, as after an earlier stop, nothing happens, so a repeated button press
		// or auto-stop message is harmless.
		if (mRecorder != null) {
			// stop throws when no frame was written yet; the empty file is then removed and no
			// snapshot is taken of it.
			boolean saved = true;
			try {
				mRecorder.stop();//停止录像
			} catch (RuntimeException e) {
				saved = false;
				file1.delete();
			}
			recording = false; // 如果在运行，停止
			tv_state.setText(R.string.state_off);
			mRecorder.release(); // 一定要释放
			mRecorder = null;// 已停止，置空
			// The worker gets only the file name; file2 reuses it in the small-video directory.
			compressThread(file1.getName());
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			// Both record buttons are hidden and the play button shown, so playback is the only
			// action left.
			btn_start.setVisibility(View.GONE);
			btn_end.setVisibility(View.GONE);
			btn_look.setVisibility(View.VISIBLE);
			if (saved) {
				screenshot();// 截图
			}
		}
	}

	private int getClipY() {
		return 0;
	}

	private int getClipX() {
		return 0;
	}

	/**
	 * getFrameAtTime takes microseconds, so the frame comes from 100 µs into the clip.
	 */
	@SuppressLint("NewApi")
	private void screenshot() { //截图
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		media.setDataSource(file1.getAbsolutePath());
		Bitmap bitmap;
		bitmap = media.getFrameAtTime(100);
		iv_videoback.setBackground(new BitmapDrawable(bitmap));
		iv_videoback.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the preview's layout space while the snapshot is shown.
		surfaceview.setVisibility(View.INVISIBLE);
	}


	/**
	 * The worker posts the first state_compress tick, sets compressing and builds the file2 path;
	 * compressing and file2 are written on this thread and read on the UI thread.
	 */
	private void compressThread(final String FileName) {
		// 子线程中设置压缩状态和压缩视频文件
		new Thread() {
			public void run() {
				compressSize();
			}

			private void compressSize() {
        mHandler.sendEmptyMessage(R.string.state_compress);
        compressing = true;
        file2 = new File(FileUtil.getVideoSmailDir(), FileName);


			}
		}.start();
	}

	private void startRecord() {
		// The auto-stop fires 1 s after the recorder's 6 s limit and the bar's 6 s animation.
		mHandler.sendEmptyMessageDelayed(0, 7 * 1000);
		// The bar starts before prepare, so it is already running if prepare fails and closes the
		// screen.
		startAnimator();//界面有关
		prepareRecorder();//初始化
		// A recorder that failed to prepare has closed the screen; it is not started.
		if (isFinishing()) {
			return;
		}
		mRecorder.start();//开始录像
		recording = true;
		// The first tick is posted at once; each later one follows 1000 ms after the previous.
		mHandler.sendEmptyMessage(R.string.state_on);
		tv_state.setText(R.string.state_on);
		btn_start.setVisibility(View.GONE);
		btn_look.setVisibility(View.GONE);
		btn_end.setVisibility(View.VISIBLE);
	}

	private void playVideo() {
		// Only the first call swaps the snapshot for the player; later calls just reload the
		// video.
		if (mVideoView.getVisibility() != View.VISIBLE) {
			iv_videoback.setVisibility(View.GONE);
			mVideoView.setVisibility(View.VISIBLE);
			rl_flag01.setVisibility(View.VISIBLE);
		}
		initVideoPlayer();
	}

	private void initVideoPlayer() {
		if (compressed) {
			mVideoView.setVideoPath(file2.getAbsolutePath());
		} else {
			mVideoView.setVideoPath(file1.getAbsolutePath());
		}

		mVideoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						mVideoView.start();
						playing = true;
						btn_look.setVisibility(View.GONE);
						// getDuration is in milliseconds, so a 6000 ms clip shows as 6 seconds
						// after the slash.
						int duration = mVideoView.getDuration();
						tv_time_sum.setText("/"
								+ XgoTimeUtils.stringForTime(duration / 1000));
						// Starts the once-a-second playback counter, which keeps going until
						// onCompletion clears playing.
						mHandler.sendEmptyMessage(R.string.state_playing);
					}
				});

		mVideoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						btn_look.setVisibility(View.VISIBLE);
						// Clearing playing ends the playback tick chain at its next run.
						playing = false;
					}
				});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(getApplicationContext(),
            context.getResources().getString(R.string.app_translate49),
						Toast.LENGTH_SHORT).show();
				// Returning true marks the error as handled after the message is shown.
				return true;
			}
		});
	}

	private void freeCameraResource() {
		/**
		 * 先用setPreviewCallback(null)停止预览帧回调，再停止预览并释放摄像头。
		 */
		// The recorder holds the unlocked camera while it records, so it is stopped and released
		// first, as surfaceDestroyed does.
		if (recording && mRecorder != null) {
			recording = false;
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
			}
			mRecorder.release();
			mRecorder = null;
		}
		if (camera != null) {
			camera.setPreviewCallback(null); // 必须在stopPreview之前
			camera.stopPreview();
			// lock takes the camera back from MediaRecorder before release; after this camera is
			// null, so further calls do nothing.
			camera.lock();
			camera.release();
			camera = null;// 记得释放camera，方便其他应用调用
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			// Only the camera and an active recording are freed; the screen stays open.
			freeCameraResource();
			break;
		case KeyEvent.KEYCODE_BACK:
			// freeCameraResource has already stopped any recording and released the camera, so the
			// checks below find them cleared unless only the recorder is left.
			freeCameraResource();

			if (recording) {
				recording = false;
				mRecorder.stop();
			}
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
			// Clears the compressed flag before the screen closes.
			compressed = false;
			finish();
			break;
		}
		return super.onKeyUp(keyCode, event);
	}



	@Override
	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2,
			int arg3) {
		// Only the holder is kept; the camera is not reconfigured for new sizes.
		mHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		// The camera is opened again each time the surface is created, such as on return after
		// onPause freed it.
		initCamera();//初始化摄像头管理器
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only a running recording is stopped here; the camera itself is freed by onPause,
		// onDestroy or the key handler.
		if (recording) {
			if (mRecorder != null) {
				mRecorder.stop();  // stop recording
				mRecorder.release(); // release the recorder object
				mRecorder = null;
				recording = false;
			}
		}
		mHolder = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving state also frees the camera and stops any recording in progress.
		freeCameraResource();

	}

 private Camera camera;// 摄像头
 /**
  * Last parameters read from the camera; checkCameraFocus reads them again before changing them.
  */
 private Camera.Parameters params;
  private SurfaceHolder mHolder;// surfaceview的控制器
  private MediaRecorder mRecorder;// 录制视频的类
  private Context context;
  /**
   * Set to true at the end of onCreate; the touch listener handles touches only after that.
   */
  private boolean mCreated;// surfaceview是否建立
}
