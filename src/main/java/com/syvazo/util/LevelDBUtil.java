/*
 * Opens LevelDB databases, either by file or by name under the app's external files directory. It
 * falls back to internal files storage when that directory is null or looking it up throws.
 */
package com.syvazo.util;

import android.content.Context;

import im.amomo.leveldb.LevelDB;
import im.amomo.leveldb.LevelDBException;

import java.io.File;

public class LevelDBUtil {

	public static LevelDB open(File file) throws LevelDBException {
		return new LevelDB(file);
	}

	public static LevelDB open(Context context, String name)
			throws LevelDBException {
		File dir;
		try {
			dir = context.getExternalFilesDir(null);
			if (dir == null)
				dir = context.getFilesDir();
		} catch (Exception e) {
			dir = context.getFilesDir();
		}
		return open(new File(dir, name));
	}

	public static LevelDB open(Context context) throws LevelDBException {
		return open(context, "leveldb");
	}

}
