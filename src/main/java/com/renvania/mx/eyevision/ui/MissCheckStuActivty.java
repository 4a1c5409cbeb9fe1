/*
 * Lets the user pick a grade and type a class, posts both to the server for the list of students
 * not yet checked, and shows the returned students under a fixed header row. initGradeArray fills
 * gradeMap and ARRAY_GRADE from the logged-in user's grade level before the spinner adapter is
 * built. onClick maps the selected spinner position back through both to a grade code. The network
 * callback rebuilds dataLv, which is shared with the list adapter, and sends message codes to
 * handler. Dialog dismissal, toasts and the list refresh therefore run through handler, on the
 * thread that created the activity.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.http.EyeHttpUtilsV2;
import com.renvania.mx.eyevision.http.callback.ReturnJsonCallback;
import com.renvania.mx.eyevision.model.MissCheckStuInfo;
import com.renvania.mx.eyevision.view.adpter.MissCheckStuListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissCheckStuActivty extends Activity implements View.OnClickListener {

    /**
     * Entries come from ARRAY_GRADE in the same order, so a selected position is also an index
     * into ARRAY_GRADE.
     */
    private Spinner sp_nianji;
    private TextView et_classstu;
    private Button btn_search;
    private Button btn_closeact;
    /**
     * Spinner entries for the current user; every entry must be a key of gradeMap, because onClick
     * looks up the grade code by the displayed name.
     */
    private String[] ARRAY_GRADE;

    private ListView lv_stulist;
    private ArrayAdapter<String> adapter;
    /**
     * Rows shown by stuListAdapter, which gets this same list object, so clearing and adding here
     * shows up after notifyDataSetChanged; index 0 always holds the column-title row.
     */
    private List<MissCheckStuInfo> dataLv = new ArrayList<MissCheckStuInfo>();
    private MissCheckStuListAdapter stuListAdapter;
    private ProgressDialog dialog;
    // grade display name -> grade code sent to the server
    private Map<String, String> gradeMap;

    /**
     * gradeMap always gets all nineteen grades, but ARRAY_GRADE gets only the subset for the
     * user's grade level. A null or empty level gives all nineteen, "1" gives one entry, and "2",
     * "3" and "4" give six each. Example: level "3" puts six entries in the spinner, and choosing
     * position 0 later sends "11". The result is also stored in the field, which is what onCreate
     * reads.
     */
    private String[] initGradeArray() {
        gradeMap = new HashMap<>();
        gradeMap.put("幼儿园大班", "53");
        gradeMap.put("小学一年级", "01");
        gradeMap.put("小学二年级", "02");
        gradeMap.put("小学三年级", "03");
        gradeMap.put("小学四年级", "04");
        gradeMap.put("小学五年级", "05");
        gradeMap.put("小学六年级", "06");
        gradeMap.put("初中一年级", "11");
        gradeMap.put("初中二年级", "12");
        gradeMap.put("初中三年级", "13");
        gradeMap.put("高中一年级", "21");
        gradeMap.put("高中二年级", "22");
        gradeMap.put("高中三年级", "23");
        gradeMap.put("职高一", "31");
        gradeMap.put("职高二", "32");
        gradeMap.put("职高三", "33");
        gradeMap.put("大一", "41");
        gradeMap.put("大二", "42");
        gradeMap.put("大三", "43");
        // The user's grade level decides which grades appear.
        String gradeLevel = UserInfoDao.getInstance().getUser().getGradeLevel();
        if (gradeLevel == null || "".equals(gradeLevel)) {
            ARRAY_GRADE = new String[]{
                    "幼儿园大班",
                    "小学一年级",
                    "小学二年级",
                    "小学三年级",
                    "小学四年级",
                    "小学五年级",
                    "小学六年级",
                    "初中一年级",
                    "初中二年级",
                    "初中三年级",
                    "高中一年级",
                    "高中二年级",
                    "高中三年级",
                    "职高一",
                    "职高二",
                    "职高三",
                    "大一",
                    "大二",
                    "大三",};
        } else {
            if ("1".equals(gradeLevel)) {
                ARRAY_GRADE = new String[]{
                        "幼儿园大班"};
            } else if ("2".equals(gradeLevel)) {
                ARRAY_GRADE = new String[]{
                        "小学一年级",
                        "小学二年级",
                        "小学三年级",
                        "小学四年级",
                        "小学五年级",
                        "小学六年级"};
            } else if ("3".equals(gradeLevel)) {
                ARRAY_GRADE = new String[]{
                        "初中一年级",
                        "初中二年级",
                        "初中三年级",
                        "高中一年级",
                        "高中二年级",
                        "高中三年级"};
            } else if ("4".equals(gradeLevel)) {
                ARRAY_GRADE = new String[]{
                        "职高一",
                        "职高二",
                        "职高三",
                        "大一",
                        "大二",
                        "大三"};
            }
        }
        return ARRAY_GRADE;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misscheckstu);

        sp_nianji = (Spinner) findViewById(R.id.sp_nianji);
        et_classstu = (TextView) findViewById(R.id.et_classstu);
        initGradeArray();
        // Must come after initGradeArray, since the adapter reads ARRAY_GRADE directly.
        adapter = new ArrayAdapter<String>(MissCheckStuActivty.this, android.R.layout.simple_spinner_item, ARRAY_GRADE);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_nianji.setAdapter(adapter);
        lv_stulist = (ListView) findViewById(R.id.lv_stulist);
        // The header row is added so the column titles show before any search; the search callback
        // re-adds it after every clear.
        dataLv.add(new MissCheckStuInfo("姓名", "年级", "班级", "项目"));
        stuListAdapter = new MissCheckStuListAdapter(dataLv, MissCheckStuActivty.this);
        lv_stulist.setAdapter(stuListAdapter);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_closeact = (Button) findViewById(R.id.btn_closeact);
        btn_search.setOnClickListener(this);
        btn_closeact.setOnClickListener(this);
        // One dialog is created here and reused by every search; it is shown before each request
        // and dismissed by handler message 1.
        dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setTitle("查询漏查学生");
        dialog.setMessage("数据整理中...");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_closeact:
                finish();
                break;
            case R.id.btn_search:
                int position = sp_nianji.getSelectedItemPosition();
                // Display name to grade code, e.g. position of "小学三年级" gives "03".
                String nianji = gradeMap.get(ARRAY_GRADE[position]);
                // The class text is sent as typed, including when empty.
                String classstu = et_classstu.getText().toString();
                EyeHttpUtils utils = new EyeHttpUtils();
                // When no network is reported, no request is made and the dialog is not shown,
                // only the toast below.
                boolean isconnected = utils.isNetworkConnected(MissCheckStuActivty.this);
                if (isconnected) {
                    EyeHttpUtilsV2 v2 = new EyeHttpUtilsV2();
                    if (dialog != null) {
                        dialog.show();
                    }
                    v2.post_getMissCheckStu(MissCheckStuActivty.this, nianji, classstu, new ReturnJsonCallback() {
                        @Override
                        public void returnJsonCallback(String json) {
                            // Dismissal is requested first, so the dialog closes on every
                            // callback, including a null response or a parse failure.
                            handler.sendEmptyMessage(1);
                            // A null response leaves the list and the screen otherwise unchanged.
                            if (json == null) {
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(json);
                                // Only the exact string "true" counts as success; any other value
                                // takes the message branch.
                                String result = object.getString("result");
                                if ("true".equals(result)) {
                                    JSONArray missstu = object.getJSONArray("stulist");
                                    // Clearing then re-adding the header makes each search replace
                                    // the previous results instead of appending, with the header
                                    // kept at index 0.
                                    dataLv.clear();
                                    dataLv.add(new MissCheckStuInfo("姓名", "年级", "班级", "项目"));
                                    // Each element must carry stuname, stugrade, stuclass and
                                    // stubak; a missing key throws into the catch, leaving rows
                                    // added so far in dataLv and skipping message 2.
                                    for (int i = 0; i < missstu.length(); i++) {
                                        JSONObject stu = missstu.getJSONObject(i);
                                        String stuname = stu.getString("stuname");
                                        String stugrade = stu.getString("stugrade");
                                        String stuclass = stu.getString("stuclass");
                                        // stubak fills the fourth column of the row.
                                        String item = stu.getString("stubak");
                                        MissCheckStuInfo stuInfo = new MissCheckStuInfo(stuname, stugrade, stuclass, item);
                                        dataLv.add(stuInfo);
                                    }
                                    // Sent once after the whole list is built, so the adapter
                                    // refreshes a single time.
                                    handler.sendEmptyMessage(2);
                                } else {
                                    // The server's own text is shown as a toast through message 0.
                                    String message = object.getString("message");
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    msg.obj = message;
                                    handler.sendMessage(msg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Parse errors are reported the same way as a server failure, with
                                // a fixed message.
                                Message msg = handler.obtainMessage();
                                msg.what = 0;
                                msg.obj = "数据解析异常";
                                handler.sendMessage(msg);
                            }

                        }
                    });
                } else {
                    Toast.makeText(MissCheckStuActivty.this, "无法连接网络，请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 0: show message, 1: dismiss progress dialog, 2: refresh list
    private Handler handler = new Handler(new Handler.Callback() {

        // Created during construction, so messages are handled on that thread; toasts use the
        // application context.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Every sender of code 0 puts a String in obj.
                    String text = msg.obj.toString();
                    Toast.makeText(MissCheckStuActivty.this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case 2:
                    if (stuListAdapter != null) {
                        stuListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
}
