/*
 * Small stand-in for the outside upload-progress library's listener (package progress), written
 * from the app's calls: told how many bytes of how many have been written, and whether the
 * transfer is done.
 */
package progress;

public interface ProgressListener {
    void onProgress(long bytesWrite, long contentLength, boolean done);
}
