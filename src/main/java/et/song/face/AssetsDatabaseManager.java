/*
 * Gives access to SQLite code databases shipped in the app's assets. initManager must run first,
 * because getManager and getIRcode read mInstance. getDatabase copies the asset into the database
 * directory once, opens it read-only and caches the handle under its file name. The static queries
 * take that handle: one lists a brand's code groups, one returns a key's bytes, and getAIRcode
 * builds an air-conditioner frame from a stored head plus the current state.
 */
package et.song.face;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import et.song.global.ETGlobal;
import et.song.global.PullSaveXMLService;
import et.song.tool.ETTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 红外码库：assets 中的 SQLite 数据库，第一次使用时复制到应用的数据库目录再打开（只读）。
 * 表：X_INDEX_TABLE(brand_id, code_id) 列出品牌的码组；X_TABLE(code_id, key, code) 是电视、
 * 机顶盒、风扇每个码组每个按键的码（十六进制）；ARC_TABLE(code_id, head) 是空调码组的帧头，
 * 空调的码由帧头加上当前状态组成。BRAND_TABLE(type, brand_id, name) 是各类品牌的名称。
 */
public class AssetsDatabaseManager {
	private static final String TAG = "AssetsDatabaseManager";
	private static AssetsDatabaseManager mInstance = null;

	private final Context context;
	/**
	 * Entries are only added, never removed; a handle that has been closed is reopened and
	 * replaced on the next getDatabase call. There is no synchronization.
	 */
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	/** 应用的码库管理对象（应用换了时重建） */
	public static void initManager(Context context) {
		// The check compares the application context by reference, so calls from different
		// Activities of the same app keep this instance and its cached databases.
		if (mInstance == null || mInstance.context != context.getApplicationContext()) {
			mInstance = new AssetsDatabaseManager(context.getApplicationContext());
		}
	}

	public static AssetsDatabaseManager getManager() {
		return mInstance;
	}

	/** assets 中的数据库 dbfile，打不开时为 null */
	public SQLiteDatabase getDatabase(String dbfile) {
		SQLiteDatabase db = databases.get(dbfile);
		if (db != null && db.isOpen()) {
			return db;
		}
		File file = context.getDatabasePath(dbfile);
		try {
			// The asset is copied only when no file exists yet; a file left from an earlier run is
			// opened without being compared with the asset.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream in = context.getAssets().open(dbfile);
				try {
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			}
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			Log.e(TAG, "open " + dbfile + ": " + e);
			// Deletes the copy, which may be partial, so that the next call copies the asset again
			// instead of failing on the same file.
			file.delete();
			return null;
		}
		databases.put(dbfile, db);
		return db;
	}

	/** 品牌 brandId 在索引表 table 中的码组 */
	public static ArrayList<IRcodeInfo> find_ONE_INDEX_TABLE_Info(SQLiteDatabase db, String table, int brandId) {
		ArrayList<IRcodeInfo> infoes = new ArrayList<IRcodeInfo>();
		// The table name goes into the SQL text while brandId is bound as a parameter; rows keep
		// rowid order, and an unknown brand yields an empty list.
		Cursor c = db.rawQuery("SELECT code_id FROM " + table + " WHERE brand_id = ? ORDER BY rowid",
				new String[] { String.valueOf(brandId) });
		while (c.moveToNext()) {
			infoes.add(new IRcodeInfo(c.getInt(0)));
		}
		c.close();
		return infoes;
	}

	/**
	 * 码组 codeId 中按键 key 的码（type：2 电视、3 风扇、4 机顶盒），没有时为 null。当前遥控器
	 * 学到的按键优先。
	 */
	public static byte[] getIRcode(SQLiteDatabase db, String table, int codeId, int key, int type) {
		// Uses mInstance's context, so it needs initManager first; a code learned for this key on
		// the remote ETGlobal.CurrectUUID replaces the database code.
		String learned = PullSaveXMLService.getLearnCode(mInstance.context, ETGlobal.CurrectUUID, key);
		if (learned != null) {
			return ETTool.HexStringToBytes(learned);
		}
		Cursor c = db.rawQuery("SELECT code FROM " + table + " WHERE code_id = ? AND key = ?",
				new String[] { String.valueOf(codeId), String.valueOf(key) });
		String code = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return code == null ? null : ETTool.HexStringToBytes(code);
	}

	/**
	 * 空调码组 codeId 在这个状态下的码：帧头，再依次是电源、模式、温度、风速、风向、自动摆风、
	 * 按下的键（1 电源、2 模式、3 风速、4 自动摆风、5 手动风向、6 温度+、7 温度-）和校验和
	 * （前面各字节之和的低 8 位）。没有这个码组时为 null。
	 */
	public static byte[] getAIRcode(SQLiteDatabase db, int codeId, int temp, int windRate, int windDir,
			int autoWindDir, int power, int key, int mode) {
		Cursor c = db.rawQuery("SELECT head FROM ARC_TABLE WHERE code_id = ?",
				new String[] { String.valueOf(codeId) });
		String head = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		if (head == null) {
			return null;
		}
		byte[] h = ETTool.HexStringToBytes(head);
		int[] state = { power, mode, temp, windRate, windDir, autoWindDir, key };
		// The array is head bytes, then one byte per state value, then a checksum byte: a 4-byte
		// head gives 4 + 7 + 1 = 12 bytes.
		byte[] code = new byte[h.length + state.length + 1];
		int sum = 0;
		for (int i = 0; i < code.length - 1; i++) {
			// Each state value is cut to its low 8 bits when cast to byte.
			code[i] = i < h.length ? h[i] : (byte) state[i - h.length];
			sum += code[i] & 0xFF;
		}
		// Each byte is read as unsigned and the total is truncated to 8 bits: bytes summing to 300
		// give 300 - 256 = 44.
		code[code.length - 1] = (byte) sum;
		return code;
	}
}
