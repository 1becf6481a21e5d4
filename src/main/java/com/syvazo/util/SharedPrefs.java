/*
 * Key-value storage for the app, backed by two stores. One is a LevelDB database in the db folder
 * of the internal files directory, held in a static field. The other is a SharedPreferences file
 * named record, used only by SaveSP and SpExists. Most accessors call checkDb first, which opens
 * the database on demand, so the static methods work without creating an instance. The instance
 * methods only forward to their static counterparts. Reads of missing keys return null, false or
 * 0. clearDB and destroyDB null the field, and the next checkDb call reopens the database.
 */
package com.syvazo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvazo.SyvaZoApplication;
import com.syvazo.http.ResponseDecoder;
import com.google.gson.Gson;

import im.amomo.leveldb.LevelDB;

import java.io.File;

public class SharedPrefs {

	private static LevelDB database;

	Context context;

	static SharedPreferences sharedPreferences ;

	public SharedPrefs(Context ctx) {
		this.context = ctx;
		// The preferences handle is created lazily here, in SaveSP or in SpExists, whichever runs
		// first.
		if (sharedPreferences == null) {
			sharedPreferences = SyvaZoApplication.getAppContext()
					.getSharedPreferences("record",
							Context.MODE_PRIVATE);
		}
		Logger.d("DBUtil", "new db and ldb 是否等于null ?" + (database == null));
		if (database == null) {
			Logger.d("DBUtil", "开始new db");
			// Opens the same filesDir/db path that checkDb uses, so both entry points share one
			// database.
			database = LevelDBUtil.open(new File(ctx.getFilesDir(), "db"));
			Logger.d("DBUtil", "new db 成功?" + (database == null));
		}
	}
	public static boolean ISInit(){
		return database != null;
	}
	public static void checkDb(){
		Logger.d("DBUtil", "check db and ldb 是否等于null ?" + (database == null));
		if (database == null) {
			Logger.d("DBUtil", "checkDb 开始new db");
			database = LevelDBUtil.open(new File(SyvaZoApplication.getAppContext().getFilesDir(), "db"));
			Logger.d("DBUtil", "checkDb new db 成功?" + (database == null));
		}
	}
	public static void clearDB(Context ctx) {
		// Files are deleted only when a database was open. With none open, this call does nothing.
		if (database != null) {
			database.close();
			database = null;
			File dbFile;
			try {
				dbFile = ctx.getFilesDir();
			} catch (Exception e) {
				// Falls back to the external files directory only when getFilesDir throws, and the
				// db folder under it is then deleted.
				dbFile = ctx.getExternalFilesDir(null);
			}
			String dbPath = new File(dbFile, "db").getPath();
			FileUtils.delAllFile(dbPath);
		}
	}

	public static void SaveSP(String key, String value) {

		if (sharedPreferences == null) {
			sharedPreferences = SyvaZoApplication.getAppContext()
					.getSharedPreferences("record",
							Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously, so this call blocks until the preferences are saved.
		editor.commit();

	}

	public static boolean SpExists(String key) {
		if (sharedPreferences == null) {
			sharedPreferences = SyvaZoApplication.getAppContext()
					.getSharedPreferences("record",
							Context.MODE_PRIVATE);
		}
		// A null key and a missing string value are both reported as absent.
		if (key == null || sharedPreferences.getString(key, null) == null)
			return false;
		return true;
	}

	@Deprecated
	public static boolean Exists(String key) {
		// Unlike contain, this returns false without opening the database when it is not yet open.
		if (database == null)
			return false;
		
		checkDb();

		if (key == null)
			return false;
		return database.exists(key);
	}

	public static boolean contain(String key) {

		checkDb();

		if (key == null)
			return false;
		return database.exists(key);
	}

	public String string(String key) {
		checkDb();

		return Str(key);
	}

	public static String Str(String key) {
		checkDb();

		// Checks for the key first, so a missing key returns null.
		if (!database.exists(key))
			return null;

		return database.getString(key);
	}

	public boolean bool(String key) {
		checkDb();

		return Bool(key);
	}

	public static boolean Bool(String key) {
		checkDb();

		if (!database.exists(key))
			return false;

		return database.getBoolean(key);
	}

	public int  num(String key) {
		checkDb();

		return Num(key);
	}

	public static int Num(String key) {

		checkDb();

		// A missing key reads as 0, so an unset counter starts at 0.
		if (!database.exists(key)) {
			return 0;
		}

		return database.getInt(key);
	}

	public long lum(String key) {
		checkDb();
		return Lum(key);
	}

	public static long Lum(String key) {
		checkDb();
		if (!database.exists(key)) {
			return 0;
		}

		// Long values are stored as decimal text by Put(String, long), so they are read back
		// through Str and parsed. A non-numeric string stored under the key makes parseLong throw.
		return Long.parseLong(Str(key));
	}

	public float fnum(String key) {
		checkDb();

		return Fnum(key);
	}

	public static float Fnum(String key) {
		checkDb();

		if (!database.exists(key))
			return (float) 0;

		return database.getFloat(key);
	}

	public void put(String key, Object value) {
		checkDb();
		Put(key, value);
	}

	public static void Put(String key, Object value) {
		checkDb();
		// Serialises the value to JSON with Gson and stores the text. A String argument is
		// resolved at compile time to Put(String, String) instead, so it is stored without JSON
		// quoting.
		String src = new Gson().toJson(value);
		Put(key, src);
	}

	public void put(String key, String value) {
		checkDb();
		Put(key, value);
	}

	public static void Put(String key, String value) {
		checkDb();
		// A null key is ignored and nothing is written.
		if (key == null)
			return;

		database.put(key, value);
	}

	public void put(String key, int value) {
		checkDb();
		Put(key, value);
	}

	public static void Put(String key, int value) {
		checkDb();
		if (key == null)
			return;

		database.put(key, value);
	}

	public void put(String key, boolean value) {
		checkDb();
		Put(key, value);
	}

	public static void Put(String key, boolean value) {
		checkDb();
		if (key == null)
			return;

		database.put(key, value);
	}

	public void put(String key, float value) {
		checkDb();
		Put(key, value);
	}

	public static void Put(String key, float value) {
		checkDb();
		if (key == null)
			return;

		database.put(key, value);
	}

	public void put(String key, double value) {
		checkDb();
		Put(key, value);
	}

	public static void Put(String key, double value) {
		checkDb();
		if (key == null)
			return;

		database.put(key, value);
	}

	public void put(String key, short value) {
		checkDb();
		Put(key, value);
	}

	public static void Put(String key, short value) {
		checkDb();
		if (key == null)
			return;
		database.put(key, value);
	}

	public static void SPut(String key, Object value) {
		checkDb();
		String src = new Gson().toJson(value);
		// Stores the JSON text through SPut(String, String), so it goes through the same
		// ResponseDecoder step.
		SPut(key, src);

	}

	public static void SPut(String key, String value) {
		checkDb();
		if (key == null)
			return;
		// The value passes through ResponseDecoder before it is stored, so it should be read back
		// with SGet rather than Str.
		database.put(key, ResponseDecoder.getSC(value));
	}

	public static String SGet(String key) {
		checkDb();
		if (!database.exists(key)) {
			return null;
		}

		String value = database.getString(key);
		// Passes the stored text through ResponseDecoder before returning it. A missing key
		// returns null before this step.
		value = ResponseDecoder.getReverSCWithOutSnappy(value);
		return value;
	}

	public void put(String key, long value) {
		checkDb();
		Put(key, value);
	}

	public static void Put(String key, long value) {
		checkDb();
		if (key == null)
			return;
		// Stored as decimal text, which is the form Lum parses. For example, 1500 is written as
		// "1500".
		database.put(key, String.valueOf(value));
	}

	public void delete(String key) {
		checkDb();
		Delete(key);
	}

	public static void Delete(String key) {
		checkDb();
		if (key == null)
			return;

		 database.delete(key);
	}

	public static  void destroyDB(){
		try {
			if (database != null) {
				database.destroy();
				// If destroy throws, the exception is only printed and the field keeps its old
				// value. On success the field is cleared, so the next checkDb reopens the db path.
				database = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
}
