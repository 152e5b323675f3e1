package com.sellavio.photo;

/**
 * A photo or recording taken from a device's video: the device name, its location text and the
 * file name under the photo folder (FileUtil.getSDphotoPath()).
 */
public class PhotoMessage {
	private String devName;
	private String devLocation;
	private String fileName;

	public PhotoMessage(String devName, String devLocation, String fileName) {
		this.devName = devName;
		this.devLocation = devLocation;
		this.fileName = fileName;
	}

	public String getDevName() {
		return devName;
	}

	public String getDevLocation() {
		return devLocation;
	}

	public String getFileName() {
		return fileName;
	}
}
