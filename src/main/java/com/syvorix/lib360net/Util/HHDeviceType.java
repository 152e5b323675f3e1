package com.syvorix.lib360net.Util;

/**
 * Capabilities of a device by its type code (the codes of com.sellavio.util.Constant): product
 * generation, category, audio codec, channels and video support.
 * <p>
 * Generation 1 (AXV2): 0x0A, 0x3A, 0x90 and 0xA1008.
 * Category 2: the electric safety device 0x17. Every other positive code is generation 2 (D360,
 * e.g. 0x20, the AX codes 0x30..0x39 and 0x08000030..0x08000037, which GxsVideoPlayUtil streams
 * through LibNet360, the 104 series 0x1041..0x1046 and the GW-100 gateway 0x80, whose intercom audio is
 * played as a D360's: that player reports the audio of a device without video, B_PlayVoice_REQ).
 */
public class HHDeviceType {

	private static final int DEV_VH104 = 0x000A;
	private static final int DEV_EL_SAFE = 0x0017;
	private static final int DEV_GW_100 = 0x0080;
	private static final int DEV_AX_203D = 0x003A;
	private static final int DEV_AX_904 = 0x0090;
	private static final int DEV_VH104_8 = 0xA1008;
	private static final int DEV_104M = 0x1041;
	private static final int DEV_104D = 0x1042;
	private static final int DEV_104N_G = 0x1046;
	private static final int DEV_104D_G = 0x1045;
	private static final int DEV_104M_G = 0x1044;
	private static final int DEV_MULDG_V3 = 0x10AA;

	private static boolean isAXV2(long type) {
		return type == DEV_VH104 || type == DEV_AX_203D || type == DEV_AX_904 || type == DEV_VH104_8;
	}

	/**
	 * 1 for AXV2 devices, 2 for D360 devices, 0 for the electric device and codes &lt;= 0.
	 */
	public static int productGeneration(int type) {
		if (type <= 0 || type == DEV_EL_SAFE) {
			return 0;
		}
		if (isAXV2(type)) {
			return 1;
		}
		return 2;
	}

	/**
	 * 1 for cameras and other network video devices (both generations), 2 for the electric
	 * device, 0 otherwise.
	 */
	public static int DeviceCatroy(int type) {
		if (type == DEV_EL_SAFE) {
			return 2;
		}
		if (productGeneration(type) > 0) {
			return 1;
		}
		return 0;
	}

	/**
	 * Talk-back codec: 1 for G711 (VH104, VH104-8 and the 104 _G models), 0 for Speex.
	 */
	public static int DeviceAudioEncode(long type) {
		if (type == DEV_VH104 || type == DEV_VH104_8 || type == DEV_104M_G || type == DEV_104D_G
				|| type == DEV_104N_G) {
			return 1;
		}
		return 0;
	}

	/**
	 * Noise reduction is run on talk-back sent to G711 devices.
	 */
	public static boolean supportDenoiseNS(int type) {
		return DeviceAudioEncode(type) == 1;
	}

	/**
	 * True for devices with video: both generations except the GW-100 gateway.
	 */
	public static boolean supportVideoFunction(long type) {
		if (type <= 0 || type > Integer.MAX_VALUE || type == DEV_GW_100) {
			return false;
		}
		return productGeneration((int) type) > 0;
	}

	/**
	 * The 104 series (0x1041..0x1046) address extended channels (bit 0x8000 on the channel).
	 */
	public static boolean isSupportExterChn(int type) {
		return type >= DEV_104M && type <= DEV_104N_G;
	}

	/**
	 * The multi-channel V3 model 0x10AA.
	 */
	public static boolean MULDGV3Support(int type) {
		return type == DEV_MULDG_V3;
	}

	/**
	 * Video channels of an AXV2 device: 8 for VH104-8, 4 for VH104 and AX-904, 1 otherwise.
	 */
	public static int getProductChanel(int type) {
		if (type == DEV_VH104_8) {
			return 8;
		}
		if (type == DEV_VH104 || type == DEV_AX_904) {
			return 4;
		}
		return 1;
	}

	/**
	 * False only for the 104 D models (0x1042, 0x1045), whose channels are all external.
	 */
	public static boolean supportLocalChannel(int type) {
		return !(type == DEV_104D || type == DEV_104D_G);
	}
}
