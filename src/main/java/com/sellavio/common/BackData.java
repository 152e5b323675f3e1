package com.sellavio.common;

import com.syvorix.lib360net.Util.UtilYF;

/**
 * A backup data block kept on the server for a smart gateway: id, name, update time and the data
 * bytes with their length.
 */
public class BackData {
	private static final String TAG = "BackData";
	long id;
	String name = "";
	String updateTime = "";
	byte[] data;
	int dataSize;

	public BackData() {
	}

	/**
	 * Copies src. The bytes are copied into this object's own buffer, which grows when src holds
	 * more than fits; dataSize is limited to the bytes src really has. A null src is logged and
	 * changes nothing.
	 */
	public void setBackData(BackData src) {
		if (src == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " BackData is null");
			return;
		}
		this.id = src.id;
		this.name = src.name;
		this.updateTime = src.updateTime;
		int size = src.dataSize;
		if (src.data == null) {
			size = 0;
		} else if (size > src.data.length) {
			size = src.data.length;
		}
		if (size < 0) {
			size = 0;
		}
		if (this.data == null || this.data.length < size) {
			this.data = new byte[size];
		}
		if (size > 0) {
			System.arraycopy(src.data, 0, this.data, 0, size);
		}
		this.dataSize = size;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getDataSize() {
		return dataSize;
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}
}
