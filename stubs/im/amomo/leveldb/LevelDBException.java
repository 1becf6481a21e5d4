package im.amomo.leveldb;

/**
 * Replacement for the LevelDB Android binding's exception: thrown when the database can't be
 * opened, read or written.
 */
public class LevelDBException extends RuntimeException {

    public LevelDBException(String message, Throwable cause) {
        super(message, cause);
    }
}
