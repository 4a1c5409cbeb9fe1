/*
 * Bound service that keeps the GATT link to the BLE vision chart. connect() opens the link;
 * the callback discovers the services, turns on notifications for every notifying
 * characteristic (writing the 0x2902 descriptors one after another, as GATT allows one
 * outstanding operation), and reports each step as a broadcast limited to this package:
 * ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED, and
 * ACTION_DATA_AVAILABLE carrying the notified bytes in EXTRA_DATA.
 */
package com.renvania.mx.eyevision.bluetooth.shilibiao;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.LinkedList;
import java.util.UUID;

@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {

    private static final String TAG = BluetoothLeService.class.getSimpleName();

    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    /**
     * Client Characteristic Configuration descriptor, written to switch notifications on.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private String mBluetoothDeviceAddress;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Descriptors still to be written after discovery; the next one is written when the
     * previous write has been answered.
     */
    private final LinkedList<BluetoothGattDescriptor> mDescriptorQueue = new LinkedList<BluetoothGattDescriptor>();

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "Connected to GATT server.");
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // The gatt passed in is used, as this may run before connectGatt has returned.
                Log.i(TAG, "Attempting to start service discovery:" + gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server.");
                synchronized (mDescriptorQueue) {
                    mDescriptorQueue.clear();
                }
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                enableNotifications(gatt);
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            writeNextDescriptor(gatt);
        }

        /**
         * Called up to Android 12. From Android 13 the system calls the three-argument form,
         * whose default would call this one; it is overridden below, so each value is sent once.
         */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcastData(characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            broadcastData(value);
        }
    };

    /**
     * Turns on notifications for every characteristic that can notify, and queues the writes of
     * their configuration descriptors.
     */
    @SuppressWarnings("deprecation")
    private void enableNotifications(BluetoothGatt gatt) {
        synchronized (mDescriptorQueue) {
            mDescriptorQueue.clear();
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                        continue;
                    }
                    gatt.setCharacteristicNotification(c, true);
                    BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        mDescriptorQueue.add(descriptor);
                    }
                }
            }
        }
        writeNextDescriptor(gatt);
    }

    /**
     * Writes the next queued descriptor; one whose write cannot be started is skipped.
     */
    @SuppressWarnings("deprecation")
    private void writeNextDescriptor(BluetoothGatt gatt) {
        while (true) {
            BluetoothGattDescriptor descriptor;
            synchronized (mDescriptorQueue) {
                descriptor = mDescriptorQueue.poll();
            }
            if (descriptor == null) {
                return;
            }
            if (gatt.writeDescriptor(descriptor)) {
                return;
            }
            Log.w(TAG, "writeDescriptor failed: " + descriptor.getUuid());
        }
    }

    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void broadcastData(byte[] data) {
        if (data == null) {
            return;
        }
        final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_DATA, data);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Once every client has unbound, the link is released.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Gets the Bluetooth adapter.
     *
     * @return false when the device has no Bluetooth.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Connects to the GATT server of the device; the result arrives as broadcasts. Calling it
     * again with the same address reconnects the existing link.
     *
     * @return true if the connection was started.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            return mBluetoothGatt.connect();
        }
        // A link to another device is dropped first.
        close();
        final BluetoothDevice device;
        try {
            device = mBluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Invalid address: " + address);
            return false;
        }
        mBluetoothDeviceAddress = address;
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        Log.d(TAG, "Trying to create a new connection.");
        return mBluetoothGatt != null;
    }

    /**
     * Releases the GATT link; connect() opens a new one.
     */
    public void close() {
        synchronized (mDescriptorQueue) {
            mDescriptorQueue.clear();
        }
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mBluetoothDeviceAddress = null;
    }
}
