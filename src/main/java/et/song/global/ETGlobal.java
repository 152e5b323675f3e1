/*
 * Static state and helpers shared by the remote-control screens. Project and the Currect fields
 * are plain static fields with no synchronization. They are read each time a broadcast is built,
 * so they must be set before startLearn runs.
 */
package et.song.global;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * 遥控器模块的全局数据：广播前缀（Project，由打开 ActivityMain 的一方给出）、当前设备与防区、
 * 当前遥控器、屏幕宽高，以及发广播、存取偏好、单位换算等小工具。
 */
public class ETGlobal {
	/** 广播名称的前缀 */
	public static String Project = "";
	/** 屏幕宽度与高度（像素） */
	public static int W = 0;
	public static int H = 0;
	/** 当前网关、红外遥控防区、遥控器（UUID）、服务器与用户 */
	public static String CurrectDevID = "";
	public static String CurrectZoneID = "";
	public static String CurrectUUID = "";
	public static String CurrectSVR = "";
	public static String CurrectUsername = "";
	/** 遥控器状态（如空调的模式、温度）保存的偏好文件 */
	public static final String PreferenceFileName = "ETRemoteState";
	/** 正在等待删除、重命名的上传结果 */
	public static boolean isdeleteflag = false;
	public static boolean isrenameflag = false;
	public static boolean mIsWifiWan = false;

	/** 发送本应用内的广播：action，带 key=value */
	public static void sendbroadcast(Context context, String action, String key, String value) {
		Intent intent = new Intent(action);
		intent.putExtra(key, value);
		// Restricts delivery to receivers in this app's own package.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/** 发送本应用内的广播：action，带三对 key=value */
	public static void sendbroadcast(Context context, String action, String key, String value,
			String key2, String value2, String key3, String value3) {
		Intent intent = new Intent(action);
		intent.putExtra(key, value);
		intent.putExtra(key2, value2);
		intent.putExtra(key3, value3);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/** 让网关学习按键 key：网关进入学习模式，学习界面等待学到的码 */
	public static void startLearn(Context context, int key) {
		// Sends two broadcasts in order. This first one builds its action and extra key from
		// Project: a Project of "X" gives the action "XGoto_IR_Learn_ModeReq" and the key
		// "Key_XGoto_IR_Learn_Mode". The second uses a fixed action.
		sendbroadcast(context, Project + "Goto_IR_Learn_ModeReq", "Key_" + Project + "Goto_IR_Learn_Mode",
				"irlearn", "DEVID", CurrectDevID, "ZoneID", CurrectZoneID);
		Intent intent = new Intent("ET.SONG.BROADCAST.APP.HXD.RS.START.LEARN");
		intent.putExtra("select", "0");
		intent.putExtra("key", key);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	public static void write(Context context, String fileName, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		// commit writes synchronously and blocks until the value is stored.
		editor.commit();
	}

	public static int readInt(Context context, String fileName, String key, int defValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static int dip2px(Context context, int dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
		// 5.0, which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 输入框获得焦点时选中全部文字 */
	public static void setET_textselectall(EditText editText) {
		editText.setSelectAllOnFocus(true);
		editText.selectAll();
	}
}
