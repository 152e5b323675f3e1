/*
 * Plays one video file, whose path comes from the launching intent's "path" extra, on a
 * TextureView with a control panel, a progress bar and a popup menu for volume and window
 * brightness. Playback is set up only once the texture's surface exists: onSurfaceTextureAvailable
 * wraps it and calls prepare, which also restores the position the progress bar holds. A runnable
 * and a handler form a loop that copies the player position into the progress bar every 200 ms.
 * The shared isPressPause flag ends that loop and tells prepare whether to start playing. Touches
 * on the video are timed to tell single taps, which toggle the panel, from double taps, which
 * pause or resume.
 */
package com.sellavio.activity;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavio.template.BaseActivity;
import com.sellavio.util.Utils;
import com.mbeye.R;

//播放视频
public class PreviewActivity extends BaseActivity implements TextureView.SurfaceTextureListener, View.OnClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Handler message codes: UPDATESEEKBAR refreshes the progress bar, SINGLEPRESS toggles the
     * control panel after a tap that no second tap followed.
     */
    public static final int UPDATESEEKBAR = 0;
    public static final int SINGLEPRESS = 1;
    private TextureView surfaceView;
    private ImageView imagePlay;// 播放图片
    private ImageView iv_back; // 返回
    private ImageView iv_menu;// 更多
    private RelativeLayout rl;// 播放面板
    private SeekBar seekBar;// 进度条
    private TextView tv_title;
    private TextView tv_totaltime;// 总时长
    private TextView tv_current;// 当前时长
    private Button btn_pause;// 播放和右停
    private View layout;
    private PopupWindow ppw;
    private ImageView iv_lig_big;// 扩大亮度
    private ImageView iv_lig_zero;// 减少亮度
    private ImageView iv_vol_big;// 扩大音量
    private ImageView iv_vol_zero;// 减少音量
    private SeekBar sb_vol;// 音量
    private SeekBar sb_lig;// 亮度

    private sbRunnable sbRun;
    private MediaPlayer mediaPlayer;
    private Surface surface;

    private String path;// 播放路径

    /**
     * Shared state: true stops sbRunnable from re-posting itself, and makes prepare show the play
     * icon instead of starting playback.
     */
    private boolean isPressPause; // 判断界面销毁后，是否处于暂停的状态
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so only drags by the user
     * seek the player.
     */
    private boolean isPressSeekBar;// 的判断是否处于手动拖动进度条的状态
    /**
     * Milliseconds in prepare, onProgressChanged and onCompletion, but the handler stores a
     * progress-bar value here.
     */
    private int currentTime = 0;
    private AudioManager mAudioManager;
    private int maxVolume;// 最大音量
    private int currentVolume;// 当前音量
    private int mLight; // 当前亮度
    /**
     * Tap timestamps in milliseconds, compared by onTouch to detect a double tap.
     */
    private long firstPress;// 第一次空间点击的时间
    private long secondPress;// 第二次空间点击的时间
    /**
     * True when the next ACTION_DOWN starts a new tap pair.
     */
    private boolean isFist = true;// 是否是第一
    private Toast toast;// 提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不锁屏必须加这句
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ffmpeg_preview);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // 初始化popupWindow
        initPopupWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        surfaceView = (TextureView) findViewById(R.id.preview_video);
        imagePlay = (ImageView) findViewById(R.id.previre_play);
        iv_back = (ImageView) findViewById(R.id.iv_videoplay_back);
        iv_menu = (ImageView) findViewById(R.id.iv_videoplay_menu);
        seekBar = (SeekBar) findViewById(R.id.sb_videoplay);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_totaltime = (TextView) findViewById(R.id.tv_videoplay_total);
        tv_current = (TextView) findViewById(R.id.tv_videoplay_how);
        btn_pause = (Button) findViewById(R.id.btn_videoplay_pause);
        rl = (RelativeLayout) findViewById(R.id.rl_videoplay);

        // 初始化mediaplayer
        mediaPlayer = new MediaPlayer();
        sbRun = new sbRunnable();
        // May be null; prepare then fails in setDataSource and the activity closes.
        path = getIntent().getStringExtra("path");
        // 设置控制器事件
        imagePlay.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        // Playback waits for this listener: no surface exists until onSurfaceTextureAvailable
        // fires.
        surfaceView.setSurfaceTextureListener(this);
        // onTouch returns true, so it consumes the video's touches and its click listener has no
        // effect on taps there.
        surfaceView.setOnTouchListener(this);
        mediaPlayer.setOnCompletionListener(this);
        seekBar.setOnSeekBarChangeListener(this);



    }

    public void initFullScreen() {
        // 全屏:隐藏导航栏
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    /**设置不遮挡导航栏*/
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            /**设置不遮挡Status*/
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            /**隐藏导航栏*/
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            /**隐藏Status*/
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            /**保持布局稳定*/
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );

        }
    }

    /**
     * 初始化popupWindow
     */
    private void initPopupWindow() {
        layout = LayoutInflater.from(this).inflate(R.layout.videpplay_menu, null);
        // 初始化控件
        sb_vol = (SeekBar) layout.findViewById(R.id.sb_videoplay_vol);
        sb_lig = (SeekBar) layout.findViewById(R.id.sb_videoplay_lig);
        // 扩大亮度
        iv_lig_big = (ImageView) layout.findViewById(R.id.iv_videoplay_lig_big);
        // 缩小亮度
        iv_lig_zero = (ImageView) layout.findViewById(R.id.iv_videoplay_lig_zero);
        // 扩大音量
        iv_vol_big = (ImageView) layout.findViewById(R.id.iv_videoplay_vol_big);
        // 重置0
        iv_vol_zero = (ImageView) layout.findViewById(R.id.iv_videoplay_vol_zero);

        // 设置监听事件
        iv_lig_big.setOnClickListener(this);
        iv_lig_zero.setOnClickListener(this);
        iv_vol_big.setOnClickListener(this);
        iv_vol_zero.setOnClickListener(this);

        /** 计算popupwindow 的宽度 */
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        ppw = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // dismiss it.
        ppw.setFocusable(true);
        ppw.setOutsideTouchable(true);
        ppw.setBackgroundDrawable(new BitmapDrawable());
        ppw.setTouchable(true);

        initBrightness();

    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previre_play:
                // Only starts when paused; the panel is hidden so the video is unobstructed.
                if (!mediaPlayer.isPlaying()) {
                    isPressPause = false;
                    changePlayState(isPressPause);
                    rl.setVisibility(View.GONE);
                }

                break;

            case R.id.iv_videoplay_back:// 返回
                finish();
                break;
            case R.id.iv_videoplay_menu:// 更多
                openMenu(v);
                break;
            case R.id.btn_videoplay_pause:// 暂停和播放
                // The pause button toggles: playing pauses, paused resumes.
                if (mediaPlayer.isPlaying()) {
                    isPressPause = true;
                    changePlayState(isPressPause);
                } else {
                    isPressPause = false;
                    changePlayState(isPressPause);
                }
                break;
            // These four views live in the popup, which is shown only through openMenu, so
            // mAudioManager and maxVolume are already set when they are clicked.
            case R.id.iv_videoplay_vol_zero:// 最小音量
                // Volume changes use flags 0, so no system volume UI is shown.
                sb_vol.setProgress(0);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;
            case R.id.iv_videoplay_vol_big:// 最大音量
                sb_vol.setProgress(maxVolume);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                break;
            case R.id.iv_videoplay_lig_zero:// 最小亮度
                setCurrentLig(0);
                sb_lig.setProgress(0);
                break;
            case R.id.iv_videoplay_lig_big:// 最大亮度
                // 255 is the top of the 0–255 brightness range, which setCurrentLig maps to 1.0.
                setCurrentLig(255);
                sb_lig.setProgress(255);
                break;

        }

    }

    /**
     * 弹出更多窗口
     *
     * @param v
     */
    private void openMenu(View v) {

        // A second tap on the menu button closes the popup instead of reopening it.
        if (ppw == null || ppw.isShowing()) {
            ppw.dismiss();
        } else {
            ppw.showAsDropDown(v);
            /** 获取最大音量和当前音量,并初始化音量进度条 */
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            sb_vol.setMax(maxVolume);
            sb_vol.setProgress(currentVolume);

            sb_vol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    /** 设置当前音量 */
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        }
    }

    /**
     * 获取屏幕当前的亮度 亮度最大值
     */
    private void initBrightness() {
        /** 获取屏幕当前的亮度 */
        mLight = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        // Android手机的屏幕亮度值为0-255，所以最大设置为255
        sb_lig.setMax(255);
        /** 初始化亮度Seekbar */
        sb_lig.setProgress(mLight);
        sb_lig.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int tmpInt = seekBar.getProgress();
                // Applies to this window only; the system brightness setting stays unchanged.
                setCurrentLig(tmpInt);
            }
        });
    }

    /**
     * 设置当前窗口亮度 此方式对其他应用程序窗口无效
     *
     * @param light
     */
    private void setCurrentLig(int light) {
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        // Maps 0–255 to the 0.0–1.0 range of screenBrightness, e.g. 128 gives about 0.502.
        float tmpFloat = (float) light / 255;
        /** 判断是否改变亮度 */
        if (tmpFloat >= 0 && tmpFloat <= 1) {
            /** 调节屏幕亮度 */
            wl.screenBrightness = tmpFloat;
        }

        // Attributes are written back even when the value was out of range, which leaves the
        // brightness unchanged.
        this.getWindow().setAttributes(wl);
    }

    /**
     * 视频画面的触摸事件：单击显示/隐藏播放面板，双击暂停/播放
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Taps are paired: the first stores firstPress, the second stores secondPress, and
                // each pair is then checked below.
                if (isFist) {// 是否是第一次点击
                    firstPress = System.currentTimeMillis();// 获得第一次点击的时间戳
                    isFist = false;
                } else { // 第二次点击
                    // 获得第二次点击视频组件的时间戳
                    secondPress = System.currentTimeMillis();
                    isFist = true;
                }

                // 第一次点击之后发送一个消息
                handler.sendEmptyMessageDelayed(SINGLEPRESS, 300);
                // 比较两次点击的时间差，如果时间差不大于300ms,也就是
                // 这两次点击距离很近，就当做一次双击来处理
                if ((secondPress - firstPress) <= 300 && (secondPress - firstPress) > 0) {
                    // 单机事件不响应，来响应双击事件
                    handler.removeMessages(SINGLEPRESS);
                    if (mediaPlayer.isPlaying()) {
                        isPressPause = true;
                        changePlayState(isPressPause);

                    } else {
                        isPressPause = false;
                        changePlayState(isPressPause);
                    }

                } else if (secondPress - firstPress > 300) {
                    // 如果时间差大于300ms,初始化第一次时间
                    // 因为需要算的是两次点击时间之差不是整个过程所用时间，所以主动初始化后留出第二次的时间空间
                    firstPress = secondPress;
                    isFist = false;
                }
                break;

        }
        // Consuming every event keeps ACTION_DOWN delivered for each new tap.
        return true;
    }

    /**
     * 改变播放时暂停/播放的方式
     * 注意：必须要先进入prepare()方法后再调用这个方法
     *
     * @param isPause true 表示要暂停，false表示要继续播放
     */
    public void changePlayState(boolean isPause) {
        // Pausing sets isPressPause, which stops sbRunnable from re-posting itself after its next
        // run.
        if (isPause) {
            btn_pause.setBackgroundResource(R.drawable.bg_btn_continue);
            isPressPause = true;

            // 暂停状态
            mediaPlayer.pause();
            imagePlay.setVisibility(View.VISIBLE);
        } else {
            btn_pause.setBackgroundResource(R.drawable.bg_btn_pause);
            isPressPause = false;
            // 开始播放
            mediaPlayer.start();
            imagePlay.setVisibility(View.GONE);

            // Restarts the progress loop that the pause ended; the first run is on a new thread
            // and later runs are posted to the handler.
            new Thread(sbRun).start();
        }

    }

    /**
     * 准备去播放
     */
    private void prepare() {
        try {
            // reset lets this run again on a player that already had a source, e.g. when the
            // surface is recreated after the activity returns.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            tv_title.setText(Utils.getFileName(path));
            mediaPlayer.setDataSource(path);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(false);
            // Synchronous prepare, so the duration used below is already known.
            mediaPlayer.prepare();
            // 启动计算播放进度条的线程
            new Thread(sbRun).start();
            // Derives the start point from the progress bar, so a position kept from an earlier
            // surface is resumed; on first open the bar's progress gives the start.
            currentTime = getCurrentTime();
            tv_current.setText(Utils.getVideoLength(currentTime / 1000));
            tv_totaltime.setText(Utils.getVideoLength(mediaPlayer.getDuration() / 1000));
            mediaPlayer.seekTo(currentTime);

            // After onPause or onCompletion the video stays paused at the restored position.
            if (isPressPause) {
                imagePlay.setVisibility(View.VISIBLE);

            } else {
                mediaPlayer.start();

                imagePlay.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure in setup (bad path, no surface, player error) shows the message and
            // closes the activity.
            Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        prepare();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 如果当前正在放视频，先停止再释放
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting isPressPause here stops the progress loop and keeps prepare from auto-starting
        // when the surface comes back.
        if (mediaPlayer.isPlaying()) {
            isPressPause = true;
            mediaPlayer.pause();
            imagePlay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        imagePlay.setVisibility(View.VISIBLE);
        // Rewinds so the next start plays from the beginning; the button shows the continue icon
        // to match.
        mediaPlayer.seekTo(0);
        /** 播放完毕后不再调用sb */
        isPressPause = true;
        seekBar.setProgress(0);
        currentTime = 0;
        tv_current.setText(Utils.getVideoLength(currentTime / 1000));
        btn_pause.setBackgroundResource(R.drawable.bg_btn_continue);

    }

    /**
     * 调节进度条监听事件
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores the handler's own setProgress calls, which arrive while not dragging.
        if (isPressSeekBar) {
            currentTime = getCurrentTime();
            mediaPlayer.seekTo(currentTime);
            tv_current.setText(Utils.getVideoLength(mediaPlayer.getCurrentPosition() / 1000));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isPressSeekBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isPressSeekBar = false;
    }

    /**
     * Converts progress to milliseconds: progress 25 with max 100 on a 120000 ms video gives 25 *
     * 120000 / 100 = 30000 ms.
     */
    public int getCurrentTime() {
        return (seekBar.getProgress() * mediaPlayer.getDuration() / seekBar.getMax());
    }

    /**
     * 设置一个定时任务用来同步视频进度和seebar进度
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATESEEKBAR:
                    if (mediaPlayer == null) {
                        isPressPause = true;
                        return;
                    }
                    if (mediaPlayer.isPlaying()) {
                        isPressPause = false;
                        int position = mediaPlayer.getCurrentPosition();
                        int tmplong = mediaPlayer.getDuration();
                        int max = seekBar.getMax();
                        // Inverse of getCurrentTime: 30000 ms of 120000 with max 100 gives
                        // progress 25.
                        currentTime = position * max / tmplong;
                        /** 设置seekBar当前进度 */
                        seekBar.setProgress(currentTime);
                        tv_current.setText(Utils.getVideoLength(position / 1000));
                    }

                    break;
                case SINGLEPRESS:

                    // Delivered 300 ms after a tap unless a double tap removed it.
                    if (rl.getVisibility() == View.GONE) {
                        rl.setVisibility(View.VISIBLE);
                    } else {
                        rl.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    };

    /**
     * Each run sends one refresh, then re-posts itself after 200 ms until isPressPause is set,
     * giving about five updates a second.
     */
    class sbRunnable implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessage(UPDATESEEKBAR);

            if (!isPressPause) {
                handler.postDelayed(sbRun, 200);
            }
        }
    }
}
