/*
 * Small stand-in for the outside USB serial library's driver type (package usbserial), written
 * from the app's calls: a driver is found by UsbSerialProber for one UsbDevice, then open(),
 * setParameters(baud, dataBits, stopBits, parity), read/write and close(), all of which may throw
 * IOException. CdcAcmSerialDriver is the one kind this stand-in knows.
 */
package usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.io.IOException;

public abstract class UsbSerialDriver {

    public static final int DATABITS_5 = 5;
    public static final int DATABITS_6 = 6;
    public static final int DATABITS_7 = 7;
    public static final int DATABITS_8 = 8;

    public static final int STOPBITS_1 = 1;
    public static final int STOPBITS_2 = 2;
    public static final int STOPBITS_1_5 = 3;

    public static final int PARITY_NONE = 0;
    public static final int PARITY_ODD = 1;
    public static final int PARITY_EVEN = 2;
    public static final int PARITY_MARK = 3;
    public static final int PARITY_SPACE = 4;

    protected final UsbManager mUsbManager;
    protected final UsbDevice mDevice;
    protected UsbDeviceConnection mConnection;

    protected UsbSerialDriver(UsbManager usbManager, UsbDevice device) {
        mUsbManager = usbManager;
        mDevice = device;
    }

    public UsbDevice getDevice() {
        return mDevice;
    }

    /** Opens the device and claims its interfaces. */
    public abstract void open() throws IOException;

    /** Releases the interfaces and closes the device; does nothing when not open. */
    public abstract void close() throws IOException;

    /** Reads what the device sent into dest; returns the byte count, 0 when nothing came in time. */
    public abstract int read(byte[] dest, int timeoutMillis) throws IOException;

    /** Writes all of src; returns the byte count. */
    public abstract int write(byte[] src, int timeoutMillis) throws IOException;

    /** Sets the line: baud rate, DATABITS_*, STOPBITS_*, PARITY_*. */
    public abstract void setParameters(int baudRate, int dataBits, int stopBits, int parity)
            throws IOException;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + (mDevice == null ? "" : mDevice.getDeviceName()) + "]";
    }
}
