package com.sellavio.bean;

import com.syvorix.lib360net.Util.HHDeviceType;

/**
 * Device-type groups used by the video screens.
 */
public class AllDevType {

	/**
	 * True for devices with more than one video channel: the 4 and 8 channel recorders, the 104
	 * series with external channels and the multi-channel V3 model.
	 */
	public static boolean DEV_IS_MULTI_CHN(int type) {
		return HHDeviceType.getProductChanel(type) > 1 || HHDeviceType.isSupportExterChn(type)
				|| HHDeviceType.MULDGV3Support(type);
	}
}
