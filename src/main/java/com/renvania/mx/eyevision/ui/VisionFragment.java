/*
 * Screen for recording two typed vision readings for one student. A scan from CaptureActivity
 * identifies the student, the two EditText values are packed into a ZhuanshaiInfo and saved, and
 * then the scanner opens again for the next student. The shared studentInfo field links these
 * steps: a scan sets it (directly when offline, through netHandler when online, or through a
 * ListDialog pick when a code matches several students), and the commit button reads it. The
 * online/offline mode from SharedPreferenceTools decides at each step whether lookups and saves go
 * through the network DAO calls or local data. onCreateView must run first, because every handler
 * uses the views it binds.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.activity.CaptureActivity;
import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.dao.ZhuanshaiDao;
import com.renvania.mx.eyevision.http.ZhuanHttpUtils;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;
import com.renvania.mx.eyevision.utils.FileLogUtils;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;
import com.renvania.mx.eyevision.view.ListDialog;
import com.renvania.mx.eyevision.view.ListItemDialogClicklistener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视力
 */

public class VisionFragment extends Fragment implements View.OnClickListener {
    private LinearLayout lay_erweima;
    private TextView tv_stu_name;
    private TextView tv_stu_info;
    View view;

    private Button btn_commit;
    private Button btn_reset;

    /**
     * Background of the student area: tinted when the current student has a non-empty isRecheck
     * value, and set back to transparent otherwise.
     */
    private FrameLayout lay_framestu;

    //视力
    private EditText et_yanyaod;
    /**
     * Right-eye (d) and left-eye (s) entries; the commit copies et_yanyaod into the right-side
     * field and et_yanyaos into the left-side field of ZhuanshaiInfo.
     */
    private EditText et_yanyaos;

    /**
     * Student the next commit is saved for; null until a scan or a list pick succeeds, and again
     * after clearText, so a commit after a reset or a save needs a new scan.
     */
    private StudentInfo studentInfo;

    /**
     * Blanks the student labels, removes the recheck tint and empties both readings; called after
     * a successful save and by the reset button.
     */
    private void clearText() {
        studentInfo = null;
        tv_stu_name.setText("");
        tv_stu_info.setText("");
        lay_framestu.setBackgroundColor(Color.TRANSPARENT);
        et_yanyaod.setText("");
        et_yanyaos.setText("");
    }

    /**
     * Used when a code matches more than one student; the row picked in the dialog becomes
     * studentInfo and fills the labels and, as the single-match paths do, the recheck tint.
     */
    private void initListDialog(List<StudentInfo> studentList) {
        ListDialog listDialog = new ListDialog(getActivity(), new ListItemDialogClicklistener() {
            @Override
            public void itemClick(StudentInfo studentInfo) {
                VisionFragment.this.studentInfo = studentInfo;
                if (VisionFragment.this.studentInfo != null) {
                    tv_stu_name.setText(VisionFragment.this.studentInfo.getName());
                    tv_stu_info.setText(VisionFragment.this.studentInfo.getStuGrade() + VisionFragment.this.studentInfo.getStuClass());
                    String isRecheck = studentInfo.getIsRecheck();
                    if (isRecheck != null && !"".equals(isRecheck)) {
                        lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                    } else {
                        lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                    }
                }

            }
        });

        listDialog.setData(studentList);
        listDialog.show();
    }

    /**
     * Wraps the record in a one-item list, writes the JSON body built by ZhuanHttpUtils to the
     * check history log, and adds the record to the DAO's in-memory list and passes it to
     * saveZhuanshai before any upload starts.
     */
    private void saveGuoshaiInfo(ZhuanshaiInfo guoshaiInfo) {

        List<ZhuanshaiInfo> guoshaiInfoList = new ArrayList<>();
        guoshaiInfoList.add(guoshaiInfo);

        ZhuanHttpUtils httpUtils = new ZhuanHttpUtils();
        String body = httpUtils.buildJsonGuoshai(guoshaiInfoList,FileLogUtils.getTime());
        FileLogUtils.writeCheckHis(body);
        //保存本地信息
        ZhuanshaiDao.getInstance().getZhuanshailist().add(guoshaiInfo);
        ZhuanshaiDao.getInstance().saveZhuanshai(guoshaiInfo);

        //线上 离线
        String modeOnlie = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
        // Any mode value other than null or "offline" counts as online. In online mode the save
        // finishes asynchronously in netHandler case 302; offline, it finishes here with the same
        // reset, toast and rescan.
        if (modeOnlie != null && !modeOnlie.equals("offline")) {
            //上传网络
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String endtime = sdf.format(new Date());
            ZhuanshaiDao.getInstance().upZhuanshai(endtime, guoshaiInfoList, getActivity(), netHandler);
        } else {
            Log.e("info", guoshaiInfo.toString());
            //清空 text toast tiaozhuan
            clearText();
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, 11002);
        }

    }


    /**
     * Receives the results of the DAO network calls on the Looper of the thread that built the
     * fragment. msg.what selects the case: 1 is a lookup by id, 301 a lookup by code, 4 a plain
     * message, 302 a successful upload and 303 a failed one.
     */
    private Handler netHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://根据id查询学生信息
                    // msg.obj holds the student id, which getStudentByid turns into a student;
                    // a null result leaves the labels as they were.
                    String stuid = msg.obj.toString();
                    studentInfo = StudentInfoDao.getInstance().getStudentByid(stuid);
                    if (studentInfo != null) {
                        tv_stu_name.setText(studentInfo.getName());
                        tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                        String isRecheck = studentInfo.getIsRecheck();
                        if (isRecheck != null && !"".equals(isRecheck)) {
                            //复查
                            lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                        } else {
                            lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    break;
                case 301:
                    String code = msg.obj.toString();
                    List<StudentInfo> studentList = StudentInfoDao.getInstance().getStudentByCode(code);
                    if (studentList != null && studentList.size() > 0) {
                        // Several matches open the chooser, exactly one is shown directly, and
                        // none gives a toast, the same rule as the offline barcode path.
                        if (studentList.size() > 1) {
                            initListDialog(studentList);
                        } else {
                            studentInfo = studentList.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                String isRecheck = studentInfo.getIsRecheck();
                                if (isRecheck != null && !"".equals(isRecheck)) {
                                    //复查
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

                case 4:
                    Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;

                case 302://筛查上传成功

                    //重置数据
                    clearText();
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 11002);
                    break;
                case 303://筛查上传失败

                    // Nothing is cleared on failure, so the student and readings stay on screen
                    // and can be committed again.
                    String errerjson = msg.obj.toString();
                    Toast.makeText(getActivity(), errerjson, Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; a plain Handler
            // does nothing there.
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("qr_scan_result");
            if (result != null) {
                result = result.toUpperCase();
            }
            //判断信息
            if (result.contains(";")) {
                //二维码
                String[] resultarray = result.split(";");
                // A QR text without a second field is rejected. For example, "A;" splits to ["A"]
                // because split drops trailing empty strings, so its length is 1.
                if (resultarray.length > 1) {
                    String modeOnlie = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                    // Online, the id goes to the server and the answer arrives in netHandler case
                    // 1; offline, local data is read at once.
                    if (modeOnlie != null && !modeOnlie.equals("offline")) {
                        //在线
                        StudentInfoDao.getInstance().getStudentInfo(getActivity(), resultarray[1], netHandler);
                    } else {
                        //离线
                        studentInfo = StudentInfoDao.getInstance().getStudentByid(resultarray[1]);
                        if (studentInfo != null) {
                            tv_stu_name.setText(studentInfo.getName());
                            tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                            String isRecheck = studentInfo.getIsRecheck();
                            if (isRecheck != null && !"".equals(isRecheck)) {
                                //复查
                                lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                            } else {
                                lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "二维码异常", Toast.LENGTH_SHORT).show();
                }

            } else {
                //条形码
                String modeOnlie = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                // Online barcode lookups come back in netHandler case 301, which applies the same
                // one/many/none rule as the offline branch below.
                if (modeOnlie != null && !modeOnlie.equals("offline")) {
                    //在线
                    StudentInfoDao.getInstance().getStudentInfoByCode(getActivity(), result, netHandler);
                } else {
                    //离线
                    List<StudentInfo> studentList = StudentInfoDao.getInstance().getStudentByCode(result);
                    if (studentList != null && studentList.size() > 0) {
                        if (studentList.size() > 1) {
                            initListDialog(studentList);
                        } else {
                            studentInfo = studentList.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                String isRecheck = studentInfo.getIsRecheck();
                                if (isRecheck != null && !"".equals(isRecheck)) {
                                    //复查
                                    lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                                } else {
                                    lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "未找到学生信息", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Handles the three clickable views: the scan area opens the scanner, commit validates and
     * saves, and reset clears the form.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_erweima:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, 11002);
                break;

            case R.id.btn_commit:
                // A commit needs a student and at least one reading; one eye may be left empty,
                // and it is then saved as an empty string.
                if(studentInfo == null){
                    Toast.makeText(getActivity(), "请扫面二维码录入学生信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                String yanyaodstr = et_yanyaod.getText().toString();
                String yanyaosstr = et_yanyaos.getText().toString();
                if("".equals(yanyaodstr) && "".equals(yanyaosstr)){
                    Toast.makeText(getActivity(), "暂无检查结果", Toast.LENGTH_SHORT).show();
                    return;
                }

                //数据组装静视力转赛类
                ZhuanshaiInfo guoshaiInfo = new ZhuanshaiInfo();
                //学生信息
                guoshaiInfo.setName(studentInfo.getName());
                guoshaiInfo.setGradeInfo(studentInfo.getStuGrade());
                guoshaiInfo.setClassName(studentInfo.getStuClass());
                guoshaiInfo.setStuid(studentInfo.getSid());
                guoshaiInfo.setPlanId(studentInfo.getPlanId());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endtime = sdf.format(new Date());
                guoshaiInfo.setChecktime(endtime);

                guoshaiInfo.setUserid(UserInfoDao.getInstance().getUser().getUserId());
                //筛查项关联
                guoshaiInfo.setReportType("3");
                guoshaiInfo.setEyeVisionCorrectId("4");

                // Readings are stored as typed text and are not parsed into numbers.
                guoshaiInfo.setEyeVisionLuoyanRight(yanyaodstr);
                guoshaiInfo.setEyeVisionLuoyanLeft(yanyaosstr);

                saveGuoshaiInfo(guoshaiInfo);
                break;
            case R.id.btn_reset:
                clearText();
                break;
            default:
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied. The
        // views and listeners bound here are the ones every other handler relies on.
        view = inflater.inflate(R.layout.fragment_jinshili, null);
        lay_erweima = (LinearLayout) view.findViewById(R.id.lay_erweima);
        lay_erweima.setOnClickListener(this);
        tv_stu_name = (TextView) view.findViewById(R.id.tv_stu_name);
        tv_stu_info = (TextView) view.findViewById(R.id.tv_stu_info);
        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        btn_reset = (Button) view.findViewById(R.id.btn_reset);

        et_yanyaod = (EditText) view.findViewById(R.id.ed_yanyaod);
        et_yanyaos = (EditText) view.findViewById(R.id.ed_yanyaos);


        btn_commit.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        lay_framestu = (FrameLayout) view.findViewById(R.id.lay_framestu);

        // setRawInputType only changes the keyboard requested; it installs no digits-only key
        // listener.
        et_yanyaod.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_yanyaos.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

}
