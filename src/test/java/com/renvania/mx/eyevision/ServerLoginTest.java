/*
 * Tests login and the other server-facing parts of the login screen against ScreeningServer,
 * started through AppFlow. Each test either keeps the server running or stops it to force a
 * failure, then drives an activity. It checks toasts, dialogs, the User table in the Sugar
 * database, the logged-in user in UserInfoDao, or what the server recorded. post() talks to the
 * server directly, encoding the request and decoding the reply with EncryptUtils, to test
 * signature checking. tearDown stops AppFlow after every test.
 */
package com.renvania.mx.eyevision;

import static com.renvania.mx.eyevision.AppFlow.click;
import static com.renvania.mx.eyevision.AppFlow.idle;
import static com.renvania.mx.eyevision.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.UrlConfigure;
import com.renvania.mx.eyevision.model.User;
import com.renvania.mx.eyevision.ui.ContactUsActivity;
import com.renvania.mx.eyevision.ui.LoginActivity;
import com.renvania.mx.eyevision.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ScreeningServer;

import com.renvania.mx.eyevision.http.des.EncryptUtils;

@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {

    /**
     * Kept so tests can read the requests, contact messages and records the server received.
     */
    private ScreeningServer server;

    @After
    public void tearDown() {
        AppFlow.stop();
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onlineLoginOnPadReachesMainAndSavesUser() throws Exception {
        server = AppFlow.server();
        MainActivity main = AppFlow.login("admin", "123456");
        assertTrue(main.findViewById(R.id.tv_peoplecount).isShown());
        assertEquals("u1", UserInfoDao.getInstance().getUser().getUserId());
        // Exactly one User row must exist after login, not one per attempt.
        assertEquals(1, SugarRecord.count(User.class));
    }

    @Test
    public void wrongPasswordOnPhoneShowsServerMessage() throws Exception {
        server = AppFlow.server();
        LoginActivity login = AppFlow.typeLogin("admin", "bad");
        // The toast carries the server's own refusal text, and no user is saved.
        waitUntil("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppFlow.wasStarted(MainActivity.class));
        assertEquals(0, SugarRecord.count(User.class));
    }

    @Test
    public void loginWithServerDownClosesDialogAndSaysSo() throws Exception {
        // The server is stopped before login, so the request fails; showedToast matches any toast
        // shown, not just the latest.
        AppFlow.server().stop();
        AppFlow.typeLogin("admin", "123456");
        waitUntil("the failed login", () -> ShadowToast.showedToast("数据返回异常"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppFlow.wasStarted(MainActivity.class));
    }

    @Test
    public void mobileLoginScreenLogsInOnline() throws Exception {
        server = AppFlow.server();
        // Fully qualified because this is the mobile LoginActivity, distinct from the imported
        // ui.LoginActivity.
        com.renvania.mx.eyevision.mobile.ui.LoginActivity login = Robolectric
                .buildActivity(com.renvania.mx.eyevision.mobile.ui.LoginActivity.class).setup().get();
        login.<EditText>findViewById(R.id.et_user_name).setText("teacher");
        login.<EditText>findViewById(R.id.et_user_pwd).setText("abc123");
        click(login, R.id.btn_login);
        AppFlow.waitForStarted(MainActivity.class);
        // The saved user carries the grade level from the server's answer for this account.
        assertEquals("1", UserInfoDao.getInstance().getUser().getGradeLevel());
    }

    @Test
    public void offlineLoginChecksSavedUsers() throws Exception {
        server = AppFlow.server();
        // The online login saves admin to the database; that saved row is what the offline checks
        // compare against.
        AppFlow.login("admin", "123456");
        UserInfoDao.getInstance().release();
        AppFlow.offline();

        AppFlow.typeLogin("admin", "wrong");
        // These toasts are checked right after typeLogin without waiting, so the offline check
        // must answer synchronously.
        assertEquals("密码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        // An unknown user gets a different message from a wrong password.
        AppFlow.typeLogin("nobody", "x");
        assertEquals("本地无账号，请联网重试", ShadowToast.getTextOfLatestToast());
        LoginActivity login = AppFlow.typeLogin("admin", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppFlow.waitForStarted(MainActivity.class);
        assertEquals("u1", UserInfoDao.getInstance().getUser().getUserId());
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() throws Exception {
        Path seed = Files.createTempFile("seed", ".json");
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        // The replace needs the exact spacing of "version": "1.0" in seed.json; if it doesn't
        // match, the server keeps version 1.0 and no update dialog appears.
        Files.write(seed, text.replace("\"version\": \"1.0\"", "\"version\": \"2.0\"").getBytes(StandardCharsets.UTF_8));
        server = AppFlow.server(seed);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Requiring tv_message tells the update dialog apart from any other dialog that may appear
        // first.
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，提升上传稳定性", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
        // Confirming starts an ACTION_VIEW intent for the download address given by the server.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/download/eyevision-1.0.apk", view.getDataString());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        server = AppFlow.server();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The updateApp request shows the version answer was fetched. The 300 ms sleep and idle
        // then let a late dialog appear before asserting none.
        waitUntil("the version answer", () -> !server.getRequests("updateApp").isEmpty());
        AppFlow.sleep(300);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void contactUsReachesServer() throws Exception {
        server = AppFlow.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_contactus);
        ContactUsActivity contact = AppFlow.open(ContactUsActivity.class).get();
        contact.<EditText>findViewById(R.id.et_contactus_name).setText("李老师");
        contact.<EditText>findViewById(R.id.et_contactus_email).setText("li@school.test");
        contact.<EditText>findViewById(R.id.et_contactus_remark).setText("上传很慢");
        click(contact, R.id.btn_contactus_commit);
        waitUntil("the reply", () -> "已发送联系信息".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> message = server.getContactMessages().get(0);
        assertEquals("李老师", message.get("name"));
        assertEquals("li@school.test", message.get("email"));
        assertEquals("上传很慢", message.get("remark"));

        // With the server stopped, a second submit must show 数据异常.
        server.stop();
        click(contact, R.id.btn_contactus_commit);
        waitUntil("the failed send", () -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void maintenanceCopiesDatabaseAndResendsLog() throws Exception {
        server = AppFlow.server();
        // A user row is saved directly so the maintenance actions have data to copy and restore.
        new User("admin", "123456", "u1", "").save();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_title_pass reveals the maintenance panel, frameLayout2, whose et_user_name1 field
        // takes a code for btn_getpwd.
        click(login, R.id.tv_title_pass);
        assertTrue(login.findViewById(R.id.frameLayout2).isShown());
        EditText code = login.findViewById(R.id.et_user_name1);

        // Code 101 copies the database to Download/eyevision.db on external storage.
        code.setText("101");
        click(login, R.id.btn_getpwd);
        File copy = new File(Environment.getExternalStorageDirectory(), "Download/eyevision.db");
        assertTrue(copy.isFile());

        SugarRecord.deleteAll(User.class);
        // After all users are deleted, code 202 must bring the table back to exactly one User row.
        code.setText("202");
        click(login, R.id.btn_getpwd);
        assertEquals(1, SugarRecord.count(User.class));

        String inner = "{\"version\":\"v1\",\"userId\":\"u1\",\"planId\":\"P1\",\"list\":[{\"studentId\":\"STU030101\",\"eyeVisionNakedRight\":\"4.8\"}]}";
        File log = new File(Environment.getExternalStorageDirectory(), "Download/a.txt");
        // The log holds a header line and then the JSON record; code 1 re-sends it, and the server
        // must then hold a record for STU030101 with eyeVisionNakedRight 4.8.
        Files.write(log.toPath(), ("\r\n09:39:58:471:\r\n" + inner).getBytes(StandardCharsets.UTF_8));
        code.setText("1");
        click(login, R.id.btn_getpwd);
        waitUntil("the re-sent record", () -> !server.getRecordsOf("STU030101").isEmpty());
        assertEquals("4.8", server.getRecordsOf("STU030101").get(0).get("eyeVisionNakedRight"));
    }

    @Test
    public void serverRefusesWrongSign() throws Exception {
        server = AppFlow.server();
        // A request with sign 0000 is refused with result false and 签名错误. The same request signed
        // with UrlConfigure.KEY_SIGN returns user u1.
        String reply = post("login", "{\"userName\":\"admin\",\"password\":\"123456\",\"sign\":\"0000\"}");
        assertTrue(reply.contains("\"result\":\"false\""));
        assertTrue(reply.contains("签名错误"));
        reply = post("login", "{\"userName\":\"admin\",\"password\":\"123456\",\"sign\":\"" + UrlConfigure.KEY_SIGN + "\"}");
        assertTrue(reply.contains("\"userId\":\"u1\""));
    }

    private String post(String name, String json) throws Exception {
        // The JSON travels in one multipart form field named message, encoded with
        // EncryptUtils.encodeRandom; the reply body is decoded with decodeRandom.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("message", EncryptUtils.encodeRandom(json)).build();
        Request request = new Request.Builder().url(UrlConfigure.WEBADRESS + ScreeningServer.BASE_PATH + name)
                .post(body).build();
        // try-with-resources closes the response and releases its connection after the body is
        // read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return EncryptUtils.decodeRandom(response.body().string());
        }
    }
}
