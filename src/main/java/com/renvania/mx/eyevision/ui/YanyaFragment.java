/*
 * Captures two numeric readings for one student and saves them as a GuoshaiInfo record. A scan
 * from CaptureActivity (request 11002) returns to onActivityResult, which finds the student
 * locally or, in online mode, through StudentInfoDao calls that answer on netHandler. The commit
 * button builds the record from the shared studentInfo field plus the two inputs, and
 * saveGuoshaiInfo logs and stores it and, online, uploads it with netHandler receiving the
 * outcome. After each successful save the form is cleared and the scanner reopens, so entry runs
 * as a loop of scan, enter, commit.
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

public class YanyaFragment extends Fragment implements View.OnClickListener
{

    private LinearLayout lay_erweima;
    View view;
    private TextView tv_stu_name;
    private TextView tv_stu_info;
    private Button btn_commit;
    private Button btn_reset;
    private EditText et_yanyaod, et_yanyaos;
    private FrameLayout lay_framestu;
    /**
     * The selected student, set by a scan result, a handler case or the choice dialog. Commit
     * refuses to save while it is null. clearText drops it along with the views, so the next
     * commit needs a new scan.
     */
    private StudentInfo studentInfo;

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * fragment, normally the main thread, and every case touches views directly. The what codes 1,
     * 301, 4 and 5 are the contract with the DAO calls that are given this handler.
     */
    private Handler netHandler=new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message message)
        {
            switch (message.what)
            {
                // student fetched by id
                case 1:
                    // obj carries the student id as text. The record is then read through
                    // StudentInfoDao rather than taken from the message, and a missing record
                    // leaves the display unchanged.
                    String stuid = message.obj.toString();
                    studentInfo = StudentInfoDao.getInstance().getStudentByid(stuid);
                    if (studentInfo != null)
                    {
                        tv_stu_name.setText(studentInfo.getName());
                        tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                        String isReCheck = studentInfo.getIsRecheck();
                        // A null or empty recheck value gives a transparent frame. Any other value
                        // tints it a translucent orange (alpha 55 of 255) so the student stands
                        // out. The same rule is repeated in case 301 and in onActivityResult.
                        if(isReCheck==null||"".equals(isReCheck))
                        {
                            lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                        }else
                        {
                            lay_framestu.setBackgroundColor(Color.argb(55,255,165,0));
                        }


                    }
                    break;
                // students fetched by code
                case 301:
                    String code = message.obj.toString();
                    List<StudentInfo> list = StudentInfoDao.getInstance().getStudentByCode(code);
                    if (list != null && list.size() > 0) {

                        // With more than one match the choice goes to a dialog, whose listener
                        // sets studentInfo instead of this branch.
                        if (list.size() > 1) {

                            initListDialog(list);
                        } else {

                            studentInfo = list.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                String isReCheck = studentInfo.getIsRecheck();
                                if(isReCheck==null||"".equals(isReCheck))
                                {
                                    lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                                }else
                                {
                                    lay_framestu.setBackgroundColor(Color.argb(55,255,165,0));
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "未找到学生信息", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // request failed
                case 4:
                    // obj holds the text to show and is converted with toString, so it must be
                    // non-null.
                    String toast = message.obj.toString();
                    Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
                    break;
                // upload succeeded
                case 5:

                    // Same ending as the offline branch of saveGuoshaiInfo: clear, confirm, then
                    // reopen the scanner with request 11002 so the next result lands in
                    // onActivityResult.
                    clearText();


                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intentCapture = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intentCapture, 11002);
                    break;
            }
            return false;
        }
    });

    /**
     * Empties the displayed student and both inputs, drops the tint and the student, so the next
     * commit needs a new scan. Used by the reset button and after each save.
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
     * Lists all matches in a ListDialog. Picking one sets studentInfo and the name and
     * grade-plus-class text, which is what lets commit proceed.
     */
    private void initListDialog(List<StudentInfo> list) {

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

        dialog.setData(list);
        dialog.show();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the views and routes the scan area and both buttons to onClick. setRawInputType
     * requests a numeric keyboard without installing a digit-only key listener, so the text itself
     * is not filtered.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yanya, null);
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


        et_yanyaod.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        et_yanyaos.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        return view;
    }


    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.lay_erweima: {
                Intent intentCapture = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intentCapture, 11002);
            }
            break;


            case R.id.btn_commit: {
                if (studentInfo == null) {
                    Toast.makeText(getActivity(), "请扫面二维码录入学生信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                String yanyaod = et_yanyaod.getText().toString();
                String yanyaos = et_yanyaos.getText().toString();

                // Saving proceeds when at least one reading is present. For example, "15" with an
                // empty second field is accepted, while two empty fields are rejected.
                if("".equals(yanyaod)&&"".equals(yanyaos))
                {
                    Toast.makeText(getActivity(), "暂无检查结果", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Student fields come from studentInfo, not from the text views, so the record
                // follows the last selected student.
                GuoshaiInfo info = new GuoshaiInfo();
                info.setStu_name(studentInfo.getName());
                info.setStu_grade(studentInfo.getStuGrade());
                info.setStu_class(studentInfo.getStuClass());
                info.setStuid(studentInfo.getSid());
                info.setPlanid(studentInfo.getPlanId());

                // 将当前系统的时间用指定的格式，取出出来
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Uses a 24-hour clock (HH), so afternoon times sort after morning ones within a
                // day.
                String newDate = sdf.format(new Date());
                info.setDatatime(newDate);
                // Requires UserInfoDao to hold a user at this point, since getUser() is
                // dereferenced directly.
                info.setUserid(UserInfoDao.getInstance().getUser().getUserId());
                info.setEye_vision_correct_id("4");

                info.setYanyaod(yanyaod);
                info.setYanyaos(yanyaos);

                saveGuoshaiInfo(info);

            }
            break;
            case R.id.btn_reset: {
               clearText();
            }
            break;

        }
    }

    /**
     * Wraps the record in a one-element list because buildJsonGuoshai and upGuoshai take lists.
     * The JSON goes to the check history through FileLogUtils first. A JSONException only skips
     * that step, and the record is still kept.
     */
    private void saveGuoshaiInfo(GuoshaiInfo info) {

        ArrayList<GuoshaiInfo> slist=new ArrayList<>();
        slist.add(info);
        EyeHttpUtils utils=new EyeHttpUtils();
        try
        {
            String strjson=utils.buildJsonGuoshai(slist,FileLogUtils.getTime());
          FileLogUtils.writeCheckHis(strjson);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Added to the DAO list and passed to saveGuoshai before the mode is checked, so both
        // happen in either mode and regardless of how a later upload ends.
        GuoshaiDao.getInstance().getGuoshailist().add(info);
        GuoshaiDao.getInstance().saveGuoshai(info);

        String yuancheng=SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
        // A missing preference counts as offline. Only a non-null value other than "offline"
        // triggers the upload.
        if(yuancheng==null||yuancheng.equals("offline"))
        {
            //离线状态
            Log.e("info",info.toString());
            clearText();


            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            Intent intentCapture = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intentCapture, 11002);

        }else
        {
            //远程状态
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
            // The upload result is reported to netHandler, not here, so in online mode the form
            // stays filled until case 5 arrives. On failure the form is never cleared.
            String nowtime = format1.format(new Date());
            GuoshaiDao.getInstance().upGuoshai(nowtime,slist,getActivity(),netHandler);
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            String content = data.getExtras().getString("qr_scan_result");
            if(content!=null){
                content = content.toUpperCase();
            }
            // Text with a semicolon is read as fields, and the second field is the student id. For
            // example, "A;123" gives id "123". "A;" splits to one element because split drops
            // trailing empty strings, so it gets the error toast.
            if (content.contains(";")) {
                String[] scanStr = content.split(";");
                if (scanStr.length > 1) {

                    // The mode is read again for each scan, so a mode change applies from the next
                    // scan.
                    String yuancheng=SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                    if(yuancheng==null||yuancheng.equals("offline"))
                    {
                        //离线状态
                        studentInfo=StudentInfoDao.getInstance().getStudentByid(scanStr[1]);

                        if (studentInfo!= null) {
                            tv_stu_name.setText(studentInfo.getName());
                            tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                            String isReCheck = studentInfo.getIsRecheck();
                            if(isReCheck==null||"".equals(isReCheck))
                            {
                                lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                            }else
                            {
                                lay_framestu.setBackgroundColor(Color.argb(55,255,165,0));
                            }
                        }


                    }else
                    {
                        //远程状态
                        StudentInfoDao.getInstance().getStudentInfo(getActivity(),scanStr[1],netHandler);
                    }

                }else {
                    Toast.makeText(getActivity(), "二维码异常", Toast.LENGTH_SHORT).show();
                }
            }else{

                // Without a semicolon the whole uppercased text is treated as a code. Offline, the
                // lookup mirrors handler case 301; online, the code goes to getStudentInfoByCode,
                // which answers on netHandler.
                String yuancheng=SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                if(yuancheng==null||yuancheng.equals("offline"))
                {
                    //离线状态
                    List<StudentInfo> list = StudentInfoDao.getInstance().getStudentByCode(content);
                    if (list != null && list.size() > 0) {

                        if (list.size() > 1) {

                            initListDialog(list);
                        } else {

                            studentInfo = list.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                String isReCheck = studentInfo.getIsRecheck();
                                if(isReCheck==null||"".equals(isReCheck))
                                {
                                    lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                                }else
                                {
                                    lay_framestu.setBackgroundColor(Color.argb(55,255,165,0));
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "未找到学生信息", Toast.LENGTH_SHORT).show();
                    }



                }else
                {
                    //在线状态
                    StudentInfoDao.getInstance().getStudentInfoByCode(getActivity(),content,netHandler);

                }

            }
        }
    }

}
