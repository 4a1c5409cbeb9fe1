package com.renvania.mx.eyevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.activity.CaptureActivity;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.UrlConfigure;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.ui.LoginActivity;
import com.renvania.mx.eyevision.ui.MainActivity;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ScreeningServer;

/** Runs the app as its user does: the server stand-in, the login screen, then MainActivity. */
public final class AppFlow {

    private static ScreeningServer server;

    private AppFlow() {
    }

    /** The server stand-in at the address the app is set to (eyevision.server), seeded afresh. */
    public static ScreeningServer server() throws Exception {
        return server(null);
    }

    /** The same, seeded from the given file instead (null: the standard seed). */
    public static synchronized ScreeningServer server(Path seed) throws Exception {
        if (server != null) {
            server.stop();
        }
        int port = URI.create(UrlConfigure.WEBADRESS).getPort();
        server = seed == null ? ScreeningServer.start(port) : ScreeningServer.start(port, seed);
        return server;
    }

    /** After a test: stops the server stand-in and drops the logged-in user's holder. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
        }
        UserInfoDao.getInstance().release();
    }

    /** Saves the plan's seed students (all, or those with the given ids) on the device as the download does. */
    public static void saveSeedStudents(ScreeningServer server, String planId, String... ids) {
        List<StudentInfo> students = new ArrayList<>();
        for (Map<String, Object> s : server.getStudents(planId)) {
            if (ids.length > 0 && !Arrays.asList(ids).contains(s.get("id"))) {
                continue;
            }
            StudentInfo info = new StudentInfo(str(s, "schoolId"), str(s, "schoolName"), str(s, "schoolCode"),
                    str(s, "studentNumber"), str(s, "name"), str(s, "gender"), str(s, "genderLable"),
                    str(s, "birthday"), str(s, "stuGrade"), str(s, "stuGradeName"), str(s, "stuClassName"),
                    str(s, "studentimportId"), str(s, "stuClass"), str(s, "year"), str(s, "semester"),
                    str(s, "semesterLable"), planId, "u1");
            info.setSid(str(s, "id"));
            info.setIsRecheck(str(s, "isrecheck"));
            students.add(info);
        }
        StudentInfoDao.getInstance().saveStudent(students);
    }

    private static String str(Map<String, Object> map, String key) {
        return (String) map.get(key);
    }

    /** Settings → data mode → 实时 (online) or 离线 (not online); checks the mode kept. */
    public static void dataMode(MainActivity main, boolean online) {
        click(main, R.id.btn_nav_setting);
        click(main.getCurrentFragment(), R.id.tv_mode_online);
        ShadowDialog.getLatestDialog().findViewById(online ? R.id.tv_dialog_right : R.id.tv_dialog_left).performClick();
        idle();
        assertEquals(online ? "online" : "offline", SharedPreferenceTools.getInstance().getDataModeOnline(main));
    }

    public static void goOnline(MainActivity main) {
        dataMode(main, true);
    }

    /** Taps the form's scan area, which must open the scanner at once, and answers it with the code. */
    public static void scan(Activity host, Fragment form, String code) {
        click(form, R.id.lay_erweima);
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(host).peekNextStartedActivity().getComponent().getClassName());
        answerScanner(host, code);
    }

    /** Plays the scanner the app opened (a fragment's goes through its host): the code typed and confirmed. */
    public static void answerScanner(Activity host, String code) {
        Intent asked = waitForStarted(CaptureActivity.class);
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.RESULT_KEY, code));
        idle();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Types the user and password on the launcher login screen and presses 登录. */
    public static LoginActivity typeLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        login.<EditText>findViewById(R.id.et_user_name).setText(user);
        login.<EditText>findViewById(R.id.et_user_pwd).setText(password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Logs in and opens the MainActivity that the login started. */
    public static MainActivity login(String user, String password) {
        typeLogin(user, password);
        Intent next = waitForStarted(MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    public static Intent waitForStarted(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<Intent> seen = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            idle();
            Intent intent;
            while ((intent = app.getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    return intent;
                }
                seen.add(intent);
            }
            sleep(25);
        }
        fail(type.getSimpleName() + " was not started; started: " + seen);
        return null;
    }

    /** Whether the app asked for an activity of this type (consumes the started list). */
    public static boolean wasStarted(Class<? extends Activity> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        boolean found = false;
        while ((intent = app.getNextStartedActivity()) != null) {
            found |= intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
        }
        return found;
    }

    /** Starts an activity the app asked for, as the system would. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return Robolectric.buildActivity(type, waitForStarted(type)).setup();
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(25);
        }
        fail("timed out waiting for " + what);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static void click(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first visible view under root whose text is exactly the given one (null if none). */
    public static View findByText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
