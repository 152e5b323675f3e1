/*
 * Confirms that a smart-home device has reached the state an ACTION string asks for and, when it
 * has, tells the user and cancels pending handler work. showSmartState loads the zone's stored
 * device row through DatabaseContext and SdCardDBHelper. It then tests that row's sample value at
 * fixed positions with GxsUtil.checklockBYTEstate, choosing the positions by ACTION and, for
 * lights, by the switch type that getswitchType derives from the zone's action flags. On a match
 * it shows a toast or calls SmartActionUtil.showinfo, sets the shared GetuiApplication.issetflag
 * to false and removes message 10 (plus 9 for locks) from the caller's Handler. Nothing is checked
 * until GetuiApplication.isgetalldataflag is true.
 */
package com.sellavio.util;

import android.content.Context;
import android.os.Handler;

import com.sellavio.bean.SmartHomeDevInfo;
import com.sellavio.data.DatabaseContext;
import com.sellavio.data.SdCardDBHelper;
import com.sellavio.lib360.push.GetuiApplication;
import com.sellavio.smarthome.SmartActionUtil;
import com.mbeye.R;

import java.util.ArrayList;

public class ShowSmartStateUtil {

	/**
	 * Callers must pass a non-null ACTION, since each branch calls ACTION.equals on it. Every
	 * branch reads only the first row returned for the zone and tests its getSample0() value. When
	 * the expected state is not there yet, no toast is shown and neither issetflag nor the
	 * handler's queued messages change. An ACTION outside the listed strings does nothing.
	 */
	public static void showSmartState(Context mContext, String currentZID,
			String ACTION, Handler handler, String currentDEVID) {
		if (GetuiApplication.isgetalldataflag) {
			// Each call builds its own DatabaseContext and SdCardDBHelper and attaches the helper
			// before querying, so nothing is kept between calls.
			DatabaseContext SDcard_dbContext = null;
			if (SDcard_dbContext == null) {
				SDcard_dbContext = new DatabaseContext(mContext);
			}
			SdCardDBHelper dbOpenHelper = null;
			dbOpenHelper = new SdCardDBHelper(SDcard_dbContext);
			SDcard_dbContext.Set_dbOpenHelper(dbOpenHelper);
			// Rows are looked up by zone ID together with the user name and server address held on
			// GetuiApplication.
			ArrayList<SmartHomeDevInfo> thisonehardwareinfos = SDcard_dbContext
					.findSmartHomeDev_Info(currentZID, GetuiApplication.UserName, GetuiApplication.ServerAddress);

			// An empty result means the device list has not been stored yet, and the else branch
			// only logs.
			if (thisonehardwareinfos.size() > 0) {
				// CLOPEN and CLUP accept the same state: position 27 set and 26 clear. CLCLOSE and
				// CLDOWN accept the reverse, and CLSTOP accepts both clear, so a state with both
				// set matches none of the five.
				if (ACTION.equals("CLOPEN")) {
					if (GxsUtil.checklockBYTEstate(27,
							thisonehardwareinfos.get(0).getSample0())
							&& !GxsUtil.checklockBYTEstate(26,
									thisonehardwareinfos.get(0).getSample0())) {
						ToastUtil.toast(mContext, R.string.app_translate96);
						ToastUtil.gxsLog("7777", "窗帘成功开启");
						GetuiApplication.issetflag = false;
						// Message 10 is removed only here on success, so while the state still
						// differs it stays queued.
						handler.removeMessages(10);
					}
				} else if (ACTION.equals("CLCLOSE")) {
					if (GxsUtil.checklockBYTEstate(26,
							thisonehardwareinfos.get(0).getSample0())
							&& !GxsUtil.checklockBYTEstate(27,
									thisonehardwareinfos.get(0).getSample0())) {
						ToastUtil.toast(mContext,R.string.app_translate97);
						ToastUtil.gxsLog("7777", "窗帘成功关闭");
						GetuiApplication.issetflag = false;
						handler.removeMessages(10);
					}
				} else if (ACTION.equals("CLSTOP")) {
					if (!GxsUtil.checklockBYTEstate(26,
							thisonehardwareinfos.get(0).getSample0())
							&& !GxsUtil.checklockBYTEstate(27,
									thisonehardwareinfos.get(0).getSample0())) {
						ToastUtil.toast(mContext, R.string.app_translate98);
						ToastUtil.gxsLog("7777", "窗帘成功停止");
						GetuiApplication.issetflag = false;
						handler.removeMessages(10);
					}
				} else if (ACTION.equals("CLUP")) {
					if (GxsUtil.checklockBYTEstate(27,
							thisonehardwareinfos.get(0).getSample0())
							&& !GxsUtil.checklockBYTEstate(26,
									thisonehardwareinfos.get(0).getSample0())) {
						ToastUtil.toast(mContext, R.string.app_translate96);
						ToastUtil.gxsLog("7777", "窗帘成功开启");
						GetuiApplication.issetflag = false;
						handler.removeMessages(10);
					}
				} else if (ACTION.equals("CLDOWN")) {
					if (GxsUtil.checklockBYTEstate(26,
							thisonehardwareinfos.get(0).getSample0())
							&& !GxsUtil.checklockBYTEstate(27,
									thisonehardwareinfos.get(0).getSample0())) {
						ToastUtil.toast(mContext, R.string.app_translate97);
						ToastUtil.gxsLog("7777", "窗帘成功关闭");
						GetuiApplication.issetflag = false;
						handler.removeMessages(10);
					}
				} else if (ACTION.equals("CZOPEN")) {
					// Socket and access-control actions share position 28: set confirms the open
					// actions, clear confirms the close ones.
					if (GxsUtil.checklockBYTEstate(28,
							thisonehardwareinfos.get(0).getSample0())) {
						ToastUtil.toast(mContext, R.string.socket_conn_success);
						ToastUtil.gxsLog("7777", "插座成功开启");
						GetuiApplication.issetflag = false;
						handler.removeMessages(10);
					}
				} else if (ACTION.equals("CZCLOSE")) {
					if (!GxsUtil.checklockBYTEstate(28,
							thisonehardwareinfos.get(0).getSample0())) {
						ToastUtil.toast(mContext, R.string.socket_conn_fail);
						ToastUtil.gxsLog("7777", "插座成功关闭");
						GetuiApplication.issetflag = false;
						handler.removeMessages(10);
					}
				} else if (ACTION.equals("MLOCKOPEN")) {
					if (GxsUtil.checklockBYTEstate(28,
							thisonehardwareinfos.get(0).getSample0())) {
						ToastUtil.toast(mContext, R.string.access_open_success);
						GetuiApplication.issetflag = false;
						handler.removeMessages(10);
					}
				} else if (ACTION.equals("MLOCKCLOSE")) {
					if (!GxsUtil.checklockBYTEstate(28,
							thisonehardwareinfos.get(0).getSample0())) {
						ToastUtil.toast(mContext, R.string.access_close_success);
						ToastUtil.gxsLog("7777", "门禁主机关闭成功");
						GetuiApplication.issetflag = false;
						handler.removeMessages(10);
					}
				} else if (ACTION.equals("LOCKOPEN")) {
					// Lock opening is judged only once position 28 is set. Positions 27 and 22
					// then choose the result. With 27 and 22 both set it shows app_translate99,
					// with 27 set and 22 clear it calls showinfo with 1, and with 27 clear it
					// calls showinfo with 2. Every outcome removes messages 9 and 10 before
					// issetflag is cleared.
					if (GxsUtil.checklockBYTEstate(28,
							thisonehardwareinfos.get(0).getSample0())) {
						ToastUtil.gxsLog("666", "开锁位状态有效，将所有置位！！！");
						if (GxsUtil.checklockBYTEstate(27,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.gxsLog("7777", "开锁密码是错误的");
							if (GxsUtil.checklockBYTEstate(22,
									thisonehardwareinfos.get(0).getSample0())) {
								ToastUtil.gxsLog("7777",
										"开锁密码是错误的，已经按过#，说明是密码错误");
								ToastUtil.toast(mContext,
										R.string.app_translate99);
								handler.removeMessages(9);
								handler.removeMessages(10);
							} else {
								ToastUtil.gxsLog("7777",
										"开锁密码是错误的，未按过#，说明是是未按#");
								SmartActionUtil.showinfo(mContext, 1,
										currentZID);
								handler.removeMessages(9);
								handler.removeMessages(10);
							}
						} else {
							ToastUtil.gxsLog("7777", "开锁密码正确，成功开锁");
							SmartActionUtil.showinfo(mContext, 2, currentZID);
							handler.removeMessages(9);
							handler.removeMessages(10);
						}
						GetuiApplication.issetflag = false;
					}
				} else if (ACTION.equals("LOCKCLOSE")) {
					// Lock closing needs position 26 set; if 25 is also set it shows
					// app_translate100, otherwise it calls showinfo with 4.
					if (GxsUtil.checklockBYTEstate(26,
							thisonehardwareinfos.get(0).getSample0())) {
						if (GxsUtil.checklockBYTEstate(25,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.gxsLog("7777", "关锁状态位有效，密码错误");
							ToastUtil.toast(mContext,
									R.string.app_translate100);
							handler.removeMessages(9);
							handler.removeMessages(10);
						} else {
							SmartActionUtil.showinfo(mContext, 4, currentZID);
							handler.removeMessages(9);
							handler.removeMessages(10);
						}
						ToastUtil.gxsLog("7777", "关锁密码正确，成功关锁");
						GetuiApplication.issetflag = false;
					}
				} else if (ACTION.equals("LIGHT1OPEN")) {
					// getswitchType re-reads the device's zone list on each call, so this log line
					// and the switch below do two lookups.
					AXLog.e("wzytest", getswitchType(mContext, currentDEVID,
							currentZID) + "");
					// The switch type picks the position for the first light: Switch_1 uses 27 and
					// the other three types use 26. Light 2 uses 28 on Switch_2 and 27 on
					// Switch_3, and light 3 uses 28 on Switch_3 only. A type without a case for
					// that light has no effect beyond the default log here.
					switch (getswitchType(mContext, currentDEVID, currentZID)) {
					case Constant.Switch_1:
						AXLog.e("Switch_1");
						if (GxsUtil.checklockBYTEstate(27,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate134);
							ToastUtil.gxsLog("7777", "K1成功开启");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					case Constant.Switch_1_2:
						AXLog.e("Switch_1_2");
						if (GxsUtil.checklockBYTEstate(26,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate134);
							ToastUtil.gxsLog("7777", "K1成功开启");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					case Constant.Switch_2:
						AXLog.e("Switch_2");
						if (GxsUtil.checklockBYTEstate(26,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate134);
							ToastUtil.gxsLog("7777", "K1成功开启");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					case Constant.Switch_3:
						AXLog.e("wzytest", "Switch_3");
						if (GxsUtil.checklockBYTEstate(26,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate134);
							ToastUtil.gxsLog("7777", "K1成功开启");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					default:
						AXLog.e("wzytest", "default");
						break;
					}
				} else if (ACTION.equals("LIGHT1CLOSE")) {
					// Close checks mirror the open ones with the test negated; this switch has no
					// default, so an unmatched type does nothing.
					switch (getswitchType(mContext, currentDEVID, currentZID)) {
					case Constant.Switch_1:
						if (!GxsUtil.checklockBYTEstate(27,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate137);
							ToastUtil.gxsLog("7777", "K1成功关闭");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					case Constant.Switch_1_2:
						if (!GxsUtil.checklockBYTEstate(26,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate137);
							ToastUtil.gxsLog("7777", "K1成功关闭");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					case Constant.Switch_2:
						if (!GxsUtil.checklockBYTEstate(26,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate137);
							ToastUtil.gxsLog("7777", "K1成功关闭");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					case Constant.Switch_3:
						if (!GxsUtil.checklockBYTEstate(26,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate137);
							ToastUtil.gxsLog("7777", "K1成功关闭");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					}
				} else if (ACTION.equals("LIGHT2OPEN")) {
					// Only Switch_2 and Switch_3 are handled for the second light.
					switch (getswitchType(mContext, currentDEVID, currentZID)) {
					case Constant.Switch_2:
						if (GxsUtil.checklockBYTEstate(28,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate135);
							ToastUtil.gxsLog("7777", "K2成功开启");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					case Constant.Switch_3:
						if (GxsUtil.checklockBYTEstate(27,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate135);
							ToastUtil.gxsLog("7777", "K2成功开启");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					}
				} else if (ACTION.equals("LIGHT2CLOSE")) {
					switch (getswitchType(mContext, currentDEVID, currentZID)) {
					case Constant.Switch_2:
						if (!GxsUtil.checklockBYTEstate(28,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate138);
							ToastUtil.gxsLog("7777", "K2成功关闭");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					case Constant.Switch_3:
						if (!GxsUtil.checklockBYTEstate(27,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate138);
							ToastUtil.gxsLog("7777", "K2成功关闭");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					}
				} else if (ACTION.equals("LIGHT3OPEN")) {
					// Switch_3 is the only type handled for the third light.
					switch (getswitchType(mContext, currentDEVID, currentZID)) {
					case Constant.Switch_3:
						if (GxsUtil.checklockBYTEstate(28,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate136);
							ToastUtil.gxsLog("7777", "K3成功开启");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					}
				} else if (ACTION.equals("LIGHT3CLOSE")) {
					switch (getswitchType(mContext, currentDEVID, currentZID)) {
					case Constant.Switch_3:
						if (!GxsUtil.checklockBYTEstate(28,
								thisonehardwareinfos.get(0).getSample0())) {
							ToastUtil.toast(mContext, R.string.app_translate139);
							ToastUtil.gxsLog("7777", "K3成功关闭");
							GetuiApplication.issetflag = false;
							handler.removeMessages(10);
						}
						break;
					}
				}
			} else {
				ToastUtil.gxsLog("wzytest", "智能设备列表还未存在数据库");
			}

		} else {
			ToastUtil.gxsLog("7777", "还未准备好。。。。。。。。。。");
		}

	}

	/**
	 * Derives one zone's switch type from two state checks on its zone action string: position 3
	 * adds 1 and position 4 adds 2. For example, only 4 set gives 2, which maps to Switch_2. Both
	 * set gives 3, which is Switch_3, and neither gives 0, which is Switch_1_2.
	 */
	public static int getswitchType(Context mContext, String currentDevID,
			String currentZID) {
		ArrayList<SmartHomeDevInfo> OneHWlist = GxsUtil.getOnedevzonesInfo(mContext, currentDevID);
		// Switch_3 is returned when the device has no zone with this ID, including when the list
		// is empty.
		int currentSwitchType = Constant.Switch_3;
		for (int i = 0; i < OneHWlist.size(); i++) {
			// A zone whose ID is null throws here. The first match ends the loop, so later rows
			// with the same ID are ignored.
			if (OneHWlist.get(i).getZoneID().equals(currentZID)) {
				String action = OneHWlist.get(i).getZoneAction();
				int tempSwitch = 0;
				if (GxsUtil.checklockBYTEstate(3, action)) {
					tempSwitch = tempSwitch + 1;
				}
				if (GxsUtil.checklockBYTEstate(4, action)) {
					tempSwitch = tempSwitch + 2;
				}
				switch (tempSwitch) {
				case 0:
					currentSwitchType = Constant.Switch_1_2;
					break;
				case 1:
					currentSwitchType = Constant.Switch_1;
					break;
				case 2:
					currentSwitchType = Constant.Switch_2;
					break;
				case 3:
					currentSwitchType = Constant.Switch_3;
					break;
				}
				break;
			}
		}
		return currentSwitchType;
	}
}
