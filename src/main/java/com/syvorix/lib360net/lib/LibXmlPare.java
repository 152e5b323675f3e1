package com.syvorix.lib360net.lib;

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
 * Parsers of the XML replies the network library delivers: the card list of a lock, one Map a
 * card keyed by the tag names the caller gives, e.g. &lt;Card&gt;&lt;id&gt;..&lt;/id&gt;&lt;ps&gt;..&lt;/ps&gt;&lt;/Card&gt;,
 * or the same names given as attributes of one element.
 */
public class LibXmlPare {
	private static final String TAG = "LibXmlPare";
	private static LibXmlPare mInstance = null;

	private LibXmlPare() {
	}

	public static synchronized LibXmlPare getInstance() {
		if (mInstance == null) {
			mInstance = new LibXmlPare();
		}
		return mInstance;
	}

	/**
	 * One Map a card with idKey and, when present, psKey; an idKey element starts a new card.
	 * Null when xml does not parse.
	 */
	public List<Map> ParaseCardList(String xml, String idKey, String psKey) {
		if (!UtilYF.StringValidity(TAG, TAG + UtilYF.getLineInfo(), xml, idKey, psKey)) {
			return null;
		}
		List<Map> list = new ArrayList<Map>();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(xml));
			Map<String, String> node = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					String idAttr = parser.getAttributeValue(null, idKey);
					if (idAttr != null) {
						Map<String, String> attrNode = new HashMap<String, String>();
						attrNode.put(idKey, idAttr.trim());
						String psAttr = parser.getAttributeValue(null, psKey);
						if (psAttr != null) {
							attrNode.put(psKey, psAttr.trim());
						}
						list.add(attrNode);
					} else if (idKey.equals(name)) {
						String text = parser.nextText();
						node = new HashMap<String, String>();
						node.put(idKey, text == null ? "" : text.trim());
						list.add(node);
					} else if (psKey.equals(name) && node != null) {
						String text = parser.nextText();
						node.put(psKey, text == null ? "" : text.trim());
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " ParaseCardList " + e);
			return null;
		} catch (IOException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " ParaseCardList " + e);
			return null;
		}
		return list;
	}
}
