/*
 * Parses a STUN server list from an XML string into one Map per server with a pull parser.
 * ParaseStunList checks the arguments, logs any parser or I/O failure and returns null for it.
 * parase visits every start tag. Any element carrying one of the keys as an attribute yields its
 * own map. A child element named by a key adds its trimmed text to the current map.
 */
package com.sellavio.lib360.video;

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
 * STUN 服务器列表（stunlist.xml）解析。每台服务器一个 Map，键为调用者给出的标签名，
 * 例如 &lt;StunList&gt;&lt;Stun&gt;&lt;Host&gt;..&lt;/Host&gt;&lt;Port&gt;..&lt;/Port&gt;&lt;/Stun&gt;&lt;/StunList&gt;；
 * 也接受以属性给出的 &lt;Stun Host=".." Port=".."/&gt;。
 */
public class XMLPare {
	private static final String TAG = "XMLPare";

	public XMLPare() {
	}

	/**
	 * @param xml stunlist.xml 的内容
	 * @param key 每台服务器要取的标签名（如 "Host"、"Port"），第一个键出现时开始新的一项
	 * @return 服务器列表，解析失败返回 null
	 */
	public List<Map> ParaseStunList(String xml, String... key) {
		// Missing XML or keys give null, the same as a parse failure; a document with no matching
		// tags gives an empty list instead.
		if (xml == null || key == null || key.length == 0) {
			return null;
		}
		try {
			return parase(xml, key);
		} catch (XmlPullParserException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " ParaseStunList " + e);
		} catch (IOException e) {
			UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " ParaseStunList " + e);
		}
		return null;
	}

	private List<Map> parase(String xml, String[] key) throws XmlPullParserException, IOException {
		List<Map> list = new ArrayList<Map>();
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(xml));
		Map<String, String> node = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				Map<String, String> attrNode = null;
				for (int i = 0; i < key.length; i++) {
					String value = parser.getAttributeValue(null, key[i]);
					if (value != null) {
						if (attrNode == null) {
							attrNode = new HashMap<String, String>();
						}
						attrNode.put(key[i], value.trim());
					}
				}
				if (attrNode != null) {
					list.add(attrNode);
				}
				for (int i = 0; i < key.length; i++) {
					if (key[i].equals(name)) {
						// nextText reads the element's text and leaves the parser on its END_TAG,
						// so the next() below moves past it.
						String text = parser.nextText();
						// A new map starts when none exists yet or when this key is already in the
						// current one: for keys Host, Port and tags Host a, Port 1, Host b, the
						// third tag opens a second map, giving [{Host=a, Port=1}, {Host=b}].
						if (node == null || node.containsKey(name)) {
							node = new HashMap<String, String>();
							list.add(node);
						}
						node.put(name, text == null ? "" : text.trim());
						break;
					}
				}
			}
			eventType = parser.next();
		}
		UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " stun list size " + list.size());
		return list;
	}
}
