/*
 * Screening screen that shows eye readings from two instruments: a BLE chart device bound through
 * BluetoothLeService, and a PC-side device on a USB serial port. BLE results arrive as broadcasts
 * that Pullshilibiao parses into four text views. Serial bytes flow from SerialIoManager through
 * mListener into the handler, which buffers text until a frame is complete and parses it with
 * Pulldiannaoyanguang. A classic RFCOMM link is opened separately by mHandler's message chain
 * 6→7/8→10/11. USB permission must be granted before refreshDeviceList probes drivers, and reStart
 * opens the first driver before the io manager is started on mExecutorService.
 */
package com.renvania.mx.eyevision.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.bluetooth.shilibiao.BluetoothLeService;
import com.renvania.mx.eyevision.model.DeviceEntry;
import com.renvania.mx.eyevision.pull.Pulldiannaoyanguang;
import com.renvania.mx.eyevision.pull.Pullshilibiao;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import usbserial.UsbSerialDriver;
import usbserial.UsbSerialProber;

import serialio.SerialIoManager;

import app.utils.AppConfig;
import app.utils.ByteUtils;
import app.utils.Logger;

@SuppressLint("NewApi")
public class ShaichaActivity extends Activity implements View.OnClickListener {

    private static final String TAG = ShaichaActivity.class.getSimpleName();
    /**
     * Custom action shared by the permission PendingIntent and the filter of
     * mUsbPermissionActionReceiver; both must use the same string for the grant result to come
     * back here.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * Static, so the running serial io manager and driver are shared by every instance and
     * reachable from the static sendData.
     */
    private static SerialIoManager mSerialIoManager;
    private static UsbSerialDriver sDriver;
    private TextView tv_com_you1, tv_com_you2, tv_com_you3, tv_com_you4;
    private TextView tv_com_zuo1, tv_com_zuo2, tv_com_zuo3, tv_com_zuo4;
    private TextView tv_shili_you, tv_shili_zuo, tv_shili_gyou, tv_shili_gzuo;
    private TextView tv_refresh_shilibiao, tv_refresh_pc;
    /**
     * Accumulates serial text across chunks until a full frame has arrived; cleared after each
     * parse.
     */
    private StringBuffer stringBuffer;
    /**
     * Holds the last complete serial frame that was handed to the parser.
     */
    private String PCresult;
    /**
     * Single-thread executor that runs the SerialIoManager loop; startIoManager needs it to exist,
     * so it is recreated before each refresh.
     */
    private ExecutorService mExecutorService;
    private List<DeviceEntry> mEntries;
    private UsbManager mUsbManager;
    private String mDeviceName;
    /**
     * Read from the launching intent's "DEVICE_ADDRESS" extra and used for every BLE connect call.
     */
    private String mDeviceAddress;
    /**
     * Null until onServiceConnected runs and again after a disconnect or onDestroy.
     */
    private BluetoothLeService mBluetoothLeService;
    /**
     * ***视力表需要用蓝牙传数据*****
     */
    // 连接蓝牙之后，解码显示
    BluetoothAdapter btAdapt = null;
    /**
     * These socket and stream fields are written on the connect thread and read by the reader
     * thread and the main thread.
     */
    BluetoothSocket btSocket = null;
    private InputStream mmInStream;
    private OutputStream mmOutStream;
    /**
     * Loop flag for the RFCOMM reader thread; the reader checks it before every read.
     */
    Boolean bConnect = false;
    String strName = null;
    String strAddress = null;
    /**
     * Set once onCreate has passed the Bluetooth checks and registered the receivers and the
     * service binding that onDestroy releases.
     */
    private boolean registered;
    /**
     * Service record UUID passed to createInsecureRfcommSocketToServiceRecord when the classic
     * link is opened.
     */
    public static String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    /**
     * True only between a services-discovered broadcast and the next disconnected broadcast.
     */
    private boolean mConnected = false;
    /**
     * Once binding completes, the service is initialized and asked to connect at once; if
     * initialize fails the activity finishes, but connect is still called on the same pass.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBluetoothLeService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }
            Log.e("test", "开始链接");
            mBluetoothLeService.connect(mDeviceAddress);
            Log.e(TAG, "mBluetoothLeService is okay");
        }
    };
    /**
     * Handles the BLE service broadcasts; only the actions listed in makeGattUpdateIntentFilter
     * reach it, and GATT connected alone is not treated as ready, because services must also be
     * discovered.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                Log.e(TAG, "Only gatt, just wait");
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                    .equals(action)) {
                mConnected = false;
                invalidateOptionsMenu();
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                    .equals(action)) {
                mConnected = true;
                Log.e("test", "已经连接");
                tv_refresh_shilibiao.setText("已连接");
                showConnectedToast();
                Log.e(TAG, "In what we need");
                invalidateOptionsMenu();
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {

                // 表示收到的蓝牙数据
                Log.e(TAG, "RECV DATA");
                byte[] data = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                // An empty payload leaves the four chart views unchanged; otherwise Pullshilibiao
                // maps the bytes to right/left eye and right/left glass values by fixed keys.
                if (data.length > 0) {

                    Map<String, String> DatamMap = new Pullshilibiao()
                            .pullshilibiao(data);
                    // 右 左 散光 R L Jg Lg）
                    tv_shili_you.setText(DatamMap.get("key_r_eye"));
                    tv_shili_zuo.setText(DatamMap.get("key_l_eye"));
                    tv_shili_gyou.setText(DatamMap.get("key_r_glass"));
                    tv_shili_gzuo.setText(DatamMap.get("key_l_glass"));
                }
            }
        }
    };

    // 定义接收USB设备的广播
    private final BroadcastReceiver mUsbPermissionActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Runs when the user answers a requestPermission dialog; only a grant with a non-null
            // device proceeds, and a denial shows a toast that includes the device.
            if (ACTION_USB_PERMISSION.equals(intent.getAction())) {// BroadcastReceiver是否接收到ACTION_USB_PERMISSION广播
                synchronized (this) {// 多线程同步
                    UsbDevice device = (UsbDevice) intent
                            .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false)) {// 如果用户授予权限，返回true
                        if (device != null) {
                            afterGetUsbPermission(device);// 已经有权限，做想做的事情
                        }
                    } else {
                        // 没有权限
                        Toast.makeText(
                                context,
                                "设备缺少权限Permission denied for device"
                                        + device,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * Toast shown once the BLE services are discovered.
     */
    private void showConnectedToast() {
        Toast.makeText(ShaichaActivity.this, "视力表连接成功！", Toast.LENGTH_SHORT)
                .show();
    }

    private void afterGetUsbPermission(UsbDevice usbDevice) {
        // call your method that cares about the device
        doYourOpenUsbDevice(usbDevice);
    }

    /**
     * The device argument is not used: a fresh entry list and executor are created and all
     * attached USB devices are probed again, so each permitted device starts its own refresh.
     */
    private void doYourOpenUsbDevice(UsbDevice usbDevice) {
        mEntries = new ArrayList<>();
        mExecutorService = Executors.newSingleThreadExecutor();
        refreshDeviceList();
    }

    /**
     * Main-thread handler for serial text; only what==2 is handled, so other codes such as 0 and 1
     * fall through and return false.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Map<String, String> DatamMap = null;
            switch (msg.what) {
                case 2:
                    Log.e("test", "receive-------------" + msg.obj.toString());
                    stringBuffer.append(msg.obj.toString());

                    // A frame counts as complete when the buffered text contains "S-R-L" and ends
                    // with "E". For example, a chunk "S No=00011 R B ES-R-R -02.75" waits in the
                    // buffer, and a later chunk ending in "+0 61 E" completes it and triggers
                    // parsing.
                    if (stringBuffer.toString().contains("S-R-L")
                            && stringBuffer.toString().endsWith("E")) {
                        Pulldiannaoyanguang pulldiannaoyanguang = new Pulldiannaoyanguang();
                        PCresult = stringBuffer.toString();
                        DatamMap = pulldiannaoyanguang
                                .pulldiannaoyanguang(PCresult);
                        // Right-eye fields are keyed key_r_s, key_r_c, key_r_a, key_r_b and
                        // left-eye fields key_l_*, each shown in its own view.
                        tv_com_you1.setText(DatamMap.get("key_r_s"));
                        tv_com_you2.setText(DatamMap.get("key_r_c"));
                        tv_com_you3.setText(DatamMap.get("key_r_a"));
                        tv_com_you4.setText(DatamMap.get("key_r_b"));

                        tv_com_zuo1.setText(DatamMap.get("key_l_s"));
                        tv_com_zuo2.setText(DatamMap.get("key_l_c"));
                        tv_com_zuo3.setText(DatamMap.get("key_l_a"));
                        tv_com_zuo4.setText(DatamMap.get("key_l_b"));
                        // Clearing the buffer makes the next frame start from empty text, so stale
                        // data never joins a new match.
                        stringBuffer.setLength(0);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shaicha);

        // 开始记录数据
        try {
            // Starts a separate logcat process writing to otglog1.txt in the app's files
            // directory; it runs on its own, and a launch failure is only printed.
            Runtime.getRuntime().exec(new String[]{
                    "logcat", "-f", getFilesDir()
                            + File.separator + "otglog1.txt"});
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 视力表
        tv_shili_you = (TextView) findViewById(R.id.tv_shili_you);
        tv_shili_zuo = (TextView) findViewById(R.id.tv_shili_zuo);
        tv_shili_gyou = (TextView) findViewById(R.id.tv_shili_gyou);
        tv_shili_gzuo = (TextView) findViewById(R.id.tv_shili_gzuo);

        // 电脑显示屏
        tv_com_you1 = (TextView) findViewById(R.id.tv_com_you1);
        tv_com_you2 = (TextView) findViewById(R.id.tv_com_you2);
        tv_com_you3 = (TextView) findViewById(R.id.tv_com_you3);
        tv_com_you4 = (TextView) findViewById(R.id.tv_com_you4);
        tv_com_zuo1 = (TextView) findViewById(R.id.tv_com_zuo1);
        tv_com_zuo2 = (TextView) findViewById(R.id.tv_com_zuo2);
        tv_com_zuo3 = (TextView) findViewById(R.id.tv_com_zuo3);
        tv_com_zuo4 = (TextView) findViewById(R.id.tv_com_zuo4);

        // 视力表刷新
        tv_refresh_shilibiao = (TextView) findViewById(R.id.tv_refresh_shilibiao);
        tv_refresh_shilibiao.setOnClickListener(this);
        // 电脑刷新
        tv_refresh_pc = (TextView) findViewById(R.id.tv_refresh_pc);
        tv_refresh_pc.setOnClickListener(this);

        // The activity finishes before registering any receiver or binding the service when
        // Bluetooth is missing or not switched on.
        btAdapt = BluetoothAdapter.getDefaultAdapter(); // 初始化本机蓝牙功能
        if (null == btAdapt) { // 蓝牙功能不可用
            this.finish();
            return;
        }
        if (BluetoothAdapter.STATE_ON != btAdapt.getState()) {
            this.finish();
            return;
        }

        registered = true;
        // ACL connect/disconnect broadcasts go to connectDevices, whose branches only log the
        // action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter
                .addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        ShaichaActivity.this.registerReceiver(connectDevices, intentFilter);

        // 连接蓝牙机器: the refractometer picked in MyBlueTooth
        strAddress = AppConfig.deviceAddress;
        mHandler.sendEmptyMessageDelayed(6, 1000);

        // BLE
        final Intent intent = getIntent();
        // Name and address come from the launching intent; mDeviceAddress must be set before the
        // service binding completes, because onServiceConnected connects to it.
        mDeviceName = intent.getStringExtra("DEVICE_NAME");
        mDeviceAddress = intent.getStringExtra("DEVICE_ADDRESS");

        Intent gattServiceIntent = new Intent(getApplicationContext(),
                BluetoothLeService.class);
        // Bound through the application context, and onDestroy unbinds through the same context.
        boolean ret = getApplicationContext().bindService(gattServiceIntent,
                mServiceConnection, BIND_AUTO_CREATE);
        Log.e(TAG, "Try to bindService=" + ret);
        Log.e("test", "bbbbbbbbbbbbbbbbbbb");

        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

        // 视力表需要用蓝牙传输
        stringBuffer = new StringBuffer();
        /***
         * 电脑屏连接点击
         */
        tryGetUsbPermission();

        // 模拟接收电脑数据头: a sample frame, posted only in a debuggable build so that a
        // released app never shows it as a reading. It contains "S-R-L" and ends with "E", so it
        // is parsed on its first delivery and fills the PC views. It is delivered after onCreate
        // returns, and stringBuffer is created just before so the append succeeds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Message message = handler.obtainMessage();
            message.obj = "S No=00011 R B ES-R-R -02.75 -00.25  +58 61 ES-R-L -03.00 -00.00  +0 61 E";
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    /**
     * 尝试获取USB设备权限
     */
    private void tryGetUsbPermission() {
        mUsbManager = (UsbManager) getSystemService(USB_SERVICE);

        // here do emulation to ask all connected usb device for permission

        // register the broadcast receiver
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        // The receiver is registered before any requestPermission call, so a quick answer is not
        // missed.
        registerReceiver(mUsbPermissionActionReceiver, filter);

        // One PendingIntent serves every device; the device itself comes back in the EXTRA_DEVICE
        // extra.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(ACTION_USB_PERMISSION), 0);

        // Devices that already have permission are opened at once; the rest get a system prompt
        // whose answer arrives in mUsbPermissionActionReceiver.
        for (final UsbDevice usbDevice : mUsbManager.getDeviceList().values()) {
            if (mUsbManager.hasPermission(usbDevice)) {// 已经有权限，做想做的事情
                afterGetUsbPermission(usbDevice);

            } else {// 权限没有被允许，去获得权限
                // ask for USB usbDevice permission
                mUsbManager.requestPermission(usbDevice, permissionIntent);
            }
        }
    }

    // 监听蓝牙ACL连接状态的广播
    private BroadcastReceiver connectDevices = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.d("BlueToothTool", "Receiver:" + action);
            if (action
                    .equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {

            } else if (action
                    .equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            }
        }
    };

    /**
     * Filter for mGattUpdateReceiver; the UUID action is registered as well, but no branch of the
     * receiver handles it.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter
                .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("android.bluetooth.device.action.UUID");
        return intentFilter;
    }

    /**
     * Drives the classic Bluetooth link: 6 connects on a worker thread, 7 starts the reader, 8 and
     * 11 tear down, 10 receives data and 5 shows a toast from the "toast" bundle key.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5: // 显示提示信息
                    Bundle b = msg.getData();
                    String text = b.getString("toast");
                    Toast.makeText(getApplicationContext(), text,
                            Toast.LENGTH_SHORT).show();
                    break;

                case 6: // 连接BlueTooth
                    // Connecting blocks, so it runs off the main thread and reports back with 7 on
                    // success or 8 on any failure.
                    new Thread(new Runnable() {
                        public void run() {
                            InputStream tmpIn = null;
                            OutputStream tmpOut = null;

                            try {
                                UUID mmUUID = UUID.fromString(SPP_UUID);
                                BluetoothDevice mmDevice = btAdapt
                                        .getRemoteDevice(strAddress);
                                btSocket = mmDevice
                                        .createInsecureRfcommSocketToServiceRecord(mmUUID);
                                btSocket.connect();

                                tmpIn = btSocket.getInputStream();
                                tmpOut = btSocket.getOutputStream();
                            } catch (Exception e) {
                                Log.d("BlueToothTool", "Error connected to: "
                                        + strAddress);
                                bConnect = false;
                                mmInStream = null;
                                mmOutStream = null;
                                btSocket = null;
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(8);
                                return;
                            }
                            // The streams are stored only after connect succeeded, and message 7
                            // is what starts the reader on them.
                            mmInStream = tmpIn;
                            mmOutStream = tmpOut;
                            mHandler.sendEmptyMessage(7);
                        }
                    }).start();
                    break;

                case 7: // 连接OK
                    Toast.makeText(ShaichaActivity.this, "连接成功",
                            Toast.LENGTH_SHORT).show();
                    // bConnect is set before the reader starts, so its loop runs at least once.
                    bConnect = true;

                    new Thread(new Runnable() {
                        public void run() {

                            byte buf[] = new byte[1024];
                            // Each chunk read is copied to an exact-size array and posted as
                            // message 10 with the byte count in arg1; a read of fewer than 1 byte
                            // just sleeps 100 ms and tries again.
                            while (bConnect) {
                                try {
                                    int numBytes = mmInStream.read(buf);
                                    if (numBytes < 1) {
                                        Thread.sleep(100);
                                        continue;
                                    } else {
                                        byte[] temdata = new byte[numBytes];
                                        System.arraycopy(buf, 0, temdata, 0,
                                                numBytes);
                                        mHandler.obtainMessage(
                                                10,
                                                numBytes, -1, temdata)
                                                .sendToTarget();
                                        Thread.sleep(100);
                                    }
                                } catch (Exception e) {
                                    Log.e("BlueToothTool",
                                            "Recv thread:" + e.getMessage());
                                    // Any read error stops the loop and posts 11, which closes the
                                    // streams and socket.
                                    mHandler.sendEmptyMessage(11);
                                    break;
                                }
                            }
                            Log.e("BlueToothTool", "Exit while");
                        }
                    }).start();
                    break;

                // Shared teardown for a failed connect (8) and a read failure (11): each non-null
                // stream and the socket are closed, and the finally block clears the fields even
                // if closing throws.
                case 8: // ERROR
                case 11: // 读写异常
                    Toast.makeText(ShaichaActivity.this, "连接异常",
                            Toast.LENGTH_SHORT).show();

                    try {
                        if (null != mmInStream)
                            mmInStream.close();
                        if (null != mmOutStream)
                            mmOutStream.close();
                        if (null != btSocket)
                            btSocket.close();
                    } catch (IOException e) {
                        Log.e("BlueToothTool", "Close Error");
                        e.printStackTrace();
                    } finally {
                        mmInStream = null;
                        mmOutStream = null;
                        btSocket = null;
                        bConnect = false;
                    }
                    break;

                case 10: // RecviveData
                    // arg1 carries the count from the reader, so only that many bytes are
                    // converted; the text joins the frame buffer as serial text does.
                    byte[] temdata = (byte[]) msg.obj;
                    handler.obtainMessage(2, bytesToString(temdata, msg.arg1)).sendToTarget();
                    break;

                default:
                    break;
            }
        }
    };

    public String bytesToString(byte[] bytes, int numBytes) {
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < numBytes; i++) {
            char mychar = (char) bytes[i];
            stringBuffer.append(mychar);
        }
        return stringBuffer.toString();
    }

    /**
     * Does nothing unless the link is up; clearing bConnect first stops the reader loop before the
     * streams and socket are closed.
     */
    public void closeAndExit() {
        if (bConnect) {
            bConnect = false;
            try {
                // A 100 ms pause lets the reader see the cleared flag before its streams are
                // closed.
                Thread.sleep(100);
                if (null != mmInStream)
                    mmInStream.close();
                if (null != mmOutStream)
                    mmOutStream.close();
                if (null != btSocket)
                    btSocket.close();
            } catch (Exception e) {
                Log.e("BlueToothTool", "Close error...");
                e.printStackTrace();
            }
        }
    }

    /**
     * Restarting means stopping any current io manager and then starting one on the current
     * sDriver.
     */
    private void onDeviceStateChange() {
        stopIoManager();
        startIoManager();
    }

    /**
     * Stops the running loop and drops it, so sendData becomes a no-op until the next start.
     */
    private void stopIoManager() {
        if (mSerialIoManager != null) {
            Logger.logDebug("Stopping io manager ..");
            mSerialIoManager.stop();
            mSerialIoManager = null;
        }
    }

    /**
     * Starts only when a driver is open; the manager runs on mExecutorService and reports through
     * mListener.
     */
    private void startIoManager() {
        if (sDriver != null) {
            Logger.logDebug("Starting io manager ..");
            mSerialIoManager = new SerialIoManager(sDriver, mListener);
            mExecutorService.submit(mSerialIoManager);
        }
    }

    /**
     * These are the callbacks from the SerialIoManager, which indicate
     * when data is received on the serial port.
     */
    private final SerialIoManager.Listener mListener = new SerialIoManager.Listener() {

        // A stopped loop posts the text "null" as message 2, so those four characters are appended
        // to the frame buffer.
        @Override
        public void onRunError(Exception e) {
            Logger.logDebug("Runner stopped.");
            Message message = handler.obtainMessage();
            message.obj = "null";
            message.what = 2;
            handler.sendMessage(message);
        }

        @Override
        public void onNewData(final byte[] data, int size) {
            // Incoming bytes are decoded by ByteUtils.decodeLatin1 and posted as message 2, moving
            // parsing onto the main thread where the views can be updated.
            String string = ByteUtils.decodeLatin1(data);
            Message message = handler.obtainMessage();
            message.obj = string;
            message.what = 2;
            handler.sendMessage(message);

        }
    };


    /**
     * Probes all attached USB devices for serial drivers on a background thread, then opens the
     * first result on the main thread.
     */
    @SuppressLint("NewApi")
    private void refreshDeviceList() {
        new AsyncTask<Void, Void, List<DeviceEntry>>() {

            @Override
            protected List<DeviceEntry> doInBackground(Void... params) {
                Log.d("log", "刷新设备列表 ...");
                List<DeviceEntry> result = new ArrayList<>();
                // With no attached devices the result is empty, and onPostExecute then returns
                // without touching mEntries or sDriver.
                if ((mUsbManager.getDeviceList().isEmpty())) {
                    Log.d("log", "设备列表为空");
                    return result;
                }

                for (final UsbDevice usbDevice : mUsbManager.getDeviceList()
                        .values()) {
                    // A device without a matching driver still adds one entry with a null driver,
                    // so the list keeps one slot per such device.
                    final List<UsbSerialDriver> drivers = UsbSerialProber
                            .findAllDrivers(mUsbManager, usbDevice);

                    Log.d("log", "发现设备: " + usbDevice);
                    if (drivers.isEmpty()) {
                        Log.d("log", "  - 空设备列表.");
                        result.add(new DeviceEntry(null));
                    } else {
                        for (final UsbSerialDriver driver : drivers) {
                            Log.d("log", "  + " + driver);
                            result.add(new DeviceEntry(driver));
                        }
                        // 已确定设备
                        handler.sendEmptyMessage(0);
                    }
                }

                // Example: device A with no driver and device B with one driver give [null, B];
                // sDriver then becomes B's driver.
                return result;
            }

            @Override
            protected void onPostExecute(List<DeviceEntry> result) {
                // An empty result keeps the previous entries and driver unchanged.
                if (result.isEmpty())
                    return;
                mEntries.clear();
                mEntries.addAll(result);
                // The first entry that has a driver is used, whatever order the device map
                // returned.
                sDriver = null;
                for (DeviceEntry entry : mEntries) {
                    if (sDriver == null) {
                        sDriver = entry.driver;
                    }
                }

                // Sends code 1, which the handler does not handle, before reopening the port.
                handler.sendEmptyMessage(1);
                reStart();
                Log.d("log", "停止刷新,发现" + mEntries.size() + " 个设备.");
            }

        }.execute((Void) null);
    }

    /**
     * Releases what onCreate registered, when it got that far: the ACL, USB permission and GATT
     * receivers and the service binding; then the service's own connection.
     */
    @Override
    protected void onDestroy() {
        if (registered) {
            unregisterReceiver(connectDevices);
            unregisterReceiver(mUsbPermissionActionReceiver);
            if (null != mGattUpdateReceiver)
                unregisterReceiver(mGattUpdateReceiver);
            // 服务是通过 ApplicationContext 绑定的，需用同一个 Context 解绑
            if (null != mServiceConnection)
                getApplicationContext().unbindService(mServiceConnection);
        }
        // Closing goes through the service's close before the reference is dropped.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.close();
            mBluetoothLeService = null;
        }
        super.onDestroy();
    }

    /**
     * 重新打开串口设备
     */
    private void reStart() {
        // A null driver skips opening but still restarts the io manager, which then does not
        // start.
        if (sDriver != null) {
            try {
                sDriver.open();
                // Port parameters are set right after open and before the io manager begins
                // reading.
                sDriver.setParameters(9600, UsbSerialDriver.DATABITS_8, UsbSerialDriver.STOPBITS_1,
                        UsbSerialDriver.PARITY_NONE);
            } catch (IOException e) {
                Logger.logDebugWithThrowable(
                        "设备打开错误: " + e.getMessage(), e);
                Toast.makeText(this, "设备打开错误: " + e.getMessage(),
                        Toast.LENGTH_SHORT).show();
                // On an open or setup error the driver is closed, ignoring a second failure, and
                // dropped, so the io manager is not restarted with a broken port.
                try {
                    sDriver.close();
                } catch (IOException e2) {
                    // Ignore.
                }
                sDriver = null;
                return;
            }
            Toast.makeText(this, " 串口设备: "
                    + sDriver.getClass().getSimpleName(), Toast.LENGTH_SHORT)
                    .show();
        }
        // Reached after a successful open, or with no driver at all.
        onDeviceStateChange();
    }

    /**
     * 发送数据
     */
    public static void sendData(byte[] mybuffer) {
        // Writes go through the running io manager; without one the buffer is dropped.
        if (mSerialIoManager != null) {
            mSerialIoManager.writeAsync(mybuffer);
        }
    }

    /**
     * Two refresh buttons: one reconnects the BLE chart and the other reprobes the USB serial
     * devices.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh_shilibiao:
                // Does nothing until the service is bound; mBluetoothLeService is null before
                // onServiceConnected runs.
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.connect(mDeviceAddress);
                }
                break;
            case R.id.tv_refresh_pc:
                // Same steps as doYourOpenUsbDevice: a new list and a new executor are created
                // before the refresh, because startIoManager submits to that executor.
                mEntries = new ArrayList<>();
                mExecutorService = Executors.newSingleThreadExecutor();
                refreshDeviceList();
                break;
            default:
                break;
        }
    }
}
