package com.taldaza.SDKXML;

import com.CalneDor.interfaces.IGetURLDevlist;
import com.syvorix.lib360net.Util.UtilYF;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pull parser of the device list the server returns over HTTP. Each DEV (or DEVICE) element is one
 * device; its attributes and the texts of its child elements become one map keyed by their names.
 * A RET attribute on the root element is the server's result code (0 when absent).
 */
public class DevCfgInfoPullParer {
	private static final String TAG = "DevCfgInfoPullParer";

	public DevCfgInfoPullParer() {
	}

	private static boolean isDevTag(String name) {
		return "DEV".equalsIgnoreCase(name) || "DEVICE".equalsIgnoreCase(name);
	}

	/**
	 * Parses xml and hands the result to callback: (true, ret, count, list) when the document
	 * parses, (false, -1, 0, null) otherwise. Returns 0 or -1 likewise.
	 */
	public int pareDevlist(String xml, IGetURLDevlist callback) {
		List<Map<String, String>> devList = new ArrayList<Map<String, String>>();
		int ret = 0;
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			Map<String, String> dev = null;
			int devDepth = -1;
			boolean root = true;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (root) {
						root = false;
						String sret = parser.getAttributeValue(null, "RET");
						if (sret != null) {
							ret = Integer.parseInt(sret.trim());
						}
					}
					if (dev == null && isDevTag(name)) {
						dev = new HashMap<String, String>();
						devDepth = parser.getDepth();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							dev.put(parser.getAttributeName(i), parser.getAttributeValue(i));
						}
					} else if (dev != null && parser.getDepth() == devDepth + 1) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							dev.put(parser.getAttributeName(i), parser.getAttributeValue(i));
						}
						String text = parser.nextText();
						dev.put(name, text == null ? "" : text.trim());
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (dev != null && parser.getDepth() == devDepth && isDevTag(parser.getName())) {
						devList.add(dev);
						dev = null;
						devDepth = -1;
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " pareDevlist " + e);
			devList = null;
		} catch (IOException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " pareDevlist " + e);
			devList = null;
		} catch (NumberFormatException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " pareDevlist RET " + e);
			devList = null;
		}
		if (devList == null) {
			if (callback != null) {
				callback.GetURLDevlist(false, -1, 0, null);
			}
			return -1;
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " ret " + ret + " devices " + devList.size());
		if (callback != null) {
			callback.GetURLDevlist(true, ret, devList.size(), devList);
		}
		return 0;
	}
}
