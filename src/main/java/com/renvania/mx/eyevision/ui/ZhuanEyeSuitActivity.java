/*
 * Records one student's eye-measurement screening result. Tapping the QR area launches
 * CaptureActivity with request code 11002, and onActivityResult looks up the student through
 * StudentInfoDao into the shared studentInfo field. GuoshaiReceiver fills the left and right
 * measurement TextViews from each EyesuitData broadcast. Commit needs a non-null studentInfo; it
 * copies the student and every displayed value into a ZhuanshaiInfo, writes its JSON to the check
 * history and hands it to ZhuanshaiDao. It then calls clearText, which nulls studentInfo, and
 * reopens the scanner for the next student.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.activity.CaptureActivity;
import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.dao.ZhuanshaiDao;
import com.renvania.mx.eyevision.http.ZhuanHttpUtils;
import com.renvania.mx.eyevision.model.EyesuitData;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;
import com.renvania.mx.eyevision.utils.FileLogUtils;
import com.renvania.mx.eyevision.view.ListDialog;
import com.renvania.mx.eyevision.view.ListItemDialogClicklistener;
import com.renvania.mx.eyevision.view.RemarkDialog;
import com.renvania.mx.eyevision.view.RemarkDialogClicklistener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuanEyeSuitActivity extends Activity implements View.OnClickListener {
    /**
     * Clickable QR area; its click starts the scanner with request code 11002.
     */
    private LinearLayout lay_erweima;

    /**
     * Student picked by the last scan or by the list dialog. It is null until a scan matches and
     * again after clearText, and commit refuses to build a record while it is null.
     */
    private StudentInfo studentInfo;
    private TextView tv_stu_name;
    private TextView tv_stu_info;

    /**
     * K1, K2 and axis values per eye: the you views feed the setRight_* setters and the zuo views
     * feed the setLeft_* setters, both in commit and in GuoshaiReceiver.
     */
    private TextView tv_zhuan_you02;
    private TextView tv_zhuan_you03;
    private TextView tv_zhuan_you04;
    private TextView tv_zhuan_zuo02;
    private TextView tv_zhuan_zuo03;
    private TextView tv_zhuan_zuo04;

    /**
     * Mode, al, cct, ad and lt values, columns 02 to 06, with the same you-is-right and
     * zuo-is-left mapping.
     */
    private TextView tv_guoshai_you02;
    private TextView tv_guoshai_you03;
    private TextView tv_guoshai_you04;
    private TextView tv_guoshai_you05;
    private TextView tv_guoshai_you06;
    private TextView tv_guoshai_zuo02;
    private TextView tv_guoshai_zuo03;
    private TextView tv_guoshai_zuo04;
    private TextView tv_guoshai_zuo05;
    private TextView tv_guoshai_zuo06;
    private TextView tv_guoshai_remark;

    /**
     * Wtw, ic_x, ic_y, pd, pc_x and pc_y values, columns 02 to 07, per eye.
     */
    private TextView tv_3h_you02;
    private TextView tv_3h_you03;
    private TextView tv_3h_you04;
    private TextView tv_3h_you05;
    private TextView tv_3h_you06;
    private TextView tv_3h_you07;
    private TextView tv_3h_zuo02;
    private TextView tv_3h_zuo03;
    private TextView tv_3h_zuo04;
    private TextView tv_3h_zuo05;
    private TextView tv_3h_zuo06;
    private TextView tv_3h_zuo07;


    private Button btn_commit;
    private Button btn_reset;
    private Button btn_handin;

    /**
     * Student header frame: tinted when the scanned student has a recheck flag, reset to
     * transparent by clearText.
     */
    private FrameLayout lay_framestu;

    /**
     * Empties the student labels and all 28 measurement views, then drops the current student so
     * the next commit needs a fresh scan. The remark view is not touched here.
     */
    private void clearText() {
        tv_stu_name.setText("");
        tv_stu_info.setText("");

        tv_zhuan_you02.setText("");
        tv_zhuan_you03.setText("");
        tv_zhuan_you04.setText("");
        tv_zhuan_zuo02.setText("");
        tv_zhuan_zuo03.setText("");
        tv_zhuan_zuo04.setText("");

        tv_guoshai_you02.setText("");
        tv_guoshai_you03.setText("");
        tv_guoshai_you04.setText("");
        tv_guoshai_you05.setText("");
        tv_guoshai_you06.setText("");
        tv_guoshai_zuo02.setText("");
        tv_guoshai_zuo03.setText("");
        tv_guoshai_zuo04.setText("");
        tv_guoshai_zuo05.setText("");
        tv_guoshai_zuo06.setText("");

        tv_3h_you02.setText("");
        tv_3h_you03.setText("");
        tv_3h_you04.setText("");
        tv_3h_you05.setText("");
        tv_3h_you06.setText("");
        tv_3h_you07.setText("");
        tv_3h_zuo02.setText("");
        tv_3h_zuo03.setText("");
        tv_3h_zuo04.setText("");
        tv_3h_zuo05.setText("");
        tv_3h_zuo06.setText("");
        tv_3h_zuo07.setText("");

        // Nulling this is what blocks a second commit of the same form until another student is
        // scanned.
        studentInfo = null;
        // Without this, the recheck tint of the previous student would stay on an empty form.
        lay_framestu.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_erweima:
                Intent intent = new Intent(ZhuanEyeSuitActivity.this, CaptureActivity.class);
                // Request code 11002 is the only one onActivityResult handles; changing it here
                // means changing it there too.
                startActivityForResult(intent, 11002);

                break;
            case R.id.btn_commit:
                // Only the student is required; measurement views may still be empty, and empty
                // strings are then stored as-is.
                if (studentInfo == null) {
                    Toast.makeText(ZhuanEyeSuitActivity.this, "请扫面二维码录入学生信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                String studentName = tv_stu_name.getText().toString();
                String classInfo = tv_stu_info.getText().toString();

                String zhuan_you02 = tv_zhuan_you02.getText().toString();
                String zhuan_you03 = tv_zhuan_you03.getText().toString();
                String zhuan_you04 = tv_zhuan_you04.getText().toString();
                String zhuan_zuo02 = tv_zhuan_zuo02.getText().toString();
                String zhuan_zuo03 = tv_zhuan_zuo03.getText().toString();
                String zhuan_zuo04 = tv_zhuan_zuo04.getText().toString();

                String guoshai_you02 = tv_guoshai_you02.getText().toString();
                String guoshai_you03 = tv_guoshai_you03.getText().toString();
                String guoshai_you04 = tv_guoshai_you04.getText().toString();
                String guoshai_you05 = tv_guoshai_you05.getText().toString();
                String guoshai_you06 = tv_guoshai_you06.getText().toString();
                String guoshai_zuo02 = tv_guoshai_zuo02.getText().toString();
                String guoshai_zuo03 = tv_guoshai_zuo03.getText().toString();
                String guoshai_zuo04 = tv_guoshai_zuo04.getText().toString();
                String guoshai_zuo05 = tv_guoshai_zuo05.getText().toString();
                String guoshai_zuo06 = tv_guoshai_zuo06.getText().toString();

                String threeh_you02 = tv_3h_you02.getText().toString();
                String threeh_you03 = tv_3h_you03.getText().toString();
                String threeh_you04 = tv_3h_you04.getText().toString();
                String threeh_you05 = tv_3h_you05.getText().toString();
                String threeh_you06 = tv_3h_you06.getText().toString();
                String threeh_you07 = tv_3h_you07.getText().toString();

                String threeh_zuo02 = tv_3h_zuo02.getText().toString();
                String threeh_zuo03 = tv_3h_zuo03.getText().toString();
                String threeh_zuo04 = tv_3h_zuo04.getText().toString();
                String threeh_zuo05 = tv_3h_zuo05.getText().toString();
                String threeh_zuo06 = tv_3h_zuo06.getText().toString();
                String threeh_zuo07 = tv_3h_zuo07.getText().toString();


                // Identity fields come from studentInfo, not from the name and class labels, so
                // the record always matches the DAO's student object.
                ZhuanshaiInfo zhuanshaiInfo = new ZhuanshaiInfo();
                zhuanshaiInfo.setName(studentInfo.getName());
                zhuanshaiInfo.setGradeInfo(studentInfo.getStuGrade());
                zhuanshaiInfo.setClassName(studentInfo.getStuClass());
                zhuanshaiInfo.setStuid(studentInfo.getSid());
                zhuanshaiInfo.setPlanId(studentInfo.getPlanId());
                // Check time in device-local time with second precision, for example a value
                // shaped like yyyy-MM-dd 14:05:09.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                String checktime = df.format(new Date());
                zhuanshaiInfo.setChecktime(checktime);


                zhuanshaiInfo.setReportType("2");

                zhuanshaiInfo.setIsEyeSuit(1);

                // Each setter gets the view that GuoshaiReceiver filled from the matching
                // EyesuitData getter, so a value round-trips to the same field name.
                zhuanshaiInfo.setLeft_mode(guoshai_zuo02);
                zhuanshaiInfo.setLeft_al(guoshai_zuo03);
                zhuanshaiInfo.setLeft_cct(guoshai_zuo04);


                zhuanshaiInfo.setLeft_ad(guoshai_zuo05);
                zhuanshaiInfo.setLeft_lt(guoshai_zuo06);

                zhuanshaiInfo.setLeft_k1(zhuan_zuo02);
                zhuanshaiInfo.setLeft_k2(zhuan_zuo03);
                zhuanshaiInfo.setLeft_axis(zhuan_zuo04);

                zhuanshaiInfo.setLeft_wtw(threeh_zuo02);
                zhuanshaiInfo.setLeft_ic_x(threeh_zuo03);
                zhuanshaiInfo.setLeft_ic_y(threeh_zuo04);
                zhuanshaiInfo.setLeft_pd(threeh_zuo05);
                zhuanshaiInfo.setLeft_pc_x(threeh_zuo06);
                zhuanshaiInfo.setLeft_pc_y(threeh_zuo07);


                zhuanshaiInfo.setRight_mode(guoshai_you02);
                zhuanshaiInfo.setRight_al(guoshai_you03);
                zhuanshaiInfo.setRight_cct(guoshai_you04);


                zhuanshaiInfo.setRight_ad(guoshai_you05);
                zhuanshaiInfo.setRight_lt(guoshai_you06);

                zhuanshaiInfo.setRight_k1(zhuan_you02);
                zhuanshaiInfo.setRight_k2(zhuan_you03);
                zhuanshaiInfo.setRight_axis(zhuan_you04);

                zhuanshaiInfo.setRight_wtw(threeh_you02);
                zhuanshaiInfo.setRight_ic_x(threeh_you03);
                zhuanshaiInfo.setRight_ic_y(threeh_you04);
                zhuanshaiInfo.setRight_pd(threeh_you05);
                zhuanshaiInfo.setRight_pc_x(threeh_you06);
                zhuanshaiInfo.setRight_pc_y(threeh_you07);


                // Record number is the current time to the millisecond as 17 digits with no
                // separators, so two commits within the same millisecond would get the same
                // number.
                df = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式
                String eyeNumber = df.format(new Date());
                zhuanshaiInfo.setEyesuitNum(eyeNumber);


                // buildJsonGuoshai takes a list, so the single record is wrapped in a one-element
                // list.
                ArrayList<ZhuanshaiInfo> zhuanshaiInfos = new ArrayList<>();
                zhuanshaiInfos.add(zhuanshaiInfo);
                String json = new ZhuanHttpUtils().buildJsonGuoshai(zhuanshaiInfos, FileLogUtils.getTime());
                // The JSON goes to the check history before the record is stored through
                // ZhuanshaiDao.
                FileLogUtils.writeCheckHis(json);


                // The record is added to the DAO's in-memory list and then passed to
                // saveZhuanshai, so ZhuanshaiListActivity sees it on its next resume.
                ZhuanshaiDao.getInstance().getZhuanshailist().add(zhuanshaiInfo);
                ZhuanshaiDao.getInstance().saveZhuanshai(zhuanshaiInfo);


                // The form is cleared before the scanner reopens, so the returning scan result
                // fills an empty form.
                clearText();

                Intent intent2 = new Intent(ZhuanEyeSuitActivity.this, CaptureActivity.class);
                startActivityForResult(intent2, 11002);

                break;
            case R.id.btn_reset:
                // Reset discards the form and the student without writing anything.
                clearText();
                break;
            case R.id.btn_handin:
                // Leaving runs onDestroy, which unregisters the receiver.
                finish();
                break;
            case R.id.lay_beizhu:
                // The current remark is passed in so the dialog opens with the existing text for
                // editing.
                String remark = tv_guoshai_remark.getText().toString();
                initRemarkDialog(remark);
                break;

            default:
                break;
        }

    }

    private void initViews() {
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_zhuanshai_eyesuit);

        lay_erweima = (LinearLayout) findViewById(R.id.lay_erweima);
        lay_erweima.setOnClickListener(this);

        tv_stu_name = (TextView) findViewById(R.id.tv_stu_name);
        tv_stu_info = (TextView) findViewById(R.id.tv_stu_info);

        tv_zhuan_you02 = (TextView) findViewById(R.id.tv_zhuan_you02);
        tv_zhuan_you03 = (TextView) findViewById(R.id.tv_zhuan_you03);
        tv_zhuan_you04 = (TextView) findViewById(R.id.tv_zhuan_you04);
        tv_zhuan_zuo02 = (TextView) findViewById(R.id.tv_zhuan_zuo02);
        tv_zhuan_zuo03 = (TextView) findViewById(R.id.tv_zhuan_zuo03);
        tv_zhuan_zuo04 = (TextView) findViewById(R.id.tv_zhuan_zuo04);

        tv_guoshai_you02 = (TextView) findViewById(R.id.tv_guoshai_you02);
        tv_guoshai_you03 = (TextView) findViewById(R.id.tv_guoshai_you03);
        tv_guoshai_you04 = (TextView) findViewById(R.id.tv_guoshai_you04);
        tv_guoshai_you05 = (TextView) findViewById(R.id.tv_guoshai_you05);
        tv_guoshai_you06 = (TextView) findViewById(R.id.tv_guoshai_you06);
        tv_guoshai_zuo02 = (TextView) findViewById(R.id.tv_guoshai_zuo02);
        tv_guoshai_zuo03 = (TextView) findViewById(R.id.tv_guoshai_zuo03);
        tv_guoshai_zuo04 = (TextView) findViewById(R.id.tv_guoshai_zuo04);
        tv_guoshai_zuo05 = (TextView) findViewById(R.id.tv_guoshai_zuo05);
        tv_guoshai_zuo06 = (TextView) findViewById(R.id.tv_guoshai_zuo06);


        tv_3h_you02 = (TextView) findViewById(R.id.tv_3h_you02);
        tv_3h_you03 = (TextView) findViewById(R.id.tv_3h_you03);
        tv_3h_you04 = (TextView) findViewById(R.id.tv_3h_you04);
        tv_3h_you05 = (TextView) findViewById(R.id.tv_3h_you05);
        tv_3h_you06 = (TextView) findViewById(R.id.tv_3h_you06);
        tv_3h_you07 = (TextView) findViewById(R.id.tv_3h_you07);
        tv_3h_zuo02 = (TextView) findViewById(R.id.tv_3h_zuo02);
        tv_3h_zuo03 = (TextView) findViewById(R.id.tv_3h_zuo03);
        tv_3h_zuo04 = (TextView) findViewById(R.id.tv_3h_zuo04);
        tv_3h_zuo05 = (TextView) findViewById(R.id.tv_3h_zuo05);
        tv_3h_zuo06 = (TextView) findViewById(R.id.tv_3h_zuo06);
        tv_3h_zuo07 = (TextView) findViewById(R.id.tv_3h_zuo07);


        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_handin = (Button) findViewById(R.id.btn_handin);
        btn_commit.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_handin.setOnClickListener(this);

        lay_framestu = (FrameLayout) findViewById(R.id.lay_framestu);
    }


    /**
     * Keys are strings, so a lookup must match the formatting exactly: "5.0" maps to 1.0, while
     * "5" finds nothing.
     */
    Map<String, Double> shiliMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // five-point acuity record -> decimal acuity
        shiliMap.put("5.3", 2.0);
        shiliMap.put("5.2", 1.5);
        shiliMap.put("5.1", 1.2);


        shiliMap.put("5.0", 1.0);
        shiliMap.put("4.9", 0.8);
        shiliMap.put("4.8", 0.6);


        shiliMap.put("4.7", 0.5);
        shiliMap.put("4.6", 0.4);
        shiliMap.put("4.5", 0.3);


        shiliMap.put("4.4", 0.25);
        shiliMap.put("4.3", 0.2);
        shiliMap.put("4.2", 0.15);


        shiliMap.put("4.1", 0.12);
        shiliMap.put("4.0", 0.1);
        shiliMap.put("3.9", 0.08);
        shiliMap.put("3.8", 0.06);


        // The receiver only reacts to this one action. From API 33 it is registered not exported,
        // so broadcasts from other apps are not delivered to it.
        guoshaiReceiver = new GuoshaiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mx.eye.action.eyesuit");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(guoshaiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(guoshaiReceiver, filter);
        }
        // Views are bound after registration. Receiver callbacks for a registerReceiver without a
        // handler run on the main thread, which is busy in onCreate, so no broadcast reaches the
        // views before they exist.
        initViews();
    }

    AlertDialog alertDialog;

    /**
     * Confirm writes the edited text back into the remark view. Cancel leaves the previous remark
     * unchanged.
     */
    private void initRemarkDialog(String remark) {
        RemarkDialog dialog = new RemarkDialog(ZhuanEyeSuitActivity.this, new RemarkDialogClicklistener() {
            @Override
            public void doConfirm(String remarkstr) {
                tv_guoshai_remark.setText(remarkstr);
            }

            @Override
            public void doCancel() {

            }
        });
        dialog.setTile("填写备注");
        dialog.setMessage(remark);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code, or a result code other than RESULT_OK, leave the
        // form untouched.
        if (requestCode == 11002) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("qr_scan_result");
                if (scanResult != null) {
                    // Upper-casing applies to both lookup paths, so ids and codes are matched in
                    // upper case, for example "ab;c12" looks up id "C12".
                    scanResult = scanResult.toUpperCase();
                }
                // Two scan formats: text with a semicolon carries an id in its second part, and
                // text without one is treated as a whole student code.
                if (scanResult.contains(";")) {
                    String[] scanResulPart = scanResult.split(";");
                    // Java's split drops trailing empty parts, so "ABC;" yields one element and
                    // shows the error toast, while "ABC;42" looks up id "42".
                    if (scanResulPart.length > 1) {
                        studentInfo = StudentInfoDao.getInstance().getStudentByid(scanResulPart[1]);
                        // When the id is not found, studentInfo becomes null and no toast is
                        // shown; the labels keep their previous text.
                        if (studentInfo != null) {
                            tv_stu_name.setText(studentInfo.getName());
                            tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());

                            //设置背景颜色
                            String isCheck = studentInfo.getIsRecheck();
                            // Any non-empty recheck value tints the header translucent orange
                            // (alpha 55 of 255). Null or empty means no recheck, so the header is
                            // transparent.
                            if (isCheck == null || "".equals(isCheck)) {
                                lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                            } else {
                                lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                            }
                        }
                    } else {
                        Toast.makeText(ZhuanEyeSuitActivity.this, "二维码异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Code lookup can return several students. An empty or null list shows a
                    // not-found toast and leaves studentInfo as it was.
                    List<StudentInfo> studentList = StudentInfoDao.getInstance().getStudentByCode(scanResult);
                    if (studentList != null && studentList.size() > 0) {
                        if (studentList.size() > 1) {
                            // With more than one match, the student is chosen in the list dialog,
                            // and studentInfo stays unchanged until an item is clicked.
                            initListDialog(studentList);
                        } else {
                            studentInfo = studentList.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                //设置背景颜色
                                String isCheck = studentInfo.getIsRecheck();
                                if (isCheck == null || "".equals(isCheck)) {
                                    lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                                } else {
                                    lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                                }
                            }
                        }
                    } else {
                        Toast.makeText(ZhuanEyeSuitActivity.this, "未找到学生信息", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    /**
     * Shows the matching students and, on click, makes the chosen one current and fills the name
     * and grade plus class labels. Unlike the direct scan path, it does not set the recheck tint.
     */
    private void initListDialog(List<StudentInfo> studentList) {

        ListDialog dialog = new ListDialog(ZhuanEyeSuitActivity.this, new ListItemDialogClicklistener() {
            @Override
            public void itemClick(StudentInfo student) {
                studentInfo = student;
                if (studentInfo != null) {
                    tv_stu_name.setText(studentInfo.getName());
                    tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                }
            }

        });
        dialog.setData(studentList);
        dialog.show();
    }

    private GuoshaiReceiver guoshaiReceiver;

    /**
     * Registered in onCreate and unregistered in onDestroy. Each matching broadcast overwrites all
     * 28 measurement views at once, so a later broadcast replaces earlier values before commit.
     */
    class GuoshaiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mx.eye.action.eyesuit".equals(intent.getAction())) {
                // The extra must be a serialized EyesuitData under the key "eyesuitdata", since it
                // is cast directly and every getter is called on it.
                EyesuitData eyesuitData = (EyesuitData) intent.getSerializableExtra("eyesuitdata");


                tv_zhuan_zuo02.setText(eyesuitData.getLeft_k1());
                tv_zhuan_zuo03.setText(eyesuitData.getLeft_k2());
                tv_zhuan_zuo04.setText(eyesuitData.getLeft_axis());

                tv_guoshai_zuo02.setText(eyesuitData.getLeft_mode());
                tv_guoshai_zuo03.setText(eyesuitData.getLeft_al());
                tv_guoshai_zuo04.setText(eyesuitData.getLeft_cct());
                tv_guoshai_zuo05.setText(eyesuitData.getLeft_ad());
                tv_guoshai_zuo06.setText(eyesuitData.getLeft_lt());

                tv_3h_zuo02.setText(eyesuitData.getLeft_wtw());
                tv_3h_zuo03.setText(eyesuitData.getLeft_ic_x());
                tv_3h_zuo04.setText(eyesuitData.getLeft_ic_y());
                tv_3h_zuo05.setText(eyesuitData.getLeft_pd());
                tv_3h_zuo06.setText(eyesuitData.getLeft_pc_x());
                tv_3h_zuo07.setText(eyesuitData.getLeft_pc_y());


                tv_zhuan_you02.setText(eyesuitData.getRight_k1());
                tv_zhuan_you03.setText(eyesuitData.getRight_k2());
                tv_zhuan_you04.setText(eyesuitData.getRight_axis());

                tv_guoshai_you02.setText(eyesuitData.getRight_mode());
                tv_guoshai_you03.setText(eyesuitData.getRight_al());
                tv_guoshai_you04.setText(eyesuitData.getRight_cct());
                tv_guoshai_you05.setText(eyesuitData.getRight_ad());
                tv_guoshai_you06.setText(eyesuitData.getRight_lt());


                tv_3h_you02.setText(eyesuitData.getRight_wtw());
                tv_3h_you03.setText(eyesuitData.getRight_ic_x());
                tv_3h_you04.setText(eyesuitData.getRight_ic_y());
                tv_3h_you05.setText(eyesuitData.getRight_pd());
                tv_3h_you06.setText(eyesuitData.getRight_pc_x());
                tv_3h_you07.setText(eyesuitData.getRight_pc_y());
            }
        }

    }

    @Override
    public void onResume() {
        Log.e("guoshai", "resume---------");

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate; the null check covers the case where onCreate
        // never reached it.
        if (guoshaiReceiver != null) {
            unregisterReceiver(guoshaiReceiver);
        }
        super.onDestroy();
    }
}
