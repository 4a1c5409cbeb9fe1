/*
 * Text files in folders directly under the external-storage root (for example "Eyehis", where
 * FileLogUtils keeps its daily logs): writeTextFile creates the folder when needed and writes or
 * appends UTF-8 text; deleteDirectory removes a folder with everything in it. Both report success
 * as a boolean and never throw for I/O trouble.
 */
package app.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class SdCardFiles {

    private static final String TAG = "SdCardFiles";

    /**
     * The folder dir under the external-storage root.
     */
    private static File getDirectory(String dir) {
        return new File(Environment.getExternalStorageDirectory(), dir);
    }

    /**
     * Writes text into root/dir/file, appending when append is true. Synchronized so that lines
     * written from several threads do not interleave.
     */
    public static synchronized boolean writeTextFile(String dir, String file, boolean append, String text) {
        File folder = getDirectory(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + folder);
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, file), append), "UTF-8")) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file + " in " + folder, e);
            return false;
        }
    }

    /**
     * Deletes root/dir and all it holds. True when the folder is gone afterwards (also when it
     * never existed).
     */
    public static synchronized boolean deleteDirectory(String dir) {
        File folder = getDirectory(dir);
        if (!folder.exists()) {
            return true;
        }
        deleteRecursively(folder);
        return !folder.exists();
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (!file.delete()) {
            Log.e(TAG, "cannot delete " + file);
        }
    }
}
