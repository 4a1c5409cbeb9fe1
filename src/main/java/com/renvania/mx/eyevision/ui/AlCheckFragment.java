/*
 * Runs one screen of an eye-measurement workflow. A student is identified by scanning a QR code,
 * axial-length scan results arrive by broadcast and are shown, and the two are saved together as a
 * GuoshaiInfo record. Student lookup goes through StudentInfoDao, either against local data or
 * online; online answers come back as netHandler messages. ALscanReceiver rebuilds the two
 * adapter-backed lists and the summary text views from each ScanData. The fields studentInfo and
 * data are the state the commit button checks before saving. After each save the screen is cleared
 * and the scanner is reopened, so the operator moves from one student to the next.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.activity.CaptureActivity;
import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.model.ALscanAlData;
import com.renvania.mx.eyevision.model.ALscanRData;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.ScanData;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.utils.FileLogUtils;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;
import com.renvania.mx.eyevision.view.ListDialog;
import com.renvania.mx.eyevision.view.ListItemDialogClicklistener;
import com.renvania.mx.eyevision.view.adpter.ALRListviewAdapter;
import com.renvania.mx.eyevision.view.adpter.ALscanListviewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * The receiver is registered in onCreate, but it writes into the lists, adapters and text views
 * that onCreateView creates. Broadcast handling therefore depends on the view having been built
 * first.
 */
public class AlCheckFragment extends Fragment implements View.OnClickListener {
    View view;
    private LinearLayout lay_erweima;
    private Button btn_commit, btn_reset;
    private TextView tv_stu_name, tv_stu_info;
    private FrameLayout lay_framestu;
    private ListView lv_R, lv_al;
    /**
     * Rows for lv_al. Entry 0 is always a label row and the measurements follow it. After
     * onCreateView this list and aLscanRData are only cleared and refilled, never reassigned, and
     * each change is followed by notifyDataSetChanged on the matching adapter.
     */
    private List<ALscanAlData> aLscanAlData;
    private List<ALscanRData> aLscanRData;
    private ALscanListviewAdapter aLscanListviewAdapter;
    private ALRListviewAdapter aLRListviewAdapter;
    TextView tv_al_od, tv_snr_od, tv_al_os, tv_snr_os;

    private ALscanReceiver aLscanReceiver;
    /**
     * Stays null until a student is picked by a scan, a handler message or the list dialog.
     * clearText sets it back to null, so the next commit needs a new lookup.
     */
    private StudentInfo studentInfo;
    /**
     * The last ScanData received by broadcast. It is set to null by clearText, and commit refuses
     * to save while it is null.
     */
    private ScanData data;

    /**
     * Turns one ScanData extra into display rows: a label row plus one row per reading index for
     * lv_al, and four fixed rows for lv_R. It then refreshes the summary text views.
     */
    class ALscanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is registered in onCreate, so the check just guards against any
            // other intent reaching onReceive.
            if ("com.mx.eye.action.alscanfragment.alscan".equals(intent.getAction())) {
                // 接收扫描数据
                data = (ScanData) intent.getSerializableExtra("scandata");
                aLscanAlData.clear();
                aLscanRData.clear();
                // count is the length of the longer eye list, or 0 when both are null. For
                // example, 3 OD readings and 2 OS readings give count 3, and the third row gets
                // only OD values; its OS fields stay unset.
                int count = 0;
                if (data.getAlscanDataOd() != null && data.getAlscanDataOs() != null) {
                    count = data.getAlscanDataOd().size() >= data.getAlscanDataOs().size()
                            ? data.getAlscanDataOd().size() : data.getAlscanDataOs().size();
                } else if (data.getAlscanDataOd() != null) {
                    count = data.getAlscanDataOd().size();
                } else if (data.getAlscanDataOs() != null) {
                    count = data.getAlscanDataOs().size();
                }

                // A label row is added as the first list entry, so the adapter draws the column
                // titles the same way it draws data rows.
                ALscanAlData aLscanAlData1 = new ALscanAlData();
                aLscanAlData1.setAxialLengthOd("AL");
                aLscanAlData1.setSnrOd("SNR");
                aLscanAlData1.setAxialLengthOs("AL");
                aLscanAlData1.setSnrOs("SNR");
                aLscanAlData.add(aLscanAlData1);

                for (int i = 0; i < count; i++) {
                    ALscanAlData aLscanAlData2 = new ALscanAlData();
                    // The index check lets the shorter eye list end early without an
                    // IndexOutOfBoundsException.
                    if (data.getAlscanDataOd() != null && i < data.getAlscanDataOd().size()) {
                        aLscanAlData2.setAxialLengthOd(data.getAlscanDataOd().get(i).getAxialLength());
                        aLscanAlData2.setSnrOd(data.getAlscanDataOd().get(i).getSnr());
                    }
                    if (data.getAlscanDataOs() != null && i < data.getAlscanDataOs().size()) {
                        aLscanAlData2.setAxialLengthOs(data.getAlscanDataOs().get(i).getAxialLength());
                        aLscanAlData2.setSnrOs(data.getAlscanDataOs().get(i).getSnr());
                    }

                    aLscanAlData.add(aLscanAlData2);

                }
                // The rows are always four, in this order: OD R1, OD R2, OS R1, OS R2. Each row
                // carries radius, power and axis taken straight from the matching ScanData
                // getters.
                ALscanRData aLscanRData1 = new ALscanRData();
                aLscanRData1.setTypeLable("OD");
                aLscanRData1.setQvlv("R1");
                aLscanRData1.setrRadius(data.getAlR1RadiusOd());
                aLscanRData1.setrPower(data.getAlR1PowerOd());
                aLscanRData1.setrAxis(data.getAlR1AxisOd());

                aLscanRData.add(aLscanRData1);

                ALscanRData aLscanRData2 = new ALscanRData();
                aLscanRData2.setTypeLable("OD");
                aLscanRData2.setQvlv("R2");
                aLscanRData2.setrRadius(data.getAlR2RadiusOd());
                aLscanRData2.setrPower(data.getAlR2PowerOd());
                aLscanRData2.setrAxis(data.getAlR2AxisOd());

                aLscanRData.add(aLscanRData2);

                ALscanRData aLscanRData3 = new ALscanRData();
                aLscanRData3.setTypeLable("OS");
                aLscanRData3.setQvlv("R1");
                aLscanRData3.setrRadius(data.getAlR1RadiusOs());
                aLscanRData3.setrPower(data.getAlR1PowerOs());
                aLscanRData3.setrAxis(data.getAlR1AxisOs());

                aLscanRData.add(aLscanRData3);

                ALscanRData aLscanRData4 = new ALscanRData();
                aLscanRData4.setTypeLable("OS");
                aLscanRData4.setQvlv("R2");
                aLscanRData4.setrRadius(data.getAlR2RadiusOs());
                aLscanRData4.setrPower(data.getAlR2PowerOs());
                aLscanRData4.setrAxis(data.getAlR2AxisOs());

                aLscanRData.add(aLscanRData4);
                Log.e("logtag", "*******************" + aLscanRData.toString());

                // The adapters are notified first so the height helper measures the new rows. The
                // list views are then resized to fit all their rows.
                aLscanListviewAdapter.notifyDataSetChanged();
                aLRListviewAdapter.notifyDataSetChanged();
                setListViewHeightBasedOnChildren(lv_al);
                setListViewHeightBasedOnChildren(lv_R);
                // The single AL and SNR values per eye come from their own ScanData fields,
                // separate from the per-reading rows above.
                tv_al_od.setText(data.getAlOd());
                tv_al_os.setText(data.getAlOs());

                tv_snr_od.setText(data.getSnrOd());
                tv_snr_os.setText(data.getSnrOs());

            }
        }
    }

    /**
     * The receiver is registered on the host activity with RECEIVER_NOT_EXPORTED, so only
     * broadcasts allowed for a non-exported receiver reach it, not arbitrary other apps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aLscanReceiver = new ALscanReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mx.eye.action.alscanfragment.alscan");
        ContextCompat.registerReceiver(getActivity(), aLscanReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** Pairs with the registration in onCreate. */
    @Override
    public void onDestroy() {
        if (aLscanReceiver != null) {
            getActivity().unregisterReceiver(aLscanReceiver);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params declared on the XML root are
        // not applied from a parent.
        view = inflater.inflate(R.layout.fragment_alcheck, null);
        lay_erweima = view.findViewById(R.id.lay_erweima);
        lay_erweima.setOnClickListener(this);
        tv_stu_name = view.findViewById(R.id.tv_stu_name);
        tv_stu_info = view.findViewById(R.id.tv_stu_info);
        btn_commit = view.findViewById(R.id.btn_commit);
        btn_reset = view.findViewById(R.id.btn_reset);
        btn_commit.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        lay_framestu = view.findViewById(R.id.lay_framestu);
        lv_al = view.findViewById(R.id.lv_alscan);
        tv_al_od = view.findViewById(R.id.tv_al_od);
        tv_snr_od = view.findViewById(R.id.tv_snr_od);
        tv_al_os = view.findViewById(R.id.tv_al_os);
        tv_snr_os = view.findViewById(R.id.tv_snr_os);
        lv_R = view.findViewById(R.id.lv_alscanR);
        // The lists are created here and handed to their adapters. Everything that later clears or
        // refills them assumes this has already run.
        aLscanAlData = new ArrayList<>();
        aLscanRData = new ArrayList<>();
        aLscanListviewAdapter = new ALscanListviewAdapter(aLscanAlData, getActivity());
        aLRListviewAdapter = new ALRListviewAdapter(aLscanRData, getActivity());
        lv_al.setAdapter(aLscanListviewAdapter);
        lv_R.setAdapter(aLRListviewAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Three clickable views share this fragment as their listener and are told apart by view
        // id.
        switch (v.getId()) {
            case R.id.lay_erweima:
                // 启动二维码扫描
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // The request code 11002 is the value onActivityResult checks before reading the
                // scan result.
                startActivityForResult(intent, 11002);
                break;
            // Saving needs both a selected student and received scan data. Each missing piece
            // stops the save with a toast.
            case R.id.btn_commit: {
                // 如果没有扫描二维码不允许保存
                if (studentInfo == null) {
                    // 没有学生信息
                    Toast.makeText(getActivity(), "请扫面二维码录入学生信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 没有检查数据
                if (data == null) {
                    Toast.makeText(getActivity(), "暂无检查结果", Toast.LENGTH_SHORT).show();
                    return;
                }
                GuoshaiInfo guoshaiInfo = new GuoshaiInfo();
                guoshaiInfo.setStu_name(studentInfo.getName());
                guoshaiInfo.setStu_grade(studentInfo.getStuGrade());
                guoshaiInfo.setStu_class(studentInfo.getStuClass());
                guoshaiInfo.setStuid(studentInfo.getSid());
                guoshaiInfo.setPlanid(studentInfo.getPlanId());
                // The timestamp uses the device's default time zone and locale, formatted like
                // 2024-01-31 14:05:09.
                guoshaiInfo.setDatatime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                // Assumes UserInfoDao has a logged-in user; its user id is stored with the record.
                guoshaiInfo.setUserid(UserInfoDao.getInstance().getUser().getUserId());
                // A fixed value stored on every record this screen saves.
                guoshaiInfo.setEye_vision_correct_id("4");

                // Only the summary AL and SNR values and the R1/R2 keratometry values for each eye
                // are copied field by field. The rest of the scan travels in JsonStr.
                guoshaiInfo.setAlOd(data.getAlOd());
                guoshaiInfo.setSnrOd(data.getSnrOd());
                guoshaiInfo.setAlR1RadiusOd(data.getAlR1RadiusOd());
                guoshaiInfo.setAlR1PowerOd(data.getAlR1PowerOd());
                guoshaiInfo.setAlR1AxisOd(data.getAlR1AxisOd());

                guoshaiInfo.setAlR2RadiusOd(data.getAlR2RadiusOd());
                guoshaiInfo.setAlR2PowerOd(data.getAlR2PowerOd());
                guoshaiInfo.setAlR2AxisOd(data.getAlR2AxisOd());

                guoshaiInfo.setAlOs(data.getAlOs());
                guoshaiInfo.setSnrOs(data.getSnrOs());
                guoshaiInfo.setAlR1RadiusOs(data.getAlR1RadiusOs());
                guoshaiInfo.setAlR1PowerOs(data.getAlR1PowerOs());
                guoshaiInfo.setAlR1AxisOs(data.getAlR1AxisOs());

                guoshaiInfo.setAlR2RadiusOs(data.getAlR2RadiusOs());
                guoshaiInfo.setAlR2PowerOs(data.getAlR2PowerOs());
                guoshaiInfo.setAlR2AxisOs(data.getAlR2AxisOs());
                guoshaiInfo.setJsonStr(data.getJsonStr());

                // 保存到数据库
                saveGuoshaiInfo(guoshaiInfo);

            }
            break;
            case R.id.btn_reset:
                clearText();
                break;
        }
    }

    /**
     * The handler is created when the fragment is constructed, so it runs on that thread's looper.
     * StudentInfoDao posts online lookup results here, with the case chosen by msg.what. Returning
     * false lets the Handler's own handleMessage run afterwards.
     */
    private Handler netHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Ends the same way as saveGuoshaiInfo: clear the screen, confirm with a toast,
                // and reopen the scanner for the next student.
                case 5:
                    clearText();
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    // 启动二维码扫描
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 11002);
                    break;
                case 1:
                    String stuid = msg.obj.toString();
                    // msg.obj carries a student id, which is resolved against the local store. A
                    // null result leaves the displayed student unchanged.
                    studentInfo = StudentInfoDao.getInstance().getStudentByid(stuid);
                    if (studentInfo != null) {
                        tv_stu_name.setText(studentInfo.getName());
                        tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                        String isRecheck = studentInfo.getIsRecheck();// 是否复查
                        if (isRecheck != null && !"".equals(isRecheck)) {
                            // A student with a non-empty recheck flag gets a translucent tint on
                            // the student frame. Other students get a transparent background, so
                            // no tint is left over from the previous student.
                            lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                        } else {
                            lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    break;
                case 4:
                    // msg.obj is shown as-is in a long toast.
                    String msgtext = msg.obj.toString();
                    Toast.makeText(getActivity(), msgtext, Toast.LENGTH_LONG).show();
                    break;
                // Follows the offline code-lookup path. No match shows a toast, exactly one match
                // is selected directly, and several matches open a chooser dialog.
                case 301:
                    String keycode = msg.obj.toString();
                    List<StudentInfo> studentInfolist = StudentInfoDao.getInstance().getStudentByCode(keycode);
                    if (studentInfolist != null && studentInfolist.size() > 0) {
                        if (studentInfolist.size() > 1) {
                            initListDialog(studentInfolist);
                        } else {
                            studentInfo = studentInfolist.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                String isRecheck = studentInfo.getIsRecheck();// 是否复查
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

                    break;
            }
            return false;
        }
    });

    /**
     * Reads the scanner result and identifies a student from it. In online mode the lookup is
     * asynchronous and finishes in netHandler; otherwise it is resolved against local data right
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果（在界面上显示）
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            String qr_code_info = data.getExtras().getString("qr_scan_result"); // 码值
            if (qr_code_info != null) {
                // Uppercasing makes the value passed to the lookups the same no matter what case
                // was scanned.
                qr_code_info = qr_code_info.toUpperCase();
            }
            // Two code formats are accepted. A value containing ';' is split and its second field
            // is used as a student id; for example "A;123" gives str[1] = "123". A value without
            // ';' is treated as a student code that may match several students.
            if (qr_code_info.contains(";")) {
                String[] str = qr_code_info.split(";");
                if (str.length > 1) {
                    // 学生信息
                    String mode = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                    // A null mode is treated the same as "offline", so the lookup is done locally.
                    if (mode != null && !mode.equals("offline")) {
                        StudentInfoDao.getInstance().getStudentInfo(getActivity(), str[1], netHandler);
                    } else {
                        studentInfo = StudentInfoDao.getInstance().getStudentByid(str[1]);// 根据id
                        if (studentInfo != null) {
                            tv_stu_name.setText(studentInfo.getName());
                            tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                            String isRecheck = studentInfo.getIsRecheck();// 是否复查
                            if (isRecheck != null && !"".equals(isRecheck)) {
                                lay_framestu.setBackgroundColor(Color.argb(55, 255, 165, 0));
                            } else {
                                lay_framestu.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                    }
                } else {
                    // A ';' with nothing after it, such as "ABC;", splits into a single field.
                    // That case is reported rather than looked up.
                    Toast.makeText(getActivity(), "二维码异常", Toast.LENGTH_SHORT).show();
                }

            } else {
                // The whole uppercased value is used as the code.
                String stucode = qr_code_info;
                String mode = SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
                if (mode != null && !mode.equals("offline")) {
                    StudentInfoDao.getInstance().getStudentInfoByCode(getActivity(), stucode, netHandler);
                } else {
                    List<StudentInfo> studentInfolist = StudentInfoDao.getInstance().getStudentByCode(stucode);
                    if (studentInfolist != null && studentInfolist.size() > 0) {
                        // Several students can share a code, so the user picks one in a dialog
                        // instead of the first match being taken.
                        if (studentInfolist.size() > 1) {
                            initListDialog(studentInfolist);
                        } else {
                            studentInfo = studentInfolist.get(0);
                            if (studentInfo != null) {
                                tv_stu_name.setText(studentInfo.getName());
                                tv_stu_info.setText(studentInfo.getStuGrade() + studentInfo.getStuClass());
                                String isRecheck = studentInfo.getIsRecheck();// 是否复查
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
                }
            }
        }
    }

    /**
     * Shows the candidates and makes the tapped one the current student, with its name,
     * grade/class text and recheck tint.
     */
    private void initListDialog(List<StudentInfo> studentInfolist) {
        ListDialog listDialog = new ListDialog(getActivity(), new ListItemDialogClicklistener() {
            @Override
            public void itemClick(StudentInfo studentInfo1) {
                studentInfo = studentInfo1;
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

        listDialog.setData(studentInfolist);
        listDialog.show();
    }

    /**
     * Resets the visible student text, the frame tint, both lists, their heights and the summary
     * fields. It also drops data and the student, so a new scan broadcast and a new student are
     * needed before the next commit.
     */
    private void clearText() {
        studentInfo = null;
        tv_stu_name.setText("");
        tv_stu_info.setText("");
        lay_framestu.setBackgroundColor(Color.TRANSPARENT);
        aLscanAlData.clear();
        aLscanRData.clear();
        aLscanListviewAdapter.notifyDataSetChanged();
        aLRListviewAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(lv_al);
        setListViewHeightBasedOnChildren(lv_R);

        tv_al_od.setText("");
        tv_snr_od.setText("");
        tv_al_os.setText("");
        tv_snr_os.setText("");
        data = null;
    }

    // 保存数据
    private void saveGuoshaiInfo(GuoshaiInfo info) {
        // 先将数据存入日志
        ArrayList<GuoshaiInfo> list = new ArrayList<>();
        // The record is wrapped in a one-element list because buildJsonGuoshai takes a list.
        list.add(info);
        EyeHttpUtils utils = new EyeHttpUtils();
        try {
            // The JSON copy is written to the check-history file first. A JSONException only skips
            // this log entry; the save below still happens.
            FileLogUtils.writeCheckHis(utils.buildJsonGuoshai(list, FileLogUtils.getTime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The record is added to the DAO's in-memory list and persisted locally, so both views of
        // the data include it.
        GuoshaiDao.getInstance().getGuoshailist().add(info);
        // 存入到本地
        GuoshaiDao.getInstance().saveGuoshai(info);
        Log.e("info", info.toString());
        // Clearing and reopening the scanner here means the operator moves straight on to the next
        // student after every save.
        clearText();
        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
        // 启动二维码扫描
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 11002);
    }

    /**
     * 动态设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Sets a ListView's height to the sum of its rows so that it shows everything without
        // scrolling inside itself. A missing list or adapter leaves the view untouched.
        if (listView == null) {
            return;
        }
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // getView is called with a null convertView, so every row is built fresh just for
            // measuring and is not reused.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs in both directions, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows, so there are count - 1 of them, and none for an empty
        // list. For example, three 40px rows with a 2px divider give 120 + 2 × 2 = 124px.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
