/*
 * Lets the user pick the app language and restarts the app in it. ButterKnife binds the rows, and
 * every click is routed to onViewClicked. That method either closes the screen or calls
 * switchLanguage with one of four fixed codes. switchLanguage updates the resource configuration
 * and saves the choice in preferences. It then stores the language read back through AppUtil in
 * the static lang, shuts down the running activities and opens MainActivity in a new task.
 */
package com.sellavio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvorix.lib360net.ResumeFromBreakPoint.RFBPAssistant;
import com.sellavio.bean.ActivityCollector;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.AXLog;
import com.sellavio.util.AppUtil;
import com.sellavio.util.PreferenceUtil;
import com.mbeye.MainActivity;
import com.mbeye.R;


public class ChooseLanguageActivity extends BaseActivity {

    @BindView(R.id.Img_btn_back)
    Button ImgBtnBack;
    @BindView(R.id.RL_input)
    RelativeLayout RLInput;
    @BindView(R.id.RL_DEFAULTE_chooseed)
    ImageView RLDEFAULTEChooseed;
    @BindView(R.id.RL_DEFAULTE)
    RelativeLayout RLDEFAULTE;
    @BindView(R.id.RL_CN_SIMPLE)
    RelativeLayout RLCNSIMPLE;
    @BindView(R.id.RL_EN)
    RelativeLayout RLEN;
    @BindView(R.id.two)
    LinearLayout two;
    @BindView(R.id.RL_CN_SIMPLE_chooseed)
    ImageView RLCNSIMPLEChooseed;
    @BindView(R.id.RL_EN_chooseed)
    ImageView RLENChooseed;
    @BindView(R.id.RL_CN_MULT)
    RelativeLayout RLCNMULT;
    @BindView(R.id.line_mult)
    View Line_mult;

    private Context mContext;

    private Dialog myDialog;
    private AlertDialog alert = null;
    private AlertDialog.Builder builder = null;
    /**
     * Codes passed to AppUtil.choose_language and saved under the "MyBv2language" preference key.
     */
    private String language_cn_simple = "zh_simple";
    private String language_cn_mult = "zh_tw";
    private String language_en = "en";
    private String language_defaulte = "defaulte";
    /**
     * Static, so the value outlives this activity, which is closed along with the others during
     * switchLanguage.
     */
    public static String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_language);
        mContext = this;
        ButterKnife.bind(this);
        AXLog.e("wzytest", "BuildConfig.FLAVOR:mbeye");
        // Both operands are fixed, differing strings, so the comparison is always false. The
        // "zh_tw" row and its divider are hidden on every start.
        if (!"mbeye".equals("fengsui")) {
            RLCNMULT.setVisibility(View.GONE);
            Line_mult.setVisibility(View.GONE);
        }
    }

    /**
     * The annotation lists five views, and the binding class attaches this handler to each of
     * them.
     */
    @OnClick({R.id.Img_btn_back, R.id.RL_CN_SIMPLE, R.id.RL_EN, R.id.RL_DEFAULTE, R.id.RL_CN_MULT})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Img_btn_back:
                finish();
                overridePendingTransition(0, R.anim.activity_down);
                break;
            // Only the "zh_tw" case below reaches the default branch. These three cases call
            // switchLanguage and leave the check marks unchanged.
            case R.id.RL_CN_SIMPLE:
                switchLanguage(language_cn_simple);
                break;
            case R.id.RL_EN:
                switchLanguage(language_en);
                break;
            case R.id.RL_DEFAULTE:
                switchLanguage(language_defaulte);
                break;
            case R.id.RL_CN_MULT:
                switchLanguage(language_cn_mult);
                // falls through: the check marks are cleared as well
            default:
                RLDEFAULTEChooseed.setVisibility(View.GONE);
                RLCNSIMPLEChooseed.setVisibility(View.GONE);
                RLENChooseed.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * The steps run in order: set the locale on the configuration, save the choice, read back
     * lang, apply the configuration, then close down and relaunch.
     */
    private void switchLanguage(String language) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The configuration object is changed in place, and the change takes effect only once
        // updateConfiguration is called below.
        AppUtil.choose_language(language, config);
        PreferenceUtil.write(mContext, "MyBv2choose_language", "MyBv2language", language);
        lang = AppUtil.getLanguageEnv(mContext);
        AXLog.e("test", "chooselan=" + lang);
        resources.updateConfiguration(config, dm);
        RFBPAssistant.exitRFBPSysteam();
        ActivityCollector.finishAll();
        RFBPAssistant.exitRFBPSysteam();
        try {
            // Blocks the calling thread, here the UI thread, for 500 ms between closing the
            // activities and starting MainActivity.
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts MainActivity as the root of a new task once the earlier
        // activities have been finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

}
