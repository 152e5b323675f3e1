/*
 * Walks the user through the sound-based step of adding a device, starting on an intro panel and
 * then showing a panel whose button turns the Wi-Fi SSID, password and a freshly drawn
 * one-character device ID into an audio signal through IVoiceSeting. A worker thread from the
 * shared pool advances the round progress bar on a timer. When the bar passes 100, the worker
 * posts message 0 to the handler, which restores the controls and shows the waiting texts. The
 * back button and the confirm button hand control to the parent by broadcast, and encoding is
 * stopped on back and on destroy.
 */
package com.sellavio.fragment;

import android.content.Context;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.api.Voice.IVoiceSeting;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.FragmentTemplete;
import com.sellavio.util.RoundProgressBar;
import com.sellavio.util.SeismicWaveView;
import com.sellavio.util.ToastUtil;
import com.mbeye.R;

import java.util.Random;

public class AddNewDeviceSendSoundFragment extends FragmentTemplete implements SoundPool.OnLoadCompleteListener {
    private static final String TAG = "AddNewDeviceFatherFragment";
    private View mBaseView;
    private Context mContext;
    private ImageView Img_btn_back;
    private Button btn_adddev_set_next, btn_adddev_set_next2;
    private ImageView Img_dev_LED;
    private ImageView ImageView_btn;
    private Button Tv_count;
    private RelativeLayout RL_show_animation;
    private RelativeLayout RL_sendsound;
    private ImageView Image_dev;
    private TextView TV_show_image, TV_show_image1, TV_show_image2, TV_show_image3;
    private RoundProgressBar mRoundProgressBar;
    private TextView tv_sendsound, tv_sendsound2, tv_setmydev, tv_setmydev2, tv_setmydev3;
    /**
     * Progress percent shared between the send click, which resets it to 0, and the worker thread,
     * which raises it past 100 to end the run.
     */
    private int progress = 0;
    private IVoiceSeting ivs;
    private SeismicWaveView seismicWaveView;
    private Button Btn_change_to_qrcodescan;
    /**
     * SSID, password and a trailing "1" joined together; only its length is read, to size each
     * progress step.
     */
    private String sendString;
    /**
     * Counts finished sends in message 0 and wraps 0, 1, 2, 0, so it never exceeds 2.
     */
    private int touchcount = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mBaseView = inflater.inflate(R.layout.addnewdevices_sendsound, null);
        // findView must run before init, because init attaches listeners to the views that
        // findView looks up.
        findView();
        init();
        return mBaseView;
    }

    private void findView() {
        Img_btn_back = (ImageView) mBaseView.findViewById(R.id.Img_btn_back);
        btn_adddev_set_next = (Button) mBaseView.findViewById(R.id.Btn_adddev_set_next);
        btn_adddev_set_next2 = (Button) mBaseView.findViewById(R.id.Btn_adddev_set_next2);
        Tv_count = (Button) mBaseView.findViewById(R.id.Tv_count);
        seismicWaveView = (SeismicWaveView) mBaseView.findViewById(R.id.seismicwaveview);
        RL_show_animation = (RelativeLayout) mBaseView.findViewById(R.id.RL_show_animation);
        RL_sendsound = (RelativeLayout) mBaseView.findViewById(R.id.RL_sendsound);
        Image_dev = (ImageView) mBaseView.findViewById(R.id.Image_dev);
        TV_show_image1 = (TextView) mBaseView.findViewById(R.id.TV_show_image1);
        TV_show_image2 = (TextView) mBaseView.findViewById(R.id.TV_show_image2);
        TV_show_image3 = (TextView) mBaseView.findViewById(R.id.TV_show_image3);
        ivs = IVoiceSeting.getInstance();
        mRoundProgressBar = (RoundProgressBar) mBaseView.findViewById(R.id.roundProgressBar);
        ImageView_btn = (ImageView) mBaseView.findViewById(R.id.ImageView_btn);
        tv_sendsound = (TextView) mBaseView.findViewById(R.id.tv_sendsound);
        tv_sendsound2 = (TextView) mBaseView.findViewById(R.id.tv_sendsound2);
        tv_setmydev = (TextView) mBaseView.findViewById(R.id.tv_setmydev);
        tv_setmydev2 = (TextView) mBaseView.findViewById(R.id.tv_setmydevinfo2);
        tv_setmydev3 = (TextView) mBaseView.findViewById(R.id.tv_setmydevinfo3);
        Btn_change_to_qrcodescan = (Button) mBaseView.findViewById(R.id.Btn_change_to_qrcodescan);
        //默认设置
        seismicWaveView.start();//初始化界面时添加声波图片
        seismicWaveView.setVisibility(View.VISIBLE);
        btn_adddev_set_next.setEnabled(true);
        // The screen starts on the intro panel; message 4 swaps it for the send panel.
        RL_sendsound.setVisibility(View.INVISIBLE);
        RL_show_animation.setVisibility(View.VISIBLE);
        TV_show_image1.setVisibility(View.VISIBLE);
        TV_show_image2.setVisibility(View.VISIBLE);
        TV_show_image3.setVisibility(View.VISIBLE);
    }

    private void init() {
        Img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops queued image and panel messages so they cannot change the layout after
                // leaving; the encoder is stopped before the broadcast asks the parent for the
                // "set" step.
                handler.removeMessages(2);
                handler.removeMessages(3);
                handler.removeMessages(4);
                ivs.StopEncodeAPI();
                GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "set");
            }
        });
        ImageView_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting here lets a repeated send start the bar from zero; the button stays
                // disabled until message 0 or 1 re-enables it, so a second worker cannot be
                // started from it mid-run.
                progress = 0;
                seismicWaveView.setVisibility(View.VISIBLE);
                Btn_change_to_qrcodescan.setVisibility(View.INVISIBLE);
                tv_sendsound.setVisibility(View.INVISIBLE);
                tv_sendsound2.setVisibility(View.INVISIBLE);
                btn_adddev_set_next2.setEnabled(false);
                ImageView_btn.setEnabled(false);
                tv_setmydev2.setText(getResources().getString(R.string.undergoing_acoustic));
                tv_setmydev3.setVisibility(View.INVISIBLE);
                tv_setmydev.setVisibility(View.INVISIBLE);
                //生存一个设备id
                GetuiApplication.CONNETING_WIFI_SETID = getRandomString(1);//随机生成1位的设备ID
                //根据界面的SSID，密码和随机生成的设备ID，创建音频字符串
                ivs.StartEncodeAPInfo(GetuiApplication.CONNETING_WIFI_SSID, GetuiApplication.CONNETING_WIFI_PASSWORD, GetuiApplication.CONNETING_WIFI_SETID);
                ToastUtil.gxsLog("SSID=" + GetuiApplication.CONNETING_WIFI_SSID + mContext.getResources().getString(R.string.app_translate42) + GetuiApplication.CONNETING_WIFI_SETID);
                // With a 4-character SSID and an 8-character password the string has 13
                // characters, so each step adds 100 / 13 = 7 by integer division.
                sendString = GetuiApplication.CONNETING_WIFI_SSID + GetuiApplication.CONNETING_WIFI_PASSWORD + "1";
                GetuiApplication.cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The loop checks before adding, so the last step overshoots: with steps
                        // of 7 the bar reads 98, then 105, and the loop exits after 15 passes of
                        // 190 ms, about 2.9 seconds.
                        while(progress <= 100) {
                            progress += (100 / sendString.length());
                            System.out.println(progress);
                            mRoundProgressBar.setProgress(progress);
                            try {
                                Thread.sleep(190);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The views are reset through the handler rather than from this worker, so
                        // that work runs on the handler's thread.
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        });
        //切换到发送声波界面
        btn_adddev_set_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 4 hides the intro texts, shows the send panel and a disabled confirm
                // button, which stays disabled until a send finishes.
                handler.sendEmptyMessage(4);
            }
        });

        //点击接收成功的控制
        btn_adddev_set_next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports "waiting_ok" to the parent; this button is enabled only once a send has
                // finished through message 0 or 1.
                GetuiApplication.sendbroadcast(BroadcastType.B_AddDevFatherFragment_REQ, BroadcastType.I_AddDevFragment, "waiting_ok");
            }
        });
    }

    /**
     * Draws the given number of characters uniformly from a 62-character set of lowercase letters,
     * digits and uppercase letters; a length of 0 gives an empty string.
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQSRTUVWXYZ";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates the fragment.
     * Message 0 comes from the send worker and message 4 from the next button, while messages 2
     * and 3 show the device image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mRoundProgressBar.setProgress(0);
                seismicWaveView.setVisibility(View.INVISIBLE);
                tv_sendsound.setVisibility(View.VISIBLE);
                tv_sendsound2.setVisibility(View.VISIBLE);
                btn_adddev_set_next2.setEnabled(true);
                ImageView_btn.setEnabled(true);
                // This guard is needed because the worker can finish after the fragment is
                // detached, when getResources() would throw IllegalStateException.
                if (isAdded()) {
                    tv_setmydev.setText(getResources().getString(R.string.Send_mail_success));
                    tv_setmydev.setVisibility(View.VISIBLE);
                    tv_setmydev2.setText(getResources().getString(R.string.Waiting_camera_receive_success));
                    tv_setmydev3.setVisibility(View.VISIBLE);
                    textshow();
                    touchcount++;
                    if (touchcount >= 3) {
                        touchcount = 0;
                    }
                }
            } else if (msg.what == 1) {
                // Does the same as message 0, except that touchcount is left unchanged.
                mRoundProgressBar.setProgress(0);
                seismicWaveView.setVisibility(View.INVISIBLE);
                tv_sendsound.setVisibility(View.VISIBLE);
                tv_sendsound2.setVisibility(View.VISIBLE);
                btn_adddev_set_next2.setEnabled(true);
                ImageView_btn.setEnabled(true);
                if (isAdded()) {
                    tv_setmydev.setText(getResources().getString(R.string.Send_mail_success));
                    tv_setmydev.setVisibility(View.VISIBLE);
                    tv_setmydev2.setText(getResources().getString(R.string.Waiting_camera_receive_success));
                    tv_setmydev3.setVisibility(View.VISIBLE);
                    textshow();
                }
            } else if (msg.what == 2) {
                TV_show_image1.setVisibility(View.VISIBLE);
                TV_show_image2.setVisibility(View.VISIBLE);
                TV_show_image3.setVisibility(View.VISIBLE);
                Image_dev.setVisibility(View.VISIBLE);
                Animation anim2 = AnimationUtils.loadAnimation(mContext, R.anim.in_animation);
                // Keeps the image at the animation's end state instead of snapping back to its
                // start.
                anim2.setFillAfter(true);
                Image_dev.startAnimation(anim2); // start animation
            } else if (msg.what == 3) {
                Image_dev.setVisibility(View.VISIBLE);
            } else if (msg.what == 4) {
                TV_show_image1.setVisibility(View.INVISIBLE);
                TV_show_image2.setVisibility(View.INVISIBLE);
                TV_show_image3.setVisibility(View.INVISIBLE);
                btn_adddev_set_next.setVisibility(View.GONE);
                btn_adddev_set_next2.setVisibility(View.VISIBLE);
                RL_sendsound.setVisibility(View.VISIBLE);
                btn_adddev_set_next2.setEnabled(false);
                RL_show_animation.setVisibility(View.INVISIBLE);
            } else if (msg.what == 5) {

            } else if (msg.what == 6) {

            }
        }
    };

    private void textshow() {
        // Both animations fade from fully transparent to opaque. The first two labels share alp
        // and fade in over one second, while the third takes two seconds.
        AlphaAnimation alp = new AlphaAnimation(0, 1);
        AlphaAnimation alp2 = new AlphaAnimation(0, 1);
        alp.setDuration(1000);
        alp2.setDuration(2000);
        tv_setmydev.setAnimation(alp);
        tv_setmydev2.setAnimation(alp);
        tv_setmydev3.setAnimation(alp2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ivs is assigned in findView, so this check covers a destroy that happens before the view
        // was created.
        if (ivs != null) {
            ivs.StopEncodeAPI();
        }
    }
}
