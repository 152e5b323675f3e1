package com.sellavio.common;

/**
 * One entry of a folder listing on a device's SD card: name, whether it is a folder, size and time.
 */
public class D360SDDirFileInfo {
	String name = "";
	boolean dir;
	int size;
	String time = "";

	public D360SDDirFileInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isDir() {
		return dir;
	}

	public void setDir(boolean dir) {
		this.dir = dir;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
