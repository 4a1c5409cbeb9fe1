/*
 * The hub's link to the PC refractometer over Bluetooth SPP. MyBlueTooth stores the picked device
 * in AppConfig and sends "pcyanguang.deviceback"; MainActivity then calls connect(). The link
 * tells home it is connecting (zhuye.pcdeviceback), opens an RFCOMM socket to
 * AppConfig.deviceAddress with ShaichaActivity.SPP_UUID on its own thread, tells home once it is
 * connected (zhuye.pcblue), gathers the text it reads into whole frames (FrameBuffer) and sends
 * each frame as String "data" to the "…blue" action of the form on screen (guoshai, laonian or
 * zhuanshai); with no such form on screen the frame is dropped. The link ends when the socket
 * fails or closes, or when another device is picked.
 */
package com.renvania.mx.eyevision.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

import app.utils.AppConfig;
import app.utils.ByteUtils;

@SuppressLint("MissingPermission")
public class SppRefractometerLink {

    private static final String TAG = SppRefractometerLink.class.getSimpleName();

    private final MainActivity main;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The open socket, null while none is connected. */
    private BluetoothSocket socket;

    public SppRefractometerLink(MainActivity main) {
        this.main = main;
    }

    /** Connects to the device MyBlueTooth stored in AppConfig, dropping any earlier link. */
    public void connect() {
        main.sendInApp(new Intent("com.eyevision.action.zhuye.pcdeviceback"));
        stop();
        final String address = AppConfig.deviceAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(address);
            }
        }).start();
    }

    public synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.w(TAG, "close: " + e.getMessage());
            }
            socket = null;
        }
    }

    /** Runs on the link's thread: connects, then reads until the socket ends. */
    private void read(String address) {
        BluetoothSocket s;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            s = adapter.getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(UUID.fromString(ShaichaActivity.SPP_UUID));
            adapter.cancelDiscovery();
            s.connect();
        } catch (Exception e) {
            Log.e(TAG, "Error connecting to " + address + ": " + e.getMessage());
            return;
        }
        synchronized (this) {
            socket = s;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                main.sendInApp(new Intent("com.eyevision.action.zhuye.pcblue"));
            }
        });
        FrameBuffer frames = new FrameBuffer();
        byte[] buffer = new byte[1024];
        try {
            InputStream in = s.getInputStream();
            int count;
            while ((count = in.read(buffer)) != -1) {
                final String frame = frames.append(ByteUtils.decodeLatin1(Arrays.copyOf(buffer, count)));
                if (frame != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendFrame(frame);
                        }
                    });
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "read: " + e.getMessage());
        }
        synchronized (this) {
            if (socket == s) {
                stop();
            }
        }
    }

    private void sendFrame(String frame) {
        String form = MainActivity.formName(main.getCurrentFragment());
        if (form != null) {
            main.sendInApp(new Intent("com.mx.eye.action." + form + "blue").putExtra("data", frame));
        }
    }
}
