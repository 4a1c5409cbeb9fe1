/*
 * Default handler for uncaught exceptions: appends the time, the app version, the thread and the
 * stack trace to crash<yyMMdd>.txt in the app's log folder ("Eyehis" under the external-storage
 * root, beside FileLogUtils' logs), then hands the exception on to the handler that was the
 * default before it, so the platform still ends the process as usual.
 */
package app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.renvania.mx.eyevision.utils.FileLogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /** The folder FileLogUtils writes its logs to. */
    private static final String LOG_DIR = "Eyehis";

    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            StringWriter trace = new StringWriter();
            PrintWriter printer = new PrintWriter(trace);
            throwable.printStackTrace(printer);
            printer.flush();
            String text = "\r\n" + time + " " + describeApp() + " thread " + thread.getName()
                    + "\r\n" + trace.toString();
            SdCardFiles.writeTextFile(LOG_DIR, "crash" + FileLogUtils.getDate() + ".txt", true, text);
        } catch (Throwable e) {
            // Writing the report must never hide the crash itself.
            Log.e(TAG, "cannot write crash report", e);
        }
        if (previousHandler != null && previousHandler != this) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            // No earlier handler: do what the JVM does without one.
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            throwable.printStackTrace();
        }
    }

    /**
     * Package name and version name, e.g. "com.renvania.mx.eyevision 1.0".
     */
    private String describeApp() {
        String name = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(name, 0);
            return name + " " + info.versionName;
        } catch (Exception e) {
            return name;
        }
    }
}
