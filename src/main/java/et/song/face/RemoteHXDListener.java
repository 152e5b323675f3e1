/*
 * Hosts implement both methods; onComplete carries no data.
 */
package et.song.face;

/**
 * 遥控器界面交给宿主 Activity 的回调：把按键的红外码（十六进制文字）发到网关的红外防区。
 */
public interface RemoteHXDListener {
	void onmyclick(int i, String DevID, String ZoneID, String value);

	void onComplete();
}
