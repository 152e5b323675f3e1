package com.CalneDor.interfaces;

/**
 * Receives the detailed (owner) information of a device; every value is "" when the request
 * failed.
 */
public interface IDeviceDetailInfo {
	void DeviceDetailInfo(String devID, String location, String atTime, String contact, String mobile,
			String tel, String email, String wechat, String remark, String address);
}
