/*
 * Checks that readings pushed by InstrumentServer reach the screens. @Before starts
 * ScreeningServer through AppFlow and the instrument server, logs in, and fills the socket
 * settings dialog with host, port and three machine ids (M1, E1, A1). It then waits for the home
 * screen to report 已连接. Tests open a form with menu(), push a JSON reading with send() and wait
 * for fields with waitForText(). The last test calls SocketLink.action directly to check which
 * broadcast action each machineId, type and screen pick. tearDown stops both servers.
 */
package com.renvania.mx.eyevision;

import static com.renvania.mx.eyevision.AppFlow.click;
import static com.renvania.mx.eyevision.AppFlow.text;
import static com.renvania.mx.eyevision.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renvania.mx.eyevision.model.ALscanAlData;
import com.renvania.mx.eyevision.ui.AlCheckFragment;
import com.renvania.mx.eyevision.ui.GuoshaiFragment;
import com.renvania.mx.eyevision.ui.LaonianiFragment;
import com.renvania.mx.eyevision.ui.MainActivity;
import com.renvania.mx.eyevision.ui.SocketLink;
import com.renvania.mx.eyevision.ui.ZhuanEyeSuitActivity;
import com.renvania.mx.eyevision.ui.ZhuanshaiFragment;
import com.renvania.mx.eyevision.ui.ZhuyeFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.InstrumentServer;

/** Readings from the network instruments (stand-in on 127.0.0.1) reach the form on screen. */
@RunWith(RobolectricTestRunner.class)
public class NetworkInstrumentTest {

    /**
     * Written with single quotes for readability; send() turns them into double quotes. machineId
     * M1 matches the id entered in the settings dialog.
     */
    private static final String NIDEK = "{'machineId':'M1','ballOd':'-1.25','clinicalOd':'-0.50','axesOd':'180',"
            + "'ballOs':'-1.00','clinicalOs':'-0.25','axesOs':'90','Rr1S':'7.80','Rr1C':'43.25','Rr1A':'180',"
            + "'Lr1S':'7.70','Lr1C':'43.75','Lr1A':'10','Lpd':'62'}";
    /**
     * type tianle selects the tianle actions. Its right-eye r1 values equal the NIDEK reading's,
     * while pd is 60 instead of 62.
     */
    private static final String TIANLE = "{'machineId':'M1','type':'tianle','right_s_avg':'-2.00','right_c_avg':'-0.75',"
            + "'right_a_avg':'175','left_s_avg':'+0.50','left_c_avg':'-1.00','left_a_avg':'5',"
            + "'right_r1_mm':'7.80','right_r1_d':'43.25','right_r1_ax':'180','pd':'60'}";

    private InstrumentServer instruments;
    private MainActivity main;

    @Before
    public void logInAndPointSettingsAtInstruments() throws Exception {
        AppFlow.server();
        // The dialog is given getPort() below, so the test uses whatever port the server reports.
        instruments = InstrumentServer.start(0);
        main = AppFlow.login("admin", "123456");
        click(main, R.id.lay_nideksoket);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Values pair with fields by index: host, port, then the ids for M1, E1 and A1 readings.
        String[] values = {"127.0.0.1", String.valueOf(instruments.getPort()), "M1", "E1", "A1"};
        int[] fields = {R.id.et_zhuan_high, R.id.et_zhuan_weight, R.id.et_zhuan_mechine, R.id.et_zhuan_mc_eyesuit,
                R.id.et_zhuan_alscan};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
        // Waiting for 已连接 ensures the socket is up before any test sends a reading; otherwise a
        // send could arrive before the app is listening.
        waitForText(main.getWindow().getDecorView(), R.id.tv_socket_connect, "已连接");
    }

    @After
    public void tearDown() throws Exception {
        instruments.stop();
        AppFlow.stop();
    }

    private void send(String reading) throws Exception {
        // Single quotes become double quotes, turning the literals into valid JSON.
        instruments.send(reading.replace('\'', '"'));
    }

    private void waitForText(View root, int id, String expected) {
        // The expected text doubles as the wait's label, so a timeout names the value that never
        // appeared.
        waitUntil(expected, () -> expected.equals(text(root, id)));
    }

    private Fragment menu(int nav, int entry) {
        click(main, nav);
        // An entry of 0 means the navigation button alone opens the form, as for
        // btn_nav_zhuanshai.
        if (entry != 0) {
            click(main.getCurrentFragment(), entry);
        }
        return main.getCurrentFragment();
    }

    @Test
    public void homeShowsConnectionAndItsLoss() throws Exception {
        // Stopping the instrument server drops the link, and the home status must change to 连接断开.
        instruments.stop();
        waitForText(main.getWindow().getDecorView(), R.id.tv_socket_connect, "连接断开");
    }

    @Test
    public void refractometerReadingsFillTheFormOnScreen() throws Exception {
        // Routes pair with forms by index; each form must receive both readings in its own view.
        int[][] routes = {{R.id.btn_nav_shaicha, R.id.iv_shili}, {R.id.btn_nav_shaicha, R.id.iv_laonian},
                {R.id.btn_nav_zhuanshai, 0}};
        Class<?>[] forms = {GuoshaiFragment.class, LaonianiFragment.class, ZhuanshaiFragment.class};
        View form = null;
        for (int i = 0; i < routes.length; i++) {
            Fragment shown = menu(routes[i][0], routes[i][1]);
            assertEquals(forms[i], shown.getClass());
            form = shown.getView();
            send(NIDEK);
            waitForText(form, R.id.tv_guoshai_you02, "-1.25");
            assertEquals("-0.50", text(form, R.id.tv_guoshai_you03));
            assertEquals("180", text(form, R.id.tv_guoshai_you04));
            // The expected values equal ballOd plus half of clinicalOd, rounded to two places:
            // -1.25 + (-0.50)/2 = -1.50, and on the left -1.00 + (-0.25)/2 = -1.125, shown as
            // -1.13.
            assertEquals("-1.50", text(form, R.id.tv_guoshai_you05));
            assertEquals("-1.13", text(form, R.id.tv_guoshai_zuo05));
            send(TIANLE);
            waitForText(form, R.id.tv_guoshai_you02, "-2.00");
            // The same rule applied to TIANLE gives -2.00 + (-0.75)/2 = -2.375, shown as -2.38,
            // and on the left +0.50 + (-1.00)/2 = 0, shown with its sign as +0.00.
            assertEquals("-2.38", text(form, R.id.tv_guoshai_you05));
            assertEquals("+0.50", text(form, R.id.tv_guoshai_zuo02));
            assertEquals("+0.00", text(form, R.id.tv_guoshai_zuo05));
        }
        // form is now the special-screening view from the last route. Its summary starts with the
        // r1 values 7.80/43.25/180 and ends with PD:60, the pd of TIANLE, the last reading sent.
        String qita = text(form, R.id.tv_zhuan_qita);
        assertTrue(qita, qita.startsWith("R:R17.80/43.25/180R2:") && qita.endsWith("/PD:60"));
    }

    /** A reading of the right eye only fills that eye, and the vision forms' advice follows it. */
    @Test
    public void oneEyeRefractionFillsThatEyeAndTheAdvice() throws Exception {
        int[][] routes = {{R.id.btn_nav_shaicha, R.id.iv_shili}, {R.id.btn_nav_shaicha, R.id.iv_laonian}};
        for (int[] route : routes) {
            View form = menu(route[0], route[1]).getView();
            send("{'machineId':'M1','ballOd':'-1.25','clinicalOd':'-0.50','axesOd':'180'}");
            waitForText(form, R.id.tv_guoshai_you05, "-1.50");
            // No left-eye values were sent, so the left result must stay empty instead of showing
            // zero.
            assertEquals("", text(form, R.id.tv_guoshai_zuo05));
            // The advice text includes a trailing CRLF, so the comparison is exact including line
            // ending.
            assertEquals("屈光不正；1个月内眼科、视光门诊进一步检查。\r\n", text(form, R.id.tv_guoshai_zhenduanjianyi));
        }
        View special = menu(R.id.btn_nav_zhuanshai, 0).getView();
        // The special-screening form is checked separately because it has no advice field.
        send("{'machineId':'M1','ballOd':'-1.25','clinicalOd':'-0.50','axesOd':'180'}");
        waitForText(special, R.id.tv_guoshai_you05, "-1.50");
        assertEquals("", text(special, R.id.tv_guoshai_zuo05));
    }

    @Test
    public void alScanReadingFillsAlCheckAndSpecialScreening() throws Exception {
        View al = menu(R.id.btn_nav_shaicha, R.id.iv_alscan).getView();
        // machineId A1 routes this to the AL check form. The Od list has two measurements and the
        // Os list one.
        send("{'machineId':'A1','alOd':'23.50','snrOd':'8.1','alOs':'23.20','snrOs':'7.9','alR1RadiusOd':'7.80',"
                + "'alscanDataOd':[{'AxialLength':'23.49','snr':'8.0'},{'AxialLength':'23.51','snr':'8.2'}],"
                + "'alscanDataOs':[{'AxialLength':'23.20','snr':'7.9'}]}");
        waitForText(al, R.id.tv_al_od, "23.50");
        assertEquals("7.9", text(al, R.id.tv_snr_os));
        ListView rows = al.findViewById(R.id.lv_alscan);
        // Three adapter rows are expected. Index 2 holds the second Od measurement, 23.51, with a
        // null Os because alscanDataOs has only one entry.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("23.51", ((ALscanAlData) rows.getAdapter().getItem(2)).getAxialLengthOd());
        assertNull(((ALscanAlData) rows.getAdapter().getItem(2)).getAxialLengthOs());

        View zhuan = menu(R.id.btn_nav_zhuanshai, 0).getView();
        // The same A1 id on the special-screening form fills the axial-length fields from the
        // nidek-prefixed keys instead.
        send("{'machineId':'A1','nidekRightAl':'24.10','nidekLeftAl':'23.90','nidekRightAcd':'3.10','nidekLeftPs':'4.0'}");
        waitForText(zhuan, R.id.tv_yanzhou_you02, "24.10");
        assertEquals("23.90", text(zhuan, R.id.tv_yanzhou_zuo02));
        // Receiving this reading must also make lay_item7 visible.
        assertEquals(View.VISIBLE, zhuan.findViewById(R.id.lay_item7).getVisibility());
    }

    @Test
    public void eyeSuitReadingFillsEyeSuitScreen() throws Exception {
        // fm_item5n on the special-screening form opens ZhuanEyeSuitActivity, which AppFlow.open
        // picks up from the started intents.
        click(menu(R.id.btn_nav_zhuanshai, 0), R.id.fm_item5n);
        ZhuanEyeSuitActivity suit = AppFlow.open(ZhuanEyeSuitActivity.class).get();
        // machineId E1 routes the reading to the EyeSuit screen; each key fills one field checked
        // below.
        send("{'machineId':'E1','left_k1':'43.25','right_k1':'43.50','right_al':'23.60','left_pd':'31','right_pc_y':'0.2'}");
        View root = suit.getWindow().getDecorView();
        waitForText(root, R.id.tv_zhuan_zuo02, "43.25");
        assertEquals("43.50", text(root, R.id.tv_zhuan_you02));
        assertEquals("23.60", text(root, R.id.tv_guoshai_you03));
        assertEquals("31", text(root, R.id.tv_3h_zuo05));
        assertEquals("0.2", text(root, R.id.tv_3h_you07));
    }

    @Test
    public void machineIdAndScreenPickTheBroadcast() throws Exception {
        // action() returns the broadcast action for a message and the current fragment, or null
        // when none applies.
        SocketLink link = new SocketLink(main);
        // Each row is machineId, type, fragment and the expected action suffix; null means no
        // broadcast. M1 with an AL-check form, A1 on the home screen, the unknown X9 and an empty
        // id all yield null.
        Object[][] cases = {
                {"M1", "", new GuoshaiFragment(), "nidekdiopterguoshai"},
                {"M1", "tianle", new LaonianiFragment(), "tianlediopterlaonian"},
                {"M1", "", new ZhuanshaiFragment(), "nidekdiopterzhuan"},
                {"M1", "tianle", new ZhuanshaiFragment(), "tianlediopterzhuanshai"},
                {"M1", "", new AlCheckFragment(), null},
                {"A1", "", new AlCheckFragment(), "alscanfragment.alscan"},
                {"A1", "", new ZhuanshaiFragment(), "nidekscan"},
                {"A1", "", new ZhuyeFragment(), null},
                {"E1", "", new ZhuyeFragment(), "eyesuit"},
                {"X9", "", new GuoshaiFragment(), null},
                {"", "", new GuoshaiFragment(), null},
        };
        for (Object[] c : cases) {
            JSONObject message = new JSONObject().put("machineId", c[0]).put("type", c[1]);
            String expected = c[3] == null ? null : "com.mx.eye.action." + c[3];
            // The label names the machine and screen, so a failure points at the row that broke.
            assertEquals(c[0] + " on " + c[2].getClass().getSimpleName(), expected,
                    link.action(message, (Fragment) c[2]));
        }
    }
}
