/*
 * Keeps the saved remotes in one XML file in app-private storage and treats that file as the only
 * state. Every public operation reads the whole file with getIRremotes, changes the list in
 * memory, rewrites the whole file through write and serialize, and then asks the app by broadcast
 * to upload that gateway's remotes. Reading rebuilds IRremoteInfo and LearnCode objects from
 * remote and learn tags, and an upload carries only the remotes whose devID matches. Nothing is
 * cached between calls.
 */
package et.song.global;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * 保存的遥控器表：本机的 XML 文件（Pull 解析读入，XmlSerializer 写出）。每次增加、改名、删除后
 * 把该网关的遥控器表交给应用上传到网关（UPDATE_REMOTE_DATAReq），结果由应用以
 * UPDATE_REMOTE_DATA_RESULTReq 回复。
 */
public class PullSaveXMLService {
	private static final String TAG = "PullSaveXMLService";
	/**
	 * Resolved with getFileStreamPath, so the file lives in the app's private files directory;
	 * write stages to this name plus .tmp.
	 */
	private static final String FILE_NAME = "IRremotes.xml";

	/** 保存新遥控器（含其学习到的按键）并上传 */
	public static void OneIRremote_Save(Context context, ArrayList<IRremoteInfo> remotes,
			ArrayList<LearnCode> learnCodes) {
		// A UUID that is already stored is not checked for, so it would end up twice and find
		// would return the earlier copy; one upload goes out per added remote.
		ArrayList<IRremoteInfo> all = getIRremotes(context);
		all.addAll(remotes);
		write(context, all);
		for (IRremoteInfo info : remotes) {
			upload(context, info.getDevID(), info.getZoneID());
		}
	}

	/** 修改遥控器 UUID 的一项（name）并上传 */
	public static void OneIRremote_Change(Context context, String UUID, String field, String value) {
		ArrayList<IRremoteInfo> all = getIRremotes(context);
		IRremoteInfo info = find(all, UUID);
		// Only the name field can change; any other field, or an unknown UUID, leaves the file
		// untouched and sends nothing.
		if (info != null && "name".equals(field)) {
			info.setName(value);
			write(context, all);
			upload(context, info.getDevID(), info.getZoneID());
		}
	}

	/** 删除遥控器 UUID 并上传 */
	public static void OneIRremote_DEL(Context context, String UUID) {
		ArrayList<IRremoteInfo> all = getIRremotes(context);
		IRremoteInfo info = find(all, UUID);
		// An unknown UUID does nothing. The upload goes to the removed remote's gateway, whose
		// table no longer has it; with none left, the XML holds an empty remotes element.
		if (info != null) {
			all.remove(info);
			write(context, all);
			upload(context, info.getDevID(), info.getZoneID());
		}
	}

	/** 记下遥控器 UUID 学到的按键，显示保存按钮；按保存后由应用上传 */
	public static void OneIRremote_Learn(Context context, String UUID, int key, String code) {
		ArrayList<IRremoteInfo> all = getIRremotes(context);
		IRremoteInfo info = find(all, UUID);
		if (info == null) {
			return;
		}
		// Walks backwards so removing an entry does not shift the ones not yet checked; every
		// earlier code for this key goes, so afterwards the key has exactly one entry, the new one
		// at the end.
		for (int i = info.getLearnCodes().size() - 1; i >= 0; i--) {
			if (info.getLearnCodes().get(i).getKey() == key) {
				info.getLearnCodes().remove(i);
			}
		}
		info.getLearnCodes().add(new LearnCode(key, code));
		write(context, all);
		// No upload here: this broadcast only tells the screen to show its save button.
		ETGlobal.sendbroadcast(context, ETGlobal.Project + "Show_IR_Learn_SaveReq",
				"Key_" + ETGlobal.Project + "Show_IR_Learn_Save", "show");
	}

	/** 遥控器 UUID 上学到的按键 key 的码，没有学过为 null */
	public static String getLearnCode(Context context, String UUID, int key) {
		// Reads the whole file on each call; the first entry with the key wins.
		IRremoteInfo info = find(getIRremotes(context), UUID);
		if (info != null) {
			for (LearnCode learnCode : info.getLearnCodes()) {
				if (learnCode.getKey() == key) {
					return learnCode.getCode();
				}
			}
		}
		return null;
	}

	/** 网关 devID 的遥控器表（XML 文字），即上传到网关的内容 */
	public static String getIRremotesXML(Context context, String devID) {
		// Keeps file order; with remotes on gateways A, B, A, a call for A serializes the first
		// and the third.
		ArrayList<IRremoteInfo> remotes = new ArrayList<IRremoteInfo>();
		for (IRremoteInfo info : getIRremotes(context)) {
			if (info.getDevID().equals(devID)) {
				remotes.add(info);
			}
		}
		StringWriter writer = new StringWriter();
		try {
			serialize(remotes, writer);
		} catch (Exception e) {
			Log.e(TAG, "serialize: " + e);
		}
		return writer.toString();
	}

	/** 本机保存的全部遥控器 */
	public static ArrayList<IRremoteInfo> getIRremotes(Context context) {
		ArrayList<IRremoteInfo> remotes = new ArrayList<IRremoteInfo>();
		File file = context.getFileStreamPath(FILE_NAME);
		// No file yet means an empty list rather than an error.
		if (!file.exists()) {
			return remotes;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Points at the list of the remote opened most recently, so each learn tag attaches to
			// the remote element around it; learn tags before the first remote are dropped.
			ArrayList<LearnCode> learnCodes = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("remote".equals(parser.getName())) {
					learnCodes = new ArrayList<LearnCode>();
					// A missing or non-numeric index, group, type or key makes parseInt throw, and
					// the catch below then returns the remotes read up to that point.
					remotes.add(new IRremoteInfo(parser.getAttributeValue(null, "uuid"),
							parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "svr"),
							parser.getAttributeValue(null, "user"), parser.getAttributeValue(null, "devid"),
							parser.getAttributeValue(null, "zoneid"),
							Integer.parseInt(parser.getAttributeValue(null, "index")),
							Integer.parseInt(parser.getAttributeValue(null, "group")),
							Integer.parseInt(parser.getAttributeValue(null, "type")), learnCodes));
				} else if ("learn".equals(parser.getName()) && learnCodes != null) {
					learnCodes.add(new LearnCode(Integer.parseInt(parser.getAttributeValue(null, "key")),
							parser.getAttributeValue(null, "code")));
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "read " + FILE_NAME + ": " + e);
		} finally {
			close(in);
		}
		return remotes;
	}

	/**
	 * Linear search by UUID equality; the first match wins and null means not found.
	 */
	private static IRremoteInfo find(ArrayList<IRremoteInfo> remotes, String UUID) {
		for (IRremoteInfo info : remotes) {
			if (info.getUUID().equals(UUID)) {
				return info;
			}
		}
		return null;
	}

	private static void write(Context context, ArrayList<IRremoteInfo> remotes) {
		File file = context.getFileStreamPath(FILE_NAME);
		// Writes a temporary file first and renames it over the real one, so a failure part way
		// through leaves the earlier file whole.
		File tmp = new File(file.getPath() + ".tmp");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tmp);
			Writer writer = new OutputStreamWriter(out, "UTF-8");
			serialize(remotes, writer);
			writer.flush();
			// Forces the bytes to storage before the rename, so the name is not switched to a file
			// whose data may still be unwritten.
			out.getFD().sync();
			out.close();
			// If the rename fails, the old file stays and the change is only logged.
			if (!tmp.renameTo(file)) {
				Log.e(TAG, "rename " + tmp + " to " + FILE_NAME + " failed");
			}
		} catch (Exception e) {
			Log.e(TAG, "write " + FILE_NAME + ": " + e);
		} finally {
			// Covers the paths where an exception came before the close above; closing the stream
			// a second time is harmless.
			close(out);
		}
	}

	private static void serialize(ArrayList<IRremoteInfo> remotes, Writer writer) throws Exception {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "remotes");
		for (IRremoteInfo info : remotes) {
			serializer.startTag(null, "remote");
			serializer.attribute(null, "uuid", info.getUUID());
			serializer.attribute(null, "name", info.getName());
			// String.valueOf turns a null server or user into the text null, which getIRremotes
			// then reads back as that text.
			serializer.attribute(null, "svr", String.valueOf(info.getSVR()));
			serializer.attribute(null, "user", String.valueOf(info.getUsername()));
			serializer.attribute(null, "devid", info.getDevID());
			serializer.attribute(null, "zoneid", info.getZoneID());
			serializer.attribute(null, "index", String.valueOf(info.getIndex()));
			serializer.attribute(null, "group", String.valueOf(info.getGroup()));
			serializer.attribute(null, "type", String.valueOf(info.getType()));
			for (LearnCode learnCode : info.getLearnCodes()) {
				serializer.startTag(null, "learn");
				serializer.attribute(null, "key", String.valueOf(learnCode.getKey()));
				serializer.attribute(null, "code", learnCode.getCode());
				serializer.endTag(null, "learn");
			}
			serializer.endTag(null, "remote");
		}
		serializer.endTag(null, "remotes");
		serializer.endDocument();
	}

	/** 请应用把网关 devID 的遥控器表上传到网关 */
	private static void upload(Context context, String devID, String zoneID) {
		// Serializes the gateway's table at the time of the call, after the write, so the upload
		// carries the change just made; zoneID travels as an extra beside it.
		ETGlobal.sendbroadcast(context, ETGlobal.Project + "UPDATE_REMOTE_DATAReq",
				"Key_" + ETGlobal.Project + "UPDATE_REMOTE_DATA", getIRremotesXML(context, devID),
				"DEVID", devID, "ZoneID", zoneID);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
