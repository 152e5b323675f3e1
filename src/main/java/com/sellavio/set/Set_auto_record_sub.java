/*
 * Edits the weekly schedule and daily time window for automatic recording, reading the current
 * values from static fields in GxsUtil and writing them back when the user leaves. onCreate turns
 * the stored bitmask into an eight-entry checked list (Everyday plus Monday to Sunday). findView
 * binds the widgets, and init fills the time texts and sets the seven day toggles from that list.
 * The time rows open a picker dialog whose confirmed value is written back as "HH:MM" text, while
 * the day toggles only recolour themselves until exit. Pressing the title bar's left button checks
 * that start is before end, rebuilds the bitmask from the toggles, stores everything in GxsUtil
 * and sends a broadcast before finishing.
 */
package com.sellavio.set;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.sellavio.adapter.AlertDialog;
import com.sellavio.adapter.DialogListAdapter;
import com.sellavio.bean.LoadedImage;
import com.sellavio.common.BroadcastType;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.template.BaseActivity;
import com.sellavio.util.CustomDialog;
import com.sellavio.util.GxsUtil;
import com.sellavio.util.ToastUtil;
import com.sellavio.view.TitleBarView;
import com.mbeye.R;

import et.song.utils.RemoteLanguage;

import java.util.ArrayList;

public class Set_auto_record_sub extends BaseActivity{
    private Context mContext;
    private TitleBarView mTitleBarView;
    private RelativeLayout RL_ArmingEndtime1;
    private RelativeLayout RL_Armingstarttime1;
    private RelativeLayout RL_Armingaction1;
    private TextView TV_ArmingDate1name;
    private TextView TV_Armingaction;
    private TextView TV_Armingstarttime;
    private TextView TV_Armingendtime;
    private ToggleButton TBtn_Monday;
    private ToggleButton TBtn_Tuesday;
    private ToggleButton TBtn_Wednesday;
    private ToggleButton TBtn_Thursday;
    private ToggleButton TBtn_Friday;
    private ToggleButton TBtn_Saturday;
    private ToggleButton TBtn_Sunday;
    private TextView TextViewBUF;
    private String BUF;
    /**
     * Pending picker values: sethourminute seeds them from the tapped row's text, onTimeChanged
     * updates them, and the confirm button formats them. Both time rows share them, so they hold
     * the state of whichever dialog was opened last.
     */
    private int hourOfDay=0,minute=0;
    private CustomDialog dialog;
    /**
     * Copy of itemsmore1 filled by the RL_Armingcycle click case, built entry by entry as new
     * LoadedImage objects.
     */
    private ArrayList<LoadedImage> saveitemmoreBUF;
    /**
     * Eight entries aligned with Days: index 0 is the Everyday flag and indexes 1 to 7 are Monday
     * to Sunday. itemsmore_set builds it and initTBtn reads it.
     */
    private ArrayList<LoadedImage> itemsmore1;
    private DialogListAdapter listAdapter;
    /**
     * Weekday bitmask, bit 0 Monday through bit 6 Sunday. Bit 7 is kept apart in btn_state and
     * only added back as +128 on save.
     */
    private int RECYCLE=0;
    /**
     * Display text for the schedule: either the selected day names or the Everyday or nothing
     * string chosen by savechoose.
     */
    private String RECYCLEString="";
   /**
    * Labels for itemsmore1: index 0 is the Everyday string, and indexes 1 to 7 are the day names,
    * each with a leading space.
    */
   private String[] Days=null;
   /**
    * Set to ON when the stored value had bit 7 set (above 0x7f), otherwise OFF. It is assigned
    * only in onCreate, so the save handler restores bit 7 exactly as it was read.
    */
   private String btn_state="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_auto_arming_sub);
        mContext = this;
        // language must be read before findView, which hides TV_ArmingDate1name when it is "en".
        language=RemoteLanguage.getLanguage();
        Log.e("test","GetuiApplication.language2="+language);
        // When gotowelcomeactivity returns true, the activity finishes at once and none of the
        // fields or views below are set up.
        if(GetuiApplication.gotowelcomeactivity(mContext))
        {
            finish();
        }
        else{
            saveitemmoreBUF = new ArrayList<LoadedImage>();
            RECYCLE=GxsUtil.RecordRECYCLE;
            // Example: a stored 0x85 (133) is above 0x7f, so btn_state is ON, while itemsmore_set
            // reads only bits 0 to 6 and checks Monday and Wednesday.
            if(RECYCLE>0x7f){
                btn_state="ON";
            }else{
                btn_state="OFF";
            }
            Days=new String[]{getResources().getString(R.string.Everyday),
                    " "+getResources().getString(R.string.Monday),
                    " "+getResources().getString(R.string.Tuesday),
                    " "+getResources().getString(R.string.Wednesday),
                    " "+getResources().getString(R.string.Thursday),
                    " "+getResources().getString(R.string.Friday),
                    " "+getResources().getString(R.string.Saturday),
                    " "+getResources().getString(R.string.Sunday)
            };
            // Days must exist before itemsmore_set indexes it, and itemsmore1 must exist before
            // init, because initTBtn reads it.
            itemsmore_set(RECYCLE);
            findView();
            init();
        }
    }

    private void findView() {
        mTitleBarView= (TitleBarView)findViewById(R.id.title_bar);
        RL_Armingaction1=(RelativeLayout)findViewById(R.id.RL_Armingaction1);
        RL_ArmingEndtime1=(RelativeLayout)findViewById(R.id.RL_ArmingEndtime1);
        RL_Armingstarttime1=(RelativeLayout)findViewById(R.id.RL_Armingstarttime1);
        TV_Armingaction=(TextView)findViewById(R.id.TV_Armingaction);
        TV_Armingstarttime=(TextView)findViewById(R.id.TV_Armingstarttime);
        TV_ArmingDate1name=(TextView)findViewById(R.id.TV_ArmingDate1name);
        TV_Armingendtime=(TextView)findViewById(R.id.TV_Armingendtime);
        TBtn_Monday=(ToggleButton)findViewById(R.id.TBtn_Monday);
        TBtn_Tuesday=(ToggleButton)findViewById(R.id.TBtn_Tuesday);
        TBtn_Wednesday=(ToggleButton)findViewById(R.id.TBtn_Wednesday);
        TBtn_Thursday=(ToggleButton)findViewById(R.id.TBtn_Thursday);
        TBtn_Friday=(ToggleButton)findViewById(R.id.TBtn_Friday);
        TBtn_Saturday=(ToggleButton)findViewById(R.id.TBtn_Saturday);
        TBtn_Sunday=(ToggleButton)findViewById(R.id.TBtn_Sunday);
        if ("en".equalsIgnoreCase(language)){
            TV_ArmingDate1name.setVisibility(View.GONE);
        }
    }

    private void init() {
        RECYCLEString=GxsUtil.RecordRECYCLEString;
        Log.e("test","RECYCLEString="+RECYCLEString);
        TV_Armingaction.setText(getResources().getString(R.string.sd_record));
        TV_Armingstarttime.setText(GxsUtil.TV_Recordstarttime);
        TV_Armingendtime.setText(GxsUtil.TV_Recordendtime);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        mTitleBarView.setTitleText(R.string.arming_set);
        mTitleBarView.setBtnLefticon(R.drawable.icon_leftarrow01_nor);
        mTitleBarView.setBtnRightText(R.string.save);
        // The left (back arrow) button is the save path. The screen closes only when start is
        // strictly before end; otherwise a toast says which rule failed and the user stays on the
        // screen.
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(comparearming(TV_Armingstarttime, TV_Armingendtime)){
                    GxsUtil.TV_Recordendtime=TV_Armingendtime.getText().toString();
                    GxsUtil.TV_Recordstarttime=TV_Armingstarttime.getText().toString();
                    // savechoose must run before the bitmask is stored, because it rebuilds
                    // RECYCLE and RECYCLEString from the toggles' current state.
                    savechoose();
                    // Bit 7 is restored from btn_state. Example: with Monday and Friday chosen
                    // (0x11 = 17) and btn_state ON, the stored value is 17 + 128 = 145.
                    if(btn_state.equals("ON")){
                        GxsUtil.RecordRECYCLE=RECYCLE+128;
                    }else{
                        GxsUtil.RecordRECYCLE=RECYCLE;
                    }
                    GxsUtil.RecordRECYCLEString=RECYCLEString;
                    Log.e("test","RECYCLEString="+RECYCLEString);
                    // The broadcast is sent only after all four GxsUtil values above have been
                    // written.
                    GetuiApplication.sendbroadcast(BroadcastType.B_GETAUTO_Record_Time_REQ,
                            BroadcastType.I_GetAUTO_Record_Time,"planchang");
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }else if (isequalscomparearming(TV_Armingendtime, TV_Armingstarttime)){
                    ToastUtil.toast(mContext, getResources().getString(R.string.Starttime_endtime_same));
                }else {
                    ToastUtil.toast(mContext, getResources().getString(R.string.Endtime_not_less_than_starttime));
                }
            }});
        // One shared listener handles both time rows and all seven toggles, and chooses what to do
        // by view id.
        RL_ArmingEndtime1.setOnClickListener(listener1);
        RL_Armingstarttime1.setOnClickListener(listener1);
        TBtn_Monday.setOnClickListener(listener1);
        TBtn_Tuesday.setOnClickListener(listener1);
        TBtn_Wednesday.setOnClickListener(listener1);
        TBtn_Thursday.setOnClickListener(listener1);
        TBtn_Friday.setOnClickListener(listener1);
        TBtn_Saturday.setOnClickListener(listener1);
        TBtn_Sunday.setOnClickListener(listener1);
        // initTBtn indexes itemsmore1 up to 7. Any exception it throws is only logged, and the
        // toggles keep whatever state they already had.
        try {
            initTBtn();
        } catch (Exception e1) {
            ToastUtil.gxsLog("Set_auto_record_sub", "initTBtn初始化出错");
        }
    }
    // Builds the weekday bitmask (bit 0 = Monday ... bit 6 = Sunday) and its display text
    private void savechoose() {
        // Starting from zero each time means the AND masks in the else branches never change the
        // result; only the ORs set bits. Example: Tuesday, Thursday and Saturday checked give
        // 2|8|0x20 = 0x2A (42) and the text "Tuesday Thursday Saturday " with a trailing space.
        RECYCLE=0;
        RECYCLEString="";
        if (TBtn_Monday.isChecked()) {
            RECYCLE =RECYCLE | 1;
            RECYCLEString=RECYCLEString+getResources().getString(R.string.Monday)+" ";
        } else {
            RECYCLE =RECYCLE & 0xfe;
        }
        if (TBtn_Tuesday.isChecked()) {
            RECYCLE =RECYCLE |2;
            RECYCLEString=RECYCLEString+getResources().getString(R.string.Tuesday)+" ";
        } else {
            RECYCLE =RECYCLE & 0xfd;
        }
        if (TBtn_Wednesday.isChecked()) {
            RECYCLE =RECYCLE | 4;
            RECYCLEString=RECYCLEString+getResources().getString(R.string.Wednesday)+" ";
        } else {
            RECYCLE =RECYCLE & 0xfb;
        }
        if (TBtn_Thursday.isChecked()) {
            RECYCLE =RECYCLE | 8;
            RECYCLEString=RECYCLEString+getResources().getString(R.string.Thursday)+" ";
        } else {
            RECYCLE =RECYCLE & 0xf7;
        }if (TBtn_Friday.isChecked()) {
            RECYCLE =RECYCLE | 0x10;
            RECYCLEString=RECYCLEString+getResources().getString(R.string.Friday)+" ";
        } else {
            RECYCLE =RECYCLE & 0xef;
        }
        if (TBtn_Saturday.isChecked()) {
            RECYCLE =RECYCLE | 0x20;
            RECYCLEString=RECYCLEString+getResources().getString(R.string.Saturday)+" ";
        } else {
            RECYCLE =RECYCLE & 0xdf;
        }
        if (TBtn_Sunday.isChecked()) {
            RECYCLE =RECYCLE | 0x40;
            RECYCLEString=RECYCLEString+getResources().getString(R.string.Sunday)+" ";
        } else {
            RECYCLE =RECYCLE & 0xbf;
        }
        // All seven checked gives exactly 0x7F, which replaces the day list with the Everyday
        // string. None checked (0) gives the nothing string.
        if(RECYCLE>=0x7F){
            RECYCLEString=getResources().getString(R.string.Everyday);
        }else if(RECYCLE==0||RECYCLE==0x80){
            RECYCLEString=getResources().getString(R.string.nothing);
        }

    }

    /**
     * Copies itemsmore1 onto the toggles. If the Everyday entry is checked, all seven toggles are
     * checked and their text colour is left as it is. Otherwise each toggle follows its own entry,
     * with white text when checked and grey when not.
     */
    private void initTBtn() {
        if(itemsmore1.get(0).isIschecked()){
            TBtn_Monday.setChecked(true);
            TBtn_Tuesday.setChecked(true);
            TBtn_Wednesday.setChecked(true);
            TBtn_Thursday.setChecked(true);
            TBtn_Friday.setChecked(true);
            TBtn_Saturday.setChecked(true);
            TBtn_Sunday.setChecked(true);

        }else{
            if(itemsmore1.get(1).isIschecked()){
                TBtn_Monday.setChecked(true);
                TBtn_Monday.setTextColor(Color.parseColor("#ffffff"));
            }else{
                TBtn_Monday.setChecked(false);
                TBtn_Monday.setTextColor(Color.parseColor("#6D7275"));
            }
            if(itemsmore1.get(2).isIschecked()){
                TBtn_Tuesday.setChecked(true);
                TBtn_Tuesday.setTextColor(Color.parseColor("#ffffff"));
            }else{
                TBtn_Tuesday.setChecked(false);
                TBtn_Tuesday.setTextColor(Color.parseColor("#6D7275"));
            }
            if(itemsmore1.get(3).isIschecked()){
                TBtn_Wednesday.setChecked(true);
                TBtn_Wednesday.setTextColor(Color.parseColor("#ffffff"));
            }else{
                TBtn_Wednesday.setChecked(false);
                TBtn_Wednesday.setTextColor(Color.parseColor("#6D7275"));
            }
            if(itemsmore1.get(4).isIschecked()){
                TBtn_Thursday.setChecked(true);
                TBtn_Thursday.setTextColor(Color.parseColor("#ffffff"));
            }else{
                TBtn_Thursday.setChecked(false);
                TBtn_Thursday.setTextColor(Color.parseColor("#6D7275"));
            }
            if(itemsmore1.get(5).isIschecked()){
                TBtn_Friday.setChecked(true);
                TBtn_Friday.setTextColor(Color.parseColor("#ffffff"));
            }else{
                TBtn_Friday.setChecked(false);
                TBtn_Friday.setTextColor(Color.parseColor("#6D7275"));
            }
            if(itemsmore1.get(6).isIschecked()){
                TBtn_Saturday.setChecked(true);
                TBtn_Saturday.setTextColor(Color.parseColor("#ffffff"));
            }else{
                TBtn_Saturday.setChecked(false);
                TBtn_Saturday.setTextColor(Color.parseColor("#6D7275"));
            }
            if(itemsmore1.get(7).isIschecked()){
                TBtn_Sunday.setChecked(true);
                TBtn_Sunday.setTextColor(Color.parseColor("#ffffff"));
            }else{
                TBtn_Sunday.setChecked(false);
                TBtn_Sunday.setTextColor(Color.parseColor("#6D7275"));
            }
        }

    }



    /**
     * Rebuilds itemsmore1 from a bitmask; the parameter hides the field of the same name. The
     * exact values 0x7F and 0xFF (all days, with or without bit 7) check only the Everyday entry
     * and leave the seven days unchecked. Any other value checks day i+1 when bit i is set and
     * ignores bit 7. Example: 0x41 checks Monday (bit 0) and Sunday (bit 6).
     */
    private void itemsmore_set(int RECYCLE) {
        itemsmore1=new ArrayList<LoadedImage>();
        if(RECYCLE!=0x7F&&RECYCLE!=0xff){
            itemsmore1.add(new LoadedImage(Days[0], false));
            for(int i=0;i<7;i++){
                if((RECYCLE&(1<<i))>0){
                    itemsmore1.add(new LoadedImage(Days[i+1], true));
                }else{
                    itemsmore1.add(new LoadedImage(Days[i+1], false));
                }
            }
        }else{
            itemsmore1.add(new LoadedImage(Days[0], true));
            itemsmore1.add(new LoadedImage(Days[1], false));
            itemsmore1.add(new LoadedImage(Days[2], false));
            itemsmore1.add(new LoadedImage(Days[3], false));
            itemsmore1.add(new LoadedImage(Days[4], false));
            itemsmore1.add(new LoadedImage(Days[5], false));
            itemsmore1.add(new LoadedImage(Days[6], false));
            itemsmore1.add(new LoadedImage(Days[7], false));
        }
    }

    /**
     * Day toggles change their checked state on their own; this listener only recolours their text
     * to match. The time rows open the picker at the row's current hour and minute.
     */
    private View.OnClickListener listener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Takes a fresh copy of itemsmore1 into saveitemmoreBUF, clearing the previous
                // copy first.
                case R.id.RL_Armingcycle:
                    saveitemmoreBUF.clear();
                    for(int i=0;i<itemsmore1.size();i++)
                        saveitemmoreBUF.add(new LoadedImage(itemsmore1.get(i).getFileName(), itemsmore1.get(i).isIschecked()));
                    break;
                case R.id.TBtn_Monday:
                    if(TBtn_Monday.isChecked()){
                        TBtn_Monday.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        TBtn_Monday.setTextColor(Color.parseColor("#6D7275"));
                    }
                    break;
                case R.id.TBtn_Tuesday:
                    if(TBtn_Tuesday.isChecked()){
                        TBtn_Tuesday.setTextColor(Color.parseColor("#ffffff"));

                    }else{
                        TBtn_Tuesday.setTextColor(Color.parseColor("#6D7275"));
                    }
                    break;
                case R.id.TBtn_Wednesday:
                    if(TBtn_Wednesday.isChecked()){
                        TBtn_Wednesday.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        TBtn_Wednesday.setTextColor(Color.parseColor("#6D7275"));
                    }
                    break;
                case R.id.TBtn_Thursday:
                    if(TBtn_Thursday.isChecked()){
                        TBtn_Thursday.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        TBtn_Thursday.setTextColor(Color.parseColor("#6D7275"));
                    }
                    break;
                case R.id.TBtn_Friday:
                    if(TBtn_Friday.isChecked()){
                        TBtn_Friday.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        TBtn_Friday.setTextColor(Color.parseColor("#6D7275"));
                    }
                    break;
                case R.id.TBtn_Saturday:
                    if(TBtn_Saturday.isChecked()){
                        TBtn_Saturday.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        TBtn_Saturday.setTextColor(Color.parseColor("#6D7275"));
                    }
                    break;
                case R.id.TBtn_Sunday:
                    if(TBtn_Sunday.isChecked()){
                        TBtn_Sunday.setTextColor(Color.parseColor("#ffffff"));

                    }else{
                        TBtn_Sunday.setTextColor(Color.parseColor("#6D7275"));
                    }
                    break;
                case R.id.RL_Armingstarttime1:
                    // The same TextView is passed as both targets, so the confirmed time is
                    // written back into the row that was tapped.
                    sethourminute(getResources().getString(R.string.select_start_time), getInthourminute(true, TV_Armingstarttime.getText().toString()), getInthourminute(false, TV_Armingstarttime.getText().toString()),TV_Armingstarttime, TV_Armingstarttime,1,1);
                    break;
                case R.id.RL_ArmingEndtime1:
                    sethourminute(getResources().getString(R.string.select_end_time), getInthourminute(true, TV_Armingendtime.getText().toString()), getInthourminute(false, TV_Armingendtime.getText().toString()),TV_Armingendtime, TV_Armingendtime,1,0);
                    break;
            }
        }
    };
    /**
     * Resets itemsmore1 to a new list with only Everyday checked. The old list is cleared first,
     * so any other reference to it also sees it empty.
     */
    private void itemtsmore_init(){
        itemsmore1.clear();
        itemsmore1=new ArrayList<LoadedImage>();
        itemsmore1.add(new LoadedImage(Days[0], true));
        itemsmore1.add(new LoadedImage(Days[1], false));
        itemsmore1.add(new LoadedImage(Days[2], false));
        itemsmore1.add(new LoadedImage(Days[3], false));
        itemsmore1.add(new LoadedImage(Days[4], false));
        itemsmore1.add(new LoadedImage(Days[5], false));
        itemsmore1.add(new LoadedImage(Days[6], false));
        itemsmore1.add(new LoadedImage(Days[7], false));
    }
    /**
     * Splits "HH:MM" on colons and parses the hour (type true) or the minute (type false); parts
     * after the second are ignored. Example: "07:30" returns 7 or 30. Text without a colon leaves
     * the minute null, and parsing it throws NumberFormatException; non-numeric text throws the
     * same.
     */
    private int getInthourminute(boolean type,String getinfo ){
        String gethourString = null,getminuteString=null;
        String[] newsplitstr = getinfo.split(":");
        for ( int i=0;i<newsplitstr.length;i++)
        {
            if(i==0){
                gethourString = newsplitstr[i];
            }else if(i==1){
                getminuteString = newsplitstr[i];
            }
        }
        if(type)
            return Integer.parseInt(gethourString);
        else
            return Integer.parseInt(getminuteString);
    }
    /**
     * Shows a time-picker dialog starting at the given hour and minute. hourOfDay and minute are
     * set first, so confirming without turning the picker writes the original time back, and
     * cancel leaves tv2 as it was.
     */
    private void sethourminute( String title,int currentHour,int currentMinute, final TextView tv2, final TextView tv1,int which,final int TYPE){
        hourOfDay=currentHour;
        minute=currentMinute;

        new AlertDialog(mContext).builder().setTitle(title)
                .setPositiveButton(getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pads each part to two digits so the text can be parsed again as HH:MM.
                        // Example: hour 7 and minute 5 give "07:05"; hour 14 and minute 30 give
                        // "14:30".
                        if(minute<10){
                            if(hourOfDay<10){
                                tv2.setText("0"+hourOfDay+":0"+minute);
                            }else{
                                tv2.setText(hourOfDay+":0"+minute);
                            }
                        }else{
                            if(hourOfDay<10){
                                tv2.setText("0"+hourOfDay+":"+minute);
                            }else{
                                tv2.setText(hourOfDay+":"+minute);
                            }
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setarmtimePicker(currentHour,currentMinute ,new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int myhour, int myminute) {
                hourOfDay=myhour;
                minute=myminute;
            }
        }).show();
    }
    /**
     * Returns true only when the start is strictly earlier than the end within one day, comparing
     * the hour first and then the minute; a null view gives false. Example: 08:30 to 08:45 is
     * true, while 08:45 to 08:45 and 09:00 to 08:59 are false, so a window that crosses midnight
     * is rejected.
     */
    private boolean comparearming(TextView StartArming,TextView EndArming){
        boolean flag=false;
        if(StartArming!=null&&EndArming!=null){

            if(getInthourminute(true, StartArming.getText().toString())<=getInthourminute(true, EndArming.getText().toString())){

                if(getInthourminute(true, StartArming.getText().toString())==getInthourminute(true, EndArming.getText().toString())){
                    if(getInthourminute(false, StartArming.getText().toString())<getInthourminute(false, EndArming.getText().toString())){
                        flag=true;
                    }

                }else{
                    flag=true;
                }

            }
        }
        return flag;
    }

    /**
     * Returns true when both hour and minute match. The save handler passes the end time first,
     * which makes no difference because the test is symmetric.
     */
    private boolean isequalscomparearming(TextView StartArming,TextView EndArming){
        boolean flag=false;
        if(StartArming!=null&&EndArming!=null){

            if(getInthourminute(true, StartArming.getText().toString())==getInthourminute(true, EndArming.getText().toString())){
                if(getInthourminute(false, StartArming.getText().toString())==getInthourminute(false, EndArming.getText().toString())){
                    flag=true;
                }

            }
        }
        return flag;
    }

}
