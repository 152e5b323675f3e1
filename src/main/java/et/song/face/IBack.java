/*
 * A one-method callback; the implementer decides what leaving the screen means.
 */
package et.song.face;

/**
 * 遥控器界面的返回：离开当前界面。
 */
public interface IBack {
	void Back();
}
