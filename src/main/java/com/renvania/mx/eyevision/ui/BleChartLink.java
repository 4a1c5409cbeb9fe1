/*
 * The hub's link to the BLE vision chart. DeviceScanActivity hands over the picked device
 * (ACTION_DEVICE_BACK with DEVICE_NAME / DEVICE_ADDRESS); the link tells home it is connecting
 * (zhuye.shilideviceback), binds BluetoothLeService and connects it to that address. The
 * service's broadcasts then become home's status (services discovered: zhuye.shiliconnected,
 * disconnected: zhuye.shilimiss), and each notification goes as byte[] "data" to the
 * "…bleback" action of the form on screen (guoshai, laonian or zhuanshai); with no such form on
 * screen the reading is dropped.
 */
package com.renvania.mx.eyevision.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.renvania.mx.eyevision.bluetooth.shilibiao.BluetoothLeService;

public class BleChartLink {

    private static final String TAG = BleChartLink.class.getSimpleName();

    private final MainActivity main;
    private BluetoothLeService service;
    private boolean bound;
    /** The address the chart is to be connected to; set by each pick. */
    private String address;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((BluetoothLeService.LocalBinder) binder).getService();
            if (!service.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                return;
            }
            service.connect(address);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DeviceScanActivity.ACTION_DEVICE_BACK.equals(action)) {
                connect(intent.getStringExtra(DeviceScanActivity.EXTRA_DEVICE_ADDRESS));
            } else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                main.sendInApp(new Intent("com.eyevision.action.zhuye.shiliconnected"));
            } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
                main.sendInApp(new Intent("com.eyevision.action.zhuye.shilimiss"));
            } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
                String form = MainActivity.formName(main.getCurrentFragment());
                if (form != null) {
                    main.sendInApp(new Intent("com.mx.eye.action." + form + "bleback")
                            .putExtra("data", intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA)));
                }
            }
        }
    };

    public BleChartLink(MainActivity main) {
        this.main = main;
    }

    public void start() {
        IntentFilter filter = new IntentFilter(DeviceScanActivity.ACTION_DEVICE_BACK);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        ContextCompat.registerReceiver(main, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void stop() {
        main.unregisterReceiver(receiver);
        if (bound) {
            main.unbindService(connection);
            bound = false;
            service = null;
        }
    }

    private void connect(String deviceAddress) {
        address = deviceAddress;
        main.sendInApp(new Intent("com.eyevision.action.zhuye.shilideviceback"));
        if (service != null) {
            service.connect(address);
        } else if (!bound) {
            bound = main.bindService(new Intent(main, BluetoothLeService.class), connection,
                    Context.BIND_AUTO_CREATE);
        }
    }
}
