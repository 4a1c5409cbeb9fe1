/*
 * Lists Bluetooth devices as "name|address" strings and lets the user pick one. Bonded devices are
 * listed first, and a scan started from the search button adds devices that are found. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, handles found-device,
 * scan-started and scan-finished events; it updates lstDevices behind the adapter and the search
 * button's label. Tapping an entry stops the scan, splits the string back into name and address,
 * stores them in AppConfig's static fields, sends a broadcast and closes the activity.
 */
package com.renvania.mx.eyevision.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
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

import app.utils.AppConfig;

/**
 * 此Activity列出可用的蓝牙设备，让用户选择设备
 */
@SuppressLint("HandlerLeak")
public class MyBlueTooth extends Activity {

	Button btnDis,btnAbout;
	ListView lvBTDevices;
	ArrayAdapter<String> adtDevices;
	/**
	 * Backing list for adtDevices, where every entry has the form "name|address", which
	 * onItemClick relies on when it splits on "|"; each change must be followed by
	 * notifyDataSetChanged so the list view refreshes.
	 */
	List<String> lstDevices = new ArrayList<String>();
	BluetoothAdapter btAdapt;
	public static BluetoothSocket btSocket;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The check skips the request when the wanted orientation is already set.
		if(Const.FLAG_MOBLE_PAD == 0){//FLAG_MOBLE_PAD为0时横屏显示，否则竖屏
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);   
			}
		}else{
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
			}
		}
		
		setContentView(R.layout.main);

		btnDis = (Button) this.findViewById(R.id.btnDis);
		btnDis.setOnClickListener(new ClickEvent());
		btnAbout = (Button) this.findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(new ClickEvent());
		lvBTDevices = (ListView) this.findViewById(R.id.lvDevices);
		adtDevices = new ArrayAdapter<String>(MyBlueTooth.this,
				R.layout.simple_list_item_1, lstDevices);
		lvBTDevices.setAdapter(adtDevices);
		lvBTDevices.setOnItemClickListener(new ItemClickEvent());

        btAdapt = BluetoothAdapter.getDefaultAdapter();
        
		 // Register the BroadcastReceiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The receiver is registered before the adapter null check, so it is registered on every
        // create and onDestroy always has one to unregister.
        registerReceiver(searchDevices, filter);
        
        if (btAdapt == null) {//本机没有找到蓝牙适配器
        	Toast.makeText(MyBlueTooth.this, "该设备未检测到蓝牙", Toast.LENGTH_SHORT).show();
		}else{
			// Bonded devices show up at once, without waiting for a scan.
			addPairedDevice();//已配对的蓝牙设备
		}
	}

	/**
	 * 选项菜单：退出系统、关于我们
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST + 1, 1, "退出系统").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(Menu.NONE, Menu.FIRST + 2, 2, "关于我们").setIcon(android.R.drawable.ic_menu_help);
		return true;
	}

	/**
	 * MyOnClickListener, process onClick event
	 * */
	class ClickEvent implements OnClickListener {
		public void onClick(View v) {
			 if (v == btnDis) {//搜索按钮的事件处理
				 if(btAdapt == null){//本机没有找到蓝牙设备
					 Toast.makeText(MyBlueTooth.this, "您的机器上没有发现蓝牙适配器，本程序将不能运行!", Toast.LENGTH_SHORT).show();
					 return;
				 }

				 if (btAdapt.getState() != BluetoothAdapter.STATE_ON ) //本机蓝牙未开启
				 {		
						Toast.makeText(MyBlueTooth.this, "请先开启蓝牙", Toast.LENGTH_SHORT).show();
						return;
				 }

				 // While a scan is already running the tap is ignored, so repeated presses neither
				 // restart it nor wipe partial results.
				 if (!btAdapt.isDiscovering()) {//当前未在搜索
					 // Clearing and re-adding bonded devices keeps results from earlier scans from
					 // building up; searchDevices appends new finds afterwards.
					 lstDevices.clear();
					 addPairedDevice();//已配对的蓝牙设备
					 
					 btAdapt.startDiscovery(); //开始搜索

				 }
			}else if(v == btnAbout){
				finish();
			}
		 }
	}	
	
	/**
	 * 列表项点击事件：保存所选设备并返回
	 * */
	class ItemClickEvent implements AdapterView.OnItemClickListener {

		@SuppressLint("SdCardPath")
		public void onItemClick(AdapterView<?> arg0,// The AdapterView where the click happened
				View arg1,// The view within the AdapterView that was clicked
				int arg2,// The position of the view in the adapter
				long arg3// The row id of the item that was clicked
		) {


			if (btAdapt.getState() != BluetoothAdapter.STATE_ON ){//本机蓝牙未开启
				Toast.makeText(MyBlueTooth.this, "请开启蓝牙", Toast.LENGTH_SHORT).show();
				return;
			}

			// Stopping the scan once a choice is made keeps further ACTION_FOUND events from
			// changing the list.
			if(btAdapt.isDiscovering()) {
				btAdapt.cancelDiscovery();
			}
			
    	    String item = lstDevices.get(arg2);

			if (item==null | item.equals("")) {
				return;
			} else {
				// split takes a regex, so "|" is escaped; "name|address" yields ["name",
				// "address"], and a device without a name yields "null" as strs[0].
				String [] strs =  item.split("\\|");
				final String address = strs[1];//蓝牙的地址

			    Log.e("BlueToothTool", address);
	              	
				try {
					//保存所选设备的名称和地址，并广播通知
					
					AppConfig.deviceName = strs[0];
					AppConfig.deviceAddress = strs[1];
					// Receivers of this action read the choice from AppConfig.deviceName and
					// deviceAddress, so both are set before the broadcast is sent.
					Intent broadCastIntent = new Intent("com.renvania.mx.eyevision.action.pcyanguang.deviceback");
					sendBroadcast(broadCastIntent);
					
					finish();
					
				} catch (Exception e) {
					Log.d("BlueToothTool", "Error connected to: " + address);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * List paired bluetooth devices (if have)
	 */
	private void addPairedDevice() {
		Set<BluetoothDevice> btDevices = btAdapt.getBondedDevices();
		if (btDevices.size() > 0) {
			for (BluetoothDevice device : btDevices) {
				// getName() can be null, which gives "null|address"; the discovery receiver
				// overwrites such entries once it sees the same address.
				String baStr = device.getName() + "|" + device.getAddress();
				lstDevices.add(baStr);
				adtDevices.notifyDataSetChanged();
			}
		}
	}

	/**
	 * BroadcastReceiver：发现设备、搜索开始、搜索结束
	 * */
	private BroadcastReceiver searchDevices = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String strSearchBTAction = intent.getAction();
			
			if (strSearchBTAction.equals(BluetoothDevice.ACTION_FOUND)) {
				 // 获得已经搜索到的蓝牙设备                                     
				BluetoothDevice btDevice = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);						
				
				String baStr = btDevice.getName() + "|" + btDevice.getAddress();

				// The match is on the exact string; a device already listed without a name is not
				// added again but renamed in place below.
				if (lstDevices.indexOf(baStr) == -1 && lstDevices.indexOf("null" + "|" + btDevice.getAddress()) == -1)// Only add if it not exists.  -1就是不在里面说明没有添加
					lstDevices.add(baStr);

				// 用带名称的条目替换名称为null的条目
				if (lstDevices.indexOf("null" + "|" + btDevice.getAddress()) != -1)
					lstDevices.set(
							lstDevices.indexOf("null" + "|" + btDevice.getAddress())
							, baStr);
					
				adtDevices.notifyDataSetChanged();	
				
			} else if (strSearchBTAction.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {// 搜索开始
				// The label shows the scan state and is set back when ACTION_DISCOVERY_FINISHED
				// arrives.
				btnDis.setText("正在扫描");
				btnDis.setTextColor(Color.RED);
			} else if (strSearchBTAction.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {// 搜索结束
				btnDis.setText("扫描设备");
				btnDis.setTextColor(Color.BLACK);
				Toast.makeText(MyBlueTooth.this, "扫描完成，点击列表中的设备来尝试连接", Toast.LENGTH_SHORT).show();
				
			}
		}
	};


	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchDevices != null){
			unregisterReceiver(searchDevices);
		}
		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only closes the activity and sends no broadcast, so AppConfig keeps its previous
		// device.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Repeated here so the orientation is applied again whenever the activity comes back to
		// the foreground.
		if(Const.FLAG_MOBLE_PAD == 0){//FLAG_MOBLE_PAD为0时横屏显示，否则竖屏
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);   
			}
		}else{
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
			}
		}
	}
}
