/*
 * Plain holder for one child row: display text, finished flag and raw record time, all set through
 * setters after the no-argument constructor.
 */
package com.sellavio.adapter;

/**
 * 电量报警记录列表的子项：显示文字（时间+设备名+说明）、是否已完成、记录时间。
 */
public class ChildStatusEntity {
	/** 显示文字 */
	private String completeTime;
	private boolean isfinished;
	/** 记录时间（数据库中的原始时间） */
	private String correntTime;

	public ChildStatusEntity() {
	}

	public String getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

	public void setIsfinished(boolean isfinished) {
		this.isfinished = isfinished;
	}

	public String getCorrentTime() {
		return correntTime;
	}

	public void setCorrentTime(String correntTime) {
		this.correntTime = correntTime;
	}
}
