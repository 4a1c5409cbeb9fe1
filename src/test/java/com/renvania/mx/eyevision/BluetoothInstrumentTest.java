/*
 * Robolectric tests that drive the app's two Bluetooth instruments end to end and check what
 * reaches the screens. logIn must run first in every test that uses the helpers: it sets up the
 * shadow adapter, the chart device and its GATT service, binds BluetoothLeService, starts the
 * AppFlow server and logs in, filling the shared fields. pickChart, chartSends and vision then
 * pick the chart, push one notification through the app's GATT callback and read the form back.
 * The last two tests call Pullshilibiao and FrameBuffer directly, with no login. tearDown stops
 * the server after each test.
 */
package com.renvania.mx.eyevision;

import static com.renvania.mx.eyevision.AppFlow.click;
import static com.renvania.mx.eyevision.AppFlow.idle;
import static com.renvania.mx.eyevision.AppFlow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.orm.SugarRecord;
import com.renvania.mx.eyevision.bluetooth.shilibiao.BluetoothLeService;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.pull.Pullshilibiao;
import com.renvania.mx.eyevision.ui.DeviceScanActivity;
import com.renvania.mx.eyevision.ui.FrameBuffer;
import com.renvania.mx.eyevision.ui.GuoshaiInputActivity;
import com.renvania.mx.eyevision.ui.MainActivity;
import com.renvania.mx.eyevision.ui.MyBlueTooth;
import com.renvania.mx.eyevision.ui.ShaichaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.ScreeningServer;

/**
 * The vision chart (BLE) and the PC refractometer (Bluetooth SPP), played through Robolectric's
 * Bluetooth shadows: the chart is a device whose GATT server has one notifying characteristic
 * carrying Pullshilibiao's four bytes; the refractometer is a paired device whose RFCOMM socket
 * is fed its text frames.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothInstrumentTest {

    private static final String CHART = "00:11:22:33:44:55";
    private static final String PC = "00:11:22:33:44:66";
    /**
     * A whole refractometer frame holding the right (ES-R-R) and left (ES-R-L) parts and ending in
     * E; FrameBuffer must return exactly this once all its pieces are joined.
     */
    private static final String SAMPLE = "S No=00011 R B ES-R-R -02.75 -00.25  +58 61 ES-R-L -03.00 -00.00  +0 61 E";

    /**
     * Set by logIn and shared by every helper below, so calling a helper before logIn fails on
     * null.
     */
    private MainActivity main;
    private ScreeningServer server;
    private BluetoothAdapter adapter;
    private BluetoothDevice chart;
    private BluetoothGattCharacteristic reading;

    /** Bluetooth on, the chart in range, the service bindable; then the operator logs in. */
    private void logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is switched on before login, so the app finds an enabled adapter at start.
        shadowOf(adapter).setEnabled(true);
        chart = adapter.getRemoteDevice(CHART);
        shadowOf(chart).setName("视力表");
        shadowOf(chart).setType(BluetoothDevice.DEVICE_TYPE_LE);
        // The chart's GATT service holds the one notifying characteristic the readings arrive on.
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        reading = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The client config descriptor lets the app turn on notifications; chartSends checks that
        // the app wrote ENABLE_NOTIFICATION_VALUE to it.
        reading.addDescriptor(new BluetoothGattDescriptor(BluetoothLeService.CLIENT_CHARACTERISTIC_CONFIG,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(reading);
        // The interceptor adds the service to every GATT link the app opens on the chart, so
        // service discovery finds it after each connect.
        shadowOf(chart).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(service));
        // The chart is the only scan result, which is why pickChart expects it at row 0.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(chart, null, -50, 0));
        // Binding is routed to this instance's binder, so the app's bindService reaches a running
        // BluetoothLeService.
        BluetoothLeService le = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                le.onBind(null));
        // Started before login, so the server is already answering when 登录 is pressed.
        server = AppFlow.server();
        main = AppFlow.login("admin", "123456");
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's AppFlow.server start on the same port with a fresh
        // seed.
        AppFlow.stop();
    }

    /** Home → DeviceScanActivity, tap the chart; returns what the scan screen handed back. */
    private Intent pickChart() {
        click(main, R.id.lay_shilibiao);
        DeviceScanActivity scan = AppFlow.open(DeviceScanActivity.class).get();
        ListView rows = scan.findViewById(R.id.lvDevices);
        // A row reads name, newline, address.
        assertEquals("视力表\n" + CHART, rows.getAdapter().getItem(0));
        // A null view is enough, since the activity reads only the position.
        rows.performItemClick(null, 0, 0);
        idle();
        assertTrue(scan.isFinishing());
        // The returned intent carries the picked chart; shaichaShowsTheChartItWasGiven passes its
        // extras on to ShaichaActivity.
        return shadowOf(scan).getResultIntent();
    }

    /** The chart notifies one reading, in tenths: right, left, right with glasses, left with glasses. */
    private void chartSends(int... tenths) {
        List<BluetoothGatt> links = shadowOf(chart).getBluetoothGatts();
        // Each connect adds a BluetoothGatt, so the newest one is the link the app is using now.
        BluetoothGatt gatt = links.get(links.size() - 1);
        // A reading is only valid after the app has enabled notifications; this assertion fails
        // otherwise.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        byte[] value = new byte[tenths.length];
        for (int i = 0; i < value.length; i++) {
            // One byte per value in tenths; for example 47 is shown as 4.7 on the form.
            value[i] = (byte) tenths[i];
        }
        // The callback is called directly, as the chart would deliver a notification, and idle
        // lets the posted UI updates run.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, reading, value);
        idle();
    }

    private String home(int id) {
        // Read from MainActivity's decor view, so status fields on the home screen are found
        // whichever fragment is shown.
        return text(main.getWindow().getDecorView(), id);
    }

    private void vision(View form, String... values) {
        // The same order as chartSends: right, left, right with glasses, left with glasses; values
        // needs at least four entries.
        int[] ids = {R.id.tv_guoshai_eye_you, R.id.tv_guoshai_eye_zuo, R.id.tv_guoshai_glass_you, R.id.tv_guoshai_glass_zuo};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(form, ids[i]));
        }
    }

    @Test
    public void chartIsPickedConnectedAndLost() throws Exception {
        logIn();
        pickChart();
        // Right after picking, before any connection change, the status already reads 连接中.
        assertEquals("连接中", home(R.id.tv_shili_connect));
        shadowOf(chart).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        assertEquals("已连接", home(R.id.tv_shili_connect));
        shadowOf(chart).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
        assertEquals("未连接", home(R.id.tv_shili_connect));
    }

    @Test
    public void chartReadingsFillTheFormOnScreen() throws Exception {
        logIn();
        pickChart();
        shadowOf(chart).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();

        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.iv_shili);
        // 47 and 50 fill the naked-eye fields as 4.7 and 5.0, and the two zeros leave the glasses
        // fields empty.
        chartSends(47, 50, 0, 0);
        View form = main.getCurrentFragment().getView();
        vision(form, "4.7", "5.0", "", "");
        assertTrue(text(form, R.id.tv_guoshai_zhenduanjianyi).startsWith("视力不良"));

        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.iv_laonian);
        // With all four values present, this form's advice starts with 近视进展.
        chartSends(50, 50, 48, 51);
        form = main.getCurrentFragment().getView();
        vision(form, "5.0", "5.0", "4.8", "5.1");
        assertTrue(text(form, R.id.tv_guoshai_zhenduanjianyi).startsWith("近视进展"));

        click(main, R.id.btn_nav_zhuanshai);
        chartSends(49, 52, 0, 0);
        form = main.getCurrentFragment().getView();
        vision(form, "4.9", "5.2", "", "");
        // On the zhuanshai tab the right-eye field must actually be visible, not only filled.
        assertTrue(form.findViewById(R.id.tv_guoshai_eye_you).isShown());
    }

    /** Readings of one eye: the advice uses that eye, and a recheck student's comparison is shown. */
    @Test
    public void oneEyeChartReadingsGiveAdviceAndARecheckComparison() throws Exception {
        logIn();
        // Only this one student of plan P1 is saved, so the scan below finds a single match.
        AppFlow.saveSeedStudents(server, "P1", "STU030201");
        pickChart();
        shadowOf(chart).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.iv_shili);
        // Right eye only: 5.0 naked and 4.8 with glasses already give 近视进展.
        chartSends(50, 0, 48, 0);
        assertTrue(text(main.getCurrentFragment().getView(), R.id.tv_guoshai_zhenduanjianyi).startsWith("近视进展"));

        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.iv_laonian);
        Fragment form = main.getCurrentFragment();
        // Equal readings of 5.0 give 屈光基本稳定, and a zero glasses value in the next reading clears
        // the advice.
        chartSends(50, 0, 50, 0);
        assertTrue(text(form.getView(), R.id.tv_guoshai_zhenduanjianyi).startsWith("屈光基本稳定"));
        chartSends(50, 0, 0, 0);
        assertEquals("", text(form.getView(), R.id.tv_guoshai_zhenduanjianyi));

        // left eye only, with a refraction typed in, for a recheck student: measured twice
        for (int round = 0; round < 2; round++) {
            AppFlow.scan(main, form, "x;stu030201");
            // Left eye only, 4.8 in the first round and 4.9 in the second.
            chartSends(0, 48 + round, 0, 0);
            click(form, R.id.btn_handin);
            GuoshaiInputActivity input = AppFlow.open(GuoshaiInputActivity.class).get();
            // Sphere, cylinder and axis fields, right eye first, then left.
            int[] fields = {R.id.et_guoshai_you02, R.id.et_guoshai_you03, R.id.et_guoshai_you04,
                    R.id.et_guoshai_zuo02, R.id.et_guoshai_zuo03, R.id.et_guoshai_zuo04};
            // Right -1, 0, 90; left all zero.
            String[] values = {"-1", "0", "90", "0", "0", "0"};
            for (int i = 0; i < fields.length; i++) {
                input.<EditText>findViewById(fields[i]).setText(values[i]);
            }
            click(input, R.id.btn_sure);
            click(form, R.id.btn_commit);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Only the second round checks the comparison message, after the first round has saved
            // a record for this student.
            if (round == 1) {
                assertEquals("裸眼视力左：0.1 右:0.0\r\n验光仪左：0.00 右:0.00", shadowOf(dialog).getMessage().toString());
            }
            // Confirming saves the record; the count after the loop is two, one per round.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals(2, SugarRecord.count(GuoshaiInfo.class));
    }

    @Test
    public void refractometerOverSppFillsTheForm() throws Exception {
        logIn();
        BluetoothDevice pc = adapter.getRemoteDevice(PC);
        shadowOf(pc).setName("电脑验光仪");
        // The refractometer is paired, while the phone is only found by discovery.
        shadowOf(adapter).setBondedDevices(Collections.singleton(pc));
        BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(phone).setName("手机");

        click(main, R.id.lay_diannaoyanguang);
        MyBlueTooth picker = AppFlow.open(MyBlueTooth.class).get();
        click(picker, R.id.btnDis);
        // This is the broadcast the system would send when discovery finds the phone.
        main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
        idle();
        ListView rows = picker.findViewById(R.id.lvDevices);
        // The paired device is listed first, then the found one, each as name|address.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("电脑验光仪|" + PC, rows.getAdapter().getItem(0));
        assertEquals("手机|00:11:22:33:44:77", rows.getAdapter().getItem(1));
        rows.performItemClick(null, 0, 0);
        idle();
        assertTrue(picker.isFinishing());
        // Polls up to 400 times, 25 ms apart, because the link status may not update within one
        // idle.
        AppFlow.waitUntil("the SPP link", () -> "已连接".equals(home(R.id.tv_pc_connect)));

        click(main, R.id.btn_nav_zhuanshai);
        // Bytes written to this feeder are what the app reads from the SPP socket for that UUID.
        OutputStream instrument = shadowOf(pc.createRfcommSocketToServiceRecord(
                UUID.fromString(ShaichaActivity.SPP_UUID))).getInputStreamFeeder();
        // The frame is split mid-value with a 200 ms gap, so the form fills only if the app joins
        // the pieces before parsing.
        instrument.write("S No=00012 R B ES-R-R -01.50 -00.75  +175 62 ES-R-L +00".getBytes(StandardCharsets.ISO_8859_1));
        instrument.flush();
        AppFlow.sleep(200);
        instrument.write(".25 -01.00  +5 62 E".getBytes(StandardCharsets.ISO_8859_1));
        instrument.flush();
        View form = main.getCurrentFragment().getView();
        AppFlow.waitUntil("the frame", () -> "-1.50".equals(text(form, R.id.tv_guoshai_you02)));
        // The fifth value of each eye is sphere plus half the cylinder: -1.50 + (-0.75 / 2) =
        // -1.875, shown as -1.88; left 0.25 + (-1.00 / 2) = -0.25.
        String[] expected = {"-1.50", "-0.75", "175.0", "-1.88", "+0.25", "-1.00", "5.0", "-0.25"};
        int[] ids = {R.id.tv_guoshai_you02, R.id.tv_guoshai_you03, R.id.tv_guoshai_you04, R.id.tv_guoshai_you05,
                R.id.tv_guoshai_zuo02, R.id.tv_guoshai_zuo03, R.id.tv_guoshai_zuo04, R.id.tv_guoshai_zuo05};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(form, ids[i]));
        }
        instrument.close();
    }

    @Test
    public void shaichaShowsTheChartItWasGiven() throws Exception {
        logIn();
        Intent picked = pickChart();
        Activity shaicha = Robolectric.buildActivity(ShaichaActivity.class,
                new Intent(main, ShaichaActivity.class).putExtras(picked)).setup().get();
        idle();
        View screen = shaicha.getWindow().getDecorView();
        // The status reads 已连接 as soon as the screen is set up, with no connection change
        // simulated.
        assertEquals("已连接", text(screen, R.id.tv_refresh_shilibiao));
        assertEquals("", text(screen, R.id.tv_com_you1));
        // Each of the four bytes lands in its own field: right, left, right with glasses, left
        // with glasses.
        chartSends(50, 51, 52, 53);
        assertEquals("5.0", text(screen, R.id.tv_shili_you));
        assertEquals("5.1", text(screen, R.id.tv_shili_zuo));
        assertEquals("5.2", text(screen, R.id.tv_shili_gyou));
        assertEquals("5.3", text(screen, R.id.tv_shili_gzuo));

        // With Bluetooth off the screen closes at once, and goes without error.
        shadowOf(adapter).setEnabled(false);
        Robolectric.buildActivity(ShaichaActivity.class).setup().destroy();
    }

    @Test
    public void chartBytesGiveChartValuesOrNothing() {
        // 38 and 53 give 3.8 and 5.3; both 0 and 54 in the glasses places give empty strings.
        Map<String, String> values = new Pullshilibiao().pullshilibiao(new byte[]{38, 53, 0, 54});
        assertEquals("3.8", values.get("key_r_eye"));
        assertEquals("5.3", values.get("key_l_eye"));
        assertEquals("", values.get("key_r_glass"));
        assertEquals("", values.get("key_l_glass"));
        // A two-byte array starting with 200 gives empty strings for every key, and null input
        // does too.
        values = new Pullshilibiao().pullshilibiao(new byte[]{(byte) 200, 37});
        assertEquals("", values.get("key_r_eye"));
        assertEquals("", values.get("key_l_eye"));
        assertEquals("", values.get("key_l_glass"));
        assertEquals("", new Pullshilibiao().pullshilibiao(null).get("key_r_eye"));
    }

    @Test
    public void frameIsWholeOnceItHoldsTheLeftEyeAndEndsWithE() {
        FrameBuffer frames = new FrameBuffer();
        // Ending in E is not enough: with no left-eye part yet the buffer returns null.
        assertNull(frames.append("S No=00011 R B ES-R-R -02.75 -00.25  +58 61 E"));
        assertNull(frames.append("S-R-L -03.00 -00.00"));
        // The closing piece completes the frame, and the joined text equals SAMPLE.
        assertEquals(SAMPLE, frames.append("  +0 61 E"));
        // A whole frame sent at once is returned unchanged.
        assertEquals(SAMPLE, frames.append(SAMPLE));
    }
}
