/*
 * Runs the app's USB refractometer handling against a fake CDC-ACM device built from Robolectric's
 * USB shadows, and unit-tests the frame parser on its own. setUp describes the device and clears
 * the static fields of RefractometerPort, which records the last connection on which an interface
 * was claimed and the last line coding written. send waits for that connection and pushes text
 * into it; refraction waits until the screen shows the parsed values. The tests cover permission
 * granted after attach, permission granted before login, the frame's values reaching three
 * screens, and a second activity opening its own port.
 */
package com.renvania.mx.eyevision;

import static com.renvania.mx.eyevision.AppFlow.click;
import static com.renvania.mx.eyevision.AppFlow.idle;
import static com.renvania.mx.eyevision.AppFlow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.view.View;

import com.renvania.mx.eyevision.bluetooth.shilibiao.BluetoothLeService;
import com.renvania.mx.eyevision.pull.Pulldiannaoyanguang;
import com.renvania.mx.eyevision.ui.MainActivity;
import com.renvania.mx.eyevision.ui.ShaichaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * The PC refractometer on USB, played through Robolectric's USB shadows: a CDC-ACM device (a
 * control interface and a data interface whose bulk IN endpoint takes one byte per packet, so
 * every frame arrives split over many reads). RefractometerPort is the device's end of the line:
 * it keeps the line coding the app set and the connection the app opened, through which the test
 * sends the device's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbInstrumentTest.RefractometerPort.class)
public class UsbInstrumentTest {

    /**
     * One frame with a right-eye part and a left-eye part, each ending in a pupil distance; the
     * parser test reads it.
     */
    private static final String SAMPLE = "S No=00011 R B ES-R-R -02.75 -00.25  +58 61 ES-R-L -03.00 -00.00  +0 61 E";
    /** 9600 baud (little-endian), 1 stop bit, no parity, 8 data bits. */
    private static final byte[] LINE_9600_8N1 = {(byte) 0x80, 0x25, 0, 0, 0, 0, 8};

    @Implements(UsbDeviceConnection.class)
    public static class RefractometerPort extends ShadowUsbDeviceConnection {
        /**
         * Static because a new shadow exists for each connection while the test needs the latest
         * one; volatile because the app's code writes these fields and the test thread polls them
         * in waitUntil.
         */
        static volatile UsbDeviceConnection opened;
        static volatile byte[] lineCoding;
        @RealObject
        private UsbDeviceConnection real;

        @Implementation
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            // Each claim overwrites the field, so when a second activity opens its own port the
            // field points at the new connection.
            opened = real;
            return super.claimInterface(intf, force);
        }

        @Implementation
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer,
                                      int length, int timeout) {
            // Only the buffer of request 0x20 is kept; copyOf trims it to the given length.
            if (request == 0x20) {
                lineCoding = Arrays.copyOf(buffer, length);
            }
            // The shadow's normal handling still runs, so the app sees the usual result.
            return super.controlTransfer(requestType, request, value, index, buffer, length, timeout);
        }
    }

    private UsbManager usb;
    private UsbDevice refractometer;

    @Before
    public void setUp() throws Exception {
        // Cleared so that a test never sees a connection or line coding left over from an earlier
        // test.
        RefractometerPort.opened = null;
        RefractometerPort.lineCoding = null;
        usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // A control interface with one interrupt endpoint, and a data interface with two bulk
        // endpoints, the first with a packet size of 1, which splits every frame into one-byte
        // reads.
        UsbInterface control = new UsbInterface(0, 0, "CDC", UsbConstants.USB_CLASS_COMM, 2, 1);
        control.setEndpoints(new Parcelable[]{new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 16, 10)});
        UsbInterface data = new UsbInterface(1, 0, "CDC data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 1, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{control, data});
        refractometer = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, UsbConstants.USB_CLASS_COMM,
                0, 0, "Eye", "电脑验光仪", "1.0", new UsbConfiguration[]{configuration}, "0001",
                false, false, false, false, false).build(new IUsbSerialReader.Default());
        // The returned server is not needed here.
        AppFlow.server();
    }

    @After
    public void tearDown() {
        AppFlow.stop();
    }

    /** The device sends text in pieces, once a port is open on it. */
    private static void send(String... pieces) {
        // The app opens the port asynchronously after login or a permission answer, so writing
        // earlier would have nowhere to go.
        AppFlow.waitUntil("an open port", () -> RefractometerPort.opened != null);
        for (String piece : pieces) {
            // ISO-8859-1 maps each character to one byte, so ASCII frames pass unchanged.
            shadowOf(RefractometerPort.opened).writeIncomingData(piece.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static void refraction(View screen, int[] ids, String... values) {
        // Waits on the first field only, then compares all of them, so every field must be filled
        // by the same update.
        AppFlow.waitUntil("the frame", () -> values[0].equals(text(screen, ids[0])));
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(screen, ids[i]));
        }
    }

    /**
     * Four right-eye fields then four left-eye fields, each in sphere, cylinder, axis, equivalent
     * order, matching the values passed to refraction.
     */
    private static final int[] FORM = {R.id.tv_guoshai_you02, R.id.tv_guoshai_you03, R.id.tv_guoshai_you04,
            R.id.tv_guoshai_you05, R.id.tv_guoshai_zuo02, R.id.tv_guoshai_zuo03, R.id.tv_guoshai_zuo04,
            R.id.tv_guoshai_zuo05};

    @Test
    public void attachedRefractometerIsOpenedAt9600_8N1() throws Exception {
        MainActivity main = AppFlow.login("admin", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // The device is listed without permission, so the attach broadcast must not open a port.
        shadowOf(usb).addOrUpdateUsbDevice(refractometer, false);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, refractometer));
        idle();
        assertNull(RefractometerPort.opened);
        shadowOf(usb).addOrUpdateUsbDevice(refractometer, true);
        // FLAG_NO_CREATE returns the PendingIntent the app registered for its permission request,
        // or null if it never asked; sending it with the granted extra plays the user's answer.
        PendingIntent answer = PendingIntent.getBroadcast(app, 0, new Intent("com.renvania.mx.eyevision.action.pcusb.permission")
                .setPackage(app.getPackageName()), PendingIntent.FLAG_NO_CREATE);
        answer.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, refractometer)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        idle();
        // The app must set the line coding after permission is granted.
        assertArrayEquals(LINE_9600_8N1, RefractometerPort.lineCoding);
        assertEquals("已连接", text(main.getWindow().getDecorView(), R.id.tv_pc_connect));
    }

    @Test
    public void framesFillTheRefractionFieldsOfTheFormOnScreen() throws Exception {
        // Permission is granted before login, so the app opens the port during login without any
        // broadcast.
        shadowOf(usb).addOrUpdateUsbDevice(refractometer, true);
        MainActivity main = AppFlow.login("admin", "123456");
        idle();
        assertEquals("已连接", text(main.getWindow().getDecorView(), R.id.tv_pc_connect));

        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.iv_shili);
        // The split falls inside the number "-03." so the reader must join reads. The expected
        // equivalent equals sphere plus half the cylinder: -2.75 + -0.25 / 2 = -2.875, shown as
        // -2.88; the left cylinder "-00.00" is expected as "+0.00".
        send("S No=00011 R B ES-R-R -02.75 -00.25  +58 61 ES-R-L -03.", "00 -00.00  +0 61 E");
        refraction(main.getCurrentFragment().getView(), FORM,
                "-2.75", "-0.25", "58.0", "-2.88", "-3.00", "+0.00", "0.0", "-3.00");

        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.iv_laonian);
        // The split falls just after the E that starts the left-eye marker. Equivalents: +1.25 +
        // -0.50 / 2 = +1.00 and +1.00 + -1.50 / 2 = +0.25.
        send("S No=00012 R B ES-R-R +01.25 -00.50  +90 60 E", "S-R-L +01.00 -01.50  +180 60 E");
        refraction(main.getCurrentFragment().getView(), FORM,
                "+1.25", "-0.50", "90.0", "+1.00", "+1.00", "-1.50", "180.0", "+0.25");

        click(main, R.id.btn_nav_zhuanshai);
        // Left equivalent: -0.75 + -0.25 / 2 = -0.875, shown as -0.88.
        send("S No=00013 R B ES-R-R -00.50 +00.00  +0 63 ES-R-L -00.75 -00.25  +10 63 E");
        refraction(main.getCurrentFragment().getView(), FORM,
                "-0.50", "+0.00", "0.0", "-0.50", "-0.75", "-0.25", "10.0", "-0.88");
    }

    @Test
    public void shaichaShowsTheSameReadingsFromTheSameDevice() throws Exception {
        shadowOf(usb).addOrUpdateUsbDevice(refractometer, true);
        MainActivity main = AppFlow.login("admin", "123456");
        AppFlow.waitUntil("the hub's port", () -> RefractometerPort.opened != null);
        // MainActivity's connection, kept to tell it apart from the one ShaichaActivity opens.
        UsbDeviceConnection hubPort = RefractometerPort.opened;
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth is on, and binding to BluetoothLeService returns the binder of a real service
        // instance, so ShaichaActivity's Bluetooth setup can finish.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                Robolectric.setupService(BluetoothLeService.class).onBind(null));

        Activity shaicha = Robolectric.buildActivity(ShaichaActivity.class, new Intent(main, ShaichaActivity.class))
                .setup().get();
        // ShaichaActivity claims its own connection; the wait ends once the recorded connection
        // changes.
        AppFlow.waitUntil("ShaichaActivity's port", () -> RefractometerPort.opened != hubPort);
        idle();
        assertArrayEquals(LINE_9600_8N1, RefractometerPort.lineCoding);
        View screen = shaicha.getWindow().getDecorView();
        // Left equivalent: -1.25 + -0.75 / 2 = -1.625, shown as -1.63.
        send("S No=00014 R B ES-R-R -01.00 -00.50  +", "45 62 ES-R-L -01.25 -00.75  +135 62 E");
        refraction(screen, new int[]{R.id.tv_com_you1, R.id.tv_com_you2, R.id.tv_com_you3, R.id.tv_com_you4,
                        R.id.tv_com_zuo1, R.id.tv_com_zuo2, R.id.tv_com_zuo3, R.id.tv_com_zuo4},
                "-1.00", "-0.50", "45.0", "-1.25", "-1.25", "-0.75", "135.0", "-1.63");
    }

    @Test
    public void frameGivesSphereCylinderAxisAndEquivalentPerEye() {
        // Keys are key_r_ or key_l_ followed by s, c, a, b or pd for sphere, cylinder, axis,
        // equivalent and pupil distance.
        Map<String, String> values = new Pulldiannaoyanguang().pulldiannaoyanguang(SAMPLE);
        assertEquals("-2.75", values.get("key_r_s"));
        assertEquals("-0.25", values.get("key_r_c"));
        assertEquals("58.0", values.get("key_r_a"));
        assertEquals("-2.88", values.get("key_r_b"));
        assertEquals("61", values.get("key_r_pd"));
        assertEquals("-3.00", values.get("key_l_s"));
        assertEquals("+0.00", values.get("key_l_c"));
        assertEquals("0.0", values.get("key_l_a"));
        assertEquals("-3.00", values.get("key_l_b"));
        assertEquals("61", values.get("key_l_pd"));

        // A frame with only the right eye and no pupil distance: +0.50 + -0.25 / 2 = +0.375, shown
        // as +0.38. The right pd key is then absent, while the left keys exist with empty values.
        values = new Pulldiannaoyanguang().pulldiannaoyanguang("S No=00015 R B ES-R-R +00.50 -00.25  +12 E");
        assertEquals("+0.38", values.get("key_r_b"));
        assertFalse(values.containsKey("key_r_pd"));
        assertEquals("", values.get("key_l_s"));
        assertEquals("", values.get("key_l_b"));
    }
}
