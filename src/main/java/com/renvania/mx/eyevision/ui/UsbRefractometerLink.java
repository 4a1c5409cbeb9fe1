/*
 * The hub's link to the PC refractometer on USB serial. At start, and whenever a USB device is
 * attached, the link probes the attached devices (usbserial.UsbSerialProber) and takes the first
 * serial one: without permission it asks for it (the answer comes back as ACTION_USB_PERMISSION,
 * as in ShaichaActivity), with permission it opens the port at 9600 baud, 8 data bits, no parity,
 * 1 stop bit, runs a serialio.SerialIoManager on its own executor and tells home it is connected
 * (zhuye.pcusb). The text read is gathered into whole frames (FrameBuffer), and each frame goes as
 * String "data" to com.mx.eye.action.guoshaiusb, the one action the three refraction forms hear
 * (only the form on screen is alive to hear it). A read error closes the port; the next attach
 * opens it again.
 */
package com.renvania.mx.eyevision.ui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.utils.ByteUtils;
import app.utils.Logger;
import serialio.SerialIoManager;
import usbserial.UsbSerialDriver;
import usbserial.UsbSerialProber;

public class UsbRefractometerLink {

    private static final String ACTION_USB_PERMISSION = "com.renvania.mx.eyevision.action.pcusb.permission";

    private final MainActivity main;
    private final UsbManager usbManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The open port and its reader, null while none is open. */
    private UsbSerialDriver driver;
    private SerialIoManager ioManager;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())
                    || intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                open();
            }
        }
    };

    public UsbRefractometerLink(MainActivity main) {
        this.main = main;
        usbManager = (UsbManager) main.getSystemService(Context.USB_SERVICE);
    }

    public void start() {
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        ContextCompat.registerReceiver(main, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        open();
    }

    public void stop() {
        main.unregisterReceiver(receiver);
        close();
        executor.shutdownNow();
    }

    /** Opens the first serial device attached, asking for permission first when needed. */
    private void open() {
        if (driver != null || usbManager == null) {
            return;
        }
        List<UsbSerialDriver> drivers = UsbSerialProber.findAllDrivers(usbManager, null);
        if (drivers.isEmpty()) {
            return;
        }
        UsbSerialDriver found = drivers.get(0);
        UsbDevice device = found.getDevice();
        if (!usbManager.hasPermission(device)) {
            Intent answer = new Intent(ACTION_USB_PERMISSION).setPackage(main.getPackageName());
            usbManager.requestPermission(device, PendingIntent.getBroadcast(main, 0, answer, 0));
            return;
        }
        try {
            found.open();
            found.setParameters(9600, UsbSerialDriver.DATABITS_8, UsbSerialDriver.STOPBITS_1,
                    UsbSerialDriver.PARITY_NONE);
        } catch (IOException e) {
            Logger.logDebugWithThrowable("设备打开错误: " + e.getMessage(), e);
            try {
                found.close();
            } catch (IOException e2) {
                // Ignore.
            }
            return;
        }
        driver = found;
        ioManager = new SerialIoManager(found, new Reader(found));
        executor.submit(ioManager);
        main.sendInApp(new Intent("com.eyevision.action.zhuye.pcusb"));
    }

    private void close() {
        if (ioManager != null) {
            ioManager.stop();
            ioManager = null;
        }
        if (driver != null) {
            try {
                driver.close();
            } catch (IOException e) {
                Logger.logDebugWithThrowable("close: " + e.getMessage(), e);
            }
            driver = null;
        }
    }

    /** Runs on the executor: gathers frames from one open port. */
    private class Reader implements SerialIoManager.Listener {
        private final UsbSerialDriver port;
        private final FrameBuffer frames = new FrameBuffer();

        Reader(UsbSerialDriver port) {
            this.port = port;
        }

        @Override
        public void onNewData(byte[] data, int len) {
            final String frame = frames.append(ByteUtils.decodeLatin1(data));
            if (frame != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        main.sendInApp(new Intent("com.mx.eye.action.guoshaiusb").putExtra("data", frame));
                    }
                });
            }
        }

        @Override
        public void onRunError(Exception e) {
            Logger.logDebugWithThrowable("Runner stopped.", e);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (driver == port) {
                        close();
                    }
                }
            });
        }
    }
}
