/*
 * Runs the login screen. It picks a portrait phone layout or a landscape layout from a constant,
 * asks for runtime permissions, and starts a version check when the network is up. Login goes
 * online through EyeHttpUtils.post_Login, caching the user in UserInfoDao, or offline through
 * UserInfoDao.loginCheckPass, and success opens MainActivity. One Handler receives numbered
 * messages from network callbacks and worker threads to show toasts, close dialogs, run a button
 * countdown and drive batched student-record uploads. The get-password button also works as a
 * maintenance entry that copies the database or replays request lines from a file on external
 * storage.
 */
package com.renvania.mx.eyevision.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.renvania.mx.eyevision.utils.Const;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.utils.DatabaseCopier;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText et_user_name, et_user_pwd, et_user_name1;
    private Button btn_getpwd;
    private FrameLayout framelay_login, framelay_pwd;
    /**
     * The Handler is built while the activity is constructed on the main thread, so every case
     * below runs there. This lets worker threads and callbacks change views only by posting a
     * message. Returning false at the end lets the Handler's own handleMessage run after the
     * callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //提示信息
                    // Senders must put non-null text in obj, because toString on a null obj throws
                    // here.
                    String strMes = msg.obj.toString();
                    Toast.makeText(getApplicationContext(), strMes, Toast.LENGTH_SHORT).show();
                    break;
                case 1://移除弹出框
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 10://版本检测结果提示

                    String strVersion = msg.obj.toString();
                    // The version checker's result text arrives here, and the "already the latest
                    // version" text is not shown, so only other results reach the user.
                    if (!"当前已经是最新版本".equals(strVersion)) {
                        Toast.makeText(LoginActivity.this, strVersion, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 11://弹出下载新版本对话框
                    // versionCheck is assigned in onCreate before getAPKVersion starts, so it is
                    // set by the time a checker message can arrive.
                    if (versionCheck != null) {
                        versionCheck.downloadApkDialog(LoginActivity.this);
                    }
                    break;
                case 200://移除版本检测弹出框
                    if (dialog_checkVersion != null && dialog_checkVersion.isShowing()) {
                        dialog_checkVersion.dismiss();
                    }
                    break;
                case 201://启动倒计时线程
                    // Each 201 message starts a new ticker thread. The thread sleeps first, so the
                    // first tick comes one second after the start. It then sends 202 once a second
                    // for as long as flagThread stays true.
                    threadTime = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            while (flagThread) {
                                try {
                                    Thread.sleep(1000);
                                    handler.sendEmptyMessage(202);//用于处理倒计时时间
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    threadTime.start();

                    break;
                case 202://用于处理倒计时时间

                    // Example: with countTime at 60, the first tick shows "(59s)" on the button.
                    // The tick that brings it to 0 restores the button text and clears flagThread.
                    // A tick already in flight takes the same branch and just writes the same text
                    // again.
                    countTime = countTime - 1;
                    if (countTime <= 0) {
                        btn_getpwd.setText("获取新密码");
                        flagThread = false;
                    } else {
                        btn_getpwd.setText("重新获取(" + countTime + "s)");
                    }
                    break;
                case 101://自动导入数据
                    // Batch import. already accumulates the record counts that upload callbacks
                    // report in arg1, and it gives the index where the next batch of read starts.
                    if (read != null) {
                        Log.e("tag", "aaaaaaaaaaaaaaaaaaa" + already);
                        already += msg.arg1;
                        if (already <= read.size()) {
                            JSONArray array = new JSONArray();

                            boolean flag = false;// 是否为最后一批
                            int endIndex;
                            // Trace with 50 lines: already 0 leaves 50 remaining, so endIndex is
                            // 20. A reported count of 20 makes already 20, 30 remain, and endIndex
                            // is 40. At already 40 only 10 remain, which is below 21, so this
                            // batch runs to 50 and flag marks it last. If already equals
                            // read.size(), no rows are added and an empty final batch is posted.
                            if (read.size() - already < 21) { // 防止数据小于20时
                                flag = true;
                                endIndex = read.size();
                            } else {
                                endIndex = already + 20;
                            }
                            for (int i = already; i < endIndex; i++) {
                                // Each line is read as comma-separated fields after its semicolons
                                // are removed. Field 0 is the student id, field 2 the right value
                                // and field 3 the left value; field 1 is ignored. A short line or
                                // a non-numeric value raises an exception that the JSONException
                                // catch does not cover.
                                String str = read.get(i);
                                str = str.replace(";", "");
                                String[] split = str.split(",");
                                try {
                                    // Every record starts from a fresh parse of the example
                                    // template, using the first object in its "list" array. Keys
                                    // not overwritten below keep their template values.
                                    JSONObject object = new JSONObject(example);
                                    String listText = object.getString("list");
                                    JSONArray list = new JSONArray(listText);
                                    JSONObject json = list.getJSONObject(0);
                                    // The version is the device serial from DeviceInfoDao with the
                                    // time string appended, so all batches of one run share it.
                                    json.put("version", DeviceInfoDao.getInstance().getDevice_sn() + time);
                                    json.put("studentId", split[0].trim());
                                    double rightValue = Double.parseDouble(split[2].trim());
                                    double leftValue = Double.parseDouble(split[3].trim());
                                    // %.1f rounds to one decimal in the default locale, so 4.96
                                    // becomes "5.0". Locales with a comma decimal separator
                                    // produce "5,0".
                                    String rightVision = String.format("%.1f", rightValue);
                                    String leftVision = String.format("%.1f", leftValue);

                                    // The same right and left values are written under both the
                                    // naked and the luoyan key pair.
                                    json.put("eyeVisionNakedRight", rightVision);
                                    json.put("eyeVisionNakedLeft", leftVision);
                                    json.put("eyeVisionLuoyanLeft", leftVision);
                                    json.put("eyeVisionLuoyanRight", rightVision);

                                    array.put(json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            EyeHttpUtils eyeHttpUtils = new EyeHttpUtils();
                            // flag tells the uploader whether this is the last batch. While the
                            // callback reports isEnd false, it schedules the next round by posting
                            // 101 with the reported count. The chain continues until a callback
                            // reports isEnd true.
                            eyeHttpUtils.post_uploadStudentnfoJson(array, LoginActivity.this, time, flag, new StudentUploadCallBack() {
                                @Override
                                public void downcallback(String result, boolean isEnd, int count, String backjson, List<GuoshaiInfo> uploadinfo) {
                                    if (isEnd) {
                                        Log.e("sss", "ceshi");
                                    } else {
                                        // The two-second pause runs on its own thread so the
                                        // callback's caller is not blocked. The result comes back
                                        // as a message, so read and already are only touched on
                                        // the handler thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(2000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                Message message = handler.obtainMessage();
                                                message.what = 101;
                                                message.arg1 = count;
                                                handler.sendMessage(message);
                                            }
                                        }).start();
                                    }
                                }
                            });
                        }
                    }
                    break;

            }
            return false;
        }
    });
    private VersionCheck versionCheck;
    private TextView tv_title_login, tv_title_pass, tv_title_login1, tv_title_pass1, tv_version;
    private Button btn_login;
    EyeHttpUtils eyeHttpUtils;


    private ProgressDialog progressDialog;
    ProgressDialog dialog_checkVersion;
    private TextView tv_contactus;
    /**
     * Start index of the next import batch, built up from the counts that callbacks return.
     */
    int already;
    /**
     * Index of the next replayed log line. uploadData advances it from its callback.
     */
    private int countIndex;
    /**
     * Appended to the device serial as the record version, and passed to every upload call.
     */
    String time;
    private Thread threadTime;
    private boolean flagThread;
    private int countTime;
    /**
     * JSON template text, which must hold a "list" array whose first element is copied for each
     * record.
     */
    String example;
    /**
     * Lines to import. Case 101 does nothing while this is null.
     */
    List<String> read;

    /**
     * 读取临时日志文件，输出解码后的请求内容
     */
    private void readTEMPFile() {
        // Reads a fixed file under Download, parses each returned line as JSON, decodes its "body"
        // field with HttpTools.decode and logs the result. A line that fails to parse only prints
        // a stack trace, and the loop moves on.
        String logFilePath = Environment.getExternalStorageDirectory() + "/Download/loghttp211216-3.txt";
        File file = new File(logFilePath);
        List<String> strings = DatabaseCopier.readLinesOver14Chars(file);
        for (int i = 0; i < strings.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(strings.get(i));
                String messages = jsonObject.getString("body");
                String s = HttpTools.decode(messages);
                Log.e("msg", s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one stored request line per call. The callback increments countIndex and calls this
     * method again, so lines go out strictly one after another, with a one-second pause before
     * each send and another inside each callback. The chain ends when the index reaches the list
     * size, and an empty list returns at once. The recursion passes countIndex, not i + 1, so
     * callers must set countIndex equal to the starting i.
     */
    private void uploadData(final int i, final List<String> readTemp) {
        if (i >= readTemp.size()) {
            return;
        }
        final String s = readTemp.get(i);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.e("ss", "*******************" + i + ";" + s);
        // Each replayed line passes true in the position where the batch import passes its
        // last-batch flag.
        eyeHttpUtils.post_uploadStudentnfoJsonTest(s, this, time, true, new StudentUploadCallBack() {
            @Override
            public void downcallback(String result, boolean isEnd, int count, String backjson, List<GuoshaiInfo> uploadinfo) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                countIndex++;
                uploadData(countIndex, readTemp);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Const.FLAG_MOBLE_PAD is 1, the mobile layout is used and portrait is forced.
        // Otherwise the other layout is used and landscape is forced. The orientation is requested
        // only if the current one differs, and the activity may be recreated when it changes.
        if (Const.FLAG_MOBLE_PAD == 1) {//竖屏
            int orientation1 = getResources().getConfiguration().orientation;
            if (orientation1 == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setContentView(R.layout.mobile_act_login);
        } else {//横屏
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            setContentView(R.layout.activity_login);
        }
        // Runtime permissions exist from Android 6 onward. For each permission not yet granted,
        // the whole list is requested again with request code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET, Manifest.permission.BLUETOOTH,
                    Manifest.permission.ACCESS_COARSE_LOCATION};//验证是否许可权限
            for (int i = 0; i < mPermissionList.length; i++) {
                if (checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(mPermissionList, 101);
                }
            }

        }
        // This instance is the one uploadData uses for its replay uploads.
        eyeHttpUtils = new EyeHttpUtils();
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("验证登录信息...");

        btn_login = (Button) findViewById(R.id.btn_login);//登录

        btn_login.setOnClickListener(this);
        framelay_login = (FrameLayout) findViewById(R.id.frameLayout1);
        framelay_pwd = (FrameLayout) findViewById(R.id.frameLayout2);
        tv_title_login = (TextView) findViewById(R.id.tv_title_login);
        tv_title_pass = (TextView) findViewById(R.id.tv_title_pass);
        tv_title_login1 = (TextView) findViewById(R.id.tv_title_login1);
        tv_title_pass1 = (TextView) findViewById(R.id.tv_title_pass1);
        tv_version = (TextView) findViewById(R.id.tv_version);//版本号

        // findViewById returns null for views missing from the inflated layout. These listeners
        // are attached only when the view exists, since the two layouts need not hold the same
        // views.
        if (tv_title_login != null) {
            tv_title_login.setOnClickListener(this);
        }
        if (tv_title_pass != null) {
            tv_title_pass.setOnClickListener(this);
        }
        if (tv_title_login1 != null) {
            tv_title_login1.setOnClickListener(this);
        }
        if (tv_title_pass1 != null) {
            tv_title_pass1.setOnClickListener(this);
        }

        et_user_name = (EditText) findViewById(R.id.et_user_name);//用户名
        et_user_pwd = (EditText) findViewById(R.id.et_user_pwd);//密码
        btn_getpwd = (Button) findViewById(R.id.btn_getpwd);//新密码
        et_user_name1 = (EditText) findViewById(R.id.et_user_name1);

        if (btn_getpwd != null) {
            btn_getpwd.setOnClickListener(this);
        }
        tv_contactus = (TextView) findViewById(R.id.tv_contactus);
        if (tv_contactus != null) {
            tv_contactus.setOnClickListener(this);
        }
        //判断网络，决定是否检测新版本
        EyeHttpUtils httpUtils = new EyeHttpUtils();
        versionCheck = new VersionCheck();
        // The version check runs only with a network connection. It gets the handler so its
        // results come back as messages, which cases 10, 11 and 200 handle.
        if (httpUtils.isNetworkConnected(getApplicationContext())) {
            dialog_checkVersion = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            dialog_checkVersion.setMessage("版本检测中，请稍候...");
            dialog_checkVersion.setCanceledOnTouchOutside(false);
            versionCheck.getAPKVersion(this, handler);
        }
        // The installed version name is shown whether or not the check ran.
        String versionName = versionCheck.getVersionName(this);
        tv_version.setText("v" + versionName + "（实时）");
    }

    @Override
    public void onClick(View v) {
        // tv_title_login and tv_title_pass1 also have this listener but no case, so clicks on them
        // fall through to default.
        switch (v.getId()) {
            case R.id.tv_contactus:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.tv_title_pass:
                Toast.makeText(this, "请联系管理员修改密码", Toast.LENGTH_SHORT).show();
                // The password panel replaces the login panel in the same space. tv_title_login1
                // swaps them back.
                framelay_login.setVisibility(View.INVISIBLE);
                framelay_pwd.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_title_login1:
                framelay_login.setVisibility(View.VISIBLE);
                framelay_pwd.setVisibility(View.INVISIBLE);
                break;

            case R.id.btn_login:
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // The dialog is shown first. Every path below then dismisses it by message 1,
                // including a null online result, which returns after dismissing without any
                // message.
                final String userName = et_user_name.getText().toString();
                final String password = et_user_pwd.getText().toString();
                EyeHttpUtils eyeHttpUtils = new EyeHttpUtils();
                boolean isconnect = eyeHttpUtils.isNetworkConnected(getApplicationContext());
                Log.e("test", isconnect + "");
                if (isconnect) {
                    eyeHttpUtils.post_Login(getApplicationContext(), userName, password, new LoginCallBack() {

                        @Override
                        public void logincallback(String result) {
                            handler.sendEmptyMessage(1);
                            if (result == null) {
                                return;
                            }
                            JSONObject json;
                            try {
                                json = new JSONObject(result);
                                String success = json.getString("result");
                                // Only a "result" value of "true" counts as success. gradelevel is
                                // optional and stays null when the key is absent. The user is
                                // handed to UserInfoDao through both setUser and saveUser, which
                                // is the data the offline branch checks against later.
                                if ("true".equals(success)) {
                                    String userId = json.getString("userId");
                                    String gradelevel = null;
                                    if (json.has("gradelevel")) {
                                        gradelevel = json.getString("gradelevel");
                                    }
                                    User user = new User(userName, password, userId, gradelevel);
                                    UserInfoDao.getInstance().setUser(user);
                                    UserInfoDao.getInstance().saveUser(user);
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    // The server's "message" text goes to case 0 as a toast. A
                                    // response that is not valid JSON, or lacks the expected keys,
                                    // shows a fixed error toast instead.
                                    String message = json.getString("message");
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    msg.obj = message;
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
                    handler.sendEmptyMessage(1);
                    // loginCheckPass returns 0 for a wrong password, 1 for success and -1 for no
                    // local account. Any other value shows nothing. Toasts are shown directly
                    // because onClick runs on the main thread.
                    int state = UserInfoDao.getInstance().loginCheckPass(userName, password);
                    if (state == 0) {
                        Toast.makeText(this, "密码有误，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (state == 1) {
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else if (state == -1) {
                        Toast.makeText(this, "本地无账号，请联网重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_getpwd:

                //数据库导出与导入
                String code = et_user_name1.getText().toString();
                // The text in et_user_name1 selects a maintenance action. "101" copies the
                // database to the SD card, "202" copies it into the app directory, and break ends
                // the click handling for either.
                if ("101".equals(code)) {
                    DatabaseCopier.copyDatabaseToSdcard(LoginActivity.this);
                    break;
                } else if ("202".equals(code)) {
                    DatabaseCopier.copyDatabaseToAppDir(LoginActivity.this);
                    break;
                }

                //手工导出的临时log中的数据，重新上传方法
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> readLogHttpFile = new ArrayList<String>();
                        String logFilePath = Environment.getExternalStorageDirectory().getPath() + "/Download/a.txt";
                        File file = new File(logFilePath);
                        List<String> strings = DatabaseCopier.readLinesAtLeast14Chars(file);
                        readLogHttpFile.addAll(strings);
                        Log.e("aoto", "***************" + readLogHttpFile.size());
                        countIndex = 0;
                        uploadData(countIndex, readLogHttpFile);
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.e("ss", "*******************finish");
                    }
                }).start();
                break;

            default:
                break;

        }
    }

}
