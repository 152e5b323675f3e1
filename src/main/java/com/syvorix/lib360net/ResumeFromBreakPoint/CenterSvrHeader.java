package com.syvorix.lib360net.ResumeFromBreakPoint;

/**
 * The 10-byte head of a center-server reply: sign bytes S and K, protocol version, module,
 * instruction (unsigned, e.g. 0x82) and the length of the body that follows.
 */
public class CenterSvrHeader {
	byte s;
	byte k;
	short version;
	byte module;
	short instructer;
	long packetLength;

	public CenterSvrHeader() {
	}

	public void setS(byte s) {
		this.s = s;
	}

	public void setK(byte k) {
		this.k = k;
	}

	public void setVersion(short version) {
		this.version = version;
	}

	public void setModule(byte module) {
		this.module = module;
	}

	public void setInstructer(short instructer) {
		this.instructer = instructer;
	}

	public long getPacketLength() {
		return packetLength;
	}

	public void setPacketLength(long packetLength) {
		this.packetLength = packetLength;
	}
}
