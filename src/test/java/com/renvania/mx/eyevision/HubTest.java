/*
 * Tests MainActivity as the hub: home counters and device-status labels driven by broadcasts,
 * bottom-bar navigation, menu entries, history lists and the screens their rows open. It also
 * covers settings dialogs and receiver cleanup. Most tests share the hub logged in by logIn() and
 * seed data through GuoshaiDao or SugarRecord before navigating. Broadcasts and clicks are
 * followed by idle() or waitUntil so that asynchronous UI updates land before the assertions. The
 * receiver test builds its own second activity so it can destroy it without touching the shared
 * one.
 */
package com.renvania.mx.eyevision;

import static com.renvania.mx.eyevision.AppFlow.click;
import static com.renvania.mx.eyevision.AppFlow.idle;
import static com.renvania.mx.eyevision.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.orm.SugarRecord;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;
import com.renvania.mx.eyevision.ui.AlCheckFragment;
import com.renvania.mx.eyevision.ui.AlscanHisActivity;
import com.renvania.mx.eyevision.ui.GuoshaiFragment;
import com.renvania.mx.eyevision.ui.GuoshaiHisActivity;
import com.renvania.mx.eyevision.ui.GuoshaiListFragment;
import com.renvania.mx.eyevision.ui.LaonianiFragment;
import com.renvania.mx.eyevision.ui.MainActivity;
import com.renvania.mx.eyevision.ui.MissCheckStuActivty;
import com.renvania.mx.eyevision.ui.SettingFragment;
import com.renvania.mx.eyevision.ui.ShaichaFragment;
import com.renvania.mx.eyevision.ui.ShaichaZhuanxiangFragment;
import com.renvania.mx.eyevision.ui.SocketLink;
import com.renvania.mx.eyevision.ui.TongbuFragment;
import com.renvania.mx.eyevision.ui.VisionFragment;
import com.renvania.mx.eyevision.ui.VisionHisActivity;
import com.renvania.mx.eyevision.ui.VisionListActivity;
import com.renvania.mx.eyevision.ui.YanyaFragment;
import com.renvania.mx.eyevision.ui.YanyaHisActivity;
import com.renvania.mx.eyevision.ui.ZhuanshaiFragment;
import com.renvania.mx.eyevision.ui.ZhuanshaiListActivity;
import com.renvania.mx.eyevision.ui.ZhuyeFragment;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Runs the hub inside Robolectric, with no device or emulator.
 */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * The logged-in hub, set by logIn() before every test.
     */
    private MainActivity main;

    /**
     * Each test starts from a fresh login against a new AppFlow server.
     */
    @Before
    public void logIn() throws Exception {
        AppFlow.server();
        main = AppFlow.login("admin", "123456");
    }

    @After
    public void tearDown() {
        AppFlow.stop();
    }

    /**
     * Saves right away through GuoshaiDao; callers that change a field afterwards must call save()
     * again, as historyRowsOpenTheRightScreen does.
     */
    private static GuoshaiInfo record(String name) {
        GuoshaiInfo info = new GuoshaiInfo();
        info.setStu_name(name);
        info.setStu_grade("小学三年级");
        info.setEye_vision_naked_right("4.8");
        info.setEye_vision_naked_left("5.0");
        info.setDatatime("2026-12-16 09:00:00");
        GuoshaiDao.getInstance().saveGuoshai(info);
        return info;
    }

    @Test
    public void homeCountsRecordsAndFollowsDeviceStatus() {
        // The count is read from the activity's decor view, which includes the home fragment's
        // views.
        assertEquals("0条", text(main.getWindow().getDecorView(), R.id.tv_peoplecount));
        record("王子涵");
        record("李沐阳");
        // The home count changes only after the refresh is tapped, going from 0 to 2 here.
        click(main, R.id.tv_shuaxin);
        assertEquals("2条", text(main.getWindow().getDecorView(), R.id.tv_peoplecount));

        // A device-back broadcast puts the vision-device label into the connecting state.
        main.sendBroadcast(new Intent("com.eyevision.action.zhuye.shilideviceback"));
        idle();
        assertEquals("连接中", text(main.getWindow().getDecorView(), R.id.tv_shili_connect));
        main.sendBroadcast(new Intent("com.eyevision.action.zhuye.shiliconnected"));
        main.sendBroadcast(new Intent("com.eyevision.action.zhuye.pcusb"));
        // The socket label shows whatever text arrives in the "socketstates" extra.
        main.sendBroadcast(new Intent(SocketLink.ACTION_STATE).putExtra("socketstates", "已连接"));
        idle();
        assertEquals("已连接", text(main.getWindow().getDecorView(), R.id.tv_shili_connect));
        assertEquals("已连接", text(main.getWindow().getDecorView(), R.id.tv_pc_connect));
        assertEquals("已连接", text(main.getWindow().getDecorView(), R.id.tv_socket_connect));
    }

    @Test
    public void bottomBarReachesTopLevelScreensAndKeepsHome() {
        Fragment home = main.getCurrentFragment();
        assertTrue(home instanceof ZhuyeFragment);
        // Parallel to screens: each button at index i must show the fragment class at the same
        // index.
        int[] buttons = {R.id.btn_nav_shaicha, R.id.btn_nav_changgui, R.id.btn_nav_zhuanshai,
                R.id.btn_nav_tongbu, R.id.btn_nav_setting};
        Class<?>[] screens = {ShaichaFragment.class, ShaichaZhuanxiangFragment.class, ZhuanshaiFragment.class,
                TongbuFragment.class, SettingFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertTrue(screens[i].isInstance(main.getCurrentFragment()));
            assertTrue(main.getCurrentFragment().getView().isShown());
            // Home stays alive but hidden while another screen is shown.
            assertFalse(home.getView().isShown());
        }
        click(main, R.id.btn_nav_home);
        // Home comes back as the same instance rather than a new one.
        assertSame(home, main.getCurrentFragment());
        // The home receiver still updates the retained home view after all the navigation above.
        main.sendBroadcast(new Intent("com.eyevision.action.zhuye.shilimiss"));
        idle();
        assertEquals("未连接", text(home.getView(), R.id.tv_shili_connect));
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        int[] entries = {R.id.iv_shili, R.id.tv_shilihis, R.id.iv_vision, R.id.iv_laonian, R.id.iv_alscan, R.id.iv_yanya};
        Class<?>[] screens = {GuoshaiFragment.class, GuoshaiListFragment.class, VisionFragment.class,
                LaonianiFragment.class, AlCheckFragment.class, YanyaFragment.class};
        for (int i = 0; i < entries.length; i++) {
            // The screening screen is reopened before each entry, because every entry replaces the
            // current fragment.
            click(main, R.id.btn_nav_shaicha);
            click(main.getCurrentFragment(), entries[i]);
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(main.getCurrentFragment()));
        }
        click(main, R.id.btn_nav_changgui);
        // The routine-check history entry opens the same list fragment as the screening history
        // entry.
        click(main.getCurrentFragment(), R.id.tv_pcyanguanghis);
        assertTrue(main.getCurrentFragment() instanceof GuoshaiListFragment);
        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.tv_loucha);
        assertTrue(AppFlow.wasStarted(MissCheckStuActivty.class));
        // Starting MissCheckStuActivty leaves the screening fragment current, so it is clicked
        // again without navigating.
        click(main.getCurrentFragment(), R.id.tv_visionhis);
        assertTrue(AppFlow.wasStarted(VisionListActivity.class));
    }

    @Test
    public void historyRowsOpenTheRightScreen() {
        record("王子涵");
        GuoshaiInfo al = record("李沐阳");
        al.setJsonStr("{\"alOd\":\"23.45\"}");
        al.setAlOd("23.45");
        // record() already saved this row, so the AL fields need a second save.
        al.save();
        GuoshaiInfo yanya = record("张若溪");
        yanya.setYanyaod("15");
        yanya.setYanyaos("16");
        yanya.save();

        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.tv_shilihis);
        Fragment list = main.getCurrentFragment();
        // The header counts all three records, whatever kind each one is.
        assertEquals("共：3条", text(list.getView(), R.id.tv_listsize));
        ListView rows = list.getView().findViewById(R.id.lv_guoshai);
        assertEquals(3, rows.getAdapter().getCount());

        // A null view is enough here; each position opens the screen for its record's kind, in the
        // order the records were saved.
        rows.performItemClick(null, 0, 0);
        Activity his = AppFlow.open(GuoshaiHisActivity.class).get();
        assertEquals("王子涵", text(his.getWindow().getDecorView(), R.id.tv_stu_name));
        assertEquals("4.8", text(his.getWindow().getDecorView(), R.id.tv_guoshai_eye_you));
        rows.performItemClick(null, 1, 1);
        his = AppFlow.open(AlscanHisActivity.class).get();
        // 23.45 is expected in the OD axial-length view, found by its text.
        assertEquals(R.id.tv_al_od, AppFlow.findByText(his.getWindow().getDecorView(), "23.45").getId());
        rows.performItemClick(null, 2, 2);
        his = AppFlow.open(YanyaHisActivity.class).get();
        assertEquals("张若溪", text(his.getWindow().getDecorView(), R.id.tv_stu_name));
        assertEquals("15", text(his.getWindow().getDecorView(), R.id.tv_yanyaod));

        ZhuanshaiInfo vision = new ZhuanshaiInfo();
        vision.setName("王子涵");
        vision.setEyeVisionLuoyanRight("4.9");
        vision.setEyeVisionLuoyanLeft("5.0");
        // Stored as a ZhuanshaiInfo, so it appears in the vision lists, not the GuoshaiInfo list.
        vision.save();
        click(main, R.id.btn_nav_shaicha);
        click(main.getCurrentFragment(), R.id.tv_visionhis);
        Activity visionList = AppFlow.open(VisionListActivity.class).get();
        ListView visionRows = visionList.findViewById(R.id.lv_guoshai);
        visionRows.performItemClick(null, 0, 0);
        Activity visionHis = AppFlow.open(VisionHisActivity.class).get();
        // The vision history screen shows the right naked-eye value in a view whose id it shares
        // with the pressure screen.
        assertEquals("4.9", text(visionHis.getWindow().getDecorView(), R.id.tv_yanyaod));

        click(main, R.id.btn_nav_zhuanshai);
        click(main.getCurrentFragment(), R.id.btn_zhuan_his);
        Activity zhuanList = AppFlow.open(ZhuanshaiListActivity.class).get();
        // The same single ZhuanshaiInfo record also appears in the referral history list.
        assertEquals(1, ((ListView) zhuanList.findViewById(R.id.lv_guoshai)).getAdapter().getCount());
    }

    @Test
    public void settingsSwitchModeClearDataAndCheckVersion() throws Exception {
        click(main, R.id.btn_nav_setting);
        Fragment settings = main.getCurrentFragment();
        click(settings, R.id.tv_mode_online);
        Dialog modes = ShadowDialog.getLatestDialog();
        // Picks the option by its visible label; the stored mode becomes "online" and the label
        // text is rebuilt.
        AppFlow.findByText(modes.getWindow().getDecorView(), "实时").performClick();
        assertEquals("online", SharedPreferenceTools.getInstance().getDataModeOnline(main));
        assertEquals("数据模式（点击切换）：实时", text(settings.getView(), R.id.tv_mode_online));
        click(settings, R.id.tv_mode_online);
        AppFlow.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "离线(下载学生到本机)").performClick();
        assertEquals("offline", SharedPreferenceTools.getInstance().getDataModeOnline(main));

        record("王子涵");
        new StudentInfo().save();
        // A file inside the Eyehis folder lets the test tell when clearing has finished.
        File history = new File(Environment.getExternalStorageDirectory(), "Eyehis");
        history.mkdirs();
        assertTrue(new File(history, "log.txt").createNewFile());
        click(settings, R.id.iv_shili);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing runs asynchronously; once the folder is gone, both tables are checked as empty.
        AppFlow.waitUntil("the clearing", () -> !history.exists());
        assertEquals(0, SugarRecord.count(GuoshaiInfo.class));
        assertEquals(0, SugarRecord.count(StudentInfo.class));

        click(settings, R.id.iv_pcyanguang);
        // The toast arrives after an asynchronous exchange with the test server, hence the wait.
        AppFlow.waitUntil("the version answer", () -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A closed hub takes the receivers of its settings and axial-length screens with it. */
    @Test
    public void closedHubLeavesNoScreenReceiverBehind() {
        // A second hub, separate from main, so destroying it leaves the shared one alone.
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        click(hub.get(), R.id.btn_nav_setting);
        click(hub.get(), R.id.btn_nav_shaicha);
        // Opening the settings and AL screens registers their receivers on this hub.
        click(hub.get().getCurrentFragment(), R.id.iv_alscan);
        int settings = receivers("SettingReceiver");
        int alScan = receivers("ALscanReceiver");
        hub.pause().stop().destroy();
        // Destroying the hub must unregister exactly one receiver of each type.
        assertEquals(settings - 1, receivers("SettingReceiver"));
        assertEquals(alScan - 1, receivers("ALscanReceiver"));
    }

    private static int receivers(String type) {
        int count = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Matches by the "$" suffix, so only nested classes with that simple name are counted.
            count += receiver.getBroadcastReceiver().getClass().getName().endsWith("$" + type) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void socketSettingsAreSavedAndShownAgain() {
        click(main, R.id.lay_nideksoket);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Address, port and three machine ids, in the same order as the fields array.
        String[] values = {"127.0.0.1", "20001", "M1", "E1", "A1"};
        int[] fields = {R.id.et_zhuan_high, R.id.et_zhuan_weight, R.id.et_zhuan_mechine, R.id.et_zhuan_mc_eyesuit, R.id.et_zhuan_alscan};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        // Confirming stores all five fields in SharedPreferenceTools.
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
        idle();
        SharedPreferenceTools tools = SharedPreferenceTools.getInstance();
        assertEquals("127.0.0.1", tools.getsocketaddress(main));
        assertEquals("20001", tools.getsocketport(main));
        assertEquals("M1", tools.getsocketMechineId(main));
        assertEquals("E1", tools.getsocketMechineIdEyesuit(main));
        assertEquals("A1", tools.getsocketMechineIdAlscan(main));

        // Reopening the dialog must refill each field from the stored settings.
        click(main, R.id.lay_nideksoket);
        Dialog again = ShadowDialog.getLatestDialog();
        for (int i = 0; i < fields.length; i++) {
            assertEquals(values[i], ((EditText) again.findViewById(fields[i])).getText().toString());
        }
    }
}
