/*
 * Small stand-in for the outside USB serial library's io manager (package serialio), written from
 * the app's calls: new SerialIoManager(driver, listener) is a Runnable handed to an executor. run()
 * loops until stop(): it first writes any data queued by writeAsync, then reads from the open
 * driver and gives each non-empty read to listener.onNewData(data, len), where data is a fresh
 * array of exactly len bytes. An exception ends the loop and, unless stop() was called first, goes
 * to listener.onRunError.
 */
package serialio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import usbserial.UsbSerialDriver;

public class SerialIoManager implements Runnable {

    private static final int READ_WAIT_MILLIS = 200;
    private static final int WRITE_WAIT_MILLIS = 2000;
    private static final int BUFFER_SIZE = 4096;

    public interface Listener {
        void onNewData(byte[] data, int len);

        void onRunError(Exception e);
    }

    public enum State {
        STOPPED, RUNNING, STOPPING
    }

    private final UsbSerialDriver mDriver;
    private final Listener mListener;
    private final byte[] mReadBuffer = new byte[BUFFER_SIZE];
    private final ByteArrayOutputStream mWriteBuffer = new ByteArrayOutputStream();
    private State mState = State.STOPPED;

    public SerialIoManager(UsbSerialDriver driver, Listener listener) {
        mDriver = driver;
        mListener = listener;
    }

    /** Queues data; the running loop writes it before its next read. */
    public void writeAsync(byte[] data) {
        synchronized (mWriteBuffer) {
            mWriteBuffer.write(data, 0, data.length);
        }
    }

    /** Asks the loop to end; it ends once its current read returns. */
    public synchronized void stop() {
        if (mState == State.RUNNING) {
            mState = State.STOPPING;
        }
    }

    public synchronized State getState() {
        return mState;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (mState != State.STOPPED) {
                throw new IllegalStateException("already running");
            }
            mState = State.RUNNING;
        }
        try {
            while (getState() == State.RUNNING) {
                step();
            }
        } catch (Exception e) {
            // An error after stop() (the driver closed under a stopping loop) is not reported.
            if (getState() == State.RUNNING && mListener != null) {
                mListener.onRunError(e);
            }
        } finally {
            synchronized (this) {
                mState = State.STOPPED;
            }
        }
    }

    private void step() throws IOException {
        byte[] out = null;
        synchronized (mWriteBuffer) {
            if (mWriteBuffer.size() > 0) {
                out = mWriteBuffer.toByteArray();
                mWriteBuffer.reset();
            }
        }
        if (out != null) {
            mDriver.write(out, WRITE_WAIT_MILLIS);
        }
        int len = mDriver.read(mReadBuffer, READ_WAIT_MILLIS);
        if (len > 0 && getState() == State.RUNNING && mListener != null) {
            mListener.onNewData(Arrays.copyOf(mReadBuffer, len), len);
        }
    }
}
