/*
 * Drives the vision/refraction and elderly screening screens end to end under Robolectric, logging
 * in against a local ScreeningServer and acting through AppFlow's click, scan and text helpers.
 * Most tests begin with start(), which seeds plan P1's students so scans resolve offline.
 * scanOnline switches to online mode, so the student lookup and the upload go through the server
 * instead. Readings reach a form only through handIn, which opens GuoshaiInputActivity and types
 * the ten INPUT fields in order. commit checks that exactly one GuoshaiInfo row was added and
 * answers the scanner the form reopens. The server and main fields are set at the start of each
 * test and are read by the helpers, so they must be set before any helper runs.
 */
package com.renvania.mx.eyevision;

import static com.renvania.mx.eyevision.AppFlow.click;
import static com.renvania.mx.eyevision.AppFlow.idle;
import static com.renvania.mx.eyevision.AppFlow.text;
import static com.renvania.mx.eyevision.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.activity.CaptureActivity;
import com.orm.SugarRecord;
import com.renvania.mx.eyevision.dao.EdiLaonianinfoDao;
import com.renvania.mx.eyevision.dao.EditGuoshainfoDao;
import com.renvania.mx.eyevision.dao.EditZhuanshainfoDao;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.ui.GuoshaiFragment;
import com.renvania.mx.eyevision.ui.GuoshaiInputActivity;
import com.renvania.mx.eyevision.ui.LaonianiFragment;
import com.renvania.mx.eyevision.ui.MainActivity;
import com.renvania.mx.eyevision.utils.FileLogUtils;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.ScreeningServer;

/** Vision/refraction and elderly screening forms, run from the login through the screening menu. */
@RunWith(RobolectricTestRunner.class)
public class FormsATest {

    /**
     * Set by start() or directly by a test, and read to count requests and records the server
     * received.
     */
    private ScreeningServer server;
    /**
     * The logged-in activity, through which scans are delivered and whose current fragment handIn
     * acts on.
     */
    private MainActivity main;

    /**
     * getInstance hands out shared DAO instances, so every DAO these forms touch is released after
     * each test, following AppFlow.stop.
     */
    @After
    public void tearDown() {
        AppFlow.stop();
        GuoshaiDao.getInstance().release();
        EditGuoshainfoDao.getInstance().release();
        EditZhuanshainfoDao.getInstance().release();
        EdiLaonianinfoDao.getInstance().release();
    }

    @Test
    public void scanPicksStudentInEachFormOfflineAndOnline() throws Exception {
        Fragment form = start(R.id.iv_shili);
        // This second student shares code 2024030102 with the seeded 李欣怡 but belongs to another
        // school, so a later scan of that code matches two rows.
        StudentInfo twin = new StudentInfo("SCH002", "明德小学", "110102", "2024030102", "李欣然", "2", "女",
                "2015-02-02", "03", "小学三年级", "3班", "IMP990102", "3班", "2024", "1", "上学期", "P1", "u1");
        twin.setSid("STU990102");
        StudentInfoDao.getInstance().saveStudent(List.of(twin));

        // The id after the semicolon is in lower case, yet it matches STU030101.
        scan(form, "x;stu030101");
        assertEquals("王子涵", text(form.getView(), R.id.tv_stu_name));
        // The bracketed, comma-separated form carries the id as its second field.
        scan(form, "<<X,STU030103,张浩然>>");
        assertEquals("张浩然", text(form.getView(), R.id.tv_stu_name));
        // No student has this id, and nothing is asserted here; the scan by school code that
        // follows must still work.
        scan(form, "<<X,STU999999>>");
        scan(form, "2024030104");
        assertEquals("刘雨桐", text(form.getView(), R.id.tv_stu_name));
        // Two students now share this code, so a choice dialog lists both. Row 1 is the added twin
        // from 明德小学, and clicking it fills the form with 李欣然.
        scan(form, "2024030102");
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("明德小学", text(rows.getAdapter().getView(1, null, rows), R.id.tv_school));
        rows.performItemClick(null, 1, 1);
        assertEquals("李欣然", text(form.getView(), R.id.tv_stu_name));

        Fragment online = scanOnline(R.id.iv_shili, "x;stu030201", "赵一鸣");
        // In online mode the student frame has a color background with nonzero alpha.
        assertTrue(((ColorDrawable) online.getView().findViewById(R.id.lay_framestu).getBackground()).getAlpha() > 0);
        // The same code is scanned twice and must reach the server both times. Clearing the name
        // between passes makes the second wait depend on a fresh answer and not on the first
        // pass's text.
        for (int i = 0; i < 2; i++) {
            scan(online, "2024030205");
            waitUntil("the code from the server", () -> "徐子墨".equals(text(online.getView(), R.id.tv_stu_name)));
            online.getView().<TextView>findViewById(R.id.tv_stu_name).setText("");
        }
        // The server saw two lookups, yet only one local StudentInfo row has sid STU030205, so a
        // repeated fetch does not store the student twice.
        assertEquals(2, server.getRequests("getStudentListByCode").size());
        assertEquals(1, SugarRecord.count(StudentInfo.class, "sid = ?", new String[]{"STU030205"}));
        // No choice dialog is left showing after the online scans.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void manualEntryFillsFormOrRefusesOutOfRange() throws Exception {
        Fragment form = start(R.id.iv_shili);
        scan(form, "x;stu030101");
        // 5.3 is above the naked-vision range of 4.0 to 5.2, so the entry screen refuses the whole
        // set: it shows a toast, the activity stays open, and the form keeps its empty field.
        GuoshaiInputActivity input = handIn("5.3", "4.8", "", "", "-1", "-0.5", "90", "-0.25", "0", "180");
        assertEquals("裸眼视力输入有误,输入范围在4.0~5.2之间", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        assertEquals("", text(form.getView(), R.id.tv_guoshai_eye_you));

        // Only the bad field is corrected on the still-open screen before confirming again.
        input.<EditText>findViewById(R.id.et_eye_you).setText("5");
        click(input, R.id.btn_sure);
        assertTrue(input.isFinishing());
        // Ten inputs become twelve views. The eighth and twelfth are spherical equivalents S +
        // C/2: right -1 + (-0.5)/2 = -1.25 and left -0.25 + 0/2 = -0.25. Diopters show two
        // decimals with a sign on zero (+0.00), axes one decimal, and 5 becomes 5.0.
        String[] shown = {"5.0", "4.8", "", "", "-1.00", "-0.50", "90.0", "-1.25", "-0.25", "+0.00", "180.0", "-0.25"};
        for (int i = 0; i < FORM.length; i++) {
            assertEquals(shown[i], text(form.getView(), FORM[i]));
        }
        // Left naked 4.8 with a refraction reading yields both advice lines, each ending in a CR
        // LF pair.
        assertEquals("视力不良；1个月内眼科、视光门诊进一步检查。\r\n屈光不正；1个月内眼科、视光门诊进一步检查。\r\n",
                text(form.getView(), R.id.tv_guoshai_zhenduanjianyi));
    }

    @Test
    public void glassesRemarkAndExaminerGoIntoTheRecord() throws Exception {
        Fragment form = start(R.id.iv_shili);
        scan(form, "x;stu030101");
        handIn("4.6", "4.7", "", "", "", "", "", "", "", "");
        click(form, R.id.lay_daijingleixing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choice dialog_lay03 is the one that takes a lens value per eye; the label joins them as
        // (右)value(左)value.
        dialog.findViewById(R.id.dialog_lay03).performClick();
        dialog.<EditText>findViewById(R.id.et_you_dialog).setText("-2.00");
        dialog.<EditText>findViewById(R.id.et_zuo_dialog).setText("-2.25");
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("夜带角膜塑形镜(右)-2.00(左)-2.25", text(form.getView(), R.id.tv_guoshai_daijingleixing));
        click(form, R.id.lay_beizhu);
        dialog = ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.et_remark).setText("左眼红肿");
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
        // The examiner dialog takes a name and a password; afterwards the button shows the name.
        click(form, R.id.btn_staff);
        dialog = ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.et_staff_name).setText("李医生");
        dialog.<EditText>findViewById(R.id.et_staff_pass).setText("pw1");
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
        assertEquals("李医生", text(form.getView(), R.id.btn_staff));

        // Moving to the next student must carry the glasses choice with its id 3, the lens values,
        // the remark and the examiner into the saved GuoshaiInfo.
        GuoshaiInfo record = commit(form, "x;stu030102");
        assertEquals("3", record.getEye_vision_correct_id());
        assertEquals("夜带角膜塑形镜(右)-2.00(左)-2.25", record.getEye_vision_correct_name());
        assertEquals("-2.00", record.getEye_vision_ok_right());
        assertEquals("-2.25", record.getEye_vision_ok_left());
        assertEquals("左眼红肿", record.getRemarks());
        assertEquals("李医生", record.getPersonname());
        assertEquals("pw1", record.getPersonpass());
        // The examiner outlives the commit: the button still shows the name, and it is stored as
        // the login staff in shared preferences.
        assertEquals("李医生", text(form.getView(), R.id.btn_staff));
        assertEquals("李医生", SharedPreferenceTools.getInstance().getDataLoginStaff(main).getUname());
    }

    @Test
    public void commitSavesClearsReopensScannerAndUploadsTheNewRecordOnline() throws Exception {
        Fragment form = start(R.id.iv_shili);
        scan(form, "x;stu030101");
        handIn("5.0", "4.9", "", "", "", "", "", "", "", "");
        // The hour is read on both sides of the commit, so a save that crosses an hour boundary
        // still matches one of them.
        String before = new SimpleDateFormat("HH").format(new Date());
        GuoshaiInfo first = commit(form, "x;stu030102");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String hour = first.getDatatime().substring(11, 13); // 24-hour clock
        assertTrue(hour.equals(before) || hour.equals(new SimpleDateFormat("HH").format(new Date())));
        // The commit also writes its JSON to the day's log file under Eyehis on external storage,
        // and the student id must appear there.
        File log = new File(Environment.getExternalStorageDirectory(), "Eyehis/log" + FileLogUtils.getDate() + ".txt");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("\"studentId\":\"STU030101\""));
        // commit has already answered the reopened scanner with stu030102, so the form holds that
        // student with cleared readings.
        assertEquals("李欣怡", text(form.getView(), R.id.tv_stu_name));
        assertEquals("", text(form.getView(), R.id.tv_guoshai_eye_you));

        Fragment online = scanOnline(R.id.iv_shili, "x;stu030102", "李欣怡");
        handIn("4.8", "4.9", "", "", "", "", "", "", "", "");
        click(online, R.id.btn_commit);
        // The test takes the start of the scanner as the sign that the upload has finished, then
        // checks what the server received.
        waitUntil("the upload", () -> AppFlow.wasStarted(CaptureActivity.class));
        List<Map<String, Object>> sent = server.getGuoshaiRecords();
        assertEquals(1, sent.size());
        assertEquals("STU030102", sent.get(0).get("studentId"));
        assertEquals("4.8", sent.get(0).get("eyeVisionNakedRight"));
        assertEquals("", text(online.getView(), R.id.tv_stu_name));
        // The online record is stored locally too, which makes two rows together with the offline
        // one.
        assertEquals(2, SugarRecord.count(GuoshaiInfo.class));

        // The history screen counts both records.
        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.tv_shilihis);
        assertEquals("共：2条", text(main.getCurrentFragment().getView(), R.id.tv_listsize));
    }

    @Test
    public void elderlyFormSavesAndUploadsReportTypeThree() throws Exception {
        // Logs in without seeding any students, so the scanned student can only come from the
        // server.
        server = AppFlow.server();
        main = AppFlow.login("admin", "123456");
        Fragment form = scanOnline(R.id.iv_laonian, "x;stu030105", "陈思远");
        assertTrue(form instanceof LaonianiFragment);
        handIn("5.0", "5.0", "", "", "-1", "0", "90", "0", "0", "0");
        // Naked 5.0 in both eyes with right SE -1 gives only the refraction advice line.
        assertEquals("屈光不正；1个月内眼科、视光门诊进一步检查。\r\n", text(form.getView(), R.id.tv_guoshai_zhenduanjianyi));
        // A second entry replaces the first: right S -2 and C -1 give SE -2 + (-1)/2 = -2.50.
        handIn("4.5", "4.6", "", "", "-2", "-1", "10", "-1.5", "-0.5", "170");
        assertEquals("-2.50", text(form.getView(), R.id.tv_guoshai_you05));
        click(form, R.id.btn_commit);
        waitUntil("the upload", () -> AppFlow.wasStarted(CaptureActivity.class));
        Map<String, Object> sent = server.getGuoshaiRecords().get(0);
        // reportType 3 marks the elderly record both in the upload and in the saved row.
        assertEquals("3", sent.get("reportType"));
        assertEquals("STU030105", sent.get("studentId"));
        assertEquals("-2.50", sent.get("diopterRightSe"));
        assertEquals("1,3,", sent.get("diagnosticCriteria"));
        GuoshaiInfo saved = SugarRecord.listAll(GuoshaiInfo.class).get(0);
        assertEquals("3", saved.getReportType());
        assertEquals("", text(form.getView(), R.id.tv_stu_name));
        File log = new File(Environment.getExternalStorageDirectory(), "Eyehis/log" + FileLogUtils.getDate() + ".txt");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("\"reportType\":\"3\""));
    }

    @Test
    public void manualEntryChecksRangeAndFormat() throws Exception {
        Fragment form = start(R.id.iv_shili);
        click(form, R.id.btn_handin);
        // Opened directly instead of through handIn, so the same entry screen can be retyped for
        // each refused case.
        GuoshaiInputActivity input = AppFlow.open(GuoshaiInputActivity.class).get();
        // Each row holds the expected toast followed by ten values; type() skips that first column
        // because the row is one longer than INPUT.
        String[][] refused = {
                {"请检查裸眼视力", "", "", "5.0", "5.0", "", "", "", "", "", ""},
                {"裸眼视力输入有误", "x5", "5.0", "", "", "", "", "", "", "", ""},
                {"戴镜视力输入有误,输入范围在4.0~5.2之间", "4.0", "5.2", "5.3", "5.2", "", "", "", "", "", ""},
                {"电脑验光仪检测有空值", "4.0", "5.2", "", "", "-1", "-0.5", "90", "", "0", "0"},
                {"请核对验光仪输入的内容，数据格式有误！", "4.0", "5.2", "", "", "+1", "-0.5", "90", "0", "0", "0"},
                {"请核对输入的内容，数据格式有误！", "4.0", "5.2", "", "", "1x", "-0.5", "90", "0", "0", "0"}};
        // Every refused set must leave the entry screen open and the form untouched.
        for (String[] c : refused) {
            type(input, c);
            assertEquals(c[0], ShadowToast.getTextOfLatestToast());
            assertFalse(input.isFinishing());
        }
        assertEquals("", text(form.getView(), R.id.tv_guoshai_eye_you));

        // A single missing naked value is only a warning: the toast shows, but the screen still
        // closes.
        type(input, new String[]{"", "5", "", "4.0", "4.0", "0.5", "-1.25", "90", "-2", "-1.25", "5"});
        assertEquals("视力表检查裸眼视力有空值", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isFinishing());
        // With a naked value missing, no vision field reaches the form, only the refraction. Right
        // SE 0.5 + (-1.25)/2 = -0.125 shows as -0.13, and left -2 + (-1.25)/2 = -2.625 shows as
        // -2.63.
        String[] shown = {"", "", "", "", "+0.50", "-1.25", "90.0", "-0.13", "-2.00", "-1.25", "5.0", "-2.63"};
        for (int i = 0; i < FORM.length; i++) {
            assertEquals(shown[i], text(form.getView(), FORM[i]));
        }
    }

    @Test
    public void adviceAndCodesFollowReadings() throws Exception {
        Fragment form = start(R.id.iv_shili);
        scan(form, "x;stu030101");
        String[][] cases = {
                // readings (10), advice codes, isRecheck, right Chuanjing/Quguang, left Chuanjing/Quguang
                {"4.9", "4.9", "5.0", "4.9", "", "", "", "", "", "", "5,4,", "0", null, null},
                {"4.5", "4.5", "4.8", "5.0", "", "", "", "", "", "", "2,", "1", null, null},
                {"5.0", "5.0", "", "", "-0.75", "0", "0", "1", "0", "0", "3,", "1", "-1/1", "1/2"},
                {"5.0", "4.9", "", "", "0.75", "0", "0", "-0.5", "0", "0", "4,", "0", "1/2", "2/0"},
                {"4.8", "5.0", "", "", "1", "0", "0", "0", "0", "0", "1,3,", "1", "1/2", "2/0"}};
        String[] next = {"x;stu030102", "x;stu030103", "x;stu030104", "x;stu030105", "x;stu030106"};
        // Each case is entered for the current student and committed while scanning the next, so
        // every row lands on a different student.
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            // copyOf passes only the ten readings to the entry screen.
            handIn(Arrays.copyOf(c, 10));
            GuoshaiInfo record = commit(form, next[i]);
            assertEquals(c[10], record.getDiagnosticCriteria());
            assertEquals(record.getDiagnostic_criteria_text(), record.getEyeDiagnosticCriteriaText());
            assertEquals(Integer.parseInt(c[11]), record.getIsRecheck());
            // A null expectation turns both sides into null and skips the check. Otherwise the
            // pairs follow SE: -0.75 gives -1/1, -0.5 and 0 give 2/0, and 0.75 and 1 give 1/2.
            assertEquals(c[12], c[12] == null ? null
                    : record.getEyeVisionChuanjingRight() + "/" + record.getDiopterQuguangRight());
            assertEquals(c[13], c[13] == null ? null
                    : record.getEyeVisionChuanjingLeft() + "/" + record.getDiopterQuguangLeft());
        }
        // vision first, then the refraction of the same student: the codes follow the last reading only
        handIn("5.0", "5.0", "", "", "", "", "", "", "", "");
        handIn("", "", "", "", "-1", "0", "90", "0", "0", "0");
        GuoshaiInfo record = commit(form, "x;stu030202");
        // Only the refraction's code 3 and recheck flag 1 remain, as in the third case.
        assertEquals("3,", record.getDiagnosticCriteria());
        assertEquals(1, record.getIsRecheck());

        // Right glasses 4.8 below naked 5.0 blocks the commit, and the count stays at the six
        // saved above (five cases plus one).
        handIn("5.0", "4.9", "4.8", "4.9", "", "", "", "", "", "");
        click(form, R.id.btn_commit);
        assertEquals("戴镜视力小于裸眼视力需复测", ShadowToast.getTextOfLatestToast());
        assertEquals(6, SugarRecord.count(GuoshaiInfo.class));
    }

    @Test
    public void recheckStudentConfirmsComparisonWithLastRecord() throws Exception {
        Fragment form = start(R.id.iv_shili);
        // stu030201 is a recheck student, so commit first asks for confirmation and states the
        // comparison rule.
        scan(form, "x;stu030201");
        handIn("4.8", "4.7", "", "", "-1", "-0.5", "90", "-1", "0", "90");
        click(form, R.id.btn_commit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该学生为复查学生请检查两次，视力差异需小于0.1，屈光度差异需小于正负0.5",
                shadowOf(dialog).getMessage().toString());
        // Declining saves nothing and keeps the student on the form.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, SugarRecord.count(GuoshaiInfo.class));
        assertEquals("赵一鸣", text(form.getView(), R.id.tv_stu_name));

        click(form, R.id.btn_commit);
        // Accepting saves the first reading. The scanner then reopens and is answered with the
        // same student so a second reading can be taken.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AppFlow.answerScanner(main, "x;stu030201");
        handIn("4.9", "4.8", "", "", "-1.5", "-0.5", "90", "-1", "0", "90");
        click(form, R.id.btn_commit);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The second commit compares with the saved reading. Naked 4.9 vs 4.8 and 4.8 vs 4.7 each
        // differ by 0.1. Right SE -1.75 minus -1.25 gives -0.50, and left -1.00 both times gives
        // 0.00.
        assertEquals("裸眼视力左：0.1 右:0.1\r\n验光仪左：0.00 右:-0.50", shadowOf(dialog).getMessage().toString());
        // The first record is already stored while the comparison is shown; accepting adds the
        // second.
        assertEquals(1, SugarRecord.count(GuoshaiInfo.class));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, SugarRecord.count(GuoshaiInfo.class));
    }

    // ---- helpers ----

    private static final int[] INPUT = {R.id.et_eye_you, R.id.et_eye_zuo, R.id.et_glass_you, R.id.et_glass_zuo,
            R.id.et_guoshai_you02, R.id.et_guoshai_you03, R.id.et_guoshai_you04,
            R.id.et_guoshai_zuo02, R.id.et_guoshai_zuo03, R.id.et_guoshai_zuo04};
    /**
     * Twelve shown values for INPUT's ten: after each eye's S, C and A the form adds a spherical
     * equivalent (you05, zuo05).
     */
    private static final int[] FORM = {R.id.tv_guoshai_eye_you, R.id.tv_guoshai_eye_zuo, R.id.tv_guoshai_glass_you,
            R.id.tv_guoshai_glass_zuo, R.id.tv_guoshai_you02, R.id.tv_guoshai_you03, R.id.tv_guoshai_you04,
            R.id.tv_guoshai_you05, R.id.tv_guoshai_zuo02, R.id.tv_guoshai_zuo03, R.id.tv_guoshai_zuo04,
            R.id.tv_guoshai_zuo05};

    /** Logs in, saves plan P1's students as the download does, and opens a screening menu entry. */
    private Fragment start(int entry) throws Exception {
        server = AppFlow.server();
        main = AppFlow.login("admin", "123456");
        // Seeding lets offline scans find these students locally.
        AppFlow.saveSeedStudents(server, "P1");
        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), entry);
        // Every entry opened through this helper must show a GuoshaiFragment.
        assertTrue(main.getCurrentFragment() instanceof GuoshaiFragment);
        return main.getCurrentFragment();
    }

    /** Goes online, opens a screening menu entry, scans code and waits for the server's student. */
    private Fragment scanOnline(int entry, String code, String name) {
        // The mode is switched before the entry is opened, so the form is created after the
        // change.
        AppFlow.goOnline(main);
        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), entry);
        Fragment form = main.getCurrentFragment();
        scan(form, code);
        // The online lookup answers asynchronously, hence the wait for the expected name.
        waitUntil("the student from the server", () -> name.equals(text(form.getView(), R.id.tv_stu_name)));
        return form;
    }

    private void scan(Fragment form, String code) {
        AppFlow.scan(main, form, code);
    }

    /** Opens manual entry from the form on screen, types the ten values and confirms. */
    private GuoshaiInputActivity handIn(String... values) {
        // Acts on whatever fragment is on screen now, not on a form the test holds.
        click(main.getCurrentFragment(), R.id.btn_handin);
        GuoshaiInputActivity input = AppFlow.open(GuoshaiInputActivity.class).get();
        type(input, values);
        return input;
    }

    /** Types the values (after an optional leading message) into the entry screen and confirms. */
    private static void type(GuoshaiInputActivity input, String[] values) {
        // Arrays one longer than INPUT start at index 1, skipping the expected-message column;
        // ten-value arrays start at 0. Fewer than ten values would index out of bounds.
        int from = values.length - INPUT.length;
        for (int i = 0; i < INPUT.length; i++) {
            input.<EditText>findViewById(INPUT[i]).setText(values[from + i]);
        }
        click(input, R.id.btn_sure);
    }

    /** Commits offline, answers the reopened scanner with the next student, returns the saved record. */
    private GuoshaiInfo commit(Fragment form, String nextCode) {
        long before = SugarRecord.count(GuoshaiInfo.class);
        click(form, R.id.btn_commit);
        // Exactly one row must be added, and the form must be blank before the scanner is answered
        // with the next code.
        assertEquals(before + 1, SugarRecord.count(GuoshaiInfo.class));
        assertEquals("", text(form.getView(), R.id.tv_stu_name));
        AppFlow.answerScanner(main, nextCode);
        List<GuoshaiInfo> all = SugarRecord.listAll(GuoshaiInfo.class);
        // Takes the last row listAll returns as the one just saved.
        return all.get(all.size() - 1);
    }
}
