/*
 * Exercises the special-screening form, the vision-only form and the eye-suit biometry screen,
 * each after a login and a choice of online or offline data mode. Forms are driven one section at
 * a time: section() taps a frame to open its dialog, and confirm() types or taps the listed steps
 * and then presses the dialog's confirm button. manualEntry() fills GuoshaiInputActivity for the
 * vision and refraction frame. Tests then read the shown text, the saved ZhuanshaiInfo rows, the
 * day's log file and, when online, the records the ScreeningServer received. start() fills the
 * server and main fields, and the later helpers rely on them.
 */
package com.renvania.mx.eyevision;

import static com.renvania.mx.eyevision.AppFlow.click;
import static com.renvania.mx.eyevision.AppFlow.idle;
import static com.renvania.mx.eyevision.AppFlow.text;
import static com.renvania.mx.eyevision.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.zxing.activity.CaptureActivity;
import com.orm.SugarRecord;
import com.renvania.mx.eyevision.dao.ZhuanshaiDao;
import com.renvania.mx.eyevision.model.EyesuitData;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;
import com.renvania.mx.eyevision.ui.GuoshaiInputActivity;
import com.renvania.mx.eyevision.ui.MainActivity;
import com.renvania.mx.eyevision.ui.VisionHisActivity;
import com.renvania.mx.eyevision.ui.VisionListActivity;
import com.renvania.mx.eyevision.ui.ZhuanEyeSuitActivity;
import com.renvania.mx.eyevision.ui.ZhuanshaiListActivity;
import com.renvania.mx.eyevision.utils.FileLogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import server.ScreeningServer;

/** Special screening, vision-only screening and eye-suit biometry, each run from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class FormsBTest {

    private ScreeningServer server;
    private MainActivity main;

    /**
     * ZhuanshaiDao is a shared instance, so it is released after every test together with AppFlow.
     */
    @After
    public void tearDown() {
        AppFlow.stop();
        ZhuanshaiDao.getInstance().release();
    }

    @Test
    public void specialScreeningFillsEverySectionSavesUploadsAndLists() throws Exception {
        start(true);
        // Online mode, but only STU030102 is seeded, so one student must come from the server and
        // the other from local data.
        AppFlow.saveSeedStudents(server, "P1", "STU030102");
        Fragment form = nav(R.id.btn_nav_zhuanshai);
        View v = form.getView();

        // STU030101 is not seeded, so its name arrives from the server and needs a wait.
        click(form, R.id.btn_zhuan_scan);
        AppFlow.answerScanner(main, "qr;stu030101");
        waitUntil("the scanned student", () -> "王子涵".equals(text(v, R.id.tv_stu_name)));
        // Code entry finds the seeded 李欣怡 without a wait, and the rest of the form and the save
        // belong to her.
        click(form, R.id.btn_zhuan_handin);
        confirm(ShadowDialog.getLatestDialog(), R.id.et_stucode, "2024030102");
        assertEquals("李欣怡", text(v, R.id.tv_stu_name));

        // Height and weight are later shown as two labelled lines.
        section(form, R.id.fm_item1, R.id.et_zhuan_high, "135", R.id.et_zhuan_weight, "30");
        // dialog_lay03 is the lens choice that keeps a value per eye: 8.00 right and 7.50 left.
        section(form, R.id.fm_item2, R.id.dialog_lay03, R.id.et_you_dialog, "8.00", R.id.et_zuo_dialog, "7.50");
        // Right S -1.00 and C -0.50 give SE -1.25 on the form; left -0.75 and -0.25 give -0.875,
        // saved as -0.88.
        manualEntry(form, "4.8", "4.9", "5.0", "5.0", "-1.00", "-0.50", "180", "-0.75", "-0.25", "90");
        section(form, R.id.fm_item8, R.id.dialog_rb01, R.id.dialog_rb04, R.id.et_yanweiwai, "5",
                R.id.et_lingminyou, "10", R.id.et_lingminzuo, "9", R.id.et_lingminshuang, "8");
        section(form, R.id.fm_item1n, R.id.et_dl_litishi, "60");
        section(form, R.id.fm_item2n, R.id.dialog_rb02, R.id.et_yanweinei, "3");
        section(form, R.id.fm_item3n, R.id.et_tiaojieyou, "9", R.id.et_tiaojiezuo, "8", R.id.et_jihejindian, "6");
        section(form, R.id.fm_item4n, R.id.et_lingminyou, "13", R.id.et_lingminzuo, "12");
        section(form, R.id.fm_item4, R.id.tv_yanya_item03, R.id.et_yanya_item09, "15", R.id.et_yanya_item10, "17");
        // Old-glasses right -1.5 and -0.5 give SE -1.75 in tv_jiaodu_you05. The axis is saved as
        // 180.0 and the zero cylinder as +0.00.
        section(form, R.id.fm_item5, R.id.et_guoshai_you02, "-1.5", R.id.et_guoshai_you03, "-0.5",
                R.id.et_guoshai_you04, "180", R.id.et_guoshai_zuo02, "-1.25", R.id.et_guoshai_zuo03, "0",
                R.id.et_guoshai_zuo04, "90");
        section(form, R.id.fm_item6, R.id.et_jiaomo_you02, "42.25", R.id.et_jiaomo_you03, "180",
                R.id.et_jiaomo_you04, "43.50", R.id.et_jiaomo_you05, "90", R.id.et_jiaomo_zuo02, "42.00",
                R.id.et_jiaomo_zuo03, "175", R.id.et_jiaomo_zuo04, "43.00", R.id.et_jiaomo_zuo05, "85");
        section(form, R.id.fm_item9, R.id.dialog_rb01, R.id.dialog_rb04, R.id.dialog_rb10);
        section(form, R.id.fm_item10, R.id.dialog_rb03, R.id.dialog_rb05, R.id.dialog_rb09);
        section(form, R.id.fm_item11, R.id.et_remark, "需复查");
        section(form, R.id.fm_item13, R.id.et_remark, "眼底正常");
        section(form, R.id.fm_item7n, R.id.et_remark, "ERG正常");

        assertEquals("身高(cm):135\r\n体重(Kg):30", text(v, R.id.tv_zhuan_highweight));
        assertEquals("夜带角膜塑形镜(右)8.00(左)7.50", text(v, R.id.tv_daijing));
        assertEquals("4.8", text(v, R.id.tv_guoshai_eye_you));
        assertEquals("-1.25", text(v, R.id.tv_guoshai_you05));
        assertEquals("OD: 15\r\nOS: 17", text(v, R.id.tv_zhuan_yanyainfo));
        assertEquals("-1.75", text(v, R.id.tv_jiaodu_you05));
        assertEquals("43.50", text(v, R.id.tv_jiaomo_you04));
        assertEquals("60", text(v, R.id.tv_zhuan_litishi));
        assertEquals("左眼/;3;", text(v, R.id.tv_zhuan_zhudaoyan));
        assertEquals("9/8/6;;;;", text(v, R.id.tv_zhuan_tiaojie));
        assertEquals("13/12", text(v, R.id.tv_zhuan_lingmindu));
        assertEquals("眼睛健康疾病名称屈光不正散光", text(v, R.id.tv_zhuan_eyehealth));
        assertEquals("矫正方式:角膜塑形镜建议：看远戴镜复查:6个月", text(v, R.id.tv_zhuan_jiaozheng));
        assertEquals("需复查", text(v, R.id.tv_zhuan_beizhunew));
        assertEquals("眼底正常", text(v, R.id.tv_zhuan_canonnew));
        assertEquals("ERG正常", text(v, R.id.tv_zhuan_dianshengli));
        // All eighteen section layouts must be visible once these entries are made.
        int[] sections = {R.id.lay_item1, R.id.lay_item2, R.id.lay_item3, R.id.lay_item4, R.id.lay_item5,
                R.id.lay_item6, R.id.lay_item8, R.id.lay_item9, R.id.lay_item10, R.id.lay_item11, R.id.lay_item13,
                R.id.lay_item1n, R.id.lay_item2n, R.id.lay_item3n, R.id.lay_item4n, R.id.lay_item6n,
                R.id.lay_item7n, R.id.lay_item8n};
        for (int id : sections) {
            assertEquals(View.VISIBLE, v.findViewById(id).getVisibility());
        }

        click(form, R.id.btn_zhuan_commit);
        // The online commit reports success only after the upload answer, so the toast is awaited.
        waitUntil("the upload answer", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        ZhuanshaiInfo saved = SugarRecord.listAll(ZhuanshaiInfo.class).get(0);
        assertEquals(1, SugarRecord.count(ZhuanshaiInfo.class));
        assertEquals("STU030102", saved.getStuid());
        // reportType 2 marks this form's records. Right SE -1.25 is saved with Chuanjing -1.
        assertEquals("2", saved.getReportType());
        assertEquals("135", saved.getHeight());
        assertEquals("3", saved.getEyeVisionCorrectId());
        assertEquals("8.00", saved.getEyeVisionOkRight());
        assertEquals("4.8", saved.getEyeVisionLuoyanRight());
        assertEquals("5.0", saved.getEyeVisionGlassesLeft());
        assertEquals("-0.88", saved.getDiopterLeftSe());
        assertEquals("-1", saved.getEyeVisionChuanjingRight());
        assertEquals("异常", saved.getEyeOdJiaomo());
        assertEquals("正常", saved.getEyeOsJiaomo());
        assertEquals("17", saved.getEyePressureOs());
        assertEquals("+0.00", saved.getOldGlassesLeftC());
        assertEquals("180.0", saved.getOldGlassesRightA());
        assertEquals("90", saved.getCornealCurvatureRightDka());
        assertEquals("左眼", saved.getDominantEye());
        assertEquals("60", saved.getStereopsis());
        assertEquals("8", saved.getAccommodativeDouble());
        assertEquals("12", saved.getAccommodativeLeft());
        assertEquals("9", saved.getAccommodativeSingelRight());
        assertEquals("1", saved.getAssessDiopter());
        assertEquals("1", saved.getAssessSanguang());
        assertEquals("看远戴镜", saved.getAssessGlassUsual());
        assertEquals("需复查", saved.getRemarks());
        assertEquals("眼底正常", saved.getFundusCameraRemark());
        // The generated record number must have 17 characters.
        assertEquals(17, saved.getDianshengliNum().length());
        // After the save the form resets: the name becomes a single space, the glasses revert to
        // 不带镜, and the height section is hidden again.
        assertEquals(" ", text(v, R.id.tv_stu_name));
        assertEquals("", text(v, R.id.tv_zhuan_beizhu));
        assertEquals("不带镜", text(v, R.id.tv_daijing));
        assertEquals(View.GONE, v.findViewById(R.id.lay_item1).getVisibility());
        // The record appears in the day's log and on the server with its height and dominant eye.
        assertTrue(history().contains("\"studentId\":\"STU030102\""));
        Map<String, Object> sent = server.getRecordsOf("STU030102").get(0);
        assertEquals("135", sent.get("height"));
        assertEquals("左眼", sent.get("dominantEye"));

        click(form, R.id.btn_zhuan_his);
        ZhuanshaiListActivity list = AppFlow.open(ZhuanshaiListActivity.class).get();
        // The history screen counts and names the one saved record.
        assertEquals("现有检查记录1条", text(list.getWindow().getDecorView(), R.id.tv_listsize));
        ListView rows = list.findViewById(R.id.lv_guoshai);
        assertEquals("李欣怡", text(rows.getAdapter().getView(0, null, rows), R.id.tv_stu_name));
    }

    @Test
    public void visionOnlySavesTwoReadingsUploadsAndShowsInHistory() throws Exception {
        // Online with nothing seeded, so the school code is resolved by the server.
        start(true);
        nav(R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.iv_vision);
        Fragment form = main.getCurrentFragment();
        View v = form.getView();
        AppFlow.scan(main, form, "2024030201");
        waitUntil("the scanned student", () -> "赵一鸣".equals(text(v, R.id.tv_stu_name)));
        ((EditText) v.findViewById(R.id.ed_yanyaod)).setText("4.6");
        ((EditText) v.findViewById(R.id.ed_yanyaos)).setText("5.0");
        click(form, R.id.btn_commit);
        waitUntil("the upload answer", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        ZhuanshaiInfo saved = SugarRecord.listAll(ZhuanshaiInfo.class).get(0);
        // Vision-only records are also ZhuanshaiInfo rows, with reportType 3 and the two readings
        // stored as naked vision.
        assertEquals("3", saved.getReportType());
        assertEquals("4.6", saved.getEyeVisionLuoyanRight());
        assertEquals("5.0", saved.getEyeVisionLuoyanLeft());
        assertEquals("4.6", server.getRecordsOf("STU030201").get(0).get("eyeVisionLuoyanRight"));
        // The input fields clear after the save.
        assertEquals("", text(v, R.id.ed_yanyaod));
        // readings typed after the save belong to no student until one is scanned
        ((EditText) v.findViewById(R.id.ed_yanyaod)).setText("4.8");
        click(form, R.id.btn_commit);
        assertEquals("请扫面二维码录入学生信息", ShadowToast.getTextOfLatestToast());
        // The refused commit leaves the single row from before.
        assertEquals(1, SugarRecord.count(ZhuanshaiInfo.class));

        nav(R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.tv_visionhis);
        VisionListActivity list = AppFlow.open(VisionListActivity.class).get();
        ListView rows = list.findViewById(R.id.lv_guoshai);
        // Clicking the first row opens VisionHisActivity for that record.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        View his = AppFlow.open(VisionHisActivity.class).get().getWindow().getDecorView();
        assertEquals("赵一鸣", text(his, R.id.tv_stu_name));
        assertEquals("4.6", text(his, R.id.tv_yanyaod));
        assertEquals("5.0", text(his, R.id.tv_yanyaos));
    }

    @Test
    public void eyeSuitBroadcastFillsScreenAndCommitSavesEyeSuitRecord() throws Exception {
        // Offline with STU030103 seeded, so the scan resolves locally without a wait.
        start(false);
        AppFlow.saveSeedStudents(server, "P1", "STU030103");
        // This frame opens a separate activity instead of a dialog.
        click(nav(R.id.btn_nav_zhuanshai), R.id.fm_item5n);
        ZhuanEyeSuitActivity suit = AppFlow.open(ZhuanEyeSuitActivity.class).get();
        View v = suit.getWindow().getDecorView();
        click(suit, R.id.lay_erweima);
        // The upper-case prefix and id resolve just as the lower-case ones do elsewhere.
        AppFlow.answerScanner(suit, "QR;STU030103");
        assertEquals("张浩然", text(v, R.id.tv_stu_name));

        EyesuitData data = new EyesuitData();
        data.setRight_al("23.41");
        data.setLeft_al("23.12");
        data.setRight_k1("42.75");
        data.setLeft_pd("31.5");
        data.setRight_mode("Phakic");
        // The readings travel as an EyesuitData extra on this action. Setting the package keeps
        // delivery inside the app.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.mx.eye.action.eyesuit")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("eyesuitdata", data));
        // Runs the main looper so the broadcast is handled and the screen filled before the
        // asserts.
        idle();
        // Right AL goes to tv_guoshai_you03, right K1 to tv_zhuan_you02 and left PD to
        // tv_3h_zuo05.
        assertEquals("23.41", text(v, R.id.tv_guoshai_you03));
        assertEquals("42.75", text(v, R.id.tv_zhuan_you02));
        assertEquals("31.5", text(v, R.id.tv_3h_zuo05));

        // The offline commit saves at once, flags the row as eye suit, clears the fields and
        // restarts the scanner.
        click(suit, R.id.btn_commit);
        ZhuanshaiInfo saved = SugarRecord.listAll(ZhuanshaiInfo.class).get(0);
        assertEquals(1, saved.getIsEyeSuit());
        assertEquals("STU030103", saved.getStuid());
        assertEquals("23.41", saved.getRight_al());
        assertEquals("23.12", saved.getLeft_al());
        assertEquals("42.75", saved.getRight_k1());
        assertEquals("Phakic", saved.getRight_mode());
        assertEquals(17, saved.getEyesuitNum().length());
        assertEquals("", text(v, R.id.tv_guoshai_you03));
        assertTrue(AppFlow.wasStarted(CaptureActivity.class));
    }

    @Test
    public void commitAndDialogRulesDecideWhatIsSaved() throws Exception {
        start(false);
        Fragment form = nav(R.id.btn_nav_zhuanshai);
        View v = form.getView();
        // With no student scanned, commit is refused with a toast.
        click(form, R.id.btn_zhuan_commit);
        assertEquals("请扫面二维码录入学生信息", ShadowToast.getTextOfLatestToast());
        click(form, R.id.btn_zhuan_handin);
        // Nothing is seeded yet, so offline code entry finds no student.
        confirm(ShadowDialog.getLatestDialog(), R.id.et_stucode, "2024030104");
        assertEquals("未找到学生信息", ShadowToast.getTextOfLatestToast());

        // Seeding now lets the same student resolve from a scan.
        AppFlow.saveSeedStudents(server, "P1", "STU030104");
        click(form, R.id.btn_zhuan_scan);
        AppFlow.answerScanner(main, "QR;STU030104");
        assertEquals("刘雨桐", text(v, R.id.tv_stu_name));
        // Glasses vision below naked vision: retest, nothing saved.
        manualEntry(form, "4.8", "4.9", "4.6", "5.0", "", "", "", "", "", "");
        click(form, R.id.btn_zhuan_commit);
        assertEquals("戴镜视力小于裸眼视力需复测", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SugarRecord.count(ZhuanshaiInfo.class));

        // Daijing choice other than 3 keeps no lens values; tapping a finding twice restores 正常;
        // two boxes of one correction group are joined with ";" and empty groups give "".
        section(form, R.id.fm_item2, R.id.dialog_lay01, R.id.et_you_dialog, "8.00");
        section(form, R.id.fm_item4, R.id.tv_yanya_item01, R.id.tv_yanya_item01, R.id.tv_yanya_item02);
        section(form, R.id.fm_item10, R.id.dialog_rb01, R.id.dialog_rb02);
        // Both correction boxes are joined in the summary, and the 复查 group ends empty.
        assertEquals("矫正方式:框架眼镜;隐形眼镜建议：复查:", text(v, R.id.tv_zhuan_jiaozheng));
        // Old glasses with a field left empty: the dialog stays open and says so.
        section(form, R.id.fm_item5, R.id.et_guoshai_you02, "-1", R.id.et_guoshai_you03, "-");
        assertEquals("请核对输入的内容，数据格式有误！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog that is still open is dismissed by hand before going on.
        ShadowDialog.getLatestDialog().dismiss();
        // Right S 0.5 with C 0 gives SE +0.50; left -0.5 + (-0.5)/2 = -0.75.
        manualEntry(form, "4.8", "4.9", "5.0", "5.0", "0.5", "0", "90", "-0.5", "-0.5", "180");
        click(form, R.id.btn_zhuan_commit);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The offline commit reopens the scanner without any wait.
        assertTrue(AppFlow.wasStarted(CaptureActivity.class));
        ZhuanshaiInfo saved = SugarRecord.listAll(ZhuanshaiInfo.class).get(0);
        assertEquals("1", saved.getEyeVisionCorrectId());
        assertEquals("框架眼镜", saved.getEyeVisionCorrectName());
        assertEquals("", saved.getEyeVisionOkRight());
        assertEquals("正常", saved.getEyeOdName());
        assertEquals("异常", saved.getEyeOsName());
        assertEquals("框架眼镜;隐形眼镜", saved.getAssessJiaozhengType());
        assertEquals("", saved.getAssessIsreview());
        // Spherical equivalent +0.50 is "no myopia" (2, 0); -0.75 is myopia (-1, 1).
        assertEquals("2", saved.getEyeVisionChuanjingRight());
        assertEquals("0", saved.getDiopterQuguangRight());
        assertEquals("-1", saved.getEyeVisionChuanjingLeft());
        assertEquals("1", saved.getDiopterQuguangLeft());
        // Offline mode sends nothing to the server.
        assertTrue(server.getZhuanshaiRecords().isEmpty());
    }

    /** Server, login, then the data mode chosen in settings (实时 or 离线). */
    private void start(boolean online) throws Exception {
        server = AppFlow.server();
        main = AppFlow.login("admin", "123456");
        AppFlow.dataMode(main, online);
    }

    /**
     * Returns the fragment the navigation button put on screen.
     */
    private Fragment nav(int button) {
        click(main, button);
        return main.getCurrentFragment();
    }

    /**
     * Opens a section's dialog by tapping its frame and runs the steps on the dialog that appears.
     */
    private static void section(Fragment form, int frame, Object... steps) {
        click(form, frame);
        confirm(ShadowDialog.getLatestDialog(), steps);
    }

    /** Types (id, text) or taps (id) in the dialog, then presses its 确定. */
    private static void confirm(Dialog dialog, Object... steps) {
        // An id followed by a string names an EditText; the string is typed into it and i skips
        // past the string. Any other id is tapped. So (et_yanya_item09, "15", et_yanya_item10,
        // "17") types twice and (dialog_rb01, dialog_rb04) taps twice. A string in an id position
        // fails the Integer cast.
        for (int i = 0; i < steps.length; i++) {
            View view = dialog.findViewById((Integer) steps[i]);
            if (i + 1 < steps.length && steps[i + 1] instanceof String) {
                ((EditText) view).setText((String) steps[++i]);
            } else {
                view.performClick();
            }
        }
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
        // Lets posted UI work finish before the test reads the form.
        idle();
    }

    /** fm_item3: naked, glasses, right S C A, left S C A typed into GuoshaiInputActivity. */
    private static void manualEntry(Fragment form, String... values) {
        click(form, R.id.fm_item3);
        GuoshaiInputActivity input = AppFlow.open(GuoshaiInputActivity.class).get();
        // Same field order as FormsATest's INPUT; values needs at least ten entries.
        int[] ids = {R.id.et_eye_you, R.id.et_eye_zuo, R.id.et_glass_you, R.id.et_glass_zuo, R.id.et_guoshai_you02,
                R.id.et_guoshai_you03, R.id.et_guoshai_you04, R.id.et_guoshai_zuo02, R.id.et_guoshai_zuo03,
                R.id.et_guoshai_zuo04};
        for (int i = 0; i < ids.length; i++) {
            input.<EditText>findViewById(ids[i]).setText(values[i]);
        }
        click(input, R.id.btn_sure);
    }

    private static String history() throws Exception {
        // Today's log, named by FileLogUtils.getDate. readAllBytes throws if nothing was logged
        // today.
        File log = new File(Environment.getExternalStorageDirectory(), "Eyehis/log" + FileLogUtils.getDate() + ".txt");
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }
}
