/*
 * Mutable request record for one SD-card operation on a device, built through its setters or
 * cloned from another request with setD360SDStream. It carries three groups of values: the
 * addressing (device, user, local and relay address, transport, mode), the target (folder and file
 * name) and the listing window (index, size, sort). No method checks or links these values. Each
 * getter returns exactly what its setter or the last copy stored.
 */
package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * A request on a device's SD card (file list of a folder or info of one file): address, folder,
 * file, paging and sort, the command and its instruct id.
 */
public class D360SDStream {
	/**
	 * Log tag written when setD360SDStream is given null.
	 */
	private static final String TAG = "D360SDStream";
	String instructID = "";
	/**
	 * A boolean field, so it reads false until it is set or copied.
	 */
	boolean flage;
	String command = "";
	String devID = "";
	String user = "";
	String localIp = "";
	String transIP = "";
	int transport;
	int mode;
	String currentDir = "";
	String filename = "";
	/**
	 * index, size and sort start at 0, and nothing here bounds them or checks size against index.
	 */
	int index;
	int size;
	int sort;

	public D360SDStream() {
	}

	/**
	 * Copies every field of src; a null src is logged and changes nothing.
	 */
	public void setD360SDStream(D360SDStream src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " D360SDStream is null");
			return;
		}
		// Assigns all fourteen fields one by one, so a field added to the class must also be
		// copied here, or clones will keep a stale value for it. Strings are shared rather than
		// duplicated, which is harmless to later setters because String is immutable.
		this.instructID = src.instructID;
		this.flage = src.flage;
		this.command = src.command;
		this.devID = src.devID;
		this.user = src.user;
		this.localIp = src.localIp;
		this.transIP = src.transIP;
		this.transport = src.transport;
		this.mode = src.mode;
		this.currentDir = src.currentDir;
		this.filename = src.filename;
		this.index = src.index;
		this.size = src.size;
		this.sort = src.sort;
	}

	public String getInstructID() {
		return instructID;
	}

	public void setInstructID(String instructID) {
		this.instructID = instructID;
	}

	public boolean isFlage() {
		return flage;
	}

	public void setFlage(boolean flage) {
		this.flage = flage;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getLocalIp() {
		return localIp;
	}

	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}

	public String getTransIP() {
		return transIP;
	}

	public void setTransIP(String transIP) {
		this.transIP = transIP;
	}

	public int getTransport() {
		return transport;
	}

	public void setTransport(int transport) {
		this.transport = transport;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getCurrentDir() {
		return currentDir;
	}

	public void setCurrentDir(String currentDir) {
		this.currentDir = currentDir;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getSort() {
		return sort;
	}

	/**
	 * Stores the sort code as given, and this class gives no meaning to any of its values.
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}
}
