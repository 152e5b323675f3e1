package com.sellavio.lib360.push;

/**
 * 告警服务器（登录服务器的地址和端口）请求的 10 字节包头：
 * 'S' 'K'、版本号 2 字节、模块号 1 字节、指令号 1 字节、包体长度 4 字节（低字节在前）。
 */
public class ToServerPro_Pack {
	public static final int HEAD_SIZE = 10;
	/** 普通请求的模块号 */
	public static final byte DefaultModule = 0;

	private short instruct;
	private byte[] body;
	private byte version0;
	private byte version1;

	/**
	 * @param instruct 指令号（如 ConstantVar.instructNumber）
	 * @param body 包体
	 * @param version0 服务器欢迎包中的版本号第 1 字节
	 * @param version1 服务器欢迎包中的版本号第 2 字节
	 */
	public ToServerPro_Pack(short instruct, byte[] body, byte version0, byte version1) {
		this.instruct = instruct;
		this.body = body;
		this.version0 = version0;
		this.version1 = version1;
	}

	/** 普通请求的包头 */
	public byte[] GetHeadBuf() {
		return makeHead(DefaultModule);
	}

	/** 推送绑定类请求（模块号 ConstantVar.UserBaiduIDBindModeNumb）的包头 */
	public byte[] GetHeadBufBaiduID() {
		return makeHead(ConstantVar.UserBaiduIDBindModeNumb);
	}

	private byte[] makeHead(byte module) {
		byte[] head = new byte[HEAD_SIZE];
		int length = body == null ? 0 : body.length;
		head[0] = 0x53;
		head[1] = 0x4B;
		head[2] = version0;
		head[3] = version1;
		head[4] = module;
		head[5] = (byte) (instruct & 0xFF);
		head[6] = (byte) (length & 0xFF);
		head[7] = (byte) ((length >> 8) & 0xFF);
		head[8] = (byte) ((length >> 16) & 0xFF);
		head[9] = (byte) ((length >> 24) & 0xFF);
		return head;
	}
}
