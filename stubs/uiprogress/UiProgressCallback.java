/*
 * Small stand-in for the outside upload-progress library's main-thread callback (package
 * uiprogress), written from the app's calls. onProgress may be called on any thread; each call is
 * posted to the main looper, where the first one of a transfer also calls onUIStart, every one
 * calls onUIProgress, and the one with done set also calls onUIFinish. onUIStart and onUIFinish
 * only log here; subclasses override them (and call super) to react.
 */
package uiprogress;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import progress.ProgressListener;

public abstract class UiProgressCallback implements ProgressListener {

    private static final String TAG = "UiProgressCallback";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Set by the first onProgress of a transfer, cleared by its last. */
    private boolean started;

    @Override
    public void onProgress(final long bytesWrite, final long contentLength, final boolean done) {
        final boolean first;
        synchronized (this) {
            first = !started;
            started = !done;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (first) {
                    onUIStart(bytesWrite, contentLength, done);
                }
                onUIProgress(bytesWrite, contentLength, done);
                if (done) {
                    onUIFinish(bytesWrite, contentLength, done);
                }
            }
        });
    }

    /**
     * On the main thread, for every progress report.
     */
    public abstract void onUIProgress(long bytesWrite, long contentLength, boolean done);

    /**
     * On the main thread, before the first onUIProgress of a transfer.
     */
    public void onUIStart(long bytesWrite, long contentLength, boolean done) {
        Log.d(TAG, "start: " + bytesWrite + "/" + contentLength);
    }

    /**
     * On the main thread, after the last onUIProgress of a transfer.
     */
    public void onUIFinish(long bytesWrite, long contentLength, boolean done) {
        Log.d(TAG, "finish: " + bytesWrite + "/" + contentLength);
    }
}
