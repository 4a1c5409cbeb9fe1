/*
 * Small stand-in for the outside USB serial library's CDC-ACM driver (package usbserial), written
 * from the app's calls. It speaks plain CDC-ACM over a UsbDeviceConnection:
 * - open(): usbManager.openDevice, claims the communications (control) interface when there is
 *   one and the CDC data interface, finds the data interface's bulk IN and OUT endpoints, and sets
 *   DTR and RTS (SET_CONTROL_LINE_STATE, 0x21/0x22).
 * - setParameters(): SET_LINE_CODING (0x21/0x20) with the 7-byte line coding: baud rate (4 bytes,
 *   little-endian), stop bits (0 = 1, 1 = 1.5, 2 = 2), parity (0 none, 1 odd, 2 even, 3 mark,
 *   4 space), data bits.
 * - write(): bulkTransfer on the OUT endpoint.
 * - read(): one UsbRequest queued on the IN endpoint for up to one packet (the endpoint's max
 *   packet size), then requestWait (with the timeout on API 26+). A UsbRequest rather than
 *   bulkTransfer is used for reading because it is what Robolectric's USB shadow feeds: data given
 *   to ShadowUsbDeviceConnection.writeIncomingData reaches only a UsbRequest, while its bulkTransfer
 *   always records outgoing data. That shadow completes a queued read only when the whole
 *   requested length has arrived, so a device played through it either gives its IN endpoint a
 *   max packet size of 1 or sends whole packets.
 * - close(): cancels the pending read, releases the interfaces and closes the connection.
 */
package usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeoutException;

public class CdcAcmSerialDriver extends UsbSerialDriver {

    private static final int USB_RT_ACM = UsbConstants.USB_TYPE_CLASS | 0x01; // 0x21, host to interface
    private static final int SET_LINE_CODING = 0x20;
    private static final int SET_CONTROL_LINE_STATE = 0x22;
    private static final int CONTROL_DTR = 0x01;
    private static final int CONTROL_RTS = 0x02;
    private static final int CONTROL_TIMEOUT_MILLIS = 5000;
    private static final int MAX_BULK_LENGTH = 16384;

    private UsbInterface mControlInterface;
    private UsbInterface mDataInterface;
    private UsbEndpoint mReadEndpoint;
    private UsbEndpoint mWriteEndpoint;
    private UsbRequest mReadRequest;
    private ByteBuffer mReadBuffer;
    /** True while a read request is queued and not yet reaped (a timed-out wait leaves it queued). */
    private boolean mReadPending;

    public CdcAcmSerialDriver(UsbManager usbManager, UsbDevice device) {
        super(usbManager, device);
    }

    /** The first CDC data interface of the device that has a bulk IN and a bulk OUT endpoint. */
    static UsbInterface findDataInterface(UsbDevice device) {
        if (device == null) {
            return null;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA
                    && findBulkEndpoint(intf, UsbConstants.USB_DIR_IN) != null
                    && findBulkEndpoint(intf, UsbConstants.USB_DIR_OUT) != null) {
                return intf;
            }
        }
        return null;
    }

    private static UsbInterface findControlInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                return intf;
            }
        }
        return null;
    }

    private static UsbEndpoint findBulkEndpoint(UsbInterface intf, int direction) {
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == direction) {
                return ep;
            }
        }
        return null;
    }

    @Override
    public void open() throws IOException {
        synchronized (this) {
            if (mConnection != null) {
                throw new IOException("already open");
            }
        }
        UsbInterface data = findDataInterface(mDevice);
        if (data == null) {
            throw new IOException("no CDC data interface with bulk endpoints");
        }
        UsbInterface control = findControlInterface(mDevice);
        UsbDeviceConnection connection = mUsbManager.openDevice(mDevice);
        if (connection == null) {
            throw new IOException("cannot open device " + mDevice.getDeviceName());
        }
        UsbRequest request = null;
        try {
            if (control != null && !connection.claimInterface(control, true)) {
                throw new IOException("cannot claim control interface");
            }
            if (!connection.claimInterface(data, true)) {
                throw new IOException("cannot claim data interface");
            }
            UsbEndpoint in = findBulkEndpoint(data, UsbConstants.USB_DIR_IN);
            UsbEndpoint out = findBulkEndpoint(data, UsbConstants.USB_DIR_OUT);
            request = new UsbRequest();
            if (!request.initialize(connection, in)) {
                throw new IOException("cannot set up reading");
            }
            synchronized (this) {
                mControlInterface = control;
                mDataInterface = data;
                mReadEndpoint = in;
                mWriteEndpoint = out;
                mReadRequest = request;
                mReadBuffer = ByteBuffer.allocate(Math.max(1, in.getMaxPacketSize()));
                mReadPending = false;
                mConnection = connection;
            }
            sendControl(SET_CONTROL_LINE_STATE, CONTROL_DTR | CONTROL_RTS, null);
        } catch (IOException e) {
            synchronized (this) {
                mConnection = null;
                mReadRequest = null;
            }
            if (request != null) {
                request.close();
            }
            if (control != null) {
                connection.releaseInterface(control);
            }
            connection.releaseInterface(data);
            connection.close();
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        UsbDeviceConnection connection;
        UsbRequest request;
        synchronized (this) {
            connection = mConnection;
            request = mReadRequest;
            mConnection = null;
            mReadRequest = null;
        }
        if (connection == null) {
            return;
        }
        request.cancel();
        if (mControlInterface != null) {
            connection.releaseInterface(mControlInterface);
        }
        connection.releaseInterface(mDataInterface);
        connection.close();
        request.close();
    }

    @Override
    public int read(byte[] dest, int timeoutMillis) throws IOException {
        UsbDeviceConnection connection;
        UsbRequest request;
        ByteBuffer buffer;
        synchronized (this) {
            connection = mConnection;
            request = mReadRequest;
            buffer = mReadBuffer;
        }
        if (connection == null) {
            throw new IOException("not open");
        }
        if (dest.length == 0) {
            return 0;
        }
        if (!mReadPending) {
            buffer.clear();
            int length = Math.min(dest.length, buffer.capacity());
            if (!request.queue(buffer, length)) {
                throw new IOException("read request failed");
            }
            mReadPending = true;
        }
        UsbRequest done;
        if (timeoutMillis > 0 && Build.VERSION.SDK_INT >= 26) {
            try {
                done = connection.requestWait(timeoutMillis);
            } catch (TimeoutException e) {
                return 0;
            }
        } else {
            done = connection.requestWait();
        }
        if (done == null) {
            throw new IOException("connection closed");
        }
        mReadPending = false;
        int count = Math.min(buffer.position(), dest.length);
        System.arraycopy(buffer.array(), 0, dest, 0, count);
        return count;
    }

    @Override
    public int write(byte[] src, int timeoutMillis) throws IOException {
        UsbDeviceConnection connection;
        UsbEndpoint out;
        synchronized (this) {
            connection = mConnection;
            out = mWriteEndpoint;
        }
        if (connection == null) {
            throw new IOException("not open");
        }
        int offset = 0;
        while (offset < src.length) {
            int length = Math.min(src.length - offset, MAX_BULK_LENGTH);
            int written = connection.bulkTransfer(out, src, offset, length, timeoutMillis);
            if (written <= 0) {
                throw new IOException("write failed after " + offset + " of " + src.length + " bytes");
            }
            offset += written;
        }
        return offset;
    }

    @Override
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        if (baudRate <= 0) {
            throw new IOException("bad baud rate " + baudRate);
        }
        if (dataBits < DATABITS_5 || dataBits > DATABITS_8) {
            throw new IOException("bad data bits " + dataBits);
        }
        byte stopCode;
        switch (stopBits) {
            case STOPBITS_1:
                stopCode = 0;
                break;
            case STOPBITS_1_5:
                stopCode = 1;
                break;
            case STOPBITS_2:
                stopCode = 2;
                break;
            default:
                throw new IOException("bad stop bits " + stopBits);
        }
        if (parity < PARITY_NONE || parity > PARITY_SPACE) {
            throw new IOException("bad parity " + parity);
        }
        byte[] lineCoding = {
                (byte) (baudRate & 0xff),
                (byte) ((baudRate >> 8) & 0xff),
                (byte) ((baudRate >> 16) & 0xff),
                (byte) ((baudRate >> 24) & 0xff),
                stopCode,
                (byte) parity,
                (byte) dataBits
        };
        sendControl(SET_LINE_CODING, 0, lineCoding);
    }

    private void sendControl(int request, int value, byte[] data) throws IOException {
        UsbDeviceConnection connection;
        int index;
        synchronized (this) {
            connection = mConnection;
            index = mControlInterface != null ? mControlInterface.getId() : 0;
        }
        if (connection == null) {
            throw new IOException("not open");
        }
        int length = data == null ? 0 : data.length;
        int result = connection.controlTransfer(USB_RT_ACM, request, value, index, data, length,
                CONTROL_TIMEOUT_MILLIS);
        if (result < 0) {
            throw new IOException("control request 0x" + Integer.toHexString(request) + " failed");
        }
    }
}
