/*
 * Drives the axial-length (AL) form, the intraocular-pressure (yanya) form and the model form the
 * way a user would: log in, open the form, scan a student code, feed a reading or type values,
 * then commit. Each test then checks the toast, the saved GuoshaiInfo row and, where online, the
 * record the test server received. The history tests open the saved record from the list fragment
 * and check the history screen it starts. AL readings arrive by broadcast rather than by typing.
 * The helpers at the bottom build that broadcast and read summary views that the list rows would
 * otherwise shadow.
 */
package com.renvania.mx.eyevision;

import static com.renvania.mx.eyevision.AppFlow.click;
import static com.renvania.mx.eyevision.AppFlow.idle;
import static com.renvania.mx.eyevision.AppFlow.scan;
import static com.renvania.mx.eyevision.AppFlow.text;
import static com.renvania.mx.eyevision.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.activity.CaptureActivity;
import com.orm.SugarRecord;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.model.ALscanData;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.ScanData;
import com.renvania.mx.eyevision.ui.AlCheckFragment;
import com.renvania.mx.eyevision.ui.AlscanHisActivity;
import com.renvania.mx.eyevision.ui.GuoshaiHisActivity;
import com.renvania.mx.eyevision.ui.MainActivity;
import com.renvania.mx.eyevision.ui.ModelFragment;
import com.renvania.mx.eyevision.ui.YanyaFragment;
import com.renvania.mx.eyevision.ui.YanyaHisActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.ScreeningServer;

/** Axial-length and intraocular-pressure screening, the model form, and their history screens. */
@RunWith(RobolectricTestRunner.class)
public class FormsCTest {

    /**
     * Set by each test through AppFlow.server(); only the online tests read it back, through
     * getRecordsOf with the stored student id.
     */
    private ScreeningServer server;

    /**
     * Stops AppFlow first, then calls release() on both DAO singletons; HubTest's teardown only
     * stops AppFlow.
     */
    @After
    public void tearDown() {
        AppFlow.stop();
        StudentInfoDao.getInstance().release();
        GuoshaiDao.getInstance().release();
    }

    @Test
    public void alScanReadingIsSavedAndShownInHistory() throws Exception {
        // Offline data mode with STU030101 stored locally, so the scan below resolves without the
        // server.
        MainActivity main = loginWithLocalStudent();
        AlCheckFragment form = (AlCheckFragment) openFromMenu(main, R.id.iv_alscan);
        // The scanned text carries a lowercase id after the semicolon, yet the saved record
        // asserted below holds "STU030101".
        scan(main, form, "p1;stu030101");
        assertEquals("王子涵", text(form.getView(), R.id.tv_stu_name));

        String json = "{\"machineId\":\"AL1\",\"alOd\":\"23.45\",\"alOs\":\"23.51\"}";
        // Two OD entries and one OS entry, whose values (23.44, 23.46, 23.51) differ from the
        // summary fields set in reading().
        sendReading(reading(json, Arrays.asList(new ALscanData("23.44", "180"), new ALscanData("23.46", "175")),
                Collections.singletonList(new ALscanData("23.51", "190"))));
        ListView rows = form.getView().findViewById(R.id.lv_alscan);
        // Three rows, one for each entry of the two per-eye lists together (2 + 1).
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(4, ((ListView) form.getView().findViewById(R.id.lv_alscanR)).getAdapter().getCount());
        // summary() is needed because list rows reuse this id; 23.45 comes from the alOd field,
        // not from either OD list entry.
        assertEquals("23.45", summary(form.getView(), R.id.tv_al_od));
        assertEquals("9.1", summary(form.getView(), R.id.tv_snr_os));

        click(form, R.id.btn_commit);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful commit empties the summary views.
        assertEquals("", summary(form.getView(), R.id.tv_al_od));
        GuoshaiInfo saved = SugarRecord.listAll(GuoshaiInfo.class).get(0);
        assertEquals("STU030101", saved.getStuid());
        assertEquals("u1", saved.getUserid());
        assertEquals("4", saved.getEye_vision_correct_id());
        // The expected values follow the same order as the setters in reading(), so each scanned
        // field is copied into the record unchanged.
        assertEquals(Arrays.asList("23.45", "12.3", "23.51", "9.1", "7.80", "43.25", "175", "7.70", "43.75", "85"),
                Arrays.asList(saved.getAlOd(), saved.getSnrOd(), saved.getAlOs(), saved.getSnrOs(),
                        saved.getAlR1RadiusOd(), saved.getAlR1PowerOd(), saved.getAlR1AxisOd(),
                        saved.getAlR2RadiusOs(), saved.getAlR2PowerOs(), saved.getAlR2AxisOs()));
        // The raw JSON from the reading is stored verbatim.
        assertEquals(json, saved.getJsonStr());

        // Row 0 is the only record saved so far.
        openHistory(main, R.id.tv_alscanhis, 0);
        AlscanHisActivity his = AppFlow.open(AlscanHisActivity.class).get();
        View screen = his.getWindow().getDecorView();
        assertEquals("王子涵", text(screen, R.id.tv_stu_name));
        assertEquals("23.51", summary(screen, R.id.tv_al_os));
        assertEquals("12.3", summary(screen, R.id.tv_snr_od));
        ListView kerato = his.findViewById(R.id.lv_alscanR);
        // Builds the row view straight from the adapter; row 3 is expected to show 43.75, the OS
        // R2 power set in reading().
        assertEquals("43.75", text(kerato.getAdapter().getView(3, null, kerato), R.id.tv_power));
        click(his, R.id.btn_back);
        assertTrue(his.isFinishing());
    }

    @Test
    public void pressureTypedForOnlineStudentIsUploadedAndShownInHistory() throws Exception {
        server = AppFlow.server();
        MainActivity main = AppFlow.login("admin", "123456");
        AppFlow.goOnline(main);
        YanyaFragment form = (YanyaFragment) openFromMenu(main, R.id.iv_yanya);
        scan(main, form, "2024030102");
        // The student comes from the server, so its name appears asynchronously; the scanned code
        // 2024030102 is stored below as STU030102.
        waitUntil("the student from the server", () -> "李欣怡".equals(text(form.getView(), R.id.tv_stu_name)));

        form.getView().<EditText>findViewById(R.id.ed_yanyaod).setText("16");
        form.getView().<EditText>findViewById(R.id.ed_yanyaos).setText("18");
        click(form, R.id.btn_commit);
        // The local save has already happened when click returns, before the upload finishes.
        assertEquals(1, SugarRecord.count(GuoshaiInfo.class));
        waitUntil("the upload", () -> !server.getRecordsOf("STU030102").isEmpty());
        Map<String, Object> up = server.getRecordsOf("STU030102").get(0);
        assertEquals("16", up.get("yanyaOd"));
        assertEquals("18", up.get("yanyaOs"));
        // The form clears only after the upload, so the toast is checked after this wait.
        waitUntil("the form cleared", () -> "".equals(text(form.getView(), R.id.ed_yanyaod)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        openHistory(main, R.id.tv_yanyahis, 0);
        YanyaHisActivity his = AppFlow.open(YanyaHisActivity.class).get();
        View screen = his.getWindow().getDecorView();
        assertEquals("李欣怡", text(screen, R.id.tv_stu_name));
        assertEquals("16", text(screen, R.id.tv_yanyaod));
        assertEquals("18", text(screen, R.id.tv_yanyaos));
    }

    @Test
    public void modelFormSavesScannedStudent() throws Exception {
        server = AppFlow.server();
        MainActivity main = AppFlow.login("admin", "123456");
        AppFlow.goOnline(main);
        // Shown directly rather than through the screening menu.
        ModelFragment form = (ModelFragment) main.showFragment(ModelFragment.class);
        scan(main, form, "x;stu030201");
        waitUntil("the student from the server", () -> "赵一鸣".equals(text(form.getView(), R.id.tv_stu_name)));

        click(form, R.id.btn_commit);
        GuoshaiInfo saved = SugarRecord.listAll(GuoshaiInfo.class).get(0);
        assertEquals(Arrays.asList("赵一鸣", "03", "02", "STU030201", "P1", "u1"),
                Arrays.asList(saved.getStu_name(), saved.getStu_grade(), saved.getStu_class(), saved.getStuid(),
                        saved.getPlanid(), saved.getUserid()));
        waitUntil("the upload", () -> !server.getRecordsOf("STU030201").isEmpty());
        waitUntil("the form cleared", () -> "".equals(text(form.getView(), R.id.tv_stu_name)));
        // Checks that the QR capture screen has been started at some point in the flow.
        assertTrue(AppFlow.wasStarted(CaptureActivity.class));
        // The form is empty again, so this commit only asks for a scan, and the record count stays
        // at 1.
        click(form, R.id.btn_commit);
        assertEquals("请扫面二维码录入学生信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SugarRecord.count(GuoshaiInfo.class));
    }

    @Test
    public void formsRefuseCommitWithoutStudentOrReading() throws Exception {
        MainActivity main = loginWithLocalStudent();
        AlCheckFragment al = (AlCheckFragment) openFromMenu(main, R.id.iv_alscan);
        // No student yet, so the request to scan comes before any check for a reading.
        click(al, R.id.btn_commit);
        assertEquals("请扫面二维码录入学生信息", ShadowToast.getTextOfLatestToast());
        // An id missing from the local store produces the not-found toast and sets no student.
        scan(main, al, "2024999999");
        assertEquals("未找到学生信息", ShadowToast.getTextOfLatestToast());
        scan(main, al, "2024030101");
        click(al, R.id.btn_commit);
        // A student alone is not enough; without an AL reading the commit reports no result.
        assertEquals("暂无检查结果", ShadowToast.getTextOfLatestToast());
        sendReading(reading("{}", null, null));
        // Reset between the two readings clears the scanned student, so the commit after the
        // second reading asks for a scan again.
        click(al, R.id.btn_reset);
        sendReading(reading("{}", null, null));
        click(al, R.id.btn_commit);
        assertEquals("请扫面二维码录入学生信息", ShadowToast.getTextOfLatestToast());

        YanyaFragment yanya = (YanyaFragment) openFromMenu(main, R.id.iv_yanya);
        scan(main, yanya, "x;STU030101");
        // Both pressure fields are empty, so nothing is saved.
        click(yanya, R.id.btn_commit);
        assertEquals("暂无检查结果", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SugarRecord.count(GuoshaiInfo.class));
        yanya.getView().<EditText>findViewById(R.id.ed_yanyaos).setText("21");
        click(yanya, R.id.btn_commit);
        // One eye is enough to save; the untouched OD field is stored as an empty string.
        assertEquals("", SugarRecord.listAll(GuoshaiInfo.class).get(0).getYanyaod());
        yanya.getView().<EditText>findViewById(R.id.ed_yanyaos).setText("22");
        click(yanya, R.id.btn_commit);
        // After the save the form has dropped its student, so the second commit asks for a scan
        // and the count stays at 1.
        assertEquals("请扫面二维码录入学生信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SugarRecord.count(GuoshaiInfo.class));
    }

    @Test
    public void historyOpensTheScreenOfEachRecordKind() throws Exception {
        MainActivity main = loginWithLocalStudent();
        // A record with a naked-eye vision value and no AL JSON or pressure value is expected to
        // open GuoshaiHisActivity.
        GuoshaiInfo vision = record();
        vision.setEye_vision_naked_right("4.8");
        GuoshaiDao.getInstance().saveGuoshai(vision);
        openHistory(main, R.id.tv_shilihis, 0);
        assertTrue(AppFlow.wasStarted(GuoshaiHisActivity.class));

        GuoshaiInfo pressure = record();
        // An empty JSON string plus a pressure value is expected to open the pressure history
        // screen instead.
        pressure.setJsonStr("");
        pressure.setYanyaos("20");
        GuoshaiDao.getInstance().saveGuoshai(pressure);
        // The list now holds both records; row 1 is expected to be the second one saved.
        openHistory(main, R.id.tv_yanyahis, 1);
        assertEquals("共：2条", text(main.getCurrentFragment().getView(), R.id.tv_listsize));
        assertEquals("20", text(AppFlow.open(YanyaHisActivity.class).get().getWindow().getDecorView(), R.id.tv_yanyaos));
    }

    // ---- helpers ----

    /** Logs in online, then keeps one plan student on the device as the download does (data mode offline). */
    private MainActivity loginWithLocalStudent() throws Exception {
        server = AppFlow.server();
        MainActivity main = AppFlow.login("admin", "123456");
        // Stores plan P1 with student STU030101, the id the AL and pressure tests scan.
        AppFlow.saveSeedStudents(server, "P1", "STU030101");
        return main;
    }

    /**
     * Returns an unsaved record for the seeded student; callers set one kind-specific field and
     * save it through GuoshaiDao.
     */
    private static GuoshaiInfo record() {
        GuoshaiInfo info = new GuoshaiInfo();
        info.setStu_name("王子涵");
        info.setStuid("STU030101");
        return info;
    }

    /** Bottom bar 筛查, then a menu entry; returns the form it shows. */
    private static Fragment openFromMenu(MainActivity main, int entry) {
        click(main, R.id.btn_nav_shaicha);
        click(main, entry);
        return main.getCurrentFragment();
    }

    /** A history entry of the menu, then a tap on the given row of the list. */
    private static void openHistory(MainActivity main, int entry, int row) {
        click(main, R.id.btn_nav_shaicha);
        click(main, entry);
        // lv_guoshai is the record list in the history fragment that the menu entry shows.
        ListView list = main.getCurrentFragment().getView().findViewById(R.id.lv_guoshai);
        // Passes a real row view from the adapter and uses the row as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Lets the started history activity settle before the caller opens it through
        // AppFlow.open.
        idle();
    }

    /** The text of the view with this id outside the list rows (the AL rows reuse the summary ids). */
    private static String summary(View root, int id) {
        // A match is cast to TextView, so the id must belong to a text view.
        if (root.getId() == id) {
            return ((TextView) root).getText().toString();
        }
        // Depth-first in child order, never entering a ListView, so row views with the same id are
        // skipped; non-groups end the loop at once.
        for (int i = 0; root instanceof ViewGroup && !(root instanceof ListView) && i < ((ViewGroup) root).getChildCount(); i++) {
            String found = summary(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing outside the lists matches; assertEquals then fails with null as the
        // actual value.
        return null;
    }

    /**
     * Only the JSON and the two per-eye lists vary between callers; null lists give a reading with
     * no rows.
     */
    private static ScanData reading(String json, List<ALscanData> od, List<ALscanData> os) {
        ScanData data = new ScanData();
        data.setJsonStr(json);
        data.setAlscanDataOd(od);
        data.setAlscanDataOs(os);
        // Fixed summary and keratometry values shared by every caller; the AL test asserts them
        // back from the saved record.
        data.setAlOd("23.45");
        data.setSnrOd("12.3");
        data.setAlOs("23.51");
        data.setSnrOs("9.1");
        data.setAlR1RadiusOd("7.80");
        data.setAlR1PowerOd("43.25");
        data.setAlR1AxisOd("175");
        data.setAlR2RadiusOs("7.70");
        data.setAlR2PowerOs("43.75");
        data.setAlR2AxisOs("85");
        return data;
    }

    /** The AL-scan reading, broadcast as the hub does for the axial-length form. */
    private static void sendReading(ScanData data) {
        // Uses the action the AL form listens for; the package is limited to the app itself, and
        // the reading travels under the "scandata" extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.mx.eye.action.alscanfragment.alscan")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("scandata", data));
        // Delivers the broadcast before the caller's assertions run.
        idle();
    }
}
