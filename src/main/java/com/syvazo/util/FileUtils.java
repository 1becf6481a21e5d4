/*
 * Checks, deletes and reads files by path. The static methods are independent of each other.
 */
package com.syvazo.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers on plain paths.
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        // A null path gives false rather than an exception.
        return path != null && new File(path).exists();
    }

    /**
     * Deletes the file at path; a missing file is no error.
     */
    public static boolean deleteFile(String path) {
        // Gives false for a null path, a missing file, or a folder that still has contents.
        return path != null && new File(path).delete();
    }

    /**
     * Deletes everything inside the folder at path, sub-folders included; the folder itself stays.
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        // listFiles gives null when path is not a folder or cannot be read, and then there is
        // nothing to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A folder is emptied first because File.delete fails on a folder with contents.
                delAllFile(file.getPath());
            }
            file.delete();
        }
    }

    /**
     * The whole file read as UTF-8 text.
     */
    public static String getFileContents(File file) throws IOException {
        // The whole file is held in memory. Bytes that are not valid UTF-8 become replacement
        // characters.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
