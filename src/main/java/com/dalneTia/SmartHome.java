package com.dalneTia;

import com.sellavio.common.SmartHomeControl;
import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of smart accessory control requests: the app puts a request here and then sends its
 * broadcast (its instruct is the device id followed by that broadcast's action); the handler of
 * the broadcast takes the request from the head of the queue.
 */
public class SmartHome {
	private static final String TAG = "SmartHome";
	private static final List<SmartHomeControl> SmartHomeControlList = new ArrayList<SmartHomeControl>();

	/**
	 * Appends a copy of control; a null control is logged and skipped.
	 */
	public static void setSmartHomeControlList(SmartHomeControl control) {
		if (control == null) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " SmartHomeControl is null");
			return;
		}
		SmartHomeControl node = new SmartHomeControl();
		node.setSmartHomeControl(control);
		synchronized (SmartHomeControlList) {
			SmartHomeControlList.add(node);
		}
	}

	public static int getSmartHomeControlListLength() {
		synchronized (SmartHomeControlList) {
			return SmartHomeControlList.size();
		}
	}

	/**
	 * The request at index, or null past the end.
	 */
	public static SmartHomeControl getSmartHomeControlListNode(int index) {
		synchronized (SmartHomeControlList) {
			if (index >= 0 && index < SmartHomeControlList.size()) {
				return SmartHomeControlList.get(index);
			}
			return null;
		}
	}

	/**
	 * Removes the request at index.
	 */
	public static void delSmartHomeControlList(int index) {
		synchronized (SmartHomeControlList) {
			if (index >= 0 && index < SmartHomeControlList.size()) {
				SmartHomeControlList.remove(index);
			}
		}
	}
}
