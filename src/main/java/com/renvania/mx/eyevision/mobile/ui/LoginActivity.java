/*
 * Login screen that checks the entered account against the server when the device is online, or
 * against locally stored accounts when it is offline, then opens MainActivity. One Handler, built
 * with the activity, handles all of the screen's follow-up work. It shows toasts, closes the
 * progress dialog, reacts to version checks, runs a batched upload loop driven by repeated message
 * 101, and runs a one-second countdown driven by messages 201 and 202. Network callbacks and
 * worker threads post numbered messages to it. The fields time, example, already and read are
 * state shared between its cases and the upload callbacks.
 */
package com.renvania.mx.eyevision.mobile.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.DeviceInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.http.HttpTools;
import com.renvania.mx.eyevision.http.LoginCallBack;
import com.renvania.mx.eyevision.http.StudentUploadCallBack;
import com.renvania.mx.eyevision.http.VersionCheck;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.User;
import com.renvania.mx.eyevision.ui.ContactUsActivity;
import com.renvania.mx.eyevision.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.utils.DatabaseCopier;

public class LoginActivity extends Activity implements View.OnClickListener {
    private VersionCheck versionCheck;
    private Button btn_login;
    private EditText et_user_name;
    private EditText et_user_pwd;
    private ProgressDialog progressDialog;
    private TextView tv_version;
    /**
     * Created during field initialisation, so it is bound to the Looper of the thread constructing
     * the activity. Returning false lets Handler's own handleMessage run afterwards, and since
     * Handler is not subclassed here that does nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj must be non-null. The failed-login path puts the server's message
                    // text here.
                    String result = msg.obj.toString();
                    Toast.makeText(LoginActivity.this.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // The null check covers a message that arrives before onCreate has built the
                    // dialog.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 10:
                    String versionName = msg.obj.toString();
                    // Any version text except the up-to-date notice is toasted, so a check that
                    // finds no update stays silent.
                    if (!"当前已经是最新版本".equals(versionName)) {
                        Toast.makeText(LoginActivity.this, versionName, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 11:
                    if (versionCheck != null) {
                        versionCheck.downloadApkDialog(LoginActivity.this);
                    }
                    break;
                case 101:
                    if (read != null) {
                        Log.e("tag", "aaaaaaaaaaaaaaaaaaa" + already);
                        // arg1 carries the count reported by the previous upload callback, so
                        // already holds a running total. A batch is built only while that total
                        // has not passed the number of lines in read.
                        already += msg.arg1;
                        if (already <= read.size()) {
                            //开始读取数据
                            boolean lastOne = false;
                            JSONArray linesArray = new JSONArray();
                            // When fewer than 21 lines remain, the end index becomes read.size()
                            // and lastOne marks the final batch. Example: with 50 lines and
                            // already at 10, 40 remain, so the end index is 30. With already at
                            // 35, 15 remain, so the end index is 50 and lastOne is true.
                            int mStepIndex = 0;
                            //先判断剩下的数量
                            if (read.size() - already < 21) {
                                mStepIndex = read.size();
                                lastOne = true;
                            } else {
                                mStepIndex = already + 20;
                            }

                            // Rows are taken from already up to the end index.
                            for (int i = already; i < mStepIndex; i++) {
                                // Semicolons are stripped and the line is split on commas. Field 0
                                // is the student id, and fields 2 and 3 are the right and left
                                // values. A line with fewer than four fields throws
                                // ArrayIndexOutOfBoundsException, which the JSONException catch
                                // does not handle.
                                String[] split1 = read.get(i).replace(";", "").split(",");
                                try {
                                    // The template is parsed again for every row, so each row gets
                                    // its own copy of the first element of the template's "list"
                                    // array instead of all rows sharing one object.
                                    JSONObject jsonModel = new JSONObject(example);
                                    String list = jsonModel.getString("list");
                                    JSONArray array = new JSONArray(list);
                                    JSONObject itemJson = array.getJSONObject(0);
                                    // version is the device serial number followed by time.
                                    itemJson.put("version", DeviceInfoDao.getInstance().getDevice_sn() + time);
                                    String studentid = split1[0];
                                    String fiftyY = split1[2];
                                    String fiftyZ = split1[3];
                                    itemJson.put("studentId", studentid.trim());

                                    // A non-numeric value throws NumberFormatException, which is
                                    // also outside the catch. String.format with the default
                                    // locale rounds to one decimal, so "4.76" becomes "4.8" and
                                    // "5" becomes "5.0".
                                    double doubleY = Double.parseDouble(fiftyY.trim());
                                    double doubleZ = Double.parseDouble(fiftyZ.trim());
                                    String stringY = String.format("%.1f", doubleY);
                                    String stringZ = String.format("%.1f", doubleZ);
                                    itemJson.put("eyeVisionNakedRight", stringY);
                                    itemJson.put("eyeVisionNakedLeft", stringZ);
                                    // The Luoyan keys get the same values as the Naked keys: left
                                    // from field 3, right from field 2.
                                    itemJson.put("eyeVisionLuoyanLeft", stringZ);
                                    itemJson.put("eyeVisionLuoyanRight", stringY);


                                    linesArray.put(itemJson);
                                } catch (JSONException e) {
                                    // A template that fails to parse skips only this row; the rest
                                    // of the batch is still sent.
                                    e.printStackTrace();
                                }

                            }
                            EyeHttpUtils utils = new EyeHttpUtils();
                            // lastOne tells the upload whether this is the final batch, and the
                            // callback decides whether the loop goes on.
                            utils.post_uploadStudentnfoJson(linesArray, LoginActivity.this, time, lastOne, new StudentUploadCallBack() {
                                @Override
                                public void downcallback(String message, boolean finish, int totalSize, String backjson, List<GuoshaiInfo> data) {
                                    // A finished upload ends the loop with only a log line.
                                    if (finish) {
                                        Log.e("sss", "ceshi");
                                    } else {
                                        // Otherwise a worker thread waits 2 s and posts 101 with
                                        // totalSize as arg1. That advances already, and the next
                                        // batch is built on the handler's thread.
                                        Thread thread2 = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(2000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                Message msg1 = handler.obtainMessage();
                                                msg1.what = 101;
                                                msg1.arg1 = totalSize;
                                                handler.sendMessage(msg1);
                                            }
                                        });
                                        thread2.start();

                                    }
                                }
                            });
                        }
                    }
                    break;
                case 201:
                    // Starts a ticker that posts 202 once a second while flagThread is true.
                    // flagThread must be set before 201 is sent, or the loop exits at once.
                    threadTime = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (flagThread) {
                                try {
                                    Thread.sleep(1000);
                                    handler.sendEmptyMessage(202);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                    threadTime.start();
                    break;
                case 202:
                    // Each tick lowers countTime, and reaching zero clears flagThread so the
                    // ticker exits at its next loop check. Example: countTime 3 ticks to 2, 1,
                    // then 0, and the loop stops.
                    countTime--;
                    if (countTime <= 0) {
                        flagThread = false;
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Seconds left in the countdown that message 202 decrements.
     */
    private int countTime;
    private Thread threadTime;
    /**
     * Keeps the countdown thread looping; message 202 clears it once countTime reaches zero.
     */
    private boolean flagThread;
    /**
     * Index of the next line for uploadData. It is reset to 0 before each chain starts, because
     * the callback recurses with this value.
     */
    private int countIndex;
    /**
     * Batch identifier appended to the device serial number in each row's version and passed to
     * every upload call.
     */
    String time;
    /**
     * JSON template whose "list" array's first element is copied for each uploaded row.
     */
    String example;
    /**
     * Running total of the counts that upload callbacks report through message 101.
     */
    int already;
    EyeHttpUtils eyeHttpUtils;
    /**
     * Lines consumed by message 101. It is separate from the local lists in readTEMPFile and the
     * btn_getpwd thread.
     */
    List<String> read;

    /**
     * Takes the lines DatabaseCopier.readLinesOver14Chars returns from a Download-folder log,
     * parses each as JSON, decodes its "body" with HttpTools.decode and logs the result. A line
     * that is not valid JSON or lacks "body" is skipped with a stack trace. The local list shadows
     * the read field, which is left unchanged.
     */
    private void readTEMPFile() {
        File fileTemp = new File(Environment.getExternalStorageDirectory() + "/Download/loghttp211216-3.txt");
        List<String> read = DatabaseCopier.readLinesOver14Chars(fileTemp);
        for (int i = 0; i < read.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(read.get(i));
                String body = jsonObject.getString("body");
                String decode = HttpTools.decode(body);
                Log.e("msg", decode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one line per step, then recurses from the upload callback using countIndex rather than
     * index + 1, so countIndex must equal index when the chain starts. Each step waits 2 s before
     * sending and another 2 s inside the callback. Example: three lines are sent at indices 0, 1
     * and 2, and the call with 3 returns at once.
     */
    private void uploadData(int index, List<String> readTemp) {
        if (index >= readTemp.size()) return;
        String lineString = readTemp.get(index);
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.e("ss", "*******************" + index + ";" + lineString);
        eyeHttpUtils.post_uploadStudentnfoJsonTest(lineString, this, time, true, new StudentUploadCallBack() {
            @Override
            public void downcallback(String message, boolean isEnd, int count, String backjson, List<GuoshaiInfo> data) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                countIndex++;
                uploadData(countIndex, readTemp);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The dialog stays up until message 1 arrives from the login callback or the offline check.
                if (progressDialog != null) {
                    progressDialog.show();
                }
                final String name = et_user_name.getText().toString();
                final String pwd = et_user_pwd.getText().toString();

                EyeHttpUtils utils = new EyeHttpUtils();
                // Network state decides between server login and the local offline check.
                boolean networkConnected = utils.isNetworkConnected(getApplicationContext());
                Log.e("test", "" + networkConnected);
                if (networkConnected) {
                    utils.post_Login(getApplicationContext(), name, pwd, new LoginCallBack() {
                        @Override
                        public void logincallback(String message) {
                            // The dialog is dismissed before the null check, so it closes even
                            // when no response text arrived.
                            handler.sendEmptyMessage(1);
                            if (message == null) return;
                            try {
                                JSONObject jsonObject = new JSONObject(message);
                                // Only the exact string "true" in result counts as success.
                                boolean success = "true".equals(jsonObject.getString("result"));
                                if (success) {
                                    //登录成功
                                    String userId = jsonObject.getString("userId");
                                    // gradelevel is optional; without it the user is stored with a
                                    // null grade level.
                                    String gradeLevel = null;
                                    if (jsonObject.has("gradelevel")) {
                                        gradeLevel = jsonObject.getString("gradelevel");
                                    }
                                    //账号保存
                                    User user = new User(name, pwd, userId, gradeLevel);
                                    // The user is both set as current and saved through
                                    // UserInfoDao before the main screen opens.
                                    UserInfoDao.getInstance().setUser(user);
                                    UserInfoDao.getInstance().saveUser(user);
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    //登录失败
                                    String failMsg = jsonObject.getString("message");
                                    // The failure text is posted as message 0 so that the toast is
                                    // shown on the handler's thread.
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    msg.obj = failMsg;
                                    handler.sendMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Message msg = handler.obtainMessage();
                                msg.what = 0;
                                msg.obj = "数据返回异常";
                                handler.sendMessage(msg);
                            }
                        }
                    });
                } else {
                    // Offline result codes: 0 means wrong password, 1 means success and -1 means
                    // no local account. Any other value shows nothing.
                    handler.sendEmptyMessage(1);
                    int state = UserInfoDao.getInstance().loginCheckPass(name, pwd);
                    if (state == 0) {
                        Toast.makeText(LoginActivity.this, "密码有误，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (state == 1) {
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else if (state == -1) {
                        Toast.makeText(LoginActivity.this, "本地无账号，请联网重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.tv_contactus:
                startActivity(new Intent(LoginActivity.this, ContactUsActivity.class));
                break;

            case R.id.tv_title_pass:
                Toast.makeText(LoginActivity.this, "请联系管理员修改密码", Toast.LENGTH_SHORT).show();

                break;
            case R.id.btn_getpwd:
                // Runs on a worker thread because uploadData sleeps between steps.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Download/a0.txt");
                        List<String> lines = new ArrayList<>();
                        // Lines from a0.txt in the Download folder, read through
                        // DatabaseCopier.readLinesAtLeast14Chars, are copied into a fresh list.
                        lines.addAll(DatabaseCopier.readLinesAtLeast14Chars(file));
                        Log.e("aoto", "***************" + lines.size());
                        countIndex = 0;
                        uploadData(0, lines);

                        try {
                            // Waits 10 s after uploadData returns, then logs the finish line.
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.e("ss", "*******************finish");

                    }
                });
                thread.start();


                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_act_login);
        eyeHttpUtils = new EyeHttpUtils();

        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("验证登录信息...");
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        tv_version = (TextView) findViewById(R.id.tv_version);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_user_pwd = (EditText) findViewById(R.id.et_user_pwd);
        EyeHttpUtils utils = new EyeHttpUtils();
        versionCheck = new VersionCheck();
        // The result is discarded here; onClick checks the network again at login time.
        utils.isNetworkConnected(getApplicationContext());

        // The version label shows VersionCheck's version name with a "v" prefix.
        String versionName = versionCheck.getVersionName(this);
        tv_version.setText("当前版本号：v" + versionName);
    }
}
