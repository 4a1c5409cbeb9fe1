/*
 * Maintenance helpers of the login screen. readLinesOver14Chars / readLinesAtLeast14Chars read a
 * saved log file and keep only its long lines, which drops the 13-character "HH:mm:ss:SSS:" time
 * lines and blank lines FileLogUtils writes and keeps the JSON lines. copyDatabaseToSdcard and
 * copyDatabaseToAppDir copy the Sugar database file (the manifest's DATABASE name, in the app's
 * database folder) to and from Download/<same name> under the external-storage root; Sugar's
 * database is closed for the copy and opened again afterwards, so the copy is whole and later
 * Sugar calls use the file as it now is.
 */
package app.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.orm.SugarContext;
import com.orm.util.ManifestHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseCopier {

    private static final String TAG = "DatabaseCopier";
    private static final String SDCARD_DIR = Environment.DIRECTORY_DOWNLOADS;

    /**
     * Lines of file longer than 14 characters; an empty list when the file cannot be read.
     */
    public static List<String> readLinesOver14Chars(File file) {
        return readLinesLongerThan(file, 14);
    }

    /**
     * Lines of file with 14 characters or more; an empty list when the file cannot be read.
     */
    public static List<String> readLinesAtLeast14Chars(File file) {
        return readLinesLongerThan(file, 13);
    }

    /**
     * Copies the app's database file to Download/<name> on external storage. False when there is
     * no database yet or the copy fails.
     */
    public static boolean copyDatabaseToSdcard(Context context) {
        String name = ManifestHelper.getDatabaseName(context);
        File database = context.getDatabasePath(name);
        File copy = sdcardCopy(name);
        if (!database.isFile()) {
            Log.e(TAG, "no database at " + database);
            return false;
        }
        // Closing writes any pending journal into the file itself.
        SugarContext.terminate();
        try {
            return copyFile(database, copy);
        } finally {
            SugarContext.init(context.getApplicationContext());
        }
    }

    /**
     * Replaces the app's database file with Download/<name> from external storage. False when
     * that file is missing or the copy fails.
     */
    public static boolean copyDatabaseToAppDir(Context context) {
        String name = ManifestHelper.getDatabaseName(context);
        File database = context.getDatabasePath(name);
        File copy = sdcardCopy(name);
        if (!copy.isFile()) {
            Log.e(TAG, "no database copy at " + copy);
            return false;
        }
        SugarContext.terminate();
        try {
            // Journal files of the old database must not be applied to the new one.
            String[] suffixes = {"-journal", "-wal", "-shm"};
            for (String suffix : suffixes) {
                File stale = new File(database.getPath() + suffix);
                if (stale.exists() && !stale.delete()) {
                    Log.e(TAG, "cannot delete " + stale);
                }
            }
            return copyFile(copy, database);
        } finally {
            SugarContext.init(context.getApplicationContext());
        }
    }

    private static File sdcardCopy(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), SDCARD_DIR), name);
    }

    private static List<String> readLinesLongerThan(File file, int length) {
        List<String> lines = new ArrayList<String>();
        if (file == null || !file.isFile()) {
            Log.e(TAG, "no file " + file);
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > length) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
        }
        return lines;
    }

    private static boolean copyFile(File from, File to) {
        File folder = to.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            Log.e(TAG, "cannot create " + folder);
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            Log.i(TAG, "copied " + from + " to " + to);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "cannot copy " + from + " to " + to, e);
            return false;
        }
    }
}
