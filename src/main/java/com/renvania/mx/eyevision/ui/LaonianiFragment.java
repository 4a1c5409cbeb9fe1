/*
 * Runs one screening form from start to finish. The operator scans a QR code to pick a student.
 * Measuring devices then push acuity and refraction readings into the form's text views by local
 * broadcast, and each reading reruns getCheckResult, which fills the advice view and sets
 * zhenduanid to the codes of the current views. On commit, the view texts and the cached
 * keratometry, pupil-distance and wear-type values are copied into a GuoshaiInfo with report type
 * "3". A student with a recheck flag first sees a dialog comparing the new values with the last
 * stored record. saveGuoshaiInfo stores the record locally and, in online mode, also uploads it;
 * after every successful save the form is cleared and the scanner reopens, so the screen cycles
 * through scan, measure and commit.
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

import com.google.zxing.activity.CaptureActivity;
import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.EdiLaonianinfoDao;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.model.ARKData;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.pull.Pulldiannaoyanguang;
import com.renvania.mx.eyevision.pull.Pullshilibiao;
import com.renvania.mx.eyevision.utils.Const;
import com.renvania.mx.eyevision.utils.FileLogUtils;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;
import com.renvania.mx.eyevision.view.DaijingDialogClicklistener;
import com.renvania.mx.eyevision.view.GuoshaidaijingDialog;
import com.renvania.mx.eyevision.view.ListDialog;
import com.renvania.mx.eyevision.view.ListItemDialogClicklistener;
import com.renvania.mx.eyevision.view.RemarkDialog;
import com.renvania.mx.eyevision.view.RemarkDialogClicklistener;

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
 * 老年人视力筛查  处理fragment
 *
 */
public class LaonianiFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for every launch of CaptureActivity. onActivityResult only handles results
     * carrying this code, so all four launch sites must use this constant.
     */
    private static final int REQ_CODE_SCAN = 11002;
    private LinearLayout lay_erweima, lay_beizhu, lay_daijingleixing;
    private Button btn_commit, btn_reset, btn_handin;
    /**
     * Created and registered in onCreate and unregistered in onDestroy. Its callbacks write
     * directly into the views found in onCreateView.
     */
    private LaonianReceiver laonianReceiver;

    /**
     * Student the current form belongs to. It is null until a scan or a list pick resolves one,
     * commit refuses to run while it is null, and clearText sets it back to null.
     */
    private StudentInfo studentInfo;
    /**
     * At commit, the _you views feed the record's right-eye fields and the _zuo views its left-eye
     * fields. Views 02 to 05 hold S, C, A and the fourth refraction value of each eye, which is
     * the value getCheckResult tests.
     */
    private TextView tv_stu_name, tv_stu_info, tv_guoshai_eye_you, tv_guoshai_eye_zuo,
            tv_guoshai_glass_you, tv_guoshai_glass_zuo,
            tv_guoshai_you02, tv_guoshai_you03, tv_guoshai_you04, tv_guoshai_you05,
            tv_guoshai_zuo02, tv_guoshai_zuo03, tv_guoshai_zuo04, tv_guoshai_zuo05,
            tv_guoshai_remark, tv_guoshai_zhenduanjianyi, tv_daijingleixing;
    /**
     * Last dialog built by addOutCheckListener, kept so that its confirm button can dismiss it.
     */
    AlertDialog alertDialog;
    /**
     * Filled in onCreate with 16 entries, from "5.3"→2.0 down to "3.8"→0.06. getCheckResult looks
     * the acuity view texts up here, so those texts must match a key exactly: "4.9" matches, but
     * "4.90" does not.
     */
    Map<String, Double> shiliMap = new HashMap<String, Double>();
    //戴镜类型  1：框架眼镜，2：隐形眼镜，3：夜戴角膜塑形镜，4：不戴镜
    private int daiindex = 4;
    /**
     * Values entered in the wear-type dialog. They are only set when type 3 is chosen, and they
     * are stored as the record's ok right and left values.
     */
    private String ok_you = "", ok_zuo = "";
    /**
     * Advice codes, each followed by a comma, such as "1,3,". Every getCheckResult call rebuilds
     * this string from the current views, and clearText empties it.
     */
    private String zhenduanid = "";
    //角膜曲率数据
    private String result_LCS, result_RCS, result_Rr1S, result_Rr1C, result_Rr1A,
            result_Rr2S, result_Rr2C, result_Rr2A, result_Lr1S, result_Lr1C, result_Lr1A,
            result_Lr2S, result_Lr2C, result_Lr2A;
    /**
     * Pupil distance per eye. Set by the wireless refraction broadcast and by both autorefractor
     * broadcasts, and only overwritten when a new non-null value arrives.
     */
    private String check_L_pd, check_R_pd;

    /**
     * Refraction from the last autorefractor broadcast. S, C and A are copied as received; the Se
     * pair is computed locally as S + C/2.
     */
    private String result_diopterLeftS, result_diopterRightS, result_diopterLeftC, result_diopterRightC,
            result_diopterLeftA, result_diopterRightA, result_diopterLeftSe, result_diopterRightSe;
    /**
     * Container tinted translucent orange while the selected student has a non-empty recheck flag,
     * and given no background otherwise.
     */
    private FrameLayout lay_framestu;

    /**
     * Receives the replies of the StudentInfoDao and GuoshaiDao network calls that are given this
     * handler. It is built with a callback and no looper, so it runs on the looper of the thread
     * that constructs the fragment, and the view updates below run there.
     */
    private Handler netHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Cases 5 and 302 are upload successes, 4 and 303 are errors, 301 carries a scanned
            // code and 1 a student id. Any other value is ignored.
            switch (msg.what) {
                case 5:  //上传数据返回值 处理

                    // Both upload-success cases clear the form, report success and reopen the
                    // scanner, so the next student can be scanned without another tap.
                    clearText();
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQ_CODE_SCAN);

                    break;
                case 302:  //上传数据返回值 处理
                    clearText();
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();

                    Intent intent2 = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent2, REQ_CODE_SCAN);

                    break;
                case 4://error
                    // Shows the error text carried in obj. The form keeps its values, so the
                    // operator can commit again.
                    String msg2 = msg.obj.toString();
                    Toast.makeText(getActivity(), msg2, Toast.LENGTH_LONG).show();
                    break;
                case 301://通过二维码去学生信息
                    // The reply carries only the code. The student rows are then read from the
                    // local StudentInfoDao store, with the same handling for one, several or no
                    // matches as an offline scan.
                    String code = msg.obj.toString();
                    List<StudentInfo> infos = StudentInfoDao.getInstance().getStudentByCode(code);
                    if (infos != null && infos.size() > 0) {
                        // A code shared by several students opens a picker, and the choice is
                        // applied by initListDialog's callback.
                        if (infos.size() > 1) {
                            //显示多个学生的信息
                            initListDialog(infos);
                        } else {
                            studentInfo = infos.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                String isRecheck = studentInfo.getIsRecheck();
                                if (isRecheck != null && !"".equals(isRecheck)) {
                                    // Recheck students get the orange tint, which tells the
                                    // operator that commit will show the comparison dialog first.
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


                case 303://error
                    String msg3 = msg.obj.toString();
                    Toast.makeText(getActivity(), msg3, Toast.LENGTH_LONG).show();
                    break;

                case 1: //通过学生编号去学生信息
                    // obj holds a student id and the record is read locally. A null result leaves
                    // the form unchanged and shows no message.
                    String id = msg.obj.toString();
                    studentInfo = StudentInfoDao.getInstance().getStudentByid(id);
                    if (studentInfo != null) {
                        tv_stu_name.setText(studentInfo.getName());
                        tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                        String isRecheck = studentInfo.getIsRecheck();
                        if (isRecheck != null && !"".equals(isRecheck)) {
                            lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                        } else {
                            lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards; that method
            // does nothing unless overridden.
            return false;
        }
    });


    /**
     * Shows the comparison text with confirm and cancel buttons. Confirm dismisses the dialog and
     * saves the pending record. Cancel only closes it, so nothing is saved and the form keeps its
     * values for another commit.
     */
    private void addOutCheckListener(String outcheckstr, final GuoshaiInfo guoshaiInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(), AlertDialog.THEME_HOLO_LIGHT); // 先得到构造器
        builder.setMessage(outcheckstr);

        builder.setTitle("与上一次检查差异");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        saveGuoshaiInfo(guoshaiInfo);

                    }
                }
        );
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        }
        );
        //创建和显示
        alertDialog = builder.show();
    }

    /**
     * Returns the form to its empty state after a save or a reset. All measurement views and the
     * cached keratometry and pupil-distance values are cleared, the wear type goes back to 4, the
     * codes are emptied and the student is dropped, so commit is blocked until the next scan.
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
        // Label for wear type 4, matching the daiindex reset a few lines below.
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
        this.zhenduanid = "";
        studentInfo = null;
        lay_framestu.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Builds the advice text from the current view texts and sets zhenduanid to the matching
     * codes. When a corrected acuity is present, the choice is code 5 or code 2. Without one, low
     * naked acuity adds code 1, and a refraction value outside the range -0.75 to 1.0 adds code 3.
     * A final check then adds code 4 when both naked acuities reach 0.8 and both eyes' refraction
     * is in range. A view holding no acuity key (blank, or another text) counts as not measured.
     */
    private String getCheckResult(String str) {
        String result = "";
        zhenduanid = "";
        String right_vision_result = tv_guoshai_eye_you.getText().toString();
        String left_vision_result = tv_guoshai_eye_zuo.getText().toString();//得到的是小数点数
        String right_glass_result = tv_guoshai_glass_you.getText().toString();
        String left_glass_result = tv_guoshai_glass_zuo.getText().toString();//左右眼矫正视力
        String right_s_result = tv_guoshai_you02.getText().toString();
        String right_c_result = tv_guoshai_you03.getText().toString();
        String right_a_result = tv_guoshai_you04.getText().toString();
        String right_se_result = tv_guoshai_you05.getText().toString();

        String left_s_result = tv_guoshai_zuo02.getText().toString();
        String left_c_result = tv_guoshai_zuo03.getText().toString();
        String left_a_result = tv_guoshai_zuo04.getText().toString();
        String left_se_result = tv_guoshai_zuo05.getText().toString();
        // Blank views become "0", which is also the marker the branches below use for "not
        // measured".
        if (right_vision_result.equals(""))//4.6
            right_vision_result = "0";
        if (left_vision_result.equals(""))//4.6
            left_vision_result = "0";
        if (right_glass_result.equals(""))//检查新生成的字符串，将空值换成0
            right_glass_result = "0";
        if (left_glass_result.equals(""))
            left_glass_result = "0";
        if (right_s_result.equals(""))
            right_s_result = "0";
        if (right_c_result.equals(""))
            right_c_result = "0";
        if (right_a_result.equals(""))
            right_a_result = "0";
        if (right_se_result.equals(""))
            right_se_result = "0";
        if (left_s_result.equals(""))
            left_s_result = "0";
        if (left_c_result.equals(""))
            left_c_result = "0";
        if (left_a_result.equals(""))
            left_a_result = "0";
        if (left_se_result.equals(""))
            left_se_result = "0";

        // The corrected acuity in the _you view decides the branch; the _zuo corrected value counts
        // too when it is a map key. Example: "5.0" and "4.9" give 1.0 and 0.8, both at least 0.8,
        // so code 5 is added.
        if (!right_glass_result.equals("0")) {
            Double right_glass = shiliMap.get(right_glass_result);    //定义字符串
            Double left_glass = shiliMap.get(left_glass_result);//4.6

            if ((right_glass == null || right_glass >= 0.8) && (left_glass == null || left_glass >= 0.8)) {//jiance

                result = result + "屈光基本稳定；每半年进行视力和屈光度检查。\r\n";
                zhenduanid = zhenduanid + "5,";
            } else {

                result = result + "近视进展；1个月内眼科、视光门诊进一步检查。\r\n";
                zhenduanid = zhenduanid + "2,";
            }
        } else {
            // Example: naked values "4.8" and "5.0" give 0.6 and 1.0; since 0.6 is below 0.8, code
            // 1 is added.
            if (!right_vision_result.equals("0")) {
                Double right = shiliMap.get(right_vision_result);//4.6,得到的是string类型，判断方式为equal
                Double left = shiliMap.get(left_vision_result);
                if (right != null && right < 0.8 || left != null && left < 0.8) {//jiance
                    result = result + "视力不良；1个月内眼科、视光门诊进一步检查。\r\n";
                    zhenduanid = zhenduanid + "1,";
                }
            }

            // Empty texts were turned into "0" above, so this test always passes and all eight
            // refraction texts are parsed. Double.parseDouble accepts a leading "+", as in
            // "+0.25", but throws NumberFormatException on non-numeric text.
            if (!right_s_result.equals("")) {
                Double r_s2 = Double.parseDouble(right_s_result);
                Double r_c2 = Double.parseDouble(right_c_result);
                Double r_a2 = Double.parseDouble(right_a_result);
                Double r_se2 = Double.parseDouble(right_se_result);

                Double l_s2 = Double.parseDouble(left_s_result);
                Double l_c2 = Double.parseDouble(left_c_result);
                Double l_a2 = Double.parseDouble(left_a_result);
                Double l_se2 = Double.parseDouble(left_se_result);
                // Only the fourth refraction value of each eye (the 05 views) is tested. Because
                // of the else-if, code 3 is added at most once: -1.00 in the _you view adds it,
                // and the _zuo value is then not checked.
                if (!(r_se2 > -0.75 && r_se2 < 1.0)) {

                    result = result + "屈光不正；1个月内眼科、视光门诊进一步检查。\r\n";
                    zhenduanid = zhenduanid + "3,";
                } else if (!(l_se2 > -0.75 && l_se2 < 1.0)) {

                    result = result + "屈光不正；1个月内眼科、视光门诊进一步检查。\r\n";
                    zhenduanid = zhenduanid + "3,";
                }
            }
        }

        // Runs after either branch, so code 4 can be added alongside 5 or 2. Example: naked "4.9"
        // and "5.0" (0.8 and 1.0) with fourth values "-0.50" and "+0.25": both lie inside
        // (-0.75, 1.0), so "4," is appended; "+1.25" in one eye gives code 3 and no 4.
        if (!right_vision_result.equals("0")) {
            Double right = shiliMap.get(right_vision_result);//4.6,得到的是string类型，判断方式为equal
            Double left = shiliMap.get(left_vision_result);
            if (!right_se_result.equals("")) {
                Double r_se2 = Double.parseDouble(right_se_result);
                Double l_se2 = Double.parseDouble(left_se_result);
                if ((right != null && left != null && right >= 0.8 && left >= 0.8) && ((r_se2 < 1.0 && r_se2 > -0.75) && (l_se2 < 1.0 && l_se2 > -0.75))) {
                    result = result + "基本正常；每半年进行视力和屈光度检查。\r\n";
                    zhenduanid = zhenduanid + "4,";
                }
            }
        }
        return result;

    }


    /**
     * Opens the wear-type picker with daiindex preselected. Confirming stores the chosen index and
     * its label; for type 3 it also stores the two values entered in the dialog. Cancel leaves
     * everything unchanged.
     */
    private void initDialog() {
        GuoshaidaijingDialog dialog = new GuoshaidaijingDialog(getActivity(), new DaijingDialogClicklistener() {

            @Override
            public void doConfirm(String ok_you1, String ok_zuo1, int index) {

                if (index == 1) {//1：框架眼镜，2：隐形眼镜，3：夜戴角膜塑形镜，4：不戴镜
                    daiindex = 1;
                    tv_daijingleixing.setText("框架眼镜");
                } else if (index == 2) {
                    daiindex = 2;
                    tv_daijingleixing.setText("隐形眼镜");
                } else if (index == 3) {
                    daiindex = 3;
                    ok_you = ok_you1;
                    ok_zuo = ok_zuo1;
                    tv_daijingleixing.setText("夜带角膜塑形镜(右)" + ok_you1 + "(左)" + ok_zuo1);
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
        dialog.setMessage(daiindex);
        dialog.show();
    }

    /**
     * Lets the operator choose among several students that share one scanned code. The chosen
     * student becomes studentInfo, and their name and grade plus class are shown.
     */
    private void initListDialog(List<StudentInfo> infos) {
        ListDialog dialog = new ListDialog(getActivity(), new ListItemDialogClicklistener() {

            @Override
            public void itemClick(StudentInfo info) {
                studentInfo = info;
                if (studentInfo != null) {
                    tv_stu_name.setText(studentInfo.getName());
                    tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                    String isRecheck = studentInfo.getIsRecheck();
                    if (isRecheck != null && !"".equals(isRecheck)) {
                        lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                    } else {
                        lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }

        });
        dialog.setData(infos);
        dialog.show();
    }


    /**
     * Edits the remark, starting from the current remark text. Confirm replaces the view text,
     * which commit later copies into the record.
     */
    private void initRemarkDialog(String remark) {
        RemarkDialog dialog = new RemarkDialog(getActivity(), new RemarkDialogClicklistener() {

            @Override
            public void doConfirm(String remark) {
                tv_guoshai_remark.setText(remark);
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
        if (requestCode == REQ_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("qr_scan_result");
                if (scanResult != null) {
                    scanResult = scanResult.toUpperCase();
                }
                // Example: "abc;1234" becomes "ABC;1234", splits into ["ABC", "1234"], and "1234"
                // is used as the student id. "ABC;" splits into one element, because trailing
                // empty parts are dropped, and shows the QR error toast.
                if (scanResult.contains(";")) {
                    String array[] = scanResult.split(";");
                    if (array.length > 1) {
                        String key = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                        // A missing mode (null) counts as offline, so without a stored mode
                        // students are looked up locally.
                        if (key == null || key.equals("offline")) {
                            studentInfo = StudentInfoDao.getInstance().getStudentByid(array[1]);
                            if (studentInfo != null) {

                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());

                                String isRecheck = studentInfo.getIsRecheck();
                                if (isRecheck != null && !"".equals(isRecheck)) {
                                    lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                                } else {
                                    lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                        } else {//http拉取数据
                            // Online, the lookup goes through the network and netHandler fills the
                            // form when the reply arrives.
                            StudentInfoDao.getInstance().getStudentInfo(getActivity(), array[1], netHandler);
                        }
                    } else {
                        Toast.makeText(getActivity(), "二维码异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String key = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                    if (key == null || key.equals("offline")) {
                        // Without a ';', the whole upper-cased text is a student code, and it may
                        // match several students.
                        List<StudentInfo> infos = StudentInfoDao.getInstance().getStudentByCode(scanResult);
                        if (infos != null && infos.size() > 0) {
                            if (infos.size() > 1) {
                                //显示多个学生的信息
                                initListDialog(infos);
                            } else {
                                studentInfo = infos.get(0);
                                if (studentInfo != null) {
                                    tv_stu_name.setText(studentInfo.getName());
                                    tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                    String isRecheck = studentInfo.getIsRecheck();
                                    if (isRecheck != null && !"".equals(isRecheck)) {
                                        lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                                    } else {
                                        lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "未找到学生信息", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //拉去网络信息
                        StudentInfoDao.getInstance().getStudentInfoByCode(getActivity(), scanResult, netHandler);
                    }


                }
            }
        }
    }

    /**
     * Routes the form's taps: scan, remark, wear type, commit, reset, and the button that opens
     * GuoshaiInputActivity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_erweima:// 二维码扫描
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQ_CODE_SCAN);
                break;
            case R.id.lay_beizhu: //填写备注
                initRemarkDialog(tv_guoshai_remark.getText().toString());
                break;
            case R.id.lay_daijingleixing: //戴镜类型
                initDialog();
                break;
            case R.id.btn_commit: // 提交
                // Commit needs a resolved student; filled measurement views alone are not enough.
                if (studentInfo == null) {
                    Toast.makeText(getActivity(), "请扫面二维码录入学生信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                String eye_vision_naked_right = tv_guoshai_eye_you.getText().toString();//右眼视力
                String eye_vision_naked_left = tv_guoshai_eye_zuo.getText().toString();//左眼视力
                String eye_vision_glasses_right = tv_guoshai_glass_you.getText().toString();//右眼矫正视力
                String eye_vision_glasses_left = tv_guoshai_glass_zuo.getText().toString();//左眼矫正视力
                String diopter_right_s = tv_guoshai_you02.getText().toString();//右眼 S
                String diopter_right_c = tv_guoshai_you03.getText().toString();//右眼C
                String diopter_right_a = tv_guoshai_you04.getText().toString();//右眼A
                String diopter_right_se = tv_guoshai_you05.getText().toString();//右眼SE

                String diopter_left_s = tv_guoshai_zuo02.getText().toString();//左眼S
                String diopter_left_c = tv_guoshai_zuo03.getText().toString();//左眼C
                String diopter_left_a = tv_guoshai_zuo04.getText().toString();//左眼A
                String diopter_left_se = tv_guoshai_zuo05.getText().toString();//左眼SE
                String remark_str = tv_guoshai_remark.getText().toString();//备注
                String jianyi = tv_guoshai_zhenduanjianyi.getText().toString();//诊断建议
                String daijingleixing = tv_daijingleixing.getText().toString();//戴镜类型
                GuoshaiInfo info = new GuoshaiInfo();
                // Report type "3" marks records made by this form.
                info.setReportType("3");
                info.setStu_name(studentInfo.getName());
                info.setStu_grade(studentInfo.getStuGrade());//年级
                info.setStu_class(studentInfo.getStuClass());//班级
                info.setStuid(studentInfo.getSid());//学生编号
                info.setPlanid(studentInfo.getPlanId());
                info.setEye_vision_naked_right(eye_vision_naked_right);//右眼裸眼
                info.setEye_vision_naked_left(eye_vision_naked_left);//左眼裸眼
                info.setEye_vision_glasses_right(eye_vision_glasses_right);//右眼矫正视力
                info.setEye_vision_glasses_left(eye_vision_glasses_left);//左眼矫正视力

                info.setDiopter_right_s(diopter_right_s);//右S
                info.setDiopter_right_c(diopter_right_c);//右C
                info.setDiopter_right_a(diopter_right_a);//右A
                info.setDiopter_right_se(diopter_right_se);//右SE

                info.setDiopter_left_s(diopter_left_s);//左S
                info.setDiopter_left_c(diopter_left_c);//左C
                info.setDiopter_left_a(diopter_left_a);//左A
                info.setDiopter_left_se(diopter_left_se);//左SE
                info.setEye_vision_ok_right(ok_you);
                info.setEye_vision_ok_left(ok_zuo);
                // Cached keratometry values from the last autorefractor broadcast. They are empty
                // after clearText and null if neither a broadcast nor clearText has set them since
                // the fragment was created.
                info.setRr1S(result_Rr1S);//右眼屏显1SPH
                info.setRr1C(result_Rr1C);//右眼屏显1CYL
                info.setRr1A(result_Rr1A);//右眼屏显1AXIS
                info.setRr2S(result_Rr2S);//右眼屏显2SPH
                info.setRr2C(result_Rr2C);//右眼屏显2CYL
                info.setRr2A(result_Rr2A);//右眼屏显2AXIS
                info.setRCS(result_RCS);//右眼sph平均值
                info.setLr1S(result_Lr1S);//左眼屏显1SPH
                info.setLr1C(result_Lr1C);//左眼屏显1CYL
                info.setLr1A(result_Lr1A);//左眼屏显1AXIS
                info.setLr2S(result_Lr2S);//左眼屏显2SPH
                info.setLr2C(result_Lr2C);//左眼屏显2CYL
                info.setLr2A(result_Lr2A);//左眼屏显2AXIS
                info.setLCS(result_LCS);//左眼sph平均值
                // flag and flag2 later record whether the previous record's naked acuity and
                // refraction were empty.
                boolean flag = true;
                // A corrected acuity without a naked acuity in the _you view is rejected. So is a
                // form with neither a naked acuity nor a refraction S in that view. Both checks
                // return before anything is stored.
                if (!"".equals(eye_vision_glasses_right) && "".equals(eye_vision_naked_right)) {
                    Toast.makeText(getActivity(), "请检查裸眼视力", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(eye_vision_naked_right) && "".equals(diopter_right_s)) {
                    Toast.makeText(getActivity(), "无检查结果，请确认已检查", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The wear type is stored both as its index, such as "4", and as the label shown
                // in the form.
                info.setEye_vision_correct_id(daiindex + "");
                info.setEye_vision_correct_name(daijingleixing);
                info.setRemarks(remark_str);
                Date date = new Date();
                // 24-hour local time with seconds, used as the record time.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datetime = format.format(date);

                info.setDatatime(datetime);
                // Classifies the value read from tv_guoshai_you05 and stores it as the right eye.
                // Examples: "-1.25" gives Chuanjing "-1" and Quguang "1"; "+0.75" gives "1" and
                // "2"; "0.50" gives "2" and "0", because the ±0.5 bounds belong to the middle
                // range.
                if (!"".equals(diopter_right_se)) {
                    double diopter_right = Double.parseDouble(diopter_right_se);
                    if (diopter_right > 0.5) {
                        info.setEyeVisionChuanjingRight("1");
                    } else if (diopter_right < -0.5) {
                        info.setEyeVisionChuanjingRight("-1");
                    } else {
                        info.setEyeVisionChuanjingRight("2");
                    }

                    if (diopter_right >= -0.5 && diopter_right <= 0.5) {
                        info.setDiopterQuguangRight("0");
                    } else if (diopter_right < -0.5) {
                        info.setDiopterQuguangRight("1");
                    } else {
                        info.setDiopterQuguangRight("2");
                    }
                }

                // Same classification for tv_guoshai_zuo05, stored as the left eye.
                if (!"".equals(diopter_left_se)) {
                    double diopter_left = Double.parseDouble(diopter_left_se);
                    if (diopter_left > 0.5) {
                        info.setEyeVisionChuanjingLeft("1");
                    } else if (diopter_left < -0.5) {
                        info.setEyeVisionChuanjingLeft("-1");
                    } else {
                        info.setEyeVisionChuanjingLeft("2");
                    }

                    if (diopter_left >= -0.5 && diopter_left <= 0.5) {
                        info.setDiopterQuguangLeft("0");
                    } else if (diopter_left < -0.5) {
                        info.setDiopterQuguangLeft("1");
                    } else {
                        info.setDiopterQuguangLeft("2");
                    }
                }


                // The examiner id comes from the user held by UserInfoDao.
                UserInfoDao dao = UserInfoDao.getInstance();//创建userdao
                info.setUserid(dao.getUser().getUserId());//检查人员
                // The same code string and advice text go into both pairs of diagnostic fields.
                info.setDiagnosticCriteria(this.zhenduanid);
                info.setDiagnostic_criteria_text(jianyi);
                info.setEyeDiagnosticCriteria(zhenduanid);
                info.setEyeDiagnosticCriteriaText(jianyi);
                info.setDiopter_left_pd(check_L_pd);
                info.setDiopter_right_pd(check_R_pd);

                // Codes 4 and 5 are the ones written with the every-half-year advice. A form
                // carrying neither is marked 1, otherwise 0. Example: "1,3," gives 1 and "5,4,"
                // gives 0. The substring test works because every code is a single digit.
                info.setIsRecheck(zhenduanid.contains("4") || zhenduanid.contains("5") ? 0 : 1);
                // Students without a recheck flag are saved at once. Flagged students go through
                // the comparison dialog and are saved only if it is confirmed.
                if (studentInfo.getIsRecheck() == null || "".equals(studentInfo.getIsRecheck())) {
                    saveGuoshaiInfo(info);
                } else {
                    // Only the first record returned for the student id is compared; the order
                    // comes from GuoshaiDao.
                    List<GuoshaiInfo> guoshaiInfos = GuoshaiDao.getInstance().getGuoshaiByStuID(studentInfo.getSid());
                    if (guoshaiInfos != null && guoshaiInfos.size() > 0) {
                        GuoshaiInfo guoshaiInfo = guoshaiInfos.get(0);
                        String str = "";
                        // Naked-acuity difference, current minus previous, to one decimal.
                        // Example: previous left "4.8" and current "4.9" give 0.1, shown as "0.1".
                        // A blank current left value sets both current values to 0.
                        if (guoshaiInfo.getEye_vision_naked_left() == null || "".equals(guoshaiInfo.getEye_vision_naked_left())) {
                            str = "";
                            flag = true;
                        } else {
                            flag = false;
                            double left_pre = Double.parseDouble(guoshaiInfo.getEye_vision_naked_left());
                            double right_pre = TextUtils.isEmpty(guoshaiInfo.getEye_vision_naked_right()) ? 0 : Double.parseDouble(guoshaiInfo.getEye_vision_naked_right());
                            String eye_vision_naked_left_str = info.getEye_vision_naked_left();
                            String eye_vision_naked_right_str = info.getEye_vision_naked_right();
                            if ("".equals(eye_vision_naked_left_str)) {
                                eye_vision_naked_left_str = "0";
                            }
                            if ("".equals(eye_vision_naked_right_str)) {
                                eye_vision_naked_right_str = "0";
                            }
                            double left_now = Double.parseDouble(eye_vision_naked_left_str);
                            double right_now = Double.parseDouble(eye_vision_naked_right_str);
                            double loffset = left_now - left_pre;
                            double roffset = right_now - right_pre;

                            str = "裸眼视力左：" + String.format("%.1f", loffset) + " 右:" + String.format("%.1f", roffset);
                        }

                        boolean flag2 = true;
                        // Refraction difference, to two decimals, appended on a new line. Example:
                        // previous "-1.00" and current "-1.50" give "-0.50".
                        if (guoshaiInfo.getDiopter_left_se() == null || "".equals(guoshaiInfo.getDiopter_left_se())) {
                            flag2 = true;
                        } else {
                            flag2 = false;
                            double left_pre = Double.parseDouble(guoshaiInfo.getDiopter_left_se());
                            double right_pre = TextUtils.isEmpty(guoshaiInfo.getDiopter_right_se()) ? 0 : Double.parseDouble(guoshaiInfo.getDiopter_right_se());
                            String left_now_str = info.getDiopter_left_se();
                            String right_now_str = info.getDiopter_right_se();
                            if ("".equals(left_now_str)) {
                                left_now_str = "0";
                            }
                            if ("".equals(right_now_str)) {
                                right_now_str = "0";
                            }
                            double left_now = Double.parseDouble(left_now_str);
                            double right_now = Double.parseDouble(right_now_str);

                            double loffset = left_now - left_pre;
                            double roffset = right_now - right_pre;

                            str = str + "\r\n验光仪左：" + String.format("%.2f", loffset) + " 右:" + String.format("%.2f", roffset);
                        }

                        // When both previous parts were empty, the text is replaced by a fixed
                        // notice. Every path through this block leaves str non-empty, so the
                        // dialog is always shown for a student with a stored record.
                        if (flag2 && flag) {
                            str = "上一次检查为空值";
                        }
                        if (!"".equals(str)) {
                            addOutCheckListener(str, info);
                        }
                    } else {
                        // With no stored record, the dialog shows a fixed instruction text, and
                        // confirming still saves the record.
                        String outcheckstr = "该学生为复查学生请检查两次，视力差异需小于0.1，屈光度差异需小于正负0.5";
                        addOutCheckListener(outcheckstr, info);
                    }
                }


                break;
            // Reset discards the form without saving anything.
            case R.id.btn_reset:
                clearText();
                break;
            case R.id.btn_handin: //交作业

                // Opens GuoshaiInputActivity from the hosting activity; the form keeps its values.
                Intent intent2 = new Intent(getActivity(), GuoshaiInputActivity.class);
                getActivity().startActivity(intent2);
                break;
        }
    }

    /**
     * Saves one record. First the JSON for a one-item list is built and written to the check
     * history log; a JSONException only prints a trace and the save continues. The record is then
     * added to GuoshaiDao's in-memory list and to its database. Offline, the form is cleared and
     * the scanner reopened right here; online, the list is uploaded and netHandler clears the form
     * when the reply arrives.
     */
    private void saveGuoshaiInfo(GuoshaiInfo info) {
        ArrayList<GuoshaiInfo> list = new ArrayList<GuoshaiInfo>();
        list.add(info);
        EyeHttpUtils http = new EyeHttpUtils();
        try {
            String jsonObject = http.buildJsonGuoshai(list, FileLogUtils.getTime());
            FileLogUtils.writeCheckHis(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The in-memory list and the database both get the record in every data mode, before any
        // upload is attempted.
        GuoshaiDao.getInstance().getGuoshailist().add(info);//加入缓冲区
        GuoshaiDao.getInstance().saveGuoshai(info);//保存到数据库
        String key = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
        if (key == null || key.equals("offline")) {
            Log.e("info", info.toString());
            clearText();
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, REQ_CODE_SCAN);
        } else {

            // Upload timestamp in the pattern "yyyyMMddHHmmss", on the 24-hour clock like the
            // record time.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String backtime = format.format(new Date());
            GuoshaiDao.getInstance().upGuoshai(backtime, list, getActivity(), netHandler);
        }

    }

    /**
     * Fills the acuity map and registers the broadcast receiver. The receiver is registered before
     * onCreateView creates the views it writes to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values rise with the key. "4.9"→0.8 is the first entry that passes the 0.8 threshold
        // in getCheckResult, and "4.8"→0.6 is the last that fails it.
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
        laonianReceiver = new LaonianReceiver();
        IntentFilter filter = new IntentFilter();
        // Six actions are registered, and each one is handled by its own branch of
        // LaonianReceiver.
        filter.addAction("com.mx.eye.action.laonianbleback");
        filter.addAction("com.mx.eye.action.guoshaiusb");
        filter.addAction("com.mx.eye.action.laonianblue");

        filter.addAction("com.mx.eye.action.laonianedit");

        filter.addAction("com.mx.eye.action.nidekdiopterlaonian");//耐德康验光仪
        filter.addAction("com.mx.eye.action.tianlediopterlaonian");//天乐

        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
        // It is registered on the activity, which is why onDestroy unregisters it through
        // getActivity().
        ContextCompat.registerReceiver(getActivity(), laonianReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on the device flag in Const: 0 selects fragment_guoshai, any other
        // value fragment_guoshai_mobile. Both layouts must define every id looked up below.
        if (Const.FLAG_MOBLE_PAD == 0) {
            // Inflated without a parent, so the root element's layout parameters are not resolved
            // against a container.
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
        btn_commit.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_handin.setOnClickListener(this);
        lay_framestu = (FrameLayout) view.findViewById(R.id.lay_framestu);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no further broadcast writes into this fragment's
        // views once it is being destroyed.
        if (laonianReceiver != null) {
            getActivity().unregisterReceiver(laonianReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Only logs; no form state is refreshed on resume.
        Log.e("guoshai", "resume---------");
        super.onResume();
    }

    /**
     * Routes device broadcasts into the form by action. Acuity results and wireless or USB
     * refraction results are parsed by the Pull helpers, and edited results come from
     * EdiLaonianinfoDao. The two autorefractor actions carry ARKData or JSON, from which S, C and
     * A are shown together with a derived spherical equivalent.
     */
    class LaonianReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mx.eye.action.laonianbleback".equals(intent.getAction())) {

                // The acuity bytes in "data" are parsed into four texts; once they are shown, the
                // advice is rebuilt from all views.
                byte[] b1 = intent.getByteArrayExtra("data");
                Pullshilibiao pull = new Pullshilibiao();
                Map<String, String> map = pull.pullshilibiao(b1);
                tv_guoshai_eye_you.setText(map.get("key_r_eye"));
                tv_guoshai_eye_zuo.setText(map.get("key_l_eye"));
                tv_guoshai_glass_you.setText(map.get("key_r_glass"));
                tv_guoshai_glass_zuo.setText(map.get("key_l_glass"));

                String str = getCheckResult(tv_guoshai_zhenduanjianyi.getText().toString());

                tv_guoshai_zhenduanjianyi.setText(str);
            } else if ("com.mx.eye.action.guoshaiusb".equals(intent.getAction())) {
                String da1 = intent.getStringExtra("data");

                Log.e("receive", da1 + "**************************");

                // The USB and wireless refraction actions share one parser. key_r_b and key_l_b
                // fill the 05 views, which getCheckResult reads as the refraction value.
                Pulldiannaoyanguang pull2 = new Pulldiannaoyanguang();
                Map<String, String> map2 = pull2.pulldiannaoyanguang(da1);
                tv_guoshai_you02.setText(map2.get("key_r_s"));
                tv_guoshai_you03.setText(map2.get("key_r_c"));
                tv_guoshai_you04.setText(map2.get("key_r_a"));
                tv_guoshai_you05.setText(map2.get("key_r_b"));
                tv_guoshai_zuo02.setText(map2.get("key_l_s"));
                tv_guoshai_zuo03.setText(map2.get("key_l_c"));
                tv_guoshai_zuo04.setText(map2.get("key_l_a"));
                tv_guoshai_zuo05.setText(map2.get("key_l_b"));

                String str = getCheckResult(tv_guoshai_zhenduanjianyi.getText().toString());

                tv_guoshai_zhenduanjianyi.setText(str);
            } else if ("com.mx.eye.action.laonianblue".equals(intent.getAction())) {

                String da1 = intent.getStringExtra("data");
                Pulldiannaoyanguang pull2 = new Pulldiannaoyanguang();
                Map<String, String> map2 = pull2.pulldiannaoyanguang(da1);
                tv_guoshai_you02.setText(map2.get("key_r_s"));
                tv_guoshai_you03.setText(map2.get("key_r_c"));
                tv_guoshai_you04.setText(map2.get("key_r_a"));
                tv_guoshai_you05.setText(map2.get("key_r_b"));
                tv_guoshai_zuo02.setText(map2.get("key_l_s"));
                tv_guoshai_zuo03.setText(map2.get("key_l_c"));
                tv_guoshai_zuo04.setText(map2.get("key_l_a"));
                tv_guoshai_zuo05.setText(map2.get("key_l_b"));

                String str = getCheckResult(tv_guoshai_zhenduanjianyi.getText().toString());

                tv_guoshai_zhenduanjianyi.setText(str);

                // Pupil distances are kept only when the parser returned them, so earlier values
                // survive a reading that lacks them.
                if (map2.containsKey("key_l_pd"))
                    check_L_pd = map2.get("key_l_pd");
                if (map2.containsKey("key_r_pd"))
                    check_R_pd = map2.get("key_r_pd");
            } else if ("com.mx.eye.action.laonianedit".equals(intent.getAction())) {
                // Values from the manual edit screen, held in EdiLaonianinfoDao. Each group is
                // applied only if its first key (key_r_eye or key_r_s) is non-empty, so editing
                // one group leaves the other group's views untouched.
                Map<String, String> map = EdiLaonianinfoDao.getInstance().getResult();

                if (map.get("key_r_eye") != null && !"".equals(map.get("key_r_eye"))) {
                    // Returning here, before the views exist, also skips the release call below,
                    // so the stored result remains in EdiLaonianinfoDao.
                    if (tv_guoshai_eye_you == null)
                        return;
                    tv_guoshai_eye_you.setText(map.get("key_r_eye"));
                    tv_guoshai_eye_zuo.setText(map.get("key_l_eye"));
                    tv_guoshai_glass_you.setText(map.get("key_r_glass"));
                    tv_guoshai_glass_zuo.setText(map.get("key_l_glass"));
                }
                if (map.get("key_r_s") != null && !"".equals(map.get("key_r_s"))) {
                    if (tv_guoshai_you02 == null)
                        return;
                    tv_guoshai_you02.setText(map.get("key_r_s"));
                    tv_guoshai_you03.setText(map.get("key_r_c"));
                    tv_guoshai_you04.setText(map.get("key_r_a"));
                    tv_guoshai_you05.setText(map.get("key_r_b"));
                    tv_guoshai_zuo02.setText(map.get("key_l_s"));
                    tv_guoshai_zuo03.setText(map.get("key_l_c"));
                    tv_guoshai_zuo04.setText(map.get("key_l_a"));
                    tv_guoshai_zuo05.setText(map.get("key_l_b"));
                }

                String str = getCheckResult(tv_guoshai_zhenduanjianyi.getText().toString());

                tv_guoshai_zhenduanjianyi.setText(str);

                EdiLaonianinfoDao.getInstance().release();

            } else if ("com.mx.eye.action.nidekdiopterlaonian".equals(intent.getAction())) {
                // ARKData from the arkdata extra. Example of the spherical equivalent: S "-1.25"
                // and C "-0.50" give -1.25 + (-0.25) = -1.50, shown as "-1.50". S "0.50" and C
                // "-1.00" give 0.00, shown as "+0.00" because zero takes the plus sign.
                ARKData da1 = (ARKData) intent.getSerializableExtra("arkdata");
                result_diopterLeftS = da1.getBallOs();
                result_diopterRightS = da1.getBallOd();
                result_diopterLeftC = da1.getClinicalOs();
                result_diopterRightC = da1.getClinicalOd();
                result_diopterLeftA = da1.getAxesOs();
                result_diopterRightA = da1.getAxesOd();

                // An eye whose S, C or A did not come gets no equivalent and no parse.
                result_diopterRightSe = "";
                result_diopterLeftSe = "";
                //计算OD SPH和等效球镜度实际结果
                if (!TextUtils.isEmpty(result_diopterRightS) && !TextUtils.isEmpty(result_diopterRightC) && !TextUtils.isEmpty(result_diopterRightA)) {
                    double OD_S = Double.parseDouble(result_diopterRightS);
                    double OD_C = Double.parseDouble(result_diopterRightC);
                    double OD_A = Double.parseDouble(result_diopterRightA);
                    double OD_SPH2 = (OD_S + OD_C * 0.5);
                    BigDecimal b0 = new BigDecimal(OD_SPH2);
                    // Rounds half up to two places through BigDecimal before formatting. new
                    // BigDecimal(double) keeps the exact binary value, and quarter-step inputs
                    // such as -1.50 are exact in binary.
                    OD_SPH2 = b0.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (OD_SPH2 >= 0) {
                        result_diopterRightSe = "+" + String.format("%.2f", OD_SPH2);
                    } else {
                        result_diopterRightSe = String.format("%.2f", OD_SPH2);
                    }
                }

                //计算OS SPH和等效球镜度实际结果
                if (!TextUtils.isEmpty(result_diopterLeftS) && !TextUtils.isEmpty(result_diopterLeftC) && !TextUtils.isEmpty(result_diopterLeftA)) {
                    double OS_S = Double.parseDouble(result_diopterLeftS);
                    double OS_C = Double.parseDouble(result_diopterLeftC);
                    double OS_A = Double.parseDouble(result_diopterLeftA);
                    double OS_SPH2 = (OS_S + OS_C * 0.5);
                    BigDecimal b1 = new BigDecimal(OS_SPH2);
                    OS_SPH2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (OS_SPH2 >= 0) {
                        result_diopterLeftSe = "+" + String.format("%.2f", OS_SPH2);
                    } else {
                        result_diopterLeftSe = String.format("%.2f", OS_SPH2);
                    }
                }

                //nidek 右眼角膜曲率数据
                result_Rr1S = da1.getRr1S();//右眼屏显1SPH
                result_Rr1C = da1.getRr1C();//右眼屏显1CYL
                result_Rr1A = da1.getRr1A();//右眼屏显1AXIS
                result_Rr2S = da1.getRr2S();//右眼屏显2SPH
                result_Rr2C = da1.getRr2C();//右眼屏显2CYL
                result_Rr2A = da1.getRr2A();//右眼屏显2AXIS
                result_RCS = da1.getRCS();//右眼sph平均值
                //nidek 左眼角膜曲率数据
                result_Lr1S = da1.getLr1S();//左眼屏显1SPH
                result_Lr1C = da1.getLr1C();//左眼屏显1CYL
                result_Lr1A = da1.getLr1A();//左眼屏显1AXIS
                result_Lr2S = da1.getLr2S();//左眼屏显2SPH
                result_Lr2C = da1.getLr2C();//左眼屏显2CYL
                result_Lr2A = da1.getLr2A();//左眼屏显2AXIS
                result_LCS = da1.getLCS();//左眼sph平均值
                // A null pupil distance keeps the earlier value.
                if (da1.getLpd() != null)
                    check_L_pd = da1.getLpd();
                if (da1.getRpd() != null)
                    check_R_pd = da1.getRpd();

                // The views change only when a right-eye S was received, and the advice then
                // follows them; the cached refraction and keratometry fields above are updated
                // either way.
                if (result_diopterRightS != null && !"".equals(result_diopterRightS)) {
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

            } else if ("com.mx.eye.action.tianlediopterlaonian".equals(intent.getAction())) {
                // JSON variant: each key that is present fills the matching ARKData field after
                // trimming, and absent keys leave their field unset.
                String da1 = intent.getStringExtra("data");
                try {
                    JSONObject object = new JSONObject(da1);
                    ARKData da = new ARKData();
                    if (object.has("right_s_avg")) {
                        da.setBallOd(object.getString("right_s_avg").trim());
                    }
                    if (object.has("right_c_avg")) {
                        da.setClinicalOd(object.getString("right_c_avg").trim());
                    }
                    if (object.has("right_a_avg")) {
                        da.setAxesOd(object.getString("right_a_avg").trim());
                    }
                    if (object.has("left_s_avg")) {
                        da.setBallOs(object.getString("left_s_avg").trim());
                    }
                    if (object.has("left_c_avg")) {
                        da.setClinicalOs(object.getString("left_c_avg").trim());
                    }
                    if (object.has("left_a_avg")) {
                        da.setAxesOs(object.getString("left_a_avg").trim());
                    }

                    // The r1 and r2 values in mm, d and ax go into the S, C and A keratometry
                    // slots.
                    if (object.has("right_r1_mm")) {
                        da.setRr1S(object.getString("right_r1_mm").trim());
                    }
                    if (object.has("right_r1_d")) {
                        da.setRr1C(object.getString("right_r1_d").trim());
                    }
                    if (object.has("right_r1_ax")) {
                        da.setRr1A(object.getString("right_r1_ax").trim());
                    }
                    if (object.has("right_r2_mm")) {
                        da.setRr2S(object.getString("right_r2_mm").trim());
                    }
                    if (object.has("right_r2_d")) {
                        da.setRr2C(object.getString("right_r2_d").trim());
                    }
                    if (object.has("right_r2_ax")) {
                        da.setRr2A(object.getString("right_r2_ax").trim());
                    }

                    if (object.has("left_r1_mm")) {
                        da.setLr1S(object.getString("left_r1_mm").trim());
                    }
                    if (object.has("left_r1_d")) {
                        da.setLr1C(object.getString("left_r1_d").trim());
                    }
                    if (object.has("left_r1_ax")) {
                        da.setLr1A(object.getString("left_r1_ax").trim());
                    }
                    if (object.has("left_r2_mm")) {
                        da.setLr2S(object.getString("left_r2_mm").trim());
                    }
                    if (object.has("left_r2_d")) {
                        da.setLr2C(object.getString("left_r2_d").trim());
                    }
                    if (object.has("left_r2_ax")) {
                        da.setLr2A(object.getString("left_r2_ax").trim());
                    }
                    // A single pd value is used for both eyes.
                    if (object.has("pd")) {
                        da.setLpd(object.getString("pd").trim());
                        da.setRpd(object.getString("pd").trim());
                    }

                    result_diopterLeftS = da.getBallOs();
                    result_diopterRightS = da.getBallOd();
                    result_diopterLeftC = da.getClinicalOs();
                    result_diopterRightC = da.getClinicalOd();
                    result_diopterLeftA = da.getAxesOs();
                    result_diopterRightA = da.getAxesOd();

                    //计算OD SPH和等效球镜度实际结果
                    double OD_S = Double.parseDouble(result_diopterRightS);
                    // If S, C or A is missing, its string is null and Double.parseDouble throws
                    // NullPointerException. The catch below only prints it, so the keratometry,
                    // pupil-distance and view updates further down are skipped.
                    double OD_C = Double.parseDouble(result_diopterRightC);
                    double OD_A = Double.parseDouble(result_diopterRightA);
                    double OD_SPH2 = (OD_S + OD_C * 0.5);
                    BigDecimal b0 = new BigDecimal(OD_SPH2);
                    OD_SPH2 = b0.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (OD_SPH2 >= 0) {
                        result_diopterRightSe = "+" + String.format("%.2f", OD_SPH2);
                    } else {
                        result_diopterRightSe = String.format("%.2f", OD_SPH2);
                    }

                    //计算OS SPH和等效球镜度实际结果
                    double OS_S = Double.parseDouble(result_diopterLeftS);
                    double OS_C = Double.parseDouble(result_diopterLeftC);
                    double OS_A = Double.parseDouble(result_diopterLeftA);
                    double OS_SPH2 = (OS_S + OS_C * 0.5);
                    BigDecimal b1 = new BigDecimal(OS_SPH2);
                    OS_SPH2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (OS_SPH2 >= 0) {
                        result_diopterLeftSe = "+" + String.format("%.2f", OS_SPH2);
                    } else {
                        result_diopterLeftSe = String.format("%.2f", OS_SPH2);
                    }
                    //右眼角膜曲率数据
                    result_Rr1S = da.getRr1S();//右眼屏显1SPH
                    result_Rr1C = da.getRr1C();//右眼屏显1CYL
                    result_Rr1A = da.getRr1A();//右眼屏显1AXIS
                    result_Rr2S = da.getRr2S();//右眼屏显2SPH
                    result_Rr2C = da.getRr2C();//右眼屏显2CYL
                    result_Rr2A = da.getRr2A();//右眼屏显2AXIS
                    result_RCS = da.getRCS();//右眼sph平均值
                    //左眼角膜曲率数据
                    result_Lr1S = da.getLr1S();//左眼屏显1SPH
                    result_Lr1C = da.getLr1C();//左眼屏显1CYL
                    result_Lr1A = da.getLr1A();//左眼屏显1AXIS
                    result_Lr2S = da.getLr2S();//左眼屏显2SPH
                    result_Lr2C = da.getLr2C();//左眼屏显2CYL
                    result_Lr2A = da.getLr2A();//左眼屏显2AXIS
                    result_LCS = da.getLCS();//左眼sph平均值
                    if (da.getLpd() != null)
                        check_L_pd = da.getLpd();
                    if (da.getRpd() != null)
                        check_R_pd = da.getRpd();

                    if (result_diopterRightS != null && !"".equals(result_diopterRightS)) {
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
                    // Malformed JSON, which throws JSONException, also ends up here; the views
                    // keep their previous values.
                    e.printStackTrace();
                }
            }
        }

    }

}
