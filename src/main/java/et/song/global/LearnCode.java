/*
 * Pairs a key number with the hex text of the code learned for it; both are fixed once built.
 */
package et.song.global;

/**
 * 遥控器上学习到的一个按键：按键值和学到的红外码（十六进制文字）。
 */
public class LearnCode {
	private int key;
	private String code;

	public LearnCode(int key, String code) {
		this.key = key;
		this.code = code;
	}

	public int getKey() {
		return key;
	}

	public String getCode() {
		return code;
	}
}
