/*
 * Records one student, chosen by scanning a QR code, and submits a record for them. A scan starts
 * from lay_erweima, or by itself after each save, with request code 11002. onActivityResult
 * uppercases the result: with a ';' the second field is a student id, without one the whole text
 * is a code. Offline the lookup is local; online StudentInfoDao fetches it and netHandler finishes
 * it. The chosen student sits in studentInfo, shown in two text views and tinted when getIsRecheck
 * is non-empty. btn_commit builds a GuoshaiInfo from studentInfo, and saveGuoshaiInfo stores it
 * and either finishes at once offline or uploads and finishes on netHandler code 5.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.activity.CaptureActivity;
import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.utils.FileLogUtils;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;
import com.renvania.mx.eyevision.view.ListDialog;
import com.renvania.mx.eyevision.view.ListItemDialogClicklistener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class ModelFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; all other view fields are found inside it.
     */
    View view;


    private TextView tv_stu_name, tv_stu_info;
    private Button btn_commit, btn_reset;
    /**
     * Currently selected student; null until a lookup succeeds, and commit refuses to run while it
     * is null. clearText resets it along with the views.
     */
    private StudentInfo studentInfo;
    private FrameLayout lay_framestu;
    private LinearLayout lay_erweima;

    /**
     * Empties both text views, removes the recheck tint and drops the student.
     */
    private void clearText() {
        studentInfo = null;
        tv_stu_name.setText("");
        tv_stu_info.setText("");
        lay_framestu.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Used when a code matches more than one student; the tapped student becomes studentInfo and
     * its name and grade plus class are shown, with the recheck tint.
     */
    private void initListDialog(List<StudentInfo> infoList) {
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
        dialog.setData(infoList);
        dialog.show();
    }


    /**
     * The record is written to the check history, added to GuoshaiDao's in-memory list and saved
     * locally. After that the data mode decides whether to finish now or upload first.
     */
    private void saveGuoshaiInfo(GuoshaiInfo guoshai) {
        ArrayList<GuoshaiInfo> list = new ArrayList<GuoshaiInfo>();
        list.add(guoshai);
        EyeHttpUtils utils = new EyeHttpUtils();
        try {
            // Wraps the single-element list in JSON with the current time; a JSONException only
            // skips the history write, and the record is still saved below.
            String json = utils.buildJsonGuoshai(list,FileLogUtils.getTime());
            FileLogUtils.writeCheckHis(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both local steps run before the mode check, so a local copy is kept in offline and
        // online mode alike.
        GuoshaiDao.getInstance().getGuoshailist().add(guoshai);
        GuoshaiDao.getInstance().saveGuoshai(guoshai);
        // A null mode is treated the same as "offline".
        String status = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
        if (status == null || status.equals("offline")) {
            Log.e("info", guoshai.toString());
            clearText();
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            // Reopens the scanner with the same request code, so the next student can be scanned
            // straight away.
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, 11002);
        } else {
            //在线
            // 获取当前时间
            String curtime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // netHandler is passed along; its case 5 repeats the clear, toast and rescan of the
            // offline branch.
            GuoshaiDao.getInstance().upGuoshai(curtime, list, getActivity(), netHandler);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scans this fragment started with 11002 that finished with RESULT_OK are handled.
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            if (scanResult != null) {
                // Lookups use the uppercase form, e.g. "ab;12" becomes "AB;12" and array[1] is
                // "12".
                scanResult = scanResult.toUpperCase();
            }
            if (scanResult.contains(";")) {
                String[] array = scanResult.split(";");
                // split drops trailing empty strings, so "ABC;" gives only ["ABC"] and reaches the
                // error toast.
                if (array.length > 1) {
                    String status = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                    if (status == null || status.equals("offline")) {
                        studentInfo = StudentInfoDao.getInstance().getStudentByid(array[1]);
                        if (studentInfo != null) {
                            tv_stu_name.setText(studentInfo.getName());
                            tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                            String ischeck = studentInfo.getIsRecheck();
                            if (ischeck != null && !"".equals(ischeck)) {
                                // A partly transparent orange tint (alpha 55 of 255) marks a
                                // student whose recheck field is non-empty; otherwise the tint is
                                // cleared.
                                lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                            } else {
                                lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                    } else {
                        // Online, the id is handed to StudentInfoDao, and netHandler case 1 then
                        // reads the student by id from StudentInfoDao.
                        StudentInfoDao.getInstance().getStudentInfo(getActivity(), array[1], netHandler);
                    }
                } else {
                    Toast.makeText(getActivity(), "二维码异常", Toast.LENGTH_SHORT).show();
                }

            } else {
                String status = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                if (status == null || status.equals("offline")) {
                    // Without ';' the whole scan is treated as a code, which may match several
                    // students.
                    List<StudentInfo> infoList = StudentInfoDao.getInstance().getStudentByCode(scanResult);
                    if (infoList != null && infoList.size() > 0) {
                        // More than one match opens a picker instead of choosing one.
                        if (infoList.size() > 1) {
                            initListDialog(infoList);
                        } else {
                            studentInfo = infoList.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                String ischeck = studentInfo.getIsRecheck();
                                if (ischeck != null && !"".equals(ischeck)) {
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
                    // The online code lookup ends in netHandler case 301.
                    StudentInfoDao.getInstance().getStudentInfoByCode(getActivity(), scanResult, netHandler);
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Commit needs a selected student; without one only a prompt is shown.
                if (studentInfo == null) {
                    Toast.makeText(getActivity(), "请扫面二维码录入学生信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                GuoshaiInfo guoshaiInfo = new GuoshaiInfo();
                // All record fields come from studentInfo, not from the text views.
                guoshaiInfo.setStu_name(studentInfo.getName());
                guoshaiInfo.setStu_grade(studentInfo.getStuGrade());
                guoshaiInfo.setStu_class(studentInfo.getStuClass());
                guoshaiInfo.setStuid(studentInfo.getSid());
                guoshaiInfo.setPlanid(studentInfo.getPlanId());
                guoshaiInfo.setDatatime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                // The record is tied to the logged-in user's id.
                guoshaiInfo.setUserid(UserInfoDao.getInstance().getUser().getUserId());
                guoshaiInfo.setEye_vision_correct_id("4");
                saveGuoshaiInfo(guoshaiInfo);
                break;
            case R.id.btn_reset:
                // Clears the views and drops the student.
                clearText();
                break;
            case R.id.lay_erweima:
                // Manual scan, using the same request code checked in onActivityResult.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, 11002);
                break;
        }
    }

    // 1: student by id, 5: upload saved, 4: error message, 301: students by code
    private Handler netHandler = new Handler(new Handler.Callback() {

        // Created during construction, so every case runs on that thread and may touch views
        // directly; each case expects a specific obj type.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // obj carries the student id as a string; the student is read back from
                    // StudentInfoDao.
                    String id = msg.obj.toString();
                    studentInfo = StudentInfoDao.getInstance().getStudentByid(id);
                    if (studentInfo != null) {
                        tv_stu_name.setText(studentInfo.getName());
                        tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                        String ischeck = studentInfo.getIsRecheck();
                        if (ischeck != null && !"".equals(ischeck)) {
                            lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                        } else {
                            lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    break;
                // The record was already stored locally before the upload; this case only resets
                // the screen and restarts the scanner, as the offline path does.
                case 5:
                    clearText();
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 11002);
                    break;
                case 4:
                    // obj carries the error text, shown in a long toast.
                    String erroinfo = msg.obj.toString();
                    Toast.makeText(getActivity(), erroinfo, Toast.LENGTH_LONG).show();
                    break;
                case 301:
                    // obj carries the scanned code; the single-match and multi-match handling is
                    // the same as the offline branch.
                    String code = msg.obj.toString();
                    List<StudentInfo> infoList = StudentInfoDao.getInstance().getStudentByCode(code);
                    if (infoList != null && infoList.size() > 0) {
                        if (infoList.size() > 1) {
                            initListDialog(infoList);
                        } else {
                            studentInfo = infoList.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                String ischeck = studentInfo.getIsRecheck();
                                if (ischeck != null && !"".equals(ischeck)) {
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
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied against
        // container.
        view = inflater.inflate(R.layout.fragment_alcheck, null);
        lay_erweima = (LinearLayout) view.findViewById(R.id.lay_erweima);
        lay_erweima.setOnClickListener(this);
        tv_stu_name = (TextView) view.findViewById(R.id.tv_stu_name);
        tv_stu_info = (TextView) view.findViewById(R.id.tv_stu_info);
        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        btn_reset = (Button) view.findViewById(R.id.btn_reset);
        btn_commit.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        lay_framestu = (FrameLayout) view.findViewById(R.id.lay_framestu);
        // Every view field is bound before the view is returned, so onClick, onActivityResult and
        // netHandler can use them.
        return view;
    }


}
