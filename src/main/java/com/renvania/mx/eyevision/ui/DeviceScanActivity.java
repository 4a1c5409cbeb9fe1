/*
 * Lists BLE devices for the vision chart and lets the user pick one. Bonded devices that are not
 * classic-only are listed first; a BLE scan runs while the screen is shown (restarted by the
 * search button, stopped after SCAN_PERIOD, on pause and on a pick) and adds devices as they are
 * found. Tapping an entry finishes the activity with the extras DEVICE_NAME and DEVICE_ADDRESS and
 * sends ACTION_DEVICE_BACK, limited to this package, with the same extras; the hub receives it
 * and connects BluetoothLeService.
 */
package com.renvania.mx.eyevision.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.utils.Const;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 此Activity列出可用的蓝牙视力表（BLE），让用户选择设备
 */
@SuppressLint("MissingPermission")
public class DeviceScanActivity extends Activity {

	private static final String TAG = DeviceScanActivity.class.getSimpleName();

	public static final String EXTRA_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRA_DEVICE_ADDRESS = "DEVICE_ADDRESS";
	/** Sent with the chosen device's name and address; the hub connects the chart on it. */
	public static final String ACTION_DEVICE_BACK = "com.renvania.mx.eyevision.action.shilibiao.deviceback";

	/** A scan stops by itself after this many milliseconds. */
	private static final long SCAN_PERIOD = 10000;

	Button btnDis, btnAbout;
	ListView lvDevices;
	ArrayAdapter<String> adtDevices;
	/** Shown rows; row i is the device lstNames.get(i) / lstAddresses.get(i). */
	List<String> lstDevices = new ArrayList<String>();
	List<String> lstNames = new ArrayList<String>();
	List<String> lstAddresses = new ArrayList<String>();
	BluetoothAdapter btAdapt;
	private BluetoothLeScanner mScanner;
	private boolean mScanning = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mStopScan = new Runnable() {
		@Override
		public void run() {
			stopScan();
		}
	};

	private final ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			BluetoothDevice device = result.getDevice();
			if (device != null) {
				addDevice(device.getName(), device.getAddress());
			}
		}

		@Override
		public void onScanFailed(int errorCode) {
			Log.e(TAG, "BLE scan failed: " + errorCode);
			stopScan();
			Toast.makeText(DeviceScanActivity.this, "扫描失败，请重试", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Const.FLAG_MOBLE_PAD == 0) {//FLAG_MOBLE_PAD为0时横屏显示，否则竖屏
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		setContentView(R.layout.main);

		btnDis = (Button) this.findViewById(R.id.btnDis);
		btnDis.setOnClickListener(new ClickEvent());
		btnAbout = (Button) this.findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(new ClickEvent());
		lvDevices = (ListView) this.findViewById(R.id.lvDevices);
		adtDevices = new ArrayAdapter<String>(DeviceScanActivity.this,
				R.layout.simple_list_item_1, lstDevices);
		lvDevices.setAdapter(adtDevices);
		lvDevices.setOnItemClickListener(new ItemClickEvent());

		btAdapt = BluetoothAdapter.getDefaultAdapter();
		if (btAdapt == null) {//本机没有找到蓝牙适配器
			Toast.makeText(DeviceScanActivity.this, "该设备未检测到蓝牙", Toast.LENGTH_SHORT).show();
		} else {
			addPairedDevice();//已配对的蓝牙设备
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		startScan();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopScan();
	}

	/**
	 * 搜索按钮：重新列出设备并扫描；返回按钮：关闭
	 */
	class ClickEvent implements OnClickListener {
		public void onClick(View v) {
			if (v == btnDis) {
				// A press during a running scan is ignored, so partial results are kept.
				if (mScanning) {
					return;
				}
				lstDevices.clear();
				lstNames.clear();
				lstAddresses.clear();
				adtDevices.notifyDataSetChanged();
				if (btAdapt != null) {
					addPairedDevice();
				}
				startScan();
			} else if (v == btnAbout) {
				finish();
			}
		}
	}

	/**
	 * 列表项点击事件：交出所选设备并返回
	 */
	class ItemClickEvent implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			stopScan();
			String name = lstNames.get(position);
			String address = lstAddresses.get(position);
			if (name == null) {
				name = "";
			}
			Log.e(TAG, "chosen " + name + " " + address);

			Intent result = new Intent();
			result.putExtra(EXTRA_DEVICE_NAME, name);
			result.putExtra(EXTRA_DEVICE_ADDRESS, address);
			setResult(RESULT_OK, result);

			Intent broadCastIntent = new Intent(ACTION_DEVICE_BACK);
			broadCastIntent.putExtra(EXTRA_DEVICE_NAME, name);
			broadCastIntent.putExtra(EXTRA_DEVICE_ADDRESS, address);
			broadCastIntent.setPackage(getPackageName());
			sendBroadcast(broadCastIntent);

			finish();
		}
	}

	/**
	 * Starts a BLE scan, unless one is running or Bluetooth is off.
	 */
	private void startScan() {
		if (btAdapt == null || mScanning) {
			return;
		}
		if (btAdapt.getState() != BluetoothAdapter.STATE_ON) {//本机蓝牙未开启
			Toast.makeText(DeviceScanActivity.this, "请先开启蓝牙", Toast.LENGTH_SHORT).show();
			return;
		}
		mScanner = btAdapt.getBluetoothLeScanner();
		if (mScanner == null) {
			return;
		}
		mScanning = true;
		mHandler.postDelayed(mStopScan, SCAN_PERIOD);
		mScanner.startScan(mScanCallback);
		btnDis.setText("正在扫描");
		btnDis.setTextColor(Color.RED);
	}

	private void stopScan() {
		if (!mScanning) {
			return;
		}
		mScanning = false;
		mHandler.removeCallbacks(mStopScan);
		// Stopping while the adapter is off throws; the scan is over then anyway.
		try {
			if (mScanner != null && btAdapt.getState() == BluetoothAdapter.STATE_ON) {
				mScanner.stopScan(mScanCallback);
			}
		} catch (IllegalStateException e) {
			Log.w(TAG, "stopScan: " + e.getMessage());
		}
		btnDis.setText("扫描设备");
		btnDis.setTextColor(Color.BLACK);
	}

	/**
	 * Lists bonded devices that can speak BLE (classic-only ones, such as the refractometer,
	 * are left out).
	 */
	private void addPairedDevice() {
		Set<BluetoothDevice> btDevices = btAdapt.getBondedDevices();
		if (btDevices == null) {
			return;
		}
		for (BluetoothDevice device : btDevices) {
			if (device.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC) {
				addDevice(device.getName(), device.getAddress());
			}
		}
	}

	/**
	 * Adds a device once per address; a later name replaces a missing one.
	 */
	private void addDevice(String name, String address) {
		if (address == null) {
			return;
		}
		int index = lstAddresses.indexOf(address);
		if (index == -1) {
			lstNames.add(name);
			lstAddresses.add(address);
			lstDevices.add(rowText(name, address));
		} else if (name != null && lstNames.get(index) == null) {
			lstNames.set(index, name);
			lstDevices.set(index, rowText(name, address));
		} else {
			return;
		}
		adtDevices.notifyDataSetChanged();
	}

	private static String rowText(String name, String address) {
		return (name == null || name.length() == 0 ? "未知设备" : name) + "\n" + address;
	}
}
