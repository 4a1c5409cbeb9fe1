/*
 * Robolectric tests of the sync tab and the missed-check search against the ScreeningServer from
 * AppFlow: downloading a plan's students page by page, uploading Guoshai records in batches before
 * Zhuanshai records, adding and uploading new students, and each request failing. syncTab logs in
 * and sets the server and main fields, so every test calls it before anything that reads them. The
 * tests check toasts, the round-end dialog, whether a progress dialog is still showing,
 * SugarRecord row counts, and the requests and records the server kept. Background replies are
 * awaited with waitUntil, and AppFlow.idle runs work queued on the main looper.
 */
package com.renvania.mx.eyevision;

import static com.renvania.mx.eyevision.AppFlow.click;
import static com.renvania.mx.eyevision.AppFlow.text;
import static com.renvania.mx.eyevision.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.orm.SugarRecord;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.dao.ZhuanshaiDao;
import com.renvania.mx.eyevision.http.HttpTools;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.MissCheckStuInfo;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.model.StudentNewInfo;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;
import com.renvania.mx.eyevision.ui.MainActivity;
import com.renvania.mx.eyevision.ui.MissCheckStuActivty;
import com.renvania.mx.eyevision.ui.PlanActivity;
import com.renvania.mx.eyevision.ui.StuAddActivity;
import com.renvania.mx.eyevision.ui.StuAddListActivity;
import com.renvania.mx.eyevision.utils.Const;
import com.renvania.mx.eyevision.utils.FileLogUtils;

import org.json.JSONObject;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ScreeningServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * Set by syncTab; null until a test calls it.
     */
    private ScreeningServer server;
    private MainActivity main;

    @After
    public void tearDown() {
        // Runs after every test, failed ones included.
        AppFlow.stop();
    }

    @Test
    public void downloadStoresEveryPageOfThePlan() throws Exception {
        // Row 0 of the plan list is the plan with students; row 1 (see the next test) has none.
        pickPlan(syncTab(), 0);
        waitUntil("the download", () -> ShadowToast.showedToast("学生信息已下载成功"));
        assertFalse(progressOpen());
        // 12 rows arrive over three requests, so the download keeps asking for pages until the
        // server's list runs out rather than stopping at the first page.
        assertEquals(12, SugarRecord.count(StudentInfo.class));
        List<Object> pages = new ArrayList<>();
        // The server returns pageNum as a string, hence the list of "1", "2", "3".
        for (Map<String, Object> request : server.getRequests("getstudentlist")) {
            pages.add(request.get("pageNum"));
        }
        assertEquals(Arrays.asList("1", "2", "3"), pages);
        // The values checked here come from the downloaded data and the chosen plan "P1".
        StudentInfo student = StudentInfoDao.getInstance().getStudentByid("STU030201");
        assertEquals("赵一鸣", student.getName());
        assertEquals("02", student.getStuClass());
        assertEquals("P1", student.getPlanId());
        assertEquals("1", student.getIsRecheck());
    }

    @Test
    public void emptyPlanAndRefusedPageEachEndWithTheirMessage() throws Exception {
        Fragment tongbu = syncTab();
        pickPlan(tongbu, 1);
        // An empty plan ends with its own toast and closes the progress dialog.
        waitUntil("the empty plan's end", () -> ShadowToast.showedToast("暂无学生信息"));
        assertFalse(progressOpen());

        // From here on the server refuses getstudentlist with the message given.
        server.refuse("getstudentlist", "服务器忙");
        pickPlan(tongbu, 0);
        // The refused page ends with a fixed toast rather than the server's refusal text, unlike
        // the upload refusals below, which show the server's message.
        waitUntil("the refusal's end", () -> ShadowToast.showedToast("参数异常"));
        assertFalse(progressOpen());
        // Neither the empty plan nor the refused page stored any student.
        assertEquals(0, SugarRecord.count(StudentInfo.class));
    }

    @Test
    public void uploadSendsGuoshaiTenAtATimeThenZhuanshai() throws Exception {
        Fragment tongbu = syncTab();
        Map<String, String> saved = new LinkedHashMap<>();
        List<Map<String, Object>> students = server.getStudents("P1");
        for (int i = 0; i < 12; i++) {
            // Gives each student a distinct right-eye value, e.g. i = 0 gives 40 / 10 = 4 and 40 %
            // 10 = 0, so "4.0"; i = 11 gives "5.1". Distinct values let the map comparison below
            // tell whether each record reached the right student.
            String right = (40 + i) / 10 + "." + (40 + i) % 10;
            saveGuoshai(students.get(i), right);
            saved.put((String) students.get(i).get("id"), right);
        }
        saveZhuanshai(students.get(0), "4.6");
        saveZhuanshai(students.get(6), "5.0");

        // With 12 Guoshai records the first round sends a full batch of 10 and a last batch of 2,
        // and the round ends after the last batch, leaving both Zhuanshai records for the next
        // click.
        click(tongbu, R.id.btn_upload);
        // Waits until the round-end dialog's message gives the 2 records still on the device.
        waitUntil("the first round", () -> roundMessage().contains("仍有2条"));
        List<Map<String, Object>> sent = server.getRequests("obtainstudentlist");
        // isEnd is "false" on the first batch and "true" on the last, so the server knows where
        // the run stops.
        assertEquals(Arrays.asList("false", "true"), Arrays.asList(sent.get(0).get("isEnd"), sent.get(1).get("isEnd")));
        assertEquals(10, batchSize(sent.get(0)));
        assertEquals(2, batchSize(sent.get(1)));
        Map<String, Object> stored = new LinkedHashMap<>();
        for (Map<String, Object> record : server.getGuoshaiRecords()) {
            stored.put((String) record.get("studentId"), record.get("eyeVisionNakedRight"));
        }
        assertEquals(saved, stored);
        // Accepted Guoshai rows are deleted locally; the Zhuanshai rows stay until their own
        // upload.
        assertEquals(0, SugarRecord.count(GuoshaiInfo.class));
        assertEquals(2, SugarRecord.count(ZhuanshaiInfo.class));
        assertFalse(progressOpen());
        // The HTTP log is a dated file under Eyehis on external storage; it must hold the last
        // batch's body with isEnd "true".
        File log = new File(Environment.getExternalStorageDirectory(), "Eyehis/loghttp" + FileLogUtils.getDate() + ".txt");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("\"isEnd\":\"true\""));

        click(tongbu, R.id.btn_upload);
        // Waits until the round-end message reports zero records left.
        waitUntil("the second round", () -> roundMessage().contains("PAD中有0条"));
        assertEquals(0, SugarRecord.count(ZhuanshaiInfo.class));
        // Index 1 is the second Zhuanshai saved, students.get(6), which must be the student
        // STU030201 with right eye "5.0".
        assertEquals("5.0", server.getZhuanshaiRecords().get(1).get("eyeVisionLuoyanRight"));
        assertEquals("STU030201", server.getZhuanshaiRecords().get(1).get("studentId"));
    }

    /** Full Guoshai batches lead on to Zhuanshai in the same round; a refused batch stays on the device. */
    @Test
    public void fullBatchesGoOnToZhuanshaiAndARefusedBatchStays() throws Exception {
        // Exactly 10 Guoshai rows make one full batch with isEnd "false", so the round goes on to
        // Zhuanshai instead of stopping, unlike the 12-row case above.
        Fragment tongbu = syncTab();
        List<Map<String, Object>> students = server.getStudents("P1");
        for (int i = 0; i < 10; i++) {
            saveGuoshai(students.get(i), "4.9");
        }
        saveZhuanshai(students.get(11), "4.7");
        // Only the Zhuanshai request is refused; its text is what the toast must show.
        server.refuse("specialStudentList1", "本批数据被拒收");

        click(tongbu, R.id.btn_upload);
        waitUntil("the refusal", () -> ShadowToast.showedToast("本批数据被拒收"));
        assertFalse(progressOpen());
        assertEquals("false", server.getRequests("obtainstudentlist").get(0).get("isEnd"));
        assertEquals("true", server.getRequests("specialStudentList1").get(0).get("isEnd"));
        // The accepted Guoshai batch is gone and the refused Zhuanshai row is still on the device,
        // with nothing stored on the server.
        assertEquals(0, SugarRecord.count(GuoshaiInfo.class));
        assertEquals(1, SugarRecord.count(ZhuanshaiInfo.class));
        assertTrue(server.getZhuanshaiRecords().isEmpty());

        // A null message lifts the refusal, so the retry is accepted.
        server.refuse("specialStudentList1", null);
        click(tongbu, R.id.btn_upload);
        waitUntil("the retried batch", () -> roundMessage().contains("PAD中有0条"));
        // students.get(11), saved above, arrives as STU030206.
        assertEquals("STU030206", server.getZhuanshaiRecords().get(0).get("studentId"));
    }

    @Test
    public void addedStudentIsSavedAndListed() throws Exception {
        click(syncTab(), R.id.btn_addstu);
        // AppFlow.open returns the activity the click started.
        StuAddActivity add = AppFlow.open(StuAddActivity.class).get();
        add.<EditText>findViewById(R.id.et_stuadd_name).setText("林晓雨");
        // Saving without a gender shows the gender toast and stores nothing.
        click(add, R.id.btn_stuadd_save);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SugarRecord.count(StudentNewInfo.class));

        click(add, R.id.rb_stuadd_female);
        // Spinner position 3 is stored as grade code "03"; the female button gives gender "2" and
        // the ticked recheck box gives "1" in the row below.
        add.<Spinner>findViewById(R.id.sp_stuadd_grade).setSelection(3);
        add.<EditText>findViewById(R.id.et_stuadd_class).setText("03");
        add.<EditText>findViewById(R.id.et_stuadd_stuid).setText("G110101201504020028");
        add.<EditText>findViewById(R.id.et_stuadd_stucode).setText("2024030301");
        click(add, R.id.cb_stuadd_recheck);
        click(add, R.id.btn_stuadd_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        StudentNewInfo row = SugarRecord.listAll(StudentNewInfo.class).get(0);
        assertEquals(Arrays.asList("03", "03", "林晓雨", "2", "G110101201504020028", "2024030301", "1"),
                Arrays.asList(row.getGradeCode(), row.getClassCode(), row.getStuname(), row.getGender(),
                        row.getStuid(), row.getStucode(), row.getIsRechecck()));
        // A successful save clears the name field for the next entry.
        assertEquals("", text(add.getWindow().getDecorView(), R.id.et_stuadd_name));

        click(add, R.id.btn_stuadd_list);
        ListView list = AppFlow.open(StuAddListActivity.class).get().findViewById(R.id.lv_stuaddlist);
        // Row 0 is a header row, so one saved student makes a count of 2.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("学生姓名", text(list.getAdapter().getView(0, null, list), R.id.tv_stu_name));
        assertEquals("林晓雨", text(list.getAdapter().getView(1, null, list), R.id.tv_stu_name));
    }

    /** Batches of Const.COUNT_UPLOAD_NEWSTUDENT; a refused batch stays until it is accepted. */
    @Test
    public void newStudentsUploadInBatchesAndLeaveOnceAccepted() throws Exception {
        Fragment tongbu = syncTab();
        // batch + 1 students make one full batch and one batch of a single student.
        int batch = Integer.parseInt(Const.COUNT_UPLOAD_NEWSTUDENT);
        for (int i = 0; i <= batch; i++) {
            // Even indexes get gender "1", odd ones "2".
            new StudentNewInfo("03", "02", "新生" + i, "G" + i, "", "", "S" + i, i % 2 == 0 ? "1" : "2", "0").save();
        }
        server.refuse("uploadnewstudent", "上传被拒");
        click(tongbu, R.id.btn_uploadstu);
        waitUntil("the refusal", () -> ShadowToast.showedToast("上传被拒"));
        assertFalse(progressOpen());
        // The refused first batch leaves every row on the device, so nothing is lost.
        assertEquals(batch + 1, SugarRecord.count(StudentNewInfo.class));

        server.refuse("uploadnewstudent", null);
        click(tongbu, R.id.btn_uploadstu);
        waitUntil("the upload", () -> ShadowToast.showedToast("学生信息已上传"));
        assertFalse(progressOpen());
        // 3 requests: the refused one, then the full batch and the last single-student batch on
        // the retry.
        assertEquals(3, server.getRequests("uploadnewstudent").size());
        List<Map<String, Object>> got = server.getNewStudents();
        assertEquals(batch + 1, got.size());
        // userid "u1" is not among the values saved above; the server still receives it for each
        // student.
        assertEquals(Arrays.asList("新生0", "G0", "1", "u1"), Arrays.asList(got.get(0).get("stuname"),
                got.get(0).get("stuid"), got.get(0).get("gender"), got.get(0).get("userid")));
        assertEquals("新生" + batch, got.get(batch).get("stuname"));
        assertEquals(0, SugarRecord.count(StudentNewInfo.class));
    }

    @Test
    public void missedCheckListsTheClassWithoutUploadedResults() throws Exception {
        Fragment tongbu = syncTab();
        List<Map<String, Object>> students = server.getStudents("P1");
        // Two students of the plan get results and are uploaded before the search.
        saveGuoshai(students.get(0), "5.0");
        saveGuoshai(students.get(1), "4.8");
        click(tongbu, R.id.btn_upload);
        waitUntil("the upload", () -> roundMessage().contains("PAD中有0条"));

        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.tv_loucha);
        MissCheckStuActivty miss = AppFlow.open(MissCheckStuActivty.class).get();
        // Spinner position 3 is sent as stugrade "03" with class "1".
        miss.<Spinner>findViewById(R.id.sp_nianji).setSelection(3);
        miss.<EditText>findViewById(R.id.et_classstu).setText("1");
        click(miss, R.id.btn_search);
        ListView list = miss.findViewById(R.id.lv_stulist);
        // More than one row means the list holds the header and at least one student.
        waitUntil("the list", () -> list.getAdapter().getCount() > 1);
        // The reply thread fills the list after queueing the dismissal; let the handler run it.
        AppFlow.idle();
        assertFalse(progressOpen());
        assertEquals("03", server.getRequests("getmisscheckstu").get(0).get("stugrade"));
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the header row; the four names are the class's students with no
        // uploaded result.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            names.add(((MissCheckStuInfo) list.getAdapter().getItem(i)).getStuName());
        }
        assertEquals(Arrays.asList("张浩然", "刘雨桐", "陈思远", "杨梓萱"), names);
        assertEquals("姓名", text(list.getAdapter().getView(0, null, list), R.id.tv_stuname));
        assertEquals("1班", text(list.getAdapter().getView(1, null, list), R.id.tv_stuclass));
    }

    /** With the server gone, each upload and the missed-check search end with a message; nothing is lost. */
    @Test
    public void serverDownEndsEachRequestWithAMessage() throws Exception {
        Fragment tongbu = syncTab();
        // One Zhuanshai row and one new student are stored before the server stops, so both
        // uploads have something to send.
        saveZhuanshai(server.getStudents("P1").get(0), "4.6");
        new StudentNewInfo("03", "02", "新生", "G0", "", "", "S0", "1", "0").save();
        server.stop();

        click(tongbu, R.id.btn_upload);
        // A failed upload ends with a toast and closes the progress dialog; the row stays.
        waitUntil("the failed upload", () -> ShadowToast.showedToast("数据返回异常"));
        assertFalse(progressOpen());
        assertEquals(1, SugarRecord.count(ZhuanshaiInfo.class));

        // The student upload ends with the same toast text, so the earlier toast is cleared first;
        // otherwise this wait would pass at once.
        ShadowToast.reset();
        click(tongbu, R.id.btn_uploadstu);
        waitUntil("the failed student upload", () -> ShadowToast.showedToast("数据返回异常"));
        assertFalse(progressOpen());
        assertEquals(1, SugarRecord.count(StudentNewInfo.class));

        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.tv_loucha);
        MissCheckStuActivty miss = AppFlow.open(MissCheckStuActivty.class).get();
        // The search runs with the screen's default grade and class; on failure it shows a
        // different toast from the uploads.
        click(miss, R.id.btn_search);
        waitUntil("the failed search", () -> ShadowToast.showedToast("数据解析异常"));
        assertFalse(progressOpen());
    }

    // ---- helpers ----

    private Fragment syncTab() throws Exception {
        // Stores the server and main activity in the fields the tests and helpers read.
        server = AppFlow.server();
        main = AppFlow.login("admin", "123456");
        click(main, R.id.btn_nav_tongbu);
        return main.getCurrentFragment();
    }

    private static void pickPlan(Fragment tongbu, int row) {
        click(tongbu, R.id.btn_download);
        ListView plans = AppFlow.open(PlanActivity.class).get().findViewById(R.id.lvDevices);
        // Waits for the plan list's two rows, which load after the activity opens.
        waitUntil("the plans", () -> plans.getAdapter().getCount() == 2);
        assertEquals("2025春季复查计划", plans.getAdapter().getItem(1));
        // Both position and id are the row index; no view is passed.
        plans.performItemClick(null, row, row);
        // Runs the work the click queued on the main looper before the caller starts waiting.
        AppFlow.idle();
    }

    private static boolean progressOpen() {
        // True while any progress dialog that was shown is still showing, so a request that never
        // closed its dialog fails the assertions.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The message of the round-end dialog on screen, or "". */
    private static String roundMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Gives "" when no alert exists or it was dismissed, so waitUntil can poll it safely
        // before the round ends.
        return alert == null || !alert.isShowing() ? "" : String.valueOf(shadowOf(alert).getMessage());
    }

    private static int batchSize(Map<String, Object> request) throws Exception {
        // The request body is encoded; HttpTools.decode returns the JSON whose list array holds
        // one entry per record sent.
        return new JSONObject(HttpTools.decode((String) request.get("body"))).getJSONArray("list").length();
    }

    /** A vision-chart record as GuoshaiFragment saves it. */
    private static void saveGuoshai(Map<String, Object> student, String right) {
        GuoshaiInfo info = new GuoshaiInfo();
        info.setStu_name((String) student.get("name"));
        info.setStu_grade((String) student.get("stuGrade"));
        info.setStu_class((String) student.get("stuClassName"));
        info.setStuid((String) student.get("id"));
        // Every record uses plan "P1", user "u1" and left eye "5.0"; only the right eye varies.
        info.setPlanid("P1");
        info.setUserid("u1");
        info.setEye_vision_naked_right(right);
        info.setEye_vision_naked_left("5.0");
        info.setEye_vision_correct_id("1");
        info.setDatatime("2024-10-08 09:30:00");
        GuoshaiDao.getInstance().saveGuoshai(info);
    }

    /** A naked-eye vision record as VisionFragment saves it. */
    private static void saveZhuanshai(Map<String, Object> student, String right) {
        ZhuanshaiInfo info = new ZhuanshaiInfo();
        info.setName((String) student.get("name"));
        info.setGradeInfo((String) student.get("stuGrade"));
        info.setClassName((String) student.get("stuClassName"));
        info.setStuid((String) student.get("id"));
        // Every record uses plan "P1", user "u1", report type "3" and left eye "4.9"; only the
        // right eye varies.
        info.setPlanId("P1");
        info.setChecktime("2024-10-08 10:15:00");
        info.setUserid("u1");
        info.setReportType("3");
        info.setEyeVisionCorrectId("4");
        info.setEyeVisionLuoyanRight(right);
        info.setEyeVisionLuoyanLeft("4.9");
        ZhuanshaiDao.getInstance().saveZhuanshai(info);
    }
}
