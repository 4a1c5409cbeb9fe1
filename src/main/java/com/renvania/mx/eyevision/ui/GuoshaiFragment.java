/*
 * Runs one screening entry form: it identifies a student from a scanned QR code or a typed code,
 * fills vision and refraction fields from device broadcasts, and turns the current field values
 * into advice text and diagnostic codes. The student comes either from the local StudentInfoDao
 * (offline) or from an asynchronous DAO request that reports back through netHandler. Every device
 * broadcast writes the on-screen fields, then reruns getCheckResult, which sets zhenduanid to the
 * codes of the current fields. Commit reads the fields back, validates them and builds a GuoshaiInfo. For
 * recheck students it first shows a comparison dialog; then saveGuoshaiInfo stores the record,
 * uploads it when online, clears the form and reopens the scanner.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.EditGuoshainfoDao;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.model.ARKData;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.StaffInfo;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.pull.Pulldiannaoyanguang;
import com.renvania.mx.eyevision.pull.Pullshilibiao;
import com.renvania.mx.eyevision.utils.Const;
import com.renvania.mx.eyevision.utils.FileLogUtils;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;
import com.renvania.mx.eyevision.view.DaijingDialogClicklistener;
import com.renvania.mx.eyevision.view.GuoshaidaijingDialog;
import com.renvania.mx.eyevision.view.HighWeightDialogClicklistener;
import com.renvania.mx.eyevision.view.ListDialog;
import com.renvania.mx.eyevision.view.ListItemDialogClicklistener;
import com.renvania.mx.eyevision.view.RemarkDialog;
import com.renvania.mx.eyevision.view.RemarkDialogClicklistener;
import com.renvania.mx.eyevision.view.StaffLoginDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all per-student form state in fields shared by the click handlers, the dialogs, netHandler
 * and the inner broadcast receiver, so those paths must leave the fields consistent for the next
 * commit.
 */
public class GuoshaiFragment extends Fragment implements View.OnClickListener {
    View view;
    AlertDialog alertDialog;
    /**
     * Maps a vision chart reading string to the decimal value compared against the 0.8 limits in
     * getCheckResult, for example "4.9" gives 0.8 and "5.0" gives 1.0. Lookups need the field text
     * to match a key exactly, so "5" is not the same as "5.0".
     */
    Map<String, Double> shiliMap = new HashMap<>();
    private LinearLayout lay_erweima, lay_beizhu, lay_daijingleixing;
    private Button btn_commit, btn_reset, btn_handin,btn_staff;
    private FrameLayout lay_framestu;
    private TextView tv_stu_name, tv_stu_info, tv_guoshai_eye_you, tv_guoshai_eye_zuo, tv_guoshai_glass_you,
            tv_guoshai_glass_zuo, tv_guoshai_you02, tv_guoshai_you03, tv_guoshai_you04, tv_guoshai_you05, tv_guoshai_zuo02,
            tv_guoshai_zuo03, tv_guoshai_zuo04, tv_guoshai_zuo05, tv_guoshai_remark,
            tv_guoshai_zhenduanjianyi, tv_daijingleixing;
    /**
     * Stored as eye_vision_correct_id on commit and passed to GuoshaidaijingDialog so it opens on
     * the current choice; clearText puts it back to 4.
     */
    private int daiindex = 4;//1框架；2隐形；3夜带；4不带
    /**
     * Set only when glasses type 3 is confirmed; choosing another type leaves the earlier values
     * in place until clearText empties them.
     */
    private String ok_you = "", ok_zuo = "";
    /**
     * Null means no student is selected; commit refuses to build a record until a scan, list pick
     * or network reply sets it.
     */
    private StudentInfo studentInfo;
    private GuoshaiReceiver guoshaiReceiver;
    private StaffInfo datastaff;
    private StaffLoginDialog staffLoginDialog;
    /**
     * Comma-terminated code list such as "2," or "1,3,". getCheckResult rebuilds it from the
     * current fields and clearText empties it.
     */
    private String zhenduanid = "";
    /**
     * Raw sphere, cylinder and axis strings from an ARK reading, plus the spherical equivalent
     * this class derives from them.
     */
    private String result_diopterRightS, result_diopterRightC, result_diopterRightA, result_diopterRightSe;
    private String result_diopterLeftS, result_diopterLeftC, result_diopterLeftA, result_diopterLeftSe;
    /**
     * Per-eye r1/r2 S/C/A and CS strings copied from ARKData; they are never shown on screen and
     * only travel into GuoshaiInfo on commit.
     */
    private String result_Rr1S, result_Rr1C, result_Rr1A;
    private String result_Rr2S, result_Rr2C, result_Rr2A;
    private String result_RCS;
    private String result_Lr1S, result_Lr1C, result_Lr1A;
    private String result_Lr2S, result_Lr2C, result_Lr2A;
    private String result_LCS;
    /**
     * Pupil distance strings from the Bluetooth or ARK broadcasts; empty until a device supplies
     * one.
     */
    private String check_L_pd, check_R_pd;

    /**
     * Bound to the looper of the thread that constructs the fragment; the DAO network calls
     * receive it and report back by message.what: 1 carries a student id, 4 carries a message to
     * show, 5 signals a finished upload, and 301 carries a student code to resolve.
     */
    private Handler netHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Unknown what values fall through to default and are ignored.
            switch (message.what) {
                case 1:
                    String uuid = message.obj.toString();
                    // The id is resolved again through the local DAO; if no student matches, the
                    // form is left unchanged and no message is shown.
                    studentInfo = StudentInfoDao.getInstance().getStudentByid(uuid);
                    if (studentInfo != null) {
                        tv_stu_name.setText(studentInfo.getName());
                        tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());

                        String isrecheck = studentInfo.getIsRecheck();
                        // A non-empty isRecheck marks a recheck student: the student frame gets a
                        // translucent orange tint (alpha 55 of 255), and any other value resets it
                        // to 0, which is fully transparent.
                        if (isrecheck != null && !"".equals(isrecheck)) {
                            lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                        } else {
                            lay_framestu.setBackgroundColor(Color.TRANSPARENT);

                        }
                    }


                    break;
                case 4:
                    String text = message.obj.toString();
                    Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    // Completes the online save the same way the offline branch of saveGuoshaiInfo
                    // does: clear the form, confirm the save, and reopen the scanner with request
                    // 11002 so onActivityResult handles the next student.
                    clearText();//清屏
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), com.google.zxing.activity.CaptureActivity.class);
                    startActivityForResult(intent, 11002);
                    break;
                case 301:
                    String code = message.obj.toString();
                    // Several students can share one code; more than one match opens a picker,
                    // exactly one is applied directly, and none shows a not-found message.
                    List<StudentInfo> sl = StudentInfoDao.getInstance().getStudentByCode(code);
                    if (sl != null && sl.size() > 0) {
                        if (sl.size() > 1) {
                            initListDialog(sl);
                        } else {
                            studentInfo = sl.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                String isrecheck = studentInfo.getIsRecheck();
                                if (isrecheck != null && !"".equals(isrecheck)) {
                                    lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                                } else {
                                    lay_framestu.setBackgroundColor(Color.TRANSPARENT);

                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "未找到学生信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // Returning false tells Handler the message was not fully consumed, but a Handler
            // built with only a callback has no handleMessage override, so nothing else runs.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Filling the table here, before onCreateView, means it is ready before any broadcast can
        // run getCheckResult.
        super.onCreate(savedInstanceState);
        // Sixteen readings from 5.3 down to 3.8; any other reading has no entry.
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
        // The receiver is live from onCreate, but the text views are only assigned in
        // onCreateView. Of the branches, only the edit branch checks for unbound views before
        // writing to them.
        guoshaiReceiver = new GuoshaiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mx.eye.action.guoshaibleback");
        filter.addAction("com.mx.eye.action.guoshaiusb");
        filter.addAction("com.mx.eye.action.guoshaiblue");
        filter.addAction("com.mx.eye.action.guoshaiedit");
        filter.addAction("com.mx.eye.action.nidekdiopterguoshai");
        filter.addAction("com.mx.eye.action.tianlediopterguoshai");
        // Registered as not exported, so apps outside this package cannot deliver these actions;
        // onDestroy unregisters it from the same activity.
        ContextCompat.registerReceiver(getActivity(), guoshaiReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A flag value of 0 selects fragment_guoshai; any other value selects
        // fragment_guoshai_mobile. Both layouts must define every id looked up below.
        if (Const.FLAG_MOBLE_PAD == 0) {
            // Inflated without a parent, so the layout's root layout parameters are not applied
            // from a container.
            view = inflater.inflate(R.layout.fragment_guoshai, null);
        } else {
            view = inflater.inflate(R.layout.fragment_guoshai_mobile, null);
        }
        lay_erweima = (LinearLayout) view.findViewById(R.id.lay_erweima);
        lay_erweima.setOnClickListener(this);
        tv_stu_name = (TextView) view.findViewById(R.id.tv_stu_name);
        tv_stu_info = (TextView) view.findViewById(R.id.tv_stu_info);

        tv_guoshai_eye_you = (TextView) view.findViewById(R.id.tv_guoshai_eye_you);
        tv_guoshai_eye_zuo = (TextView) view.findViewById(R.id.tv_guoshai_eye_zuo);
        tv_guoshai_glass_you = (TextView) view.findViewById(R.id.tv_guoshai_glass_you);
        tv_guoshai_glass_zuo = (TextView) view.findViewById(R.id.tv_guoshai_glass_zuo);
        tv_guoshai_you02 = (TextView) view.findViewById(R.id.tv_guoshai_you02);
        tv_guoshai_you03 = (TextView) view.findViewById(R.id.tv_guoshai_you03);
        tv_guoshai_you04 = (TextView) view.findViewById(R.id.tv_guoshai_you04);
        tv_guoshai_you05 = (TextView) view.findViewById(R.id.tv_guoshai_you05);
        tv_guoshai_zuo02 = (TextView) view.findViewById(R.id.tv_guoshai_zuo02);
        tv_guoshai_zuo03 = (TextView) view.findViewById(R.id.tv_guoshai_zuo03);
        tv_guoshai_zuo04 = (TextView) view.findViewById(R.id.tv_guoshai_zuo04);
        tv_guoshai_zuo05 = (TextView) view.findViewById(R.id.tv_guoshai_zuo05);
        tv_guoshai_remark = (TextView) view.findViewById(R.id.tv_guoshai_remark);
        lay_beizhu = (LinearLayout) view.findViewById(R.id.lay_beizhu);
        lay_beizhu.setOnClickListener(this);
        tv_guoshai_zhenduanjianyi = (TextView) view.findViewById(R.id.tv_guoshai_zhenduanjianyi);
        lay_daijingleixing = (LinearLayout) view.findViewById(R.id.lay_daijingleixing);
        tv_daijingleixing = (TextView) view.findViewById(R.id.tv_guoshai_daijingleixing);
        lay_daijingleixing.setOnClickListener(this);


        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        btn_reset = (Button) view.findViewById(R.id.btn_reset);
        btn_handin = (Button) view.findViewById(R.id.btn_handin);
        btn_staff= (Button) view.findViewById(R.id.btn_staff);
        btn_commit.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_handin.setOnClickListener(this);
        btn_staff.setOnClickListener(this);
        // Shows the staff member saved by the last staff login, if any; the button text otherwise
        // stays as the layout defines it.
        datastaff = SharedPreferenceTools.getInstance().getDataLoginStaff(getActivity());
        if (datastaff != null) {
            btn_staff.setText(datastaff.getUname());
        }

        lay_framestu = (FrameLayout) view.findViewById(R.id.lay_framestu);

        return view;
    }

    /**
     * Shows the difference text for a recheck student. Confirm saves the prepared record; cancel
     * drops it while leaving the form filled, so the operator can measure again and commit again.
     */
    private void addOutCheckListener(String showinfo, GuoshaiInfo info) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);    //创建对话框创建器
        builder.setMessage(showinfo);
        builder.setTitle("与上一次检查差异");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes on a button press anyway; this dismisses whatever dialog
                // instance was last stored in alertDialog.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                saveGuoshaiInfo(info);
            }
        });


        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
            public void onClick(DialogInterface dialog, int which) {//响应事件
            }

        });

        // Keeps the shown dialog so the confirm handler can dismiss it.
        alertDialog = builder.show();//创建对话框对象


    }

    /**
     * Resets every field and all per-student state to the starting values. It runs after a
     * successful save and from the reset button, so the next student never inherits readings,
     * glasses type, codes or pupil distance.
     */
    private void clearText() {
        tv_stu_name.setText("");
        tv_stu_info.setText("");
        tv_guoshai_eye_you.setText("");
        tv_guoshai_eye_zuo.setText("");
        tv_guoshai_glass_you.setText("");
        tv_guoshai_glass_zuo.setText("");
        tv_guoshai_you02.setText("");
        tv_guoshai_you03.setText("");
        tv_guoshai_you04.setText("");
        tv_guoshai_you05.setText("");
        tv_guoshai_zuo02.setText("");
        tv_guoshai_zuo03.setText("");
        tv_guoshai_zuo04.setText("");
        tv_guoshai_zuo05.setText("");
        tv_guoshai_remark.setText("");
        tv_guoshai_zhenduanjianyi.setText("");
        tv_daijingleixing.setText("不戴镜");
        ok_you = "";
        ok_zuo = "";
        result_Rr1S = "";
        result_Rr1C = "";
        result_Rr1A = "";
        result_Rr2S = "";
        result_Rr2C = "";
        result_Rr2A = "";
        result_RCS = "";
        result_Lr1S = "";
        result_Lr1C = "";
        result_Lr1A = "";
        result_Lr2S = "";
        result_Lr2C = "";
        result_Lr2A = "";
        result_LCS = "";
        check_L_pd = "";
        check_R_pd = "";
        daiindex = 4;
        zhenduanid = "";
        // Clearing the student forces a fresh scan or pick before the next commit is accepted.
        studentInfo = null;

        lay_framestu.setBackgroundColor(Color.TRANSPARENT);
        // Re-reads the logged-in staff from preferences, so a login made in another place shows up
        // after each save; with none saved the button shows the default label.
        datastaff = SharedPreferenceTools.getInstance().getDataLoginStaff(getActivity());
        if (datastaff != null) {
            btn_staff.setText(datastaff.getUname());
        } else{
            btn_staff.setText("检查人");
        }

    }

    /**
     * Builds advice text from the current field values and sets zhenduanid to the matching codes.
     * Empty fields first become "0", and "0" then means not measured. Corrected vision, when
     * present, decides between progression (code 2, either eye below 0.8) and stable (code 5).
     * Otherwise naked vision below 0.8 gives code 1, and a spherical equivalent of -0.75 or less,
     * or 1 or more, in either eye gives code 3. A final check can add normal (code 4). Example:
     * naked 5.0/4.8 becomes 1.0/0.6, giving code 1; right equivalent -1.00 adds code 3; zhenduanid
     * gains "1,3,".
     */
    private String getCheckResult(String zd_oldjianyi) {


        String you_Value1 = tv_guoshai_eye_you.getText().toString();
        String zuo_Value1 = tv_guoshai_eye_zuo.getText().toString();
        String you_Value2 = tv_guoshai_glass_you.getText().toString();
        String zuo_Value2 = tv_guoshai_glass_zuo.getText().toString();
        String you_Value3 = tv_guoshai_you02.getText().toString();
        String you_Value4 = tv_guoshai_you03.getText().toString();
        String you_Value5 = tv_guoshai_you04.getText().toString();
        String you_Value6 = tv_guoshai_you05.getText().toString();
        String zuo_Value3 = tv_guoshai_zuo02.getText().toString();
        String zuo_Value4 = tv_guoshai_zuo03.getText().toString();
        String zuo_Value5 = tv_guoshai_zuo04.getText().toString();
        String zuo_Value6 = tv_guoshai_zuo05.getText().toString();
        String zhenduanjianyi = "";
        zhenduanid = "";

        // Vision fields are expected to hold shiliMap keys. The other eye's "0" placeholder, or a
        // reading that is no key, looks up null and counts as not measured.
        if (you_Value1.equals("")) {
            you_Value1 = "0";
        }
        if (zuo_Value1.equals("")) {
            zuo_Value1 = "0";
        }
        if (you_Value2.equals("")) {
            you_Value2 = "0";
        }
        if (zuo_Value2.equals("")) {
            zuo_Value2 = "0";
        }
        if (you_Value3.equals("")) {
            you_Value3 = "0";
        }
        if (you_Value4.equals("")) {
            you_Value4 = "0";
        }
        if (you_Value5.equals("")) {
            you_Value5 = "0";
        }
        if (you_Value6.equals("")) {
            you_Value6 = "0";
        }
        if (zuo_Value3.equals("")) {
            zuo_Value3 = "0";
        }
        if (zuo_Value4.equals("")) {
            zuo_Value4 = "0";
        }
        if (zuo_Value5.equals("")) {
            zuo_Value5 = "0";
        }
        if (zuo_Value6.equals("")) {
            zuo_Value6 = "0";
        }

        // Only the right eye's corrected field decides whether this branch runs; the left
        // corrected value is looked up as well and compared in the same test.
        if (!you_Value2.equals("0")) {
            Double youcheck = shiliMap.get(you_Value2);
            Double zuocheck = shiliMap.get(zuo_Value2);
            // Either eye below 0.8 is enough. For example "4.8" maps to 0.6, giving code 2 even
            // when the other eye reads "5.0".
            if (youcheck != null && youcheck < 0.8 || zuocheck != null && zuocheck < 0.8) {
                zhenduanjianyi = zhenduanjianyi + "近视进展；1个月内眼科、视光门诊进一步检查。" + "\r\n";
                zhenduanid = zhenduanid + "2,";
            } else {
                zhenduanjianyi = zhenduanjianyi + "屈光基本稳定；每半年进行视力和屈光度检查。" + "\r\n";
                zhenduanid = zhenduanid + "5,";
            }
        } else {
            if (!you_Value1.equals("0")) {
                Double youcheck = shiliMap.get(you_Value1);
                Double zuocheck = shiliMap.get(zuo_Value1);
                if (youcheck != null && youcheck < 0.8 || zuocheck != null && zuocheck < 0.8) {
                    zhenduanjianyi = zhenduanjianyi + "视力不良；1个月内眼科、视光门诊进一步检查。" + "\r\n";
                    zhenduanid = zhenduanid + "1,";
                }
            }
            // Refraction is judged only when there is no corrected vision. Only the equivalent
            // fields (05) enter the test, and both limits include their end values, so exactly
            // -0.75 or exactly 1.00 counts as refractive error.
            if (!you_Value3.equals("")) {
                double rightS = Double.parseDouble(you_Value3);
                double rightC = Double.parseDouble(you_Value4);
                double rightA = Double.parseDouble(you_Value5);
                double rightSe = Double.parseDouble(you_Value6);

                double leftS = Double.parseDouble(zuo_Value3);
                double leftC = Double.parseDouble(zuo_Value4);
                double leftA = Double.parseDouble(zuo_Value5);
                double leftSe = Double.parseDouble(zuo_Value6);
                if (rightSe <= -0.75 || rightSe >= 1 || leftSe <= -0.75 || leftSe >= 1) {
                    zhenduanjianyi = zhenduanjianyi + "屈光不正；1个月内眼科、视光门诊进一步检查。" + "\r\n";
                    zhenduanid = zhenduanid + "3,";
                }
            }
        }

        // Runs after both branches, so one reading can carry two codes. Example: corrected 4.9/5.0
        // gives 5; naked 5.0/5.0 with right equivalent +0.25 then adds 4, for "5,4,".
        if (!you_Value1.equals("0")) {
            Double youcheck = shiliMap.get(you_Value1);
            Double zuocheck = shiliMap.get(zuo_Value1);
            if (!you_Value6.equals("")) {
                double rightSe = Double.parseDouble(you_Value6);
                double leftSe = Double.parseDouble(zuo_Value6);
                if (youcheck != null && zuocheck != null && youcheck >= 0.8 && zuocheck >= 0.8) {
                    // Needs both eyes inside the open range -0.75 to 1. For example right -1.00
                    // with left 0.00 adds no code 4, since code 3 was given for the right eye.
                    if ((rightSe < 1 && rightSe > -0.75) && (leftSe < 1 && leftSe > -0.75)) {
                        zhenduanjianyi = zhenduanjianyi + "基本正常；每半年进行视力和屈光度检查。" + "\r\n";
                        zhenduanid = zhenduanid + "4,";
                    }
                }

            }
        }
        // Only the text is returned; callers put it in the advice label, which commit later reads
        // back as the diagnostic text.
        return zhenduanjianyi;
    }

    /**
     * The dialog reports the chosen index on confirm. Each index updates daiindex and the label
     * shown next to the glasses type; only index 3 also stores the two lens values and shows them
     * in the label.
     */
    private void initDialog() {
        GuoshaidaijingDialog dialog = new GuoshaidaijingDialog(getActivity(), new DaijingDialogClicklistener() {
            @Override
            public void doConfirm(String ok_youjing, String ok_zuojing, int index) {
                if (index == 1) {
                    daiindex = 1;
                    tv_daijingleixing.setText("框架眼镜");
                } else if (index == 2) {
                    daiindex = 2;
                    tv_daijingleixing.setText("隐形眼镜");
                } else if (index == 3) {
                    daiindex = 3;
                    ok_you = ok_youjing;
                    ok_zuo = ok_zuojing;
                    tv_daijingleixing.setText("夜带角膜塑形镜(右)" + ok_youjing + "(左)" + ok_zuojing);
                } else if (index == 4) {
                    daiindex = 4;
                    tv_daijingleixing.setText("不带镜");
                }
            }

            @Override
            public void doCancel() {

            }
        });
        dialog.setTile("戴镜类型");
        // Preselects the dialog with the current daiindex.
        dialog.setMessage(daiindex);
        dialog.show();
    }

    /**
     * Used when a scanned or returned code matches several students. Picking one sets studentInfo
     * and the name and class labels, but leaves the recheck tint on lay_framestu as it was.
     */
    private void initListDialog(List<StudentInfo> sl) {
        ListDialog dialog = new ListDialog(getActivity(), new ListItemDialogClicklistener() {

            @Override
            public void itemClick(StudentInfo info) {
                studentInfo = info;
                if (studentInfo != null) {
                    tv_stu_name.setText(studentInfo.getName());
                    tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                    String isrecheck = studentInfo.getIsRecheck();
                    if (isrecheck != null && !"".equals(isrecheck)) {
                        lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                    } else {
                        lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        });
        dialog.setData(sl);
        dialog.show();
    }

    /**
     * Opens with the current remark text; confirming replaces the remark label, which commit reads
     * as the record's remarks.
     */
    private void initRemarkDialog(String beizhu) {
        RemarkDialog dialog = new RemarkDialog(getActivity(), new RemarkDialogClicklistener() {

            @Override
            public void doConfirm(String beizhuinfo) {
                tv_guoshai_remark.setText(beizhuinfo);
            }

            @Override
            public void doCancel() {

            }
        });
        dialog.setTile("填写备注");
        dialog.setMessage(beizhu);
        dialog.show();
    }

    /**
     * Wraps the single record in a list because the JSON builder and the upload both take lists.
     * The record is written to the check history file first. A JSONException there is only printed
     * and the save still goes on.
     */
    private void saveGuoshaiInfo(GuoshaiInfo info) {
        ArrayList<GuoshaiInfo> slist = new ArrayList<GuoshaiInfo>();
        slist.add(info);
        EyeHttpUtils eyeHttpUtils = new EyeHttpUtils();

        try {

            String json = eyeHttpUtils.buildJsonGuoshai(slist, FileLogUtils.getTime());
            FileLogUtils.writeCheckHis(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Added to the DAO's in-memory list and then persisted, before the online or offline
        // decision, so the record is stored locally in both modes.
        GuoshaiDao.getInstance().getGuoshailist().add(info);
        GuoshaiDao.getInstance().saveGuoshai(info);
        String onlinetype= SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
        // A missing preference counts as offline. Offline finishes at once; online hands the list
        // to upGuoshai and waits for netHandler case 5 to clear the form and reopen the scanner.
        if(onlinetype==null||onlinetype.equals("offline")){
            Log.e("info", info.toString());
            clearText();//清屏
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), com.google.zxing.activity.CaptureActivity.class);
            startActivityForResult(intent, 11002);
        }else {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String datestr = format.format(new Date());
            GuoshaiDao.getInstance().upGuoshai(datestr, slist, getActivity(), netHandler);
        }

    }


    /**
     * Handles only the scanner started with request 11002 and only RESULT_OK. The result is
     * upper-cased before parsing, so ids and codes reach the DAO in upper case. Three formats are
     * accepted, checked in this order: text with ";", text starting "<<", and anything else taken
     * as a plain student code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11002) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("qr_scan_result");
                if(scanResult!=null){
                    scanResult=scanResult.toUpperCase();
                }
                // Checked before the "<<" form, so a bracketed result that also contains ";" is
                // parsed here. Example: "A;1234" splits to ["A","1234"] and the id is "1234"; a
                // result with nothing after the ";" splits to one element and gets the QR error
                // message.
                if (scanResult.contains(";")) {
                    String[] split = scanResult.split(";");
                    if (split.length > 1) {
                        String uuid = split[1];

                        String onlinetype= SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                        // Offline resolves the id locally and fills the form at once; online the
                        // request is asynchronous, and the form fills later through netHandler
                        // case 1.
                        if(onlinetype==null||onlinetype.equals("offline")){
                            studentInfo = StudentInfoDao.getInstance().getStudentByid(uuid);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                Log.e("isrecheck", studentInfo.toString() + ";" + studentInfo.getIsRecheck());
                                String isrecheck = studentInfo.getIsRecheck();
                                if (isrecheck != null && !"".equals(isrecheck)) {
                                    lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                                } else {
                                    lay_framestu.setBackgroundColor(Color.TRANSPARENT);

                                }
                            }
                        }else {
                            StudentInfoDao.getInstance().getStudentInfo(getActivity(), uuid, netHandler);
                        }


                    } else {
                        Toast.makeText(getActivity(), "二维码异常", Toast.LENGTH_SHORT).show();
                    }
                } else if (scanResult.startsWith("<<")) {
                    // Example: "<<X,1234,NAME>>" becomes "X,1234,NAME", giving id "1234" from
                    // index 1 and name "NAME" from index 2.
                    scanResult = scanResult.replace("<<", "");
                    scanResult = scanResult.replace(">>", "");
                    String[] split = scanResult.split(",");
                    if (split.length > 1) {
                        String uuid = split[1];

                        String onlinetype= SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                        if(onlinetype==null||onlinetype.equals("offline")){
                            studentInfo = StudentInfoDao.getInstance().getStudentByid(uuid);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                Log.e("isrecheck", studentInfo.toString() + ";" + studentInfo.getIsRecheck());
                                String isrecheck = studentInfo.getIsRecheck();
                                if (isrecheck != null && !"".equals(isrecheck)) {
                                    lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                                } else {
                                    lay_framestu.setBackgroundColor(Color.TRANSPARENT);

                                }
                            }else if (split.length > 2) {
                                tv_stu_name.setText(""+split[2]);
                                studentInfo=new StudentInfo();
                                studentInfo.setSid(""+split[1]);
                                studentInfo.setName(split[2]);
                            }
                        }else {
                            StudentInfoDao.getInstance().getStudentInfo(getActivity(), uuid, netHandler);
                        }


                    } else {
                        Toast.makeText(getActivity(), "二维码异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any other text is treated as a student code that may match several students;
                    // online, the DAO replies through netHandler case 301, which applies the same
                    // one-or-many rule.
                    String code = scanResult;
                    String onlinetype= SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                    if(onlinetype==null||onlinetype.equals("offline")){
                        List<StudentInfo> sl = StudentInfoDao.getInstance().getStudentByCode(code);
                        if (sl != null && sl.size() > 0) {
                            if (sl.size() > 1) {
                                initListDialog(sl);
                            } else{
                                studentInfo = sl.get(0);
                                if (studentInfo != null) {
                                    tv_stu_name.setText(studentInfo.getName());
                                    tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                    String isrecheck = studentInfo.getIsRecheck();
                                    if (isrecheck != null && !"".equals(isrecheck)) {
                                        lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                                    } else {
                                        lay_framestu.setBackgroundColor(Color.TRANSPARENT);

                                    }
                                }
                            }

                        } else {
                            Toast.makeText(getActivity(), "未找到学生信息", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        StudentInfoDao.getInstance().getStudentInfoByCode(getActivity(), code, netHandler);
                    }


                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Only btn_commit builds a record; the other cases open the
        // scanner, dialogs or other screens, or reset the form.
        switch (view.getId()) {
            case R.id.lay_erweima:
                Intent intent = new Intent(getActivity(), com.google.zxing.activity.CaptureActivity.class);
                startActivityForResult(intent, 11002);
                break;
            case R.id.lay_beizhu:
                initRemarkDialog(tv_guoshai_remark.getText().toString());
                break;
            case R.id.lay_daijingleixing:
                initDialog();
                break;
            // Commit checks for a student first, then reads every field and copies the values into
            // a new GuoshaiInfo. It then validates; any failed check returns before saving, and
            // the partly filled record is discarded.
            case R.id.btn_commit:
                if (studentInfo == null) {
                    Toast.makeText(getActivity(), "请扫面二维码录入学生信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                String you_Value1 = tv_guoshai_eye_you.getText().toString();
                String zuo_Value1 = tv_guoshai_eye_zuo.getText().toString();
                String you_Value2 = tv_guoshai_glass_you.getText().toString();
                String zuo_Value2 = tv_guoshai_glass_zuo.getText().toString();
                String you_Value3 = tv_guoshai_you02.getText().toString();
                String you_Value4 = tv_guoshai_you03.getText().toString();
                String you_Value5 = tv_guoshai_you04.getText().toString();
                String you_Value6 = tv_guoshai_you05.getText().toString();
                String zuo_Value3 = tv_guoshai_zuo02.getText().toString();
                String zuo_Value4 = tv_guoshai_zuo03.getText().toString();
                String zuo_Value5 = tv_guoshai_zuo04.getText().toString();
                String zuo_Value6 = tv_guoshai_zuo05.getText().toString();
                String beizhu = tv_guoshai_remark.getText().toString();
                // The advice text is taken from the label as last set by a broadcast, not
                // recomputed here; zhenduanid likewise holds the codes of the last broadcast.
                String zhenduanjianyi = tv_guoshai_zhenduanjianyi.getText().toString();
                String daijingleixing = tv_daijingleixing.getText().toString();

                GuoshaiInfo info = new GuoshaiInfo();
                info.setStu_name(studentInfo.getName());
                info.setStu_grade(studentInfo.getStuGrade());
                info.setStu_class(studentInfo.getStuClass());
                info.setStuid(studentInfo.getSid());
                info.setPlanid(studentInfo.getPlanId());
                info.setEye_vision_naked_right(you_Value1);
                info.setEye_vision_naked_left(zuo_Value1);
                info.setEye_vision_glasses_right(you_Value2);
                info.setEye_vision_glasses_left(zuo_Value2);
                info.setDiopter_right_s(you_Value3);
                info.setDiopter_right_c(you_Value4);
                info.setDiopter_right_a(you_Value5);
                info.setDiopter_right_se(you_Value6);
                info.setDiopter_left_s(zuo_Value3);
                info.setDiopter_left_c(zuo_Value4);
                info.setDiopter_left_a(zuo_Value5);
                info.setDiopter_left_se(zuo_Value6);
                info.setEye_vision_ok_right(ok_you);
                info.setEye_vision_ok_left(ok_zuo);

                info.setRr1S(result_Rr1S);
                info.setRr1C(result_Rr1C);
                info.setRr1A(result_Rr1A);
                info.setRr2S(result_Rr2S);
                info.setRr2C(result_Rr2C);
                info.setRr2A(result_Rr2A);
                info.setRCS(result_RCS);

                info.setLr1S(result_Lr1S);
                info.setLr1C(result_Lr1C);
                info.setLr1A(result_Lr1A);
                info.setLr2S(result_Lr2S);
                info.setLr2C(result_Lr2C);
                info.setLr2A(result_Lr2A);
                info.setLCS(result_LCS);

                // Corrected vision without naked vision is refused; a record must contain either
                // naked right vision or right sphere.
                if (!"".equals(you_Value2) && "".equals(you_Value1)) {
                    Toast.makeText(getActivity(), "请检查裸眼视力", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(you_Value1) && "".equals(you_Value3)) {
                    Toast.makeText(getActivity(), "无检查结果，请确认已检查", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Uses the label text as the correction name, so it matches whatever the glasses
                // dialog or clearText last displayed.
                info.setEye_vision_correct_id(daiindex + "");
                info.setEye_vision_correct_name(daijingleixing);
                info.setRemarks(beizhu);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datestr = format.format(new Date());
                info.setDatatime(datestr);
                // Readings parsed below 3 are stored as "0" in the naked-vision field, and others
                // are stored as typed. A corrected reading below the naked one aborts with a
                // retest message. Example: naked 5.0 with corrected 4.8 is refused.
                if (!you_Value1.equals("")) {
                    double checksize = Double.parseDouble(you_Value1);
                    if (checksize < 3) {
                        info.setEyeVisionLuoyanRight("0");
                    } else {
                        info.setEyeVisionLuoyanRight(you_Value1);
                    }
                    if (!you_Value2.equals("")) {
                        double checksize3 = Double.parseDouble(you_Value2);
                        if (checksize3 < checksize) {
                            Toast.makeText(getActivity(), "戴镜视力小于裸眼视力需复测", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                if (!zuo_Value1.equals("")) {
                    double checksize = Double.parseDouble(zuo_Value1);
                    if (checksize < 3) {
                        info.setEyeVisionLuoyanLeft("0");
                    } else {
                        info.setEyeVisionLuoyanLeft(zuo_Value1);
                    }
                    if (!zuo_Value2.equals("")) {
                        double checksize3 = Double.parseDouble(zuo_Value2);
                        if (checksize3 < checksize) {
                            Toast.makeText(getActivity(), "戴镜视力小于裸眼视力需复测", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Classifies the spherical equivalent twice with the limits at ±0.5. Example:
                // "-0.75" gives Chuanjing "-1" and Quguang "1"; "+0.50" lies inside the range and
                // gives "2" and "0"; "+0.75" gives "1" and "2". The leading "+" parses normally.
                if (!you_Value6.equals("")) {
                    double checksize = Double.parseDouble(you_Value6);
                    if (checksize > 0.5) {
                        info.setEyeVisionChuanjingRight("1");
                    } else if (checksize < -0.5) {
                        info.setEyeVisionChuanjingRight("-1");
                    } else {
                        info.setEyeVisionChuanjingRight("2");
                    }
                    if (checksize >= -0.5 && checksize <= 0.5) {
                        info.setDiopterQuguangRight("0");
                    } else if (checksize < -0.5) {
                        info.setDiopterQuguangRight("1");
                    } else {
                        info.setDiopterQuguangRight("2");
                    }
                }
                if (!zuo_Value6.equals("")) {
                    double checksize = Double.parseDouble(zuo_Value6);
                    if (checksize > 0.5) {
                        info.setEyeVisionChuanjingLeft("1");
                    } else if (checksize < -0.5) {
                        info.setEyeVisionChuanjingLeft("-1");
                    } else {
                        info.setEyeVisionChuanjingLeft("2");
                    }
                    if (checksize >= -0.5 && checksize <= 0.5) {
                        info.setDiopterQuguangLeft("0");
                    } else if (checksize < -0.5) {
                        info.setDiopterQuguangLeft("1");
                    } else {
                        info.setDiopterQuguangLeft("2");
                    }
                }
                // Assumes a logged-in user exists in UserInfoDao; its id is stored on every
                // record.
                info.setUserid(UserInfoDao.getInstance().getUser().getUserId());
                info.setDiagnosticCriteria(zhenduanid);
                info.setDiagnostic_criteria_text(zhenduanjianyi);
                // The same code list and advice text fill both pairs of diagnostic fields.
                info.setEyeDiagnosticCriteria(zhenduanid);
                info.setEyeDiagnosticCriteriaText(zhenduanjianyi);
                info.setDiopter_left_pd(check_L_pd);
                info.setDiopter_right_pd(check_R_pd);
                // A record needs a recheck unless the codes include normal (4) or stable (5).
                // Examples: "1,3," gives 1, "5," gives 0, and an empty list gives 1.
                int isrecheck=zhenduanid.contains("4") || zhenduanid.contains("5")?0:1;
                info.setIsRecheck(isrecheck);

                // Staff credentials come from preferences at commit time, so a login made after
                // the form was filled still applies.
                datastaff = SharedPreferenceTools.getInstance().getDataLoginStaff(getActivity());
                if (datastaff != null) {
                    info.setPersonname(datastaff.getUname());
                    info.setPersonpass(datastaff.getUpass());
                }

                // Recheck students never save directly; they always pass through
                // addOutCheckListener. With no earlier record for the student id, the dialog asks
                // for two measurements within the stated tolerances.
                if (studentInfo.getIsRecheck() != null && !"".equals(studentInfo.getIsRecheck())) {
                    List<GuoshaiInfo> checkinfolist = GuoshaiDao.getInstance().getGuoshaiByStuID(studentInfo.getSid());
                    if (checkinfolist == null || checkinfolist.size() <= 0) {
                        String showinfo = "该学生为复查学生请检查两次，视力差异需小于0.1，屈光度差异需小于正负0.5";
                        addOutCheckListener(showinfo,info);

                    } else {
                        // Compares against the first record the DAO returns. Differences are
                        // computed as new minus old, naked vision to one decimal and equivalent to
                        // two. Example: old left 4.8 and new left 4.9 show "0.1"; old -1.00 and
                        // new -1.25 show "-0.25".
                        GuoshaiInfo oldcheckdata = checkinfolist.get(0);
                        String showinfo = "";
                        boolean flag1 = true;
                        if (oldcheckdata.getEye_vision_naked_left() == null || "".equals(oldcheckdata.getEye_vision_naked_left())) {
                            flag1 = true;
                        } else {
                            flag1 = false;
                            double oldleft = Double.parseDouble(oldcheckdata.getEye_vision_naked_left());
                            double oldright = TextUtils.isEmpty(oldcheckdata.getEye_vision_naked_right()) ? 0 : Double.parseDouble(oldcheckdata.getEye_vision_naked_right());
                            String checkleft = info.getEye_vision_naked_left();
                            String checkright = info.getEye_vision_naked_right();
                            // An empty new value counts as 0, so the shown difference is the
                            // negative of the old reading.
                            if ("".equals(checkleft)) {
                                checkleft = "0";
                            }
                            if ("".equals(checkright)) {
                                checkright = "0";
                            }
                            double newleft = Double.parseDouble(checkleft);
                            double newright = Double.parseDouble(checkright);

                            showinfo = showinfo + "裸眼视力左：" + String.format("%.1f", newleft - oldleft) + " 右:" + String.format("%.1f", newright - oldright);

                        }
                        boolean flag2 = true;
                        if (oldcheckdata.getDiopter_left_se() == null || "".equals(oldcheckdata.getDiopter_left_se())) {
                            flag2 = true;
                        } else {
                            flag2 = false;
                            double oldleft = Double.parseDouble(oldcheckdata.getDiopter_left_se());
                            double oldright = TextUtils.isEmpty(oldcheckdata.getDiopter_right_se()) ? 0 : Double.parseDouble(oldcheckdata.getDiopter_right_se());
                            String checkleft = info.getDiopter_left_se();
                            String checkright = info.getDiopter_right_se();
                            if ("".equals(checkleft)) {
                                checkleft = "0";
                            }
                            if ("".equals(checkright)) {
                                checkright = "0";
                            }
                            double newleft = Double.parseDouble(checkleft);
                            double newright = Double.parseDouble(checkright);

                            showinfo = showinfo + "\r\n验光仪左：" + String.format("%.2f", newleft - oldleft) + " 右:" + String.format("%.2f", newright - oldright);

                        }
                        // Both earlier values empty replaces the text with a notice that the
                        // previous check was empty.
                        if (flag1 && flag2) {
                            showinfo = "上一次检查为空值";
                        }
                        // Every path above leaves showinfo non-empty, so this test always passes
                        // and a recheck student always sees the confirmation dialog.
                        if (!"".equals(showinfo)) {

                            addOutCheckListener(showinfo,info);

                        }
                    }

                } else {
                    saveGuoshaiInfo(info);

                }
                break;
            case R.id.btn_reset:
                clearText();
                break;
            case R.id.btn_handin:
                // Started without a request code, so the manual input screen never returns through
                // onActivityResult.
                Intent intent1 = new Intent(getActivity(), GuoshaiInputActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.btn_staff:
                // Saves the entered name, password and today's date as the logged-in staff, then
                // shows the name on the button; later commits read these back from preferences.
                staffLoginDialog=new StaffLoginDialog(getActivity(), new HighWeightDialogClicklistener() {
                    @Override
                    public void doConfirm(String uname, String upass) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String datestr = format.format(new Date());
                        StaffInfo info1=new StaffInfo(uname,upass,datestr);
                        SharedPreferenceTools.getInstance().setDataLoginStaff(info1, getActivity());
                        datastaff=info1;
                        btn_staff.setText(datastaff.getUname());
                    }

                    @Override
                    public void doCancel() {

                    }
                });
                staffLoginDialog.setTile("检查人登录");
                staffLoginDialog.show();
                break;
        }
    }

    /**
     * An inner class, so it writes straight into the fragment's fields and views. Every branch
     * fills on-screen fields from one device source, then reruns getCheckResult so the advice
     * label follows the newest values.
     */
    class GuoshaiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Vision chart bytes are parsed by Pullshilibiao into right and left naked and
            // corrected readings, which then drive the advice.
            if ("com.mx.eye.action.guoshaibleback".equals(intent.getAction())) {
                byte[] datadk = intent.getByteArrayExtra("data");
                Pullshilibiao pullshilibiao=new Pullshilibiao();
                Map<String,String> map=pullshilibiao.pullshilibiao(datadk);
                tv_guoshai_eye_you.setText(map.get("key_r_eye") );
                tv_guoshai_eye_zuo.setText(map.get("key_l_eye") );
                tv_guoshai_glass_you.setText(map.get("key_r_glass") );
                tv_guoshai_glass_zuo.setText(map.get("key_l_glass") );
                String zhenduanjianyi = getCheckResult(tv_guoshai_zhenduanjianyi.getText().toString());
                tv_guoshai_zhenduanjianyi.setText(zhenduanjianyi);



            }else if ("com.mx.eye.action.guoshaiusb".equals(intent.getAction())) {
                // USB refraction text is parsed by Pulldiannaoyanguang. The "key_r_b" and
                // "key_l_b" values fill the 05 fields, which getCheckResult and commit treat as
                // the spherical equivalent.
                String data = intent.getStringExtra("data");
                Log.e("receive", data + "**************************");
                Pulldiannaoyanguang pulldiannaoyanguang=new Pulldiannaoyanguang();
                Map<String,String> map=pulldiannaoyanguang.pulldiannaoyanguang(data);

                tv_guoshai_you02.setText(map.get("key_r_s") );
                tv_guoshai_you03.setText(map.get("key_r_c") );
                tv_guoshai_you04.setText(map.get("key_r_a") );
                tv_guoshai_you05.setText(map.get("key_r_b") );
                tv_guoshai_zuo02.setText(map.get("key_l_s") );
                tv_guoshai_zuo03.setText(map.get("key_l_c") );
                tv_guoshai_zuo04.setText(map.get("key_l_a") );
                tv_guoshai_zuo05.setText(map.get("key_l_b") );


                String zhenduanjianyi = getCheckResult(tv_guoshai_zhenduanjianyi.getText().toString());
                tv_guoshai_zhenduanjianyi.setText(zhenduanjianyi);

            } else if ("com.mx.eye.action.guoshaiblue".equals(intent.getAction())) {
                // Same parsing as the USB branch, but this source may also carry pupil distances,
                // which are kept only when their keys are present.
                String data = intent.getStringExtra("data");
                Pulldiannaoyanguang pulldiannaoyanguang=new Pulldiannaoyanguang();
                Map<String,String> map=pulldiannaoyanguang.pulldiannaoyanguang(data);

                tv_guoshai_you02.setText(map.get("key_r_s") );
                tv_guoshai_you03.setText(map.get("key_r_c") );
                tv_guoshai_you04.setText(map.get("key_r_a") );
                tv_guoshai_you05.setText(map.get("key_r_b") );
                tv_guoshai_zuo02.setText(map.get("key_l_s") );
                tv_guoshai_zuo03.setText(map.get("key_l_c") );
                tv_guoshai_zuo04.setText(map.get("key_l_a") );
                tv_guoshai_zuo05.setText(map.get("key_l_b") );

                String zhenduanjianyi = getCheckResult(tv_guoshai_zhenduanjianyi.getText().toString());
                tv_guoshai_zhenduanjianyi.setText(zhenduanjianyi);

                if (map.containsKey("key_l_pd")) {
                    check_L_pd = map.get("key_l_pd");
                }
                if (map.containsKey("key_r_pd")) {
                    check_R_pd = map.get("key_r_pd");
                }

            }  else if ("com.mx.eye.action.guoshaiedit".equals(intent.getAction())) {
                // Reads values left in the EditGuoshainfoDao singleton. The vision group and the
                // refraction group apply only when their right-eye key is non-empty, so a partial
                // edit keeps the other group's earlier values.
                Map<String,String> map=EditGuoshainfoDao.getInstance().getResult();
                if(map.get("key_r_eye")!=null&&!("".equals(map.get("key_r_eye")))){
                    // Returns early when the broadcast arrives before onCreateView has bound the
                    // views.
                    if(tv_guoshai_eye_you==null){
                        return;
                    }
                    tv_guoshai_eye_you.setText(map.get("key_r_eye") );
                    tv_guoshai_eye_zuo.setText(map.get("key_l_eye") );
                    tv_guoshai_glass_you.setText(map.get("key_r_glass") );
                    tv_guoshai_glass_zuo.setText(map.get("key_l_glass") );
                }

                if(map.get("key_r_s")!=null&&!("".equals(map.get("key_r_s")))){
                    if(tv_guoshai_you02==null){
                        return;
                    }
                    tv_guoshai_you02.setText(map.get("key_r_s") );
                    tv_guoshai_you03.setText(map.get("key_r_c") );
                    tv_guoshai_you04.setText(map.get("key_r_a") );
                    tv_guoshai_you05.setText(map.get("key_r_b") );
                    tv_guoshai_zuo02.setText(map.get("key_l_s") );
                    tv_guoshai_zuo03.setText(map.get("key_l_c") );
                    tv_guoshai_zuo04.setText(map.get("key_l_a") );
                    tv_guoshai_zuo05.setText(map.get("key_l_b") );

                }

                String zhenduanjianyi = getCheckResult(tv_guoshai_zhenduanjianyi.getText().toString());
                tv_guoshai_zhenduanjianyi.setText(zhenduanjianyi);

                // Releasing the shared result afterwards keeps a later edit broadcast from
                // applying the same values again.
                EditGuoshainfoDao.getInstance().release();

            } else if ("com.mx.eye.action.nidekdiopterguoshai".equals(intent.getAction())) {
                // Takes a serialized ARKData. The spherical equivalent is S plus half of C,
                // rounded half-up to two decimals, with "+" added for values of zero or more.
                // Example: S -1.00 and C -0.25 give -1.125, which rounds to -1.13; S 0.25 and C
                // -0.50 give "+0.00".
                ARKData data = (ARKData) intent.getSerializableExtra("arkdata");
                result_diopterLeftS = data.getBallOs();
                result_diopterRightS = data.getBallOd();
                result_diopterLeftC = data.getClinicalOs();
                result_diopterRightC = data.getClinicalOd();
                result_diopterLeftA = data.getAxesOs();
                result_diopterRightA = data.getAxesOd();

                // An eye whose S, C or A did not come gets no equivalent and no parse.
                result_diopterRightSe = "";
                result_diopterLeftSe = "";
                if (!TextUtils.isEmpty(result_diopterRightS) && !TextUtils.isEmpty(result_diopterRightC) && !TextUtils.isEmpty(result_diopterRightA)) {
                    double rightsreal = Double.parseDouble(result_diopterRightS);
                    double rightcreal = Double.parseDouble(result_diopterRightC);
                    double rightareal = Double.parseDouble(result_diopterRightA);
                    rightsreal += rightcreal * 0.5;

                    // BigDecimal of a double keeps its exact binary value, so quarter-step sums
                    // such as -1.125 round predictably.
                    BigDecimal b = new BigDecimal(rightsreal);
                    double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (f1 >= 0) {
                        result_diopterRightSe = "+" + String.format("%.2f", f1);
                    } else {
                        result_diopterRightSe = String.format("%.2f", f1);
                    }
                }
                if (!TextUtils.isEmpty(result_diopterLeftS) && !TextUtils.isEmpty(result_diopterLeftC) && !TextUtils.isEmpty(result_diopterLeftA)) {
                    double leftsreal = Double.parseDouble(result_diopterLeftS);
                    double leftcreal = Double.parseDouble(result_diopterLeftC);
                    double leftareal = Double.parseDouble(result_diopterLeftA);
                    leftsreal += leftcreal * 0.5;
                    BigDecimal b = new BigDecimal(leftsreal);

                    double f2 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (f2 >= 0) {
                        result_diopterLeftSe = "+" + String.format("%.2f", f2);
                    } else {
                        result_diopterLeftSe = String.format("%.2f", f2);
                    }
                }

                result_Rr1S = data.getRr1S();
                result_Rr1C = data.getRr1C();
                result_Rr1A = data.getRr1A();

                result_Rr2S = data.getRr2S();
                result_Rr2C = data.getRr2C();
                result_Rr2A = data.getRr2A();

                result_RCS = data.getRCS();

                result_Lr1S = data.getLr1S();
                result_Lr1C = data.getLr1C();
                result_Lr1A = data.getLr1A();

                result_Lr2S = data.getLr2S();
                result_Lr2C = data.getLr2C();
                result_Lr2A = data.getLr2A();

                result_LCS = data.getLCS();

                // Pupil distances are replaced only when the device sent them, so an earlier
                // Bluetooth value survives an ARK reading without them.
                if (data.getLpd() != null) {
                    check_L_pd = data.getLpd();
                }
                if (data.getRpd() != null) {
                    check_R_pd = data.getRpd();
                }

                // Fields update only when right sphere is present; the advice then follows them.
                if (result_diopterRightS != null && !("".equals(result_diopterRightS))) {
                    tv_guoshai_you02.setText(result_diopterRightS);
                    tv_guoshai_you03.setText(result_diopterRightC);
                    tv_guoshai_you04.setText(result_diopterRightA);
                    tv_guoshai_you05.setText(result_diopterRightSe);
                    tv_guoshai_zuo02.setText(result_diopterLeftS);
                    tv_guoshai_zuo03.setText(result_diopterLeftC);
                    tv_guoshai_zuo04.setText(result_diopterLeftA);
                    tv_guoshai_zuo05.setText(result_diopterLeftSe);
                    tv_guoshai_zhenduanjianyi.setText(getCheckResult(tv_guoshai_zhenduanjianyi.getText().toString()));
                }


            }else if ("com.mx.eye.action.tianlediopterguoshai".equals(intent.getAction())) {
            // Builds an ARKData from averaged JSON values, then repeats the ARK sums above.
            // Keys that are absent leave their ARKData fields unset.
            String json = intent.getStringExtra("data");


            try {
                JSONObject object = new JSONObject(json);
                ARKData data =  new ARKData();
                if (object.has("right_s_avg")) {
                    data.setBallOd(object.getString("right_s_avg").trim());
                }
                if (object.has("right_c_avg")) {
                    data.setClinicalOd(object.getString("right_c_avg").trim());
                }
                if (object.has("right_a_avg")) {
                    data.setAxesOd(object.getString("right_a_avg").trim());
                }

                if (object.has("left_s_avg")) {
                    data.setBallOs(object.getString("left_s_avg").trim());
                }
                if (object.has("left_c_avg")) {
                    data.setClinicalOs(object.getString("left_c_avg").trim());
                }
                if (object.has("left_a_avg")) {
                    data.setAxesOs(object.getString("left_a_avg").trim());
                }
                if (object.has("right_r1_mm")) {
                    data.setRr1S(object.getString("right_r1_mm").trim());
                }
                if (object.has("right_r1_d")) {
                    data.setRr1C(object.getString("right_r1_d").trim());
                }
                if (object.has("right_r1_ax")) {
                    data.setRr1A(object.getString("right_r1_ax").trim());
                }

                if (object.has("right_r2_mm")) {
                    data.setRr2S(object.getString("right_r2_mm").trim());
                }
                if (object.has("right_r2_d")) {
                    data.setRr2C(object.getString("right_r2_d").trim());
                }
                if (object.has("right_r2_ax")) {
                    data.setRr2A(object.getString("right_r2_ax").trim());
                }

                if (object.has("left_r1_mm")) {
                    data.setLr1S(object.getString("left_r1_mm").trim());
                }
                if (object.has("left_r1_d")) {
                    data.setLr1C(object.getString("left_r1_d").trim());
                }
                if (object.has("left_r1_ax")) {
                    data.setLr1A(object.getString("left_r1_ax").trim());
                }

                if (object.has("left_r2_mm")) {
                    data.setLr2S(object.getString("left_r2_mm").trim());
                }
                if (object.has("left_r2_d")) {
                    data.setLr2C(object.getString("left_r2_d").trim());
                }
                if (object.has("left_r2_ax")) {
                    data.setLr2A(object.getString("left_r2_ax").trim());
                }

                // A single "pd" value is copied to both eyes.
                if (object.has("pd")) {
                    data.setLpd(object.getString("pd").trim());
                    data.setRpd(object.getString("pd").trim());
                }

                result_diopterLeftS = data.getBallOs();
                result_diopterRightS = data.getBallOd();
                result_diopterLeftC = data.getClinicalOs();
                result_diopterRightC = data.getClinicalOd();
                result_diopterLeftA = data.getAxesOs();
                result_diopterRightA = data.getAxesOd();

                // Sphere, cylinder and axis strings must parse as numbers. A failure jumps to the
                // catch after result_diopter* have already been assigned but before any field is
                // shown.
                double rightsreal = Double.parseDouble(result_diopterRightS);
                double rightcreal = Double.parseDouble(result_diopterRightC);
                double rightareal = Double.parseDouble(result_diopterRightA);
                rightsreal += rightcreal * 0.5;

                // Same half-up rounding and "+" rule as the ARK branch. Example: S -2.00 and C
                // -0.75 give -2.375, which rounds to "-2.38".
                BigDecimal b = new BigDecimal(rightsreal);
                double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (f1 >= 0) {
                    result_diopterRightSe = "+" + String.format("%.2f", f1);
                } else {
                    result_diopterRightSe = String.format("%.2f", f1);
                }
                double leftsreal = Double.parseDouble(result_diopterLeftS);
                double leftcreal = Double.parseDouble(result_diopterLeftC);
                double leftareal = Double.parseDouble(result_diopterLeftA);
                leftsreal += leftcreal * 0.5;
                b = new BigDecimal(leftsreal);

                double f2 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (f2 >= 0) {
                    result_diopterLeftSe = "+" + String.format("%.2f", f2);
                } else {
                    result_diopterLeftSe = String.format("%.2f", f2);
                }

                result_Rr1S = data.getRr1S();
                result_Rr1C = data.getRr1C();
                result_Rr1A = data.getRr1A();

                result_Rr2S = data.getRr2S();
                result_Rr2C = data.getRr2C();
                result_Rr2A = data.getRr2A();

                result_RCS = data.getRCS();

                result_Lr1S = data.getLr1S();
                result_Lr1C = data.getLr1C();
                result_Lr1A = data.getLr1A();

                result_Lr2S = data.getLr2S();
                result_Lr2C = data.getLr2C();
                result_Lr2A = data.getLr2A();

                result_LCS = data.getLCS();

                if (data.getLpd() != null) {
                    check_L_pd = data.getLpd();
                }
                if (data.getRpd() != null) {
                    check_R_pd = data.getRpd();
                }

                // As in the ARK branch, fields change only when right sphere exists, and the
                // advice then follows them.
                if (result_diopterRightS != null && !("".equals(result_diopterRightS))) {
                    tv_guoshai_you02.setText(result_diopterRightS);
                    tv_guoshai_you03.setText(result_diopterRightC);
                    tv_guoshai_you04.setText(result_diopterRightA);
                    tv_guoshai_you05.setText(result_diopterRightSe);
                    tv_guoshai_zuo02.setText(result_diopterLeftS);
                    tv_guoshai_zuo03.setText(result_diopterLeftC);
                    tv_guoshai_zuo04.setText(result_diopterLeftA);
                    tv_guoshai_zuo05.setText(result_diopterLeftSe);
                    tv_guoshai_zhenduanjianyi.setText(getCheckResult(tv_guoshai_zhenduanjianyi.getText().toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        }
    }



    /**
     * Pairs with the registration in onCreate. It needs the fragment to still be attached, since
     * getActivity supplies the context the receiver was registered on.
     */
    @Override
    public void onDestroy() {
        if (guoshaiReceiver != null) {
            getActivity().unregisterReceiver(guoshaiReceiver);
        }
        super.onDestroy();
    }

    /**
     * Only logs the resume before calling super; the form keeps its field values across pause and
     * resume.
     */
    @Override
    public void onResume() {
        Log.e("guoshai", "resume---------");
        super.onResume();
    }
}
