/*
 * Replacement for the LevelDB Android binding: a key-value store in one folder that hands on to
 * the pure Java LevelDB (org.iq80.leveldb). Every value is kept as its text.
 */
package im.amomo.leveldb;

import org.iq80.leveldb.DB;
import org.iq80.leveldb.Options;
import org.iq80.leveldb.impl.Iq80DBFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class LevelDB {

    private final File file;
    private final DB db;

    public LevelDB(File file) {
        this.file = file;
        try {
            db = Iq80DBFactory.factory.open(file, new Options().createIfMissing(true));
        } catch (IOException e) {
            throw new LevelDBException("can't open " + file, e);
        }
    }

    public boolean exists(String key) {
        return db.get(bytes(key)) != null;
    }

    public void put(String key, String value) {
        db.put(bytes(key), bytes(value));
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, float value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, short value) {
        put(key, String.valueOf(value));
    }

    /**
     * Returns null for a key that is not there.
     */
    public String getString(String key) {
        byte[] value = db.get(bytes(key));
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public int getInt(String key) {
        return Integer.parseInt(getString(key));
    }

    public float getFloat(String key) {
        return Float.parseFloat(getString(key));
    }

    public void delete(String key) {
        db.delete(bytes(key));
    }

    public void close() {
        try {
            db.close();
        } catch (IOException e) {
            throw new LevelDBException("can't close " + file, e);
        }
    }

    /**
     * Closes the database and deletes its files.
     */
    public void destroy() {
        close();
        try {
            Iq80DBFactory.factory.destroy(file, new Options());
        } catch (IOException e) {
            throw new LevelDBException("can't destroy " + file, e);
        }
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
