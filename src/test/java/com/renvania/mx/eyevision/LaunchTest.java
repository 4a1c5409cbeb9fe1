/*
 * Builds LoginActivity through Robolectric and checks the login form: both input fields exist, the
 * login button is on screen and the version label shows the expected text.
 */
package com.renvania.mx.eyevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvania.mx.eyevision.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher screen comes up with its login form. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void loginScreenShowsItsForm() {
        // setup() drives the activity through create, start and resume, so the layout is inflated
        // and visible; isShown() below would be false for an activity that was only created.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.<EditText>findViewById(R.id.et_user_name));
        assertNotNull(activity.<EditText>findViewById(R.id.et_user_pwd));
        Button login = activity.findViewById(R.id.btn_login);
        assertTrue(login.isShown());
        TextView version = activity.findViewById(R.id.tv_version);
        // The version label must match this full text, including the full-width brackets around
        // 实时.
        assertEquals("v1.0（实时）", version.getText().toString());
    }
}
