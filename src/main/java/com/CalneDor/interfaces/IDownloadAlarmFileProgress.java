package com.CalneDor.interfaces;

/**
 * Progress of an alarm picture (fileType 1) or video (fileType 2) download, in percent.
 */
public interface IDownloadAlarmFileProgress {
	int DowloadFileProgress(String devID, String alarmTime, int fileType, int per, int errorCode);
}
