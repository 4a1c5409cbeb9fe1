package com.renvania.mx.eyevision;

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

import com.renvania.mx.eyevision.http.UrlConfigure;
import com.renvania.mx.eyevision.ui.LoginActivity;
import com.renvania.mx.eyevision.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ScreeningServer;

/** Runs the app as its user does: the server stand-in, the login screen, then MainActivity. */
public final class AppFlow {

    private static ScreeningServer server;

    private AppFlow() {
    }

    /** The server stand-in at the address the app is set to (eyevision.server), seeded afresh. */
    public static synchronized ScreeningServer server() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = ScreeningServer.start(URI.create(UrlConfigure.WEBADRESS).getPort());
        return server;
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

    /** The visible text of the first view under root whose text is exactly the given one. */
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
