/*
 * Holds one code_id, which is set by the constructor and has no setter.
 */
package et.song.face;

/**
 * 码库索引表的一行：品牌的一个码组（code_id）。
 */
public class IRcodeInfo {
	private int code_id;

	public IRcodeInfo(int code_id) {
		this.code_id = code_id;
	}

	public int getCode_id() {
		return code_id;
	}
}
