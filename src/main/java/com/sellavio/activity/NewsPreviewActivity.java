/*
 * Plays an alarm video clip for the device and time stored in the application's static
 * newalarmDevID and newalarmDate fields, downloading it first when no local copy exists. The clip
 * path is built from a per-device folder, the formatted alarm date and a ".3gp" suffix. Downloads,
 * timeouts, seekbar polling and taps all post message codes to one main-thread Handler, which
 * updates the views. Playback is set up only after the TextureView reports its surface. The shared
 * isPressPause flag tells the polling runnable, the tap handlers and the completion listener
 * whether playback is running.
 */
package com.sellavio.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.CalneDor.CalneDorApi.IAXCloud;
import com.CalneDor.interfaces.IDownloadAlarmFileProgress;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.adapter.MyProgressDialog;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.FileUtil;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.ToastUtil;
import com.sellavio.util.Utils;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import java.io.File;

public class NewsPreviewActivity extends BaseActivity implements View.OnClickListener,
                                                                 SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Video target; its SurfaceTexture is wrapped in a Surface for the MediaPlayer once the
     * texture becomes available.
     */
    private TextureView surfaceView;
    private ImageView imagePlay, iv_menu, spaceshipImage;
    private TextView tv_title, tv_totaltime, tv_current, TV_rate_of_progress;
    private RelativeLayout RL_videoplay, RL_PROGRESS, rl;
    private SeekBar seekBar;
    private Button btn_pause;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Guards onResume so the broadcast receiver is registered only once per activity instance.
     */
    private boolean receiverRegistered = false;
    /**
     * Polling task that posts UPDATESEEKBAR every 200 ms while playback is not paused; it is
     * created together with the MediaPlayer.
     */
    private sbRunnable sbRun;
    /**
     * isPressPause is true while playback is paused or finished; isPressSeekBar is true only while
     * the user is dragging the progress bar.
     */
    private boolean isPressPause, isPressSeekBar;
    private Context mContext;
    private Dialog myDialog;
    private TitleBarView mTitleBarView;
    private String path;

    // 声音和亮度
    private SeekBar sb_vol, sb_lig;
    private AudioManager mAudioManager;

    /**
     * Timestamps in milliseconds of the last two taps on the video, compared to detect a double
     * tap within 300 ms.
     */
    private long firstPress, secondPress;

    /**
     * correctprogress holds the latest download percentage from the progress callback and is shown
     * by the UPDATAPRESS message.
     */
    private int currentVolume, maxVolume, mLight, correctprogress;
    /**
     * Message codes for the handler below; each case of handleMessage matches one of these values.
     */
    public static final int DOWNFAIL = 1, DOWNSUCCEED = 3, NOEXSIT = 4;
    public static final int UPDATAPRESS = 5, SINGLEPRESS = 20, UPDATESEEKBAR = 30;
    private View layout;
    private PopupWindow ppw;
    private ImageView iv_lig_big, iv_lig_zero, iv_vol_big, iv_vol_zero;

    private Toast toast;

    /**
     * Playback position in milliseconds worked out from the seekbar, except in UPDATESEEKBAR where
     * it holds the seekbar progress value computed from the position.
     */
    private int currentTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = NewsPreviewActivity.this;
        // Keeps the screen awake for as long as this window is visible, so a clip is not cut off
        // by the screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕不休眠
        setContentView(R.layout.activity_ffmpeg_preview_news);
        init();
    }

    private void init() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);
        surfaceView = (TextureView) findViewById(R.id.preview_video);
        imagePlay = (ImageView) findViewById(R.id.previre_play);
        spaceshipImage = (ImageView) findViewById(R.id.spaceshipImage);
        TV_rate_of_progress = (TextView) findViewById(R.id.TV_rate_of_progress);
        iv_menu = (ImageView) findViewById(R.id.iv_videoplay_menu);
        seekBar = (SeekBar) findViewById(R.id.sb_videoplay);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_totaltime = (TextView) findViewById(R.id.tv_videoplay_total);
        tv_current = (TextView) findViewById(R.id.tv_videoplay_how);
        btn_pause = (Button) findViewById(R.id.btn_videoplay_pause);
        RL_videoplay = (RelativeLayout) findViewById(R.id.RL_videoplay);
        RL_PROGRESS = (RelativeLayout) findViewById(R.id.RL_PROGRESS);
        rl = (RelativeLayout) findViewById(R.id.rl_videoplay);
        imagePlay.setOnClickListener(this);

        iv_menu.setVisibility(View.GONE);

        iv_menu.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        surfaceView.setOnTouchListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);// 设置隐藏布局元素
        // The title shows the device name of the alarm being previewed.
        mTitleBarView.setTitleText( GetuiApplication.newalarmDevname);// 设置标题
        mTitleBarView.setBtnLefticon( R.drawable.icon_leftarrow01_nor);// 设置返回按钮背景图片及事件
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Zero enter animation and a slide-down exit animation when leaving through the
                // title bar.
                overridePendingTransition(0, R.anim.activity_down);
            }
        });
        // Starts either local playback or a download, so every view used by those paths must
        // already be bound above.
        getvideo();
    }

    private void getvideo() {
        // Example: a device folder, a date formatted as yyyyMMdd_hhmmss and ".3gp" form one file
        // name; the DOWNSUCCEED case rebuilds the same path, so both must stay in step.
        path = FileUtil.getDownSDvideoPath(GetuiApplication.newalarmDevID) + Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate) + ".3gp";
        if (FileUtil.fileIsExists(path)) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    RL_PROGRESS.setVisibility(View.GONE);
                    RL_videoplay.setVisibility(View.VISIBLE);
                    // The volume and brightness popup is built only when the clip is already on
                    // disk.
                    initPopupWindow();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(mListener);
                    sbRun = new sbRunnable();
                    // Playback starts from onSurfaceTextureAvailable, which calls prepare once the
                    // texture exists.
                    surfaceView.setSurfaceTextureListener(mp);
                } else {
                    ToastUtil.toast(mContext, mContext.getResources().getString(R.string.photoinfo2));
                }
            } catch (Exception e) {
                ToastUtil.toast(mContext, mContext.getResources().getString(R.string.photoinfo2));
            }
        } else {
            RL_videoplay.setVisibility(View.GONE);
            // When QuerySupportRFBP returns 1, the clip is fetched with DownloadAlarmFile and
            // progress arrives through mprogress; otherwise a download request is broadcast and
            // the reply comes through the receiver.
            if(IAXCloud.QuerySupportRFBP()==1){
                // The argument 2 is passed as the file type to the download call.
                IAXCloud.DownloadAlarmFile(GetuiApplication.newalarmDevID,GetuiApplication.newalarmDate, 2,mprogress);
                Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.mmloading_animation);
                spaceshipImage.startAnimation(hyperspaceJumpAnimation);
                // Shows the starting percentage, which is 0 unless a progress value has already
                // arrived.
                TV_rate_of_progress.setText(correctprogress+"%");
            }else {
                GetuiApplication.sendbroadcast(BroadcastType.B_AlarmAVIDownLoad_REQ, BroadcastType.I_AlarmAVIDownLoad, GetuiApplication.newalarmDevID + "%" + GetuiApplication.newalarmDate);
                // The modal dialog stays up until the handler processes any message, because
                // handleMessage dismisses it first.
                myDialog = MyProgressDialog.show(mContext, getResources().getString(R.string.Download), false, true);
                // Thirty-second timeout: if no broadcast reply removes this DOWNFAIL message, the
                // handler reports a failed download.
                handler.sendEmptyMessageDelayed(DOWNFAIL, 30000);
            }
        }
    }

    /**
     * 报警录像下载进度回调
     */
    private IDownloadAlarmFileProgress mprogress =new IDownloadAlarmFileProgress() {
        @Override
        public int DowloadFileProgress(String devID, String alarmTime, int fileType, int per, int errorCode) {
            // Results are handed to the handler rather than touching views here, so the UI updates
            // run on the main thread whatever thread makes this call.
            UtilYF.Log(UtilYF.SeriousError,"RFBP",UtilYF.getLineInfo()+ " devID   "+devID+ " alarmTime " + alarmTime+ " per " +per +
                    " fileType " + fileType+ " errorCode "+errorCode);
            // A non-zero error code ends the download as a failure; the percentage is then left
            // unchanged.
            if (errorCode != 0) {
                handler.sendEmptyMessage(DOWNFAIL);
                return 0;
            }
            // Stores the percentage before posting UPDATAPRESS; the handler treats exactly 100 as
            // completion.
            correctprogress=per;
            handler.sendEmptyMessage(UPDATAPRESS);
            return 0;
        }
    };

    /**
     * Hides the status and navigation bars on API 19 and above while keeping a stable layout;
     * older versions are left unchanged.
     */
    public void initFullScreen() {
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= 19) {// api 版本在19以上
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    private void initPopupWindow() {
        layout = LayoutInflater.from(this).inflate(R.layout.videpplay_menu, null);
        sb_vol = (SeekBar) layout.findViewById(R.id.sb_videoplay_vol);
        sb_lig = (SeekBar) layout.findViewById(R.id.sb_videoplay_lig);
        iv_lig_big = (ImageView) layout.findViewById(R.id.iv_videoplay_lig_big);
        iv_lig_zero = (ImageView) layout.findViewById(R.id.iv_videoplay_lig_zero);
        iv_vol_big = (ImageView) layout.findViewById(R.id.iv_videoplay_vol_big);
        iv_vol_zero = (ImageView) layout.findViewById(R.id.iv_videoplay_vol_zero);
        iv_lig_big.setOnClickListener(this);
        iv_lig_zero.setOnClickListener(this);
        iv_vol_big.setOnClickListener(this);
        iv_vol_zero.setOnClickListener(this);
        // Measuring with UNSPECIFIED gives the inflated menu its natural size before it is wrapped
        // in a WRAP_CONTENT popup.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ppw = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ppw.setFocusable(true); // 设置PopupWindow可获得焦点
        ppw.setOutsideTouchable(true);// 设置能否被触摸
        // A background drawable is set so that touches outside the popup can dismiss it together
        // with setOutsideTouchable.
        ppw.setBackgroundDrawable(new BitmapDrawable()); // 设置非PopupWindow区域可触摸
        ppw.setTouchable(true);
        initBrightness();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previre_play:
                // Only acts when a player exists and is not playing, so a second tap while playing
                // does nothing; it also hides the control bar.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    isPressPause = false;
                    changePlayState(isPressPause);
                    rl.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_videoplay_back:
                finish();
                break;
            case R.id.iv_videoplay_menu:
                openMenu(v);
                break;
            case R.id.btn_videoplay_pause:
                // Toggles playback: pauses when playing, otherwise resumes, which also restarts
                // the seekbar polling.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    isPressPause = true;
                    changePlayState(isPressPause);
                } else {
                    isPressPause = false;
                    changePlayState(isPressPause);
                }
                break;
            case R.id.iv_videoplay_vol_zero:
                sb_vol.setProgress(0);
                // Flags 0 change the music stream volume without showing the system volume panel.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                break;
            case R.id.iv_videoplay_vol_big:
                // maxVolume is read in openMenu, so these buttons rely on the menu having been
                // opened at least once.
                sb_vol.setProgress(maxVolume);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
                break;
            case R.id.iv_videoplay_lig_zero:
                // Brightness runs from 0 to 255 to match the system brightness scale; setProgress
                // also fires the seekbar listener, which applies the same value again.
                setCurrentLig(0);
                sb_lig.setProgress(0);
                break;
            case R.id.iv_videoplay_lig_big:
                setCurrentLig(255);
                sb_lig.setProgress(255);
                break;
            default:
                break;
        }
    }

    /**
     * 打开设置窗口，可拖动seekbar改变音量和屏幕亮度
     */
    private void openMenu(View v) {
        // Toggles the popup: opening it re-reads the music stream volume so the bar matches
        // changes made elsewhere, and a second tap dismisses it.
        if (ppw != null && !ppw.isShowing()) {
            ppw.showAsDropDown(v);
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The volume bar uses the stream's own maximum, so each step of progress is one volume
            // step.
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
                    // Every progress change, from the user or from setProgress, writes the stream
                    // volume directly.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        } else {
            ppw.dismiss();
        }
    }

    /**
     * 初始化亮度
     */
    private void initBrightness() {
        // Falls back to 255, full brightness, when the system setting cannot be read.
        mLight = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        sb_lig.setMax(255);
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
                // Only this window's brightness changes; the system brightness setting itself is
                // never written.
                int tmpInt = seekBar.getProgress();
                setCurrentLig(tmpInt);
            }
        });
    }

    /**
     * 改变屏幕亮度
     */
    private void setCurrentLig(int light) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Maps 0 to 255 into the 0 to 1 range of screenBrightness; for example 128 gives about
        // 0.502. Values outside the range leave the brightness as it was, but the attributes are
        // still applied again.
        float tmpFloat = (float) light / 255;
        if (tmpFloat >= 0 && tmpFloat <= 1) {
            wl.screenBrightness = tmpFloat;
        }
        getWindow().setAttributes(wl);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled, and returning true takes the whole gesture for this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taps alternate between filling firstPress and secondPress; every tap also posts
                // a delayed SINGLEPRESS that toggles the control bar.
                if (isFist) {
                    firstPress = System.currentTimeMillis();
                    isFist = false;
                } else {
                    secondPress = System.currentTimeMillis();
                    isFist = true;
                }
                handler.sendEmptyMessageDelayed(SINGLEPRESS, 300);
                // Example: taps at 1000 and 1200 ms give 200, a double tap, so the pending
                // SINGLEPRESS messages are removed and playback toggles instead. A negative
                // difference, as on the very first tap when secondPress is still 0, matches
                // neither branch.
                if (secondPress - firstPress <= 300 && (secondPress - firstPress) > 0) {
                    handler.removeMessages(SINGLEPRESS);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        isPressPause = true;
                        changePlayState(isPressPause);
                    } else {
                        isPressPause = false;
                        changePlayState(isPressPause);
                    }
                } else if ((secondPress - firstPress) > 300) {
                    // A gap over 300 ms makes the latest tap the new first tap, so the next tap is
                    // measured from it.
                    firstPress = secondPress;
                    isFist = false;
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * True when the next tap should be stored as the first of a possible double tap.
     */
    private boolean isFist = true;

    /**
     * mediaPlayer must be non-null here; pausing sets isPressPause, which also stops sbRunnable
     * from rescheduling itself.
     */
    public void changePlayState(boolean isPause) {
        if (isPause) {
            btn_pause.setBackgroundResource(R.drawable.bg_btn_continue);
            isPressPause = true;
            mediaPlayer.pause();
            imagePlay.setVisibility(View.VISIBLE);
        } else {
            btn_pause.setBackgroundResource(R.drawable.bg_btn_pause);
            isPressPause = false;
            mediaPlayer.start();
            imagePlay.setVisibility(View.GONE);
            // Resuming starts a new polling thread, because the previous polling loop ended when
            // the player was paused.
            new Thread(sbRun).start();
        }
    }

    // 初始化文件信息，并准备播放
    private void prepare() {
        try {
            // reset lets prepare run again on the same player each time the surface is recreated.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            tv_title.setText(Utils.getFileName(path));
            mediaPlayer.setDataSource(path);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(false);
            // Synchronous prepare, so duration and seeking are valid on the next lines; any
            // failure lands in the catch and shows a toast.
            mediaPlayer.prepare();
            new Thread(sbRun).start();
            // Position comes from the seekbar, so a recreated surface resumes where the bar was;
            // for a fresh player the bar is at 0.
            currentTime = getCurrentTime();
            tv_current.setText(Utils.getVideoLength(currentTime / 1000));
            tv_totaltime.setText(Utils.getVideoLength(mediaPlayer.getDuration() / 1000));
            mediaPlayer.seekTo(currentTime);
            // A paused state survives surface recreation: the player is prepared and positioned
            // but not started.
            if (isPressPause) {
                imagePlay.setVisibility(View.VISIBLE);
            } else {
                mediaPlayer.start();
                imagePlay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ToastUtil.toast(mContext, mContext.getResources().getString(R.string.photoinfo2));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here sets isPressPause, so when the activity returns prepare keeps the clip
        // paused instead of auto-playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            isPressPause = true;
            mediaPlayer.pause();
            imagePlay.setVisibility(View.VISIBLE);
        }
    }

    private TextureView.SurfaceTextureListener mp = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture st, int arg1, int arg2) {
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture st, int arg1, int arg2) {
            // Each new texture gets a new Surface, then the player is prepared against it.
            surface = new Surface(st);
            prepare();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
            // Releases the Surface here. Returning true lets the TextureView release the
            // SurfaceTexture.
            if (surface != null) {
                surface.release();
                surface = null;
            }
            return true;
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only a user drag seeks; the progress set by UPDATESEEKBAR does not feed back into the
        // player.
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

    // 得到需要跳转的下标，并转化成所需播放时间
    public int getCurrentTime() {
        // Example: progress 50 of max 100 on a 20000 ms clip gives 50 * 20000 / 100 = 10000 ms;
        // the multiplication is done in int before the division.
        return seekBar.getProgress() * mediaPlayer.getDuration() / seekBar.getMax();
    }

    // 定时调节seekbar的显示进度，并显示播放的时间
    class sbRunnable implements Runnable {
        @Override
        public void run() {
            // The first run happens on the new thread from prepare or changePlayState; later runs
            // are posted to the handler and so run on the main thread.
            handler.sendEmptyMessage(UPDATESEEKBAR);
            if (!isPressPause) {
                // Stops rescheduling once isPressPause is true, so pausing or completion ends the
                // 200 ms loop.
                handler.postDelayed(sbRun, 200);
            }
        }
    }

    /**
     * Created with no looper during activity construction, so every message below is processed on
     * the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message closes the download dialog, so a reply, a timeout or a progress update
            // all end the wait.
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
                myDialog = null;
            }

            switch (msg.what) {
                case DOWNFAIL:
                    // 下载失败或超时
                    spaceshipImage.clearAnimation();
                    ToastUtil.toast(mContext, getResources().getString(R.string.download_fail));
                    break;
                case DOWNSUCCEED:
                    // Repeats the path built in getvideo and checks the file again after a
                    // download reports success.
                    String path = FileUtil.getDownSDvideoPath(GetuiApplication.newalarmDevID) + Tools.getyyyyMMdd_hhmmss(GetuiApplication.newalarmDate) + ".3gp";
                    if (FileUtil.fileIsExists(path)) {
                        try {
                            File file = new File(path);
                            if (file.exists()) {
                                RL_PROGRESS.setVisibility(View.GONE);
                                RL_videoplay.setVisibility(View.VISIBLE);

                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setOnCompletionListener(mListener);
                                sbRun = new sbRunnable();
                                surfaceView.setSurfaceTextureListener(mp);
                            } else {
                                ToastUtil.toast(mContext, mContext.getResources().getString(R.string.photoinfo2));
                            }
                        } catch (Exception e) {
                            ToastUtil.toast(mContext, mContext.getResources().getString(R.string.photoinfo2));
                        }
                    } else {
                        ToastUtil.toast(mContext, getResources().getString(R.string.mlockinfo18));
                        // A reported success without a file on disk closes the activity after the
                        // toast.
                        NewsPreviewActivity.this.finish();
                    }
                    break;
                case NOEXSIT:
                    ToastUtil.toast(mContext, getResources().getString(R.string.mlockinfo18));
                    NewsPreviewActivity.this.finish();
                    break;
                case UPDATAPRESS:
                    TV_rate_of_progress.setText(correctprogress+"%");
                    // Exactly 100 triggers DOWNSUCCEED; per value of 100 from the callback is the
                    // only completion signal.
                    if(correctprogress==100){
                        spaceshipImage.clearAnimation();
                        handler.sendEmptyMessage(DOWNSUCCEED);
                    }
                    break;
                case SINGLEPRESS:
                    // Toggles the playback control bar after a single tap that was not followed by
                    // a second tap in time.
                    if (rl.getVisibility() == View.GONE) {
                        rl.setVisibility(View.VISIBLE);
                    } else {
                        rl.setVisibility(View.GONE);
                    }
                    break;
                case UPDATESEEKBAR:
                    if (mediaPlayer == null) {
                        isPressPause = true;
                    } else {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            isPressPause = false;
                            int position = mediaPlayer.getCurrentPosition();
                            int duration = mediaPlayer.getDuration();
                            int max = seekBar.getMax();
                            // Converts milliseconds into seekbar units; example: position 5000 of
                            // 20000 ms with max 100 gives 25.
                            currentTime = position * max / duration;
                            seekBar.setProgress(currentTime); // 设置进度条
                            // The shown time is in whole seconds of the real position, not of the
                            // seekbar value.
                            tv_current.setText(Utils.getVideoLength(position / 1000));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private MediaPlayer.OnCompletionListener mListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // At the end of the clip the player goes back to 0 and counts as paused, which ends
            // the polling loop and shows the play button.
            imagePlay.setVisibility(View.VISIBLE);
            mediaPlayer.seekTo(0);
            isPressPause = true;
            seekBar.setProgress(0);
            currentTime = 0;
            tv_current.setText(Utils.getVideoLength(currentTime / 1000));
            btn_pause.setBackgroundResource(R.drawable.bg_btn_continue);
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back while the download dialog is open closes it and broadcasts a cancel
                // request; super still handles the key afterwards.
                if (myDialog != null) {
                    myDialog.dismiss();
                    myDialog = null;
                    GetuiApplication.sendbroadcast(BroadcastType.B_CancelParam_REQ, BroadcastType.I_CancelParam, "");
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any reply cancels the 30-second DOWNFAIL timeout before the result is sent to the
            // handler.
            if (action.equals(BroadcastType.B_AlarmAVIDownLoad_RESP)) {
                handler.removeMessages(DOWNFAIL);
                String author = intent.getStringExtra(BroadcastType.I_AlarmAVIDownLoad);
                // "YES%0" means success and "NO%1" means failure; any other extra becomes NOEXSIT,
                // which shows a toast and closes the activity.
                if (author.equals("YES%0")) {
                    //成功
                    handler.sendEmptyMessage(DOWNSUCCEED);
                } else if (author.equals("NO%1")) {
                    //失败
                    handler.sendEmptyMessage(DOWNFAIL);
                } else {
                    //字符串出错
                    handler.sendEmptyMessage(NOEXSIT);
                }
            } else if (action.equals(BroadcastType.B_AlarmAVIDownLoad_RESP)) {
                handler.removeMessages(DOWNFAIL);
                String author = intent.getStringExtra(BroadcastType.I_AlarmAVIDownLoad);
                if (author.equals("YES%0")) {
                    //成功
                    handler.sendEmptyMessage(DOWNSUCCEED);
                } else if (author.equals("NO%1")) {
                    //失败
                    handler.sendEmptyMessage(DOWNFAIL);
                } else {
                    //字符串出错
                    handler.sendEmptyMessage(NOEXSIT);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after every pause, so the flag keeps the receiver from being
        // registered twice.
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastType.B_DowloadSchedule_RESP);
        intentFilter.addAction(BroadcastType.B_AlarmAVIDownLoad_RESP);
        // The receiver is registered on the first resume and unregistered only in onDestroy, where
        // any exception from unregistering is ignored.
        registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so no failure toast is posted after the activity is gone.
        handler.removeMessages(DOWNFAIL);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // release frees the player's native resources; setting the field to null lets the
            // UPDATESEEKBAR case see there is no player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

}
