/*
 * Holds shared constants: string keys, code strings, numeric device types and a time-zone table,
 * all used by name. Keys match exactly, so case matters: MIRROR_TAG holds "MIRROR_tag" and LED_TAG
 * holds "led_open_tag". Timezones is an Object[][] of 97 rows {id, offset text, R.string id}, with
 * ids 1 to 97 in order, so id n sits at index n-1 and each cell must be cast. Offsets repeat (ids
 * 44 to 52 all read "+02:00"), so only the id picks one row. Resource numbers follow the id up to
 * 56. Row 57 uses zonetime97, and from row 58 on each resource number is one below the id.
 */
package com.sellavio.util;

import com.mbeye.R;

/**
 * Interface fields are implicitly public, static and final, so the written modifiers add nothing.
 * A class can implement Constant to use these names without the Constant. prefix. The String and
 * int values are compile-time constants that are inlined into the code that uses them, so changing
 * one means recompiling every user.
 */
public interface Constant {

	/**
	 * 图形验证码的有效性字段
	 */
	public static final String VALID = "VALID";
	/** 硬件校验值的缓存 */
	public static final String HWDATA = "HWDATA";
	/** 启动省流量模式 */
	public static final String SAVEWIFI = "savewifi";
	/** 联网报警 **/
	public static final String NETWORKINGALARM = "networkingalarm";
	// *****************************默认参数********************************
	public static final String B = "B";
	/**
	 * Like B above, S, C and H each hold their own one-letter name. CHANNEL_S, CHANNEL_B,
	 * CHANNEL_C and CHANNEL_H further down use the same letters with a prefix.
	 */
	public static final String S = "S";
	public static final String C = "C";
	public static final String H = "H";

	/** PRE 缓存中APP */
	public static final String PRE_CAMERA360_APP = "mbeyes_app";

	/** PRE 缓存中HW */
	public static final String HW = "HW";

	/** PRE 缓存中USER */
	public static final String USER = "USER";

	/** PRE 缓存中PASSW */
	public static final String PASSW = "PASSW";

	/** PRE 缓存中CENTER_SVR */
	public static final String CENTER_SVR = "CENTER_SVR";

	/** PRE 缓存中CENTER_PORT */
	public static final String CENTER_PORT = "CENTER_PORT";

	/** PRE 缓存中CAM_CH */
	public static final String CAM_CH = "CAM_CH";

	/** PRE 缓存中CAM_EN */
	public static final String CAM_EN = "CAM_EN";

	/** PRE 缓存中CAM_NAME */
	public static final String CAM_NAME = "CAM_NAME";

	/** PRE 缓存中CAM_URL */
	public static final String CAM_URL = "CAM_URL";

	/** PRE 缓存中CAM_USR */
	public static final String CAM_USR = "CAM_USR";

	/** PRE 缓存中CAM_PWD */
	public static final String CAM_PWD = "CAM_PWD";

	/** PRE 缓存中CAM_ONLINE */
	public static final String CAM_ONLINE = "CAM_ONLINE";

	/** PRE 缓存中CAM_TYPE */
	public static final String CAM_TYPE = "CAM_TYPE";

	/** PRE 缓存中CAM_UUID */
	public static final String CAM_UUID = "CAM_UUID";

	/** PRE 缓存中IS360MODE */
	public static final String IS360MODE = "IS360MODE";

	/** PRE 缓存中ONVIF */
	public static final String ONVIF = "ONVIF";

	/** PRE 缓存中ONVIF_SIZE */
	public static final String ONVIF_SIZE = "ONVIF_SIZE";

	/** PRE 缓存中STREAM_URL */
	public static final String STREAM_URL = "STREAM_URL";

	/** PRE 缓存中STREAM_UUID */
	public static final String STREAM_UUID = "STREAM_UUID";

	/** PRE 缓存中STREAM_ID */
	public static final String STREAM_ID = "STREAM_ID";

	/** PRE 缓存中STREAM_SIZE */
	public static final String STREAM_SIZE = "STREAM_SIZE";

	/** PRE 缓存中RF_IR_MODE */
	public static final String RF_IR_MODE = "18";

	/** PRE 缓存中CHANNEL_SIZE */
	public static final String CHANNEL_SIZE = "CHANNEL_SIZE";
	/** PRE 缓存中MIRROR_TAG **/
	public static final String MIRROR_TAG = "MIRROR_tag";

	/** PRE 缓存中MIRROR **/
	public static final String MIRROR = "MIRROR";
	/** PRE 缓存中LED_TAG */
	public static final String LED_TAG = "led_open_tag";
	/** PRE 缓存中alarm_control_tag */
	public static final String ALARM_CONTROL_TAG = "alarm_control_tag";
	/** PRE 缓存中SSID */
	public static final String SSID = "SSID";

	/** PRE 缓存中LOCATION */
	public static final String LOCATION = "LOCATION";

	/** PRE 缓存中PLANS */
	public static final String PLANS = "PLANS";

	/** PRE 缓存中PLANS_SIZE */
	public static final String PLANS_SIZE = "PLANS_SIZE";

	/** PRE 缓存中RECPLANS */
	public static final String RECPLANS = "RECPLANS";

	/** PRE 缓存中RECPLANS_SIZE */
	public static final String RECPLANS_SIZE = "RECPLANS_SIZE";

	/** PRE 缓存中SUB_STREAM_0 */
	public static final String SUB_STREAM_0 = "SUB_STREAM0";

	/** PRE 缓存中SUB_STREAM_1 */
	public static final String SUB_STREAM_1 = "SUB_STREAM1";

	/** PRE 缓存中SUB_STREAM_CH */
	public static final String SUB_STREAM_CH = "SUB_STREAM_CH";

	/** PRE 缓存中SUB_STREAM_GOP */
	public static final String SUB_STREAM_GOP = "SUB_STREAM_GOP";

	/** PRE 缓存中SUB_STREAM_FPS */
	public static final String SUB_STREAM_FPS = "SUB_STREAM_FPS";

	/** PRE 缓存中SUB_STREAM_BPS */
	public static final String SUB_STREAM_BPS = "SUB_STREAM_BPS";

	/** PRE 缓存中SUB_STREAM_RESOLUTION */
	public static final String SUB_STREAM_RESOLUTION = "SUB_STREAM_RESOLUTION";

	/** PRE 缓存中SUB_STREAM_QUALITY */
	public static final String SUB_STREAM_QUALITY = "SUB_STREAM_QUALITY";

	/** PRE 缓存中SUB_STREAM_SIZE */
	public static final String SUB_STREAM_SIZE = "SUB_STREAM_SIZE";

	/** PRE 缓存中SUB_STREAM_SID */
	public static final String SUB_STREAM_SID = "SUB_STREAM_SID";

	/** PRE 缓存中RFLD */
	public static final String RFLD = "RFLD";

	/** PRE 缓存中RFLDS_SIZE */
	public static final String RFLDS_SIZE = "RFLDS_SIZE";

	/** PRE 缓存中RFLDS_ZID */
	public static final String RFLDS_ZID = "RFLDS_ZID";

	/** PRE 缓存中ZID */
	public static final String ZID = "ZID";

	/** PRE 缓存中ZONES_SIZE */
	public static final String ZONES_SIZE = "ZONES_SIZE";

	/** PRE 缓存中ZONETYPE */
	public static final String ZONETYPE = "ZONETYPE";

	/** PRE 缓存中ZONEACTION */
	public static final String ZONEACTION = "ZONEACTION";

	/**
	 * FPS, BPS, GOP and SID repeat the endings of the SUB_STREAM_ keys above without that prefix.
	 * They are separate strings, so "FPS" never equals "SUB_STREAM_FPS".
	 */
	public static final String FPS = "FPS";
	public static final String BPS = "BPS";
	public static final String GOP = "GOP";
	public static final String SID = "SID";
	// ****************DEVLIST*****************************//

	public static final String devname = "devname";
	/**
	 * From devname to runtimelistsize, each value equals its lower- or camel-case name, so a
	 * lookup must keep that exact case.
	 */
	public static final String devalarmaccount = "devalarmaccount"; // 设备报警数
	public static final String devid = "devid";
	public static final String devAccessPermission = "devAccessPermission";
	public static final String setPerssion = "setPerssion";
	public static final String wifiEN = "wifiEN";
	public static final String wifisignal = "wifisignal";
	public static final String devtype = "devtype";
	public static final String listsize = "listsize"; // 设备列表长度
	public static final String secondalarmstate = "secondalarmstate";
	public static final String secretstate = "secretstate";
	public static final String recordstate = "recordstate";
	public static final String alarmstate = "alarmstate";
	public static final String onlinestate = "onlinestate";
	public static final String devTimeZones = "devTimeZones";
	/**
	 * runtimedevid and runtimelistsize repeat devid and listsize with a runtime prefix, so the two
	 * pairs never collide as keys.
	 */
	public static final String runtimedevid = "runtimedevid";
	public static final String runtimelistsize = "runtimelistsize";
	// ****************DEVLIST END*****************************//

	/** PRE 缓存中PUATYPE */
	public static final String PUATYPE = "PUATYPE";
	/** PRE 缓存中P2pIp */
	public static final String P2pIp = "P2pIp";

	/** PRE 缓存中Port */
	public static final String Port = "Port";

	/** PRE 缓存中P2pPort */
	public static final String P2pPort = "P2pPort";

	/** PRE 缓存中LocalIP */
	public static final String LocalIP = "LocalIP";

	/** PRE 缓存中ConnectMode */
	public static final String ConnectMode = "ConnectMode";

	/** PRE 缓存中PUAID */
	public static final String PUAID = "PUAID";

	/** PRE 缓存中TransIP */
	public static final String TransIP = "TransIP";

	/** PRE 缓存中TransPort */
	public static final String TransPort = "TransPort";

	/**
	 * From STATE to WIFI_TAG, each value is its own name, with these exceptions: BWMS ("29"), PIR,
	 * PIR2, CO_ALARM, CO_ALARM2, Gas_alarm, Gas_alarm2, SECRET_TAG, Volume_SetTAG and WIFI_TAG
	 * hold other text. BWMS has the same two-digit form as the code strings further down.
	 */
	public static final String STATE = "STATE";
	public static final String IP = "IP";
	public static final String TEXT = "TEXT";
	public static final String TIME = "TIME";
	public static final String PLAN = "PLAN";
	public static final String DELAY = "DELAY";
	public static final String ZONE = "ZONE";
	public static final String LEDAUTO = "LEDAUTO";
	public static final String INTERVAL = "INTERVAL";
	public static final String PWR = "PWR";
	public static final String BWMS = "29";
	public static final String MICVOL = "MICVOL";
	public static final String ZONE_Y = "ZONE_Y";
	public static final String ZONE_X = "ZONE_X";
	public static final String SPKVOL = "SPKVOL";
	public static final String EN = "EN";
	public static final String END = "END";
	public static final String START = "START";
	public static final String ENTM = "ENTM";
	public static final String ENTXT = "ENTXT";
	public static final String OSD = "OSD";
	/**
	 * The CHANNEL_ keys put a prefix on bare names found above (S, B, C, H, MIRROR), so a channel
	 * value and a plain one sit under different keys.
	 */
	public static final String CHANNEL_S = "CHANNEL_S";
	public static final String CHANNEL_B = "CHANNEL_B";
	public static final String CHANNEL_C = "CHANNEL_C";
	public static final String CHANNEL_H = "CHANNEL_H";
	public static final String CHANNEL_CH = "CHANNEL_CH";
	public static final String CHANNEL_TXT = "CHANNEL_TXT";
	public static final String CHANNEL_OSDTXT = "CHANNEL_OSDTXT";
	public static final String CHANNEL_MIRROR = "CHANNEL_MIRROR";
	public static final String CHANNEL_OSDTM = "CHANNEL_OSDTM";
	public static final String REC_TIME = "REC_TIME";
	public static final String PRE_REC_TIME = "PRE_REC_TIME";
	public static final String QUALITY = "QUALITY";
	public static final String RESOLUTION = "RESOLUTION";
	public static final String SECRET = "SECRET";
	public static final String RECYCLE = "RECYCLE";
	public static final String AUDIOCODE = "AUDIOCODE";
	public static final String AUDIOTYPE = "AUDIOTYPE";
	public static final String AUDIOSAMPLERATE = "AUDIOSAMPLERATE";
	public static final String AUDIOSAMPLESIZE = "AUDIOSAMPLESIZE";
	/**
	 * PIR and PIR2 are the same zero text at two widths, eight characters and two. String.equals
	 * against one never matches the other, so each width has to be checked with its own constant.
	 */
	public static final String PIR = "00000000";
	public static final String PIR2 = "00";
	/**
	 * CO_ALARM and CO_ALARM2 differ only in letter case ("A1" and "a1"). Matching either case
	 * takes both constants, or equalsIgnoreCase against one of them.
	 */
	public static final String CO_ALARM = "A1";
	public static final String CO_ALARM2 = "a1";

	/**
	 * Here the lower-case form comes first, the reverse of the CO_ALARM pair: Gas_alarm is "a0"
	 * and Gas_alarm2 is "A0".
	 */
	public static final String Gas_alarm = "a0";
	public static final String Gas_alarm2 = "A0";

	public static final String IMAGE = "IMAGE";
	/**
	 * SECRET_TAG, Volume_SetTAG and WIFI_TAG hold mixed- or lower-case text that differs from
	 * their names, so the values must be used as written and not rebuilt from the names.
	 */
	public static final String SECRET_TAG = "SECRET_tag";
	public static final String Volume_SetTAG = "volume_set_flag";
	public static final String WIFI = "WIFI";
	public static final String WIFI_TAG = "SET_WIFI_tag";
	// ************************************************************
	public static final Object Timezones[][] = { { 1, "-12:00",
			R.string.zonetime1 }, { 2, "-11:00", R.string.zonetime2 },
			{ 3, "-11:00", R.string.zonetime3 },
			{ 4, "-10:00", R.string.zonetime4 },
			{ 5, "-09:00", R.string.zonetime5 },
			{ 6, "-08:00", R.string.zonetime6 },
			{ 7, "-08:00", R.string.zonetime7 },
			{ 8, "-07:00", R.string.zonetime8 },
			{ 9, "-07:00", R.string.zonetime9 },
			{ 10, "-07:00", R.string.zonetime10 },
			{ 11, "-06:00", R.string.zonetime11 },
			{ 12, "-06:00", R.string.zonetime12 },
			{ 13, "-06:00", R.string.zonetime13 },
			{ 14, "-06:00", R.string.zonetime14 },
			{ 15, "-05:00", R.string.zonetime15 },
			{ 16, "-05:00", R.string.zonetime16 },
			{ 17, "-05:00", R.string.zonetime17 },
			{ 18, "-04:30", R.string.zonetime18 },
			{ 19, "-04:00", R.string.zonetime19 },
			{ 20, "-04:00", R.string.zonetime20 },
			{ 21, "-04:00", R.string.zonetime21 },
			{ 22, "-04:00", R.string.zonetime22 },
			{ 23, "-04:00", R.string.zonetime23 },
			{ 24, "-03:30", R.string.zonetime24 },
			{ 25, "-03:00", R.string.zonetime25 },
			{ 26, "-03:00", R.string.zonetime26 },
			{ 27, "-03:00", R.string.zonetime27 },
			{ 28, "-03:00", R.string.zonetime28 },
			{ 29, "-03:00", R.string.zonetime29 },
			{ 30, "-02:00", R.string.zonetime30 },
			{ 31, "-02:00", R.string.zonetime31 },
			{ 32, "-01:00", R.string.zonetime32 },
			{ 33, "-01:00", R.string.zonetime33 },
			{ 34, "+00:00", R.string.zonetime34 },
			{ 35, "+00:00", R.string.zonetime35 },
			{ 36, "+00:00", R.string.zonetime36 },
			{ 37, "+00:00", R.string.zonetime37 },
			{ 38, "+01:00", R.string.zonetime38 },
			{ 39, "+01:00", R.string.zonetime39 },
			{ 40, "+01:00", R.string.zonetime40 },
			{ 41, "+01:00", R.string.zonetime41 },
			{ 42, "+01:00", R.string.zonetime42 },
			{ 43, "+01:00", R.string.zonetime43 },
			{ 44, "+02:00", R.string.zonetime44 },
			{ 45, "+02:00", R.string.zonetime45 },
			{ 46, "+02:00", R.string.zonetime46 },
			{ 47, "+02:00", R.string.zonetime47 },
			{ 48, "+02:00", R.string.zonetime48 },
			{ 49, "+02:00", R.string.zonetime49 },
			{ 50, "+02:00", R.string.zonetime50 },
			{ 51, "+02:00", R.string.zonetime51 },
			{ 52, "+02:00", R.string.zonetime52 },
			{ 53, "+03:00", R.string.zonetime53 },
			{ 54, "+03:00", R.string.zonetime54 },
			{ 55, "+03:00", R.string.zonetime55 },
			{ 56, "+03:00", R.string.zonetime56 },
			{ 57, "+03:00", R.string.zonetime97 },
			{ 58, "+04:00", R.string.zonetime57 },
			{ 59, "+04:00", R.string.zonetime58 },
			{ 60, "+04:00", R.string.zonetime59 },
			{ 61, "+04:00", R.string.zonetime60 },
			{ 62, "+04:00", R.string.zonetime61 },
			{ 63, "+04:30", R.string.zonetime62 },
			{ 64, "+05:00", R.string.zonetime63 },
			{ 65, "+05:00", R.string.zonetime64 },
			{ 66, "+05:00", R.string.zonetime65 },
			{ 67, "+05:30", R.string.zonetime66 },
			{ 68, "+05:30", R.string.zonetime67 },
			{ 69, "+05:30", R.string.zonetime68 },
			{ 70, "+06:00", R.string.zonetime69 },
			{ 71, "+06:00", R.string.zonetime70 },
			{ 72, "+06:00", R.string.zonetime71 },
			{ 73, "+06:30", R.string.zonetime72 },
			{ 74, "+07:00", R.string.zonetime73 },
			{ 75, "+07:00", R.string.zonetime74 },
			{ 76, "+08:00", R.string.zonetime75 },
			{ 77, "+08:00", R.string.zonetime76 },
			{ 78, "+08:00", R.string.zonetime77 },
			{ 79, "+08:00", R.string.zonetime78 },
			{ 80, "+08:00", R.string.zonetime79 },
			{ 81, "+08:00", R.string.zonetime80 },
			{ 82, "+09:00", R.string.zonetime81 },
			{ 83, "+09:00", R.string.zonetime82 },
			{ 84, "+09:00", R.string.zonetime83 },
			{ 85, "+09:30", R.string.zonetime84 },
			{ 86, "+09:30", R.string.zonetime85 },
			{ 87, "+10:00", R.string.zonetime86 },
			{ 88, "+10:00", R.string.zonetime87 },
			{ 89, "+10:00", R.string.zonetime88 },
			{ 90, "+10:00", R.string.zonetime89 },
			{ 91, "+10:00", R.string.zonetime90 },
			{ 92, "+11:00", R.string.zonetime91 },
			{ 93, "+11:00", R.string.zonetime92 },
			{ 94, "+12:00", R.string.zonetime93 },
			{ 95, "+12:00", R.string.zonetime94 },
			{ 96, "+12:00", R.string.zonetime95 },
			{ 97, "+13:00", R.string.zonetime96 } };

	/** PRE 缓存中DEVID */
	public static final String DEVID = "dev_id_";
	/** PRE 缓存中BASIC */
	public static final String BASIC = "dev_basic_";
	/** PRE 缓存中LOGIN */
	public static final String LOGIN = "dev_login_";
	/** PRE 缓存中NET */
	public static final String NET = "dev_net_";

	/**
	 * UNKNOW_DEV is the only device-type value of zero. Every DEV_ and Switch_ number below is
	 * non-zero and all of them are distinct, so none of them clashes with UNKNOW_DEV in a switch.
	 */
	public static final int UNKNOW_DEV = 0;

	/**
	 * SOS_alarm and the codes after it, down to Zero_Light_SWITCH, are two-digit strings. They
	 * differ from each other and from RF_IR_MODE, BWMS and the Burglar_mesh_alarm pair. Being
	 * strings, "30" is not equal to the int 30 or to "030".
	 */
	public static final String SOS_alarm = "30";

	public static final String Smoke_alarm = "50";
	public static final String Formaldehyde_alarm = "16";
	/**
	 * Two separate codes, "80" and "81", share this base name, so a test against Infrared_curtain
	 * alone does not match "81".
	 */
	public static final String Infrared_curtain = "80";
	public static final String Infrared_curtain2 = "81";
	public static final String Switch_alarm = "11";
	public static final String Vibration_alarm = "70";
	public static final String Smart_SWITCH = "19";

	public static final String Curtain_controlle = "22";
	public static final String Smart_Power_Plug = "15";
	public static final String placard = "14";
	public static final String Light_controller = "13";
	public static final String DoorContact = "41";
	public static final String ELCsafetyGSM = "25";
	public static final String Curtain_levelers = "26";
	public static final String RemoteControl = "23";
	/**
	 * SmartLock, SmartLock2 and SmartLock3 hold three different codes, "17", "27" and "28", so
	 * testing one leaves the others unmatched.
	 */
	public static final String SmartLock = "17";
	public static final String SmartLock2 = "27";
	public static final String SmartLock3 = "28";

public static final String Welcome = "20";
public static final String MLock = "24";
public static final String Zero_Light_SWITCH = "21";
// -----------------------------

public static final int DEV_GW_100 = 0x0080;
/**
 * Device types are written in hex, so a decimal print shows them differently: DEV_VH104, 0x000A,
 * prints as 10.
 */
public static final int DEV_VH104 = 0x000A;
/**
 * The AX x03 family takes 0x30 to 0x35 in an order that does not follow the model number: 203 is
 * 0x31, 403 is 0x30 and 803 is 0x33.
 */
public static final int DEV_AX_203 = 0x0031;
public static final int DEV_AX_503 = 0x0032;
public static final int DEV_AX_303 = 0x0034;
public static final int DEV_AX_803 = 0x0033;
public static final int DEV_AX_603 = 0x0035;
public static final int DEV_AX_403 = 0x0030;

/**
 * Switch_1 to Switch_3 take the four consecutive values 0x2001 to 0x2004, with Switch_1_2 at
 * 0x2002 between Switch_1 and Switch_2.
 */
public static final int Switch_1 = 0x2001;
public static final int Switch_1_2 = 0x2002;
public static final int Switch_2 = 0x2003;
public static final int Switch_3 = 0x2004;
// ------------
public static final int DEV_VH104_8 = 0xA1008;
/**
 * DEV_VH104_8 above is 0xA1008 (659464), the only type code wider than 16 bits, and it still fits
 * an int. DEV_AX_904 is 0x90, or 144.
 */
public static final int DEV_AX_904 = 0x90;

/**
 * DEV_104M to DEV_104N_G run from 0x1041 to 0x1046, and each _G variant is its plain model plus 3.
 * For example, 104M is 0x1041 and 104M_G is 0x1044.
 */
public static final int DEV_104M = 0x1041;

public static final int DEV_104D = 0x1042;

public static final int DEV_104N = 0x1043;

public static final int DEV_104M_G = 0x1044;

public static final int DEV_104D_G = 0x1045;

public static final int DEV_104N_G = 0x1046;
// -------------------
public static final int DEV_AX_203A = 0x0038;
/**
 * These values run from 0x36 to 0x3A. Together with the x03 family above, the AX codes fill 0x30
 * to 0x3A with no gaps or repeats.
 */
public static final int DEV_AX_403a = 0x0037;
public static final int DEV_AX_803a = 0x0036;
public static final int DEV_AX_503_1080 = 0x0039;
public static final int DEV_AX_203D = 0x003A;
/**
 * DEV_EL_SAFE is 0x17 (23) and DEV_AX_360 is 0x20 (32). As ints they never equal the two-digit
 * String codes, such as SmartLock "17" or Welcome "20", even where the digits look alike.
 */
public static final int DEV_EL_SAFE = 0x0017;
public static final int DEV_AX_360 = 0x0020;

public static final String SP_NAME = "download";
public static final String Arming_Cycle = "Arming_Cycle";
/**
 * Burglar_mesh_alarm and Burglar_mesh_alarm2 are two codes, "90" and "91", so testing one leaves
 * the other unmatched.
 */
public static final String Burglar_mesh_alarm = "90";
public static final String Burglar_mesh_alarm2 = "91";
public static final String SP_DOWNLOAD_PATH = "download.path";
/**
 * SYSTEM_1 to SYSTEM_6 each come as an upper- and lower-case pair of the same eight-digit text,
 * for example "0000000A" and "0000000a". String.equals treats the two as different, so both
 * constants are needed unless the comparison uses equalsIgnoreCase. SYSTEM_7, SYSTEM_8 and
 * SYSTEM_FC contain no letters, so one form covers each of them.
 */
public static final String SYSTEM_1 = "0000000A";
public static final String SYSTEM_1_1 = "0000000a";
public static final String SYSTEM_2 = "0000000B";
public static final String SYSTEM_2_2 = "0000000b";
public static final String SYSTEM_3 = "0000000C";
public static final String SYSTEM_3_3 = "0000000c";
public static final String SYSTEM_4 = "0000000D";
public static final String SYSTEM_4_4 = "0000000d";
public static final String SYSTEM_5 = "0000000E";
public static final String SYSTEM_5_5 = "0000000e";
public static final String SYSTEM_6 = "0000000F";
public static final String SYSTEM_6_6 = "0000000f";
public static final String SYSTEM_7 = "00000010";
public static final String SYSTEM_8 = "00000011";
/**
 * SYSTEM_FC is "00000012", the value right after SYSTEM_8. Read as hex, the values from SYSTEM_1
 * to SYSTEM_FC run from 0x0A to 0x12 in order.
 */
public static final String SYSTEM_FC = "00000012";
/**
 * The SYSTEM_DEVSELF values, "00000001" to "00000004", sit below SYSTEM_1's "0000000A", so none of
 * them clashes with the SYSTEM_ set or with PIR's "00000000".
 */
public static final String SYSTEM_DEVSELF_1 = "00000001";
public static final String SYSTEM_DEVSELF_2 = "00000002";
public static final String SYSTEM_DEVSELF_3 = "00000003";
public static final String SYSTEM_DEVSELF_4 = "00000004";

//存储数据数据的名字
public static final String BACKUPDATANAME = "InfraredRemotesTable";
public static final String LIVE ="LIVE";

public static final String RUNTIME = "RUNTIME";
public static final String RUNTIMEREC = "RUNTIMEREC";
public static final String RUNTIMEALARM = "RUNTIMEALARM";

public static final String ALARM ="ALARM";

public static final String OWNER ="OWNER";

public static final String SECURITYTYPE ="SECURITYTYPE";

public static final String RUNTIMESECRET= "RUNTIMESECRET";
public static final String APP = "APP";
public static final String ACTION = "ACTION";

	public static final String MAC = "MAC";

	public static final String SIGNAL = "SIGNAL";


	public static final String NAME = "NAME";


	public static final String ALM_TIME = "ALM_TIME";
	public static final String ONLINE = "ONLINE";

/**
 * The action keys come in sets per prefix: CZ has OPEN and CLOSE; CL has OPEN, UP, STOP, DOWN and
 * CLOSE; and LIGHT1 to LIGHT3 each have OPEN and CLOSE.
 */
public static final String CZOPEN ="CZOPEN";

	public static final String CZCLOSE ="CZCLOSE";

public static final String CLOPEN ="CLOPEN";

	public static final String CLUP ="CLUP";
	public static final String CLSTOP ="CLSTOP";
	public static final String CLDOWN ="CLDOWN";
	public static final String CLCLOSE ="CLCLOSE";
	public static final String LIGHT1OPEN ="LIGHT1OPEN";
	public static final String LIGHT1CLOSE ="LIGHT1CLOSE";
	public static final String LIGHT2OPEN ="LIGHT2OPEN";
	public static final String LIGHT2CLOSE ="LIGHT2CLOSE";
	public static final String LIGHT3OPEN ="LIGHT3OPEN";
	public static final String LIGHT3CLOSE ="LIGHT3CLOSE";

	/**
	 * "LOCKOPEN" is a suffix of "MLOCKOPEN", so a check with endsWith or contains matches both
	 * keys, while equals keeps them apart.
	 */
	public static final String LOCKOPEN ="LOCKOPEN";
	public static final String LOCKCLOSE ="LOCKCLOSE";

	public static final String MLOCKOPEN ="MLOCKOPEN";
	public static final String MLOCKCLOSE ="MLOCKCLOSE";


	public static final String ISHEX = "ISHEX";
	public static final String ZONE_CH = "ZONE_CH";
	//点阵屏传递的
	public static final String TARGET="target";
	public static final String ZONE_BINDV = "ZONE_BINDV";


/**
 * These are "#RRGGBB" strings that Color.parseColor accepts, so they can be passed as the
 * colorString of CroutonUtil.showCustomViewCrouton.
 */
public static final String color_alarm="#fe9400";
public static final String color_bufang="#006dd4";
public static final String color_chefang="#3ed6ad";


	/**
	 * SYSTIME and TZ hold their own names. WIFIPWS holds the lower-case "wifipws", so it must be
	 * used as written.
	 */
	public static final String SYSTIME = "SYSTIME";
	public static final String TZ = "TZ";
	public static final String WIFIPWS = "wifipws";
}
