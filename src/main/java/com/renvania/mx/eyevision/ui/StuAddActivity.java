/*
 * Form for a student missing from the downloaded plan. Save checks name, gender and class, stores
 * one StudentNewInfo row (uploaded later by TongbuFragment btn_uploadstu) and clears the form for
 * the next student. The grade spinner offers the grades of the logged-in user's grade level, with
 * the same names and codes as MissCheckStuActivty.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.model.StudentNewInfo;
import com.renvania.mx.eyevision.model.User;
import com.renvania.mx.eyevision.utils.Const;

import java.util.Arrays;

/**
 * Lets a user enter students one after another. onCreate fixes the screen orientation, fills the
 * grade spinner with the slice of GRADE_NAMES picked by initGradeArray, and wires the three
 * buttons to onClick. saveStudent checks the name, then the gender, then the class, stopping with
 * a toast at the first one that is missing. It then turns the spinner position into a grade code
 * through gradeStart, saves the row and calls clearForm. gradeStart and gradeArray are set once in
 * onCreate, and every later save relies on them.
 */
public class StuAddActivity extends Activity implements View.OnClickListener {

    /**
     * Parallel to GRADE_CODES: index i here names the grade whose code is GRADE_CODES[i], so the
     * two arrays must keep the same length and order.
     */
    private static final String[] GRADE_NAMES = new String[]{
            "幼儿园大班",
            "小学一年级", "小学二年级", "小学三年级", "小学四年级", "小学五年级", "小学六年级",
            "初中一年级", "初中二年级", "初中三年级",
            "高中一年级", "高中二年级", "高中三年级",
            "职高一", "职高二", "职高三",
            "大一", "大二", "大三"};
    private static final String[] GRADE_CODES = new String[]{
            "53",
            "01", "02", "03", "04", "05", "06",
            "11", "12", "13",
            "21", "22", "23",
            "31", "32", "33",
            "41", "42", "43"};

    private EditText et_stuadd_name;
    private RadioGroup rg_stuadd_gender;
    private RadioButton rb_stuadd_male;
    private RadioButton rb_stuadd_female;
    private Spinner sp_stuadd_grade;
    private EditText et_stuadd_class;
    private EditText et_stuadd_stuid;
    private EditText et_stuadd_cardid;
    private EditText et_stuadd_stucode;
    private EditText et_stuadd_guoshaiid;
    private CheckBox cb_stuadd_recheck;
    private Button btn_stuadd_save;
    private Button btn_stuadd_list;
    private Button btn_stuadd_back;

    /**
     * Index into GRADE_NAMES / GRADE_CODES of the spinner's first entry.
     */
    private int gradeStart;
    /**
     * The spinner shows this slice, so spinner position p stands for GRADE_NAMES[gradeStart + p].
     */
    private String[] gradeArray;

    /**
     * Picks the grades for the user's grade level, as MissCheckStuActivty does: null or empty
     * gives all, "1" kindergarten, "2" primary, "3" junior and senior high, "4" vocational and
     * college.
     */
    private void initGradeArray() {
        // end is exclusive; any level other than "1" to "4", including null, keeps the full range
        // 0 to 19.
        int end = GRADE_NAMES.length;
        gradeStart = 0;
        // With no logged-in user, level stays null and every grade is offered.
        User user = UserInfoDao.getInstance().getUser();
        String level = user == null ? null : user.getGradeLevel();
        if ("1".equals(level)) {
            gradeStart = 0;
            end = 1;
        } else if ("2".equals(level)) {
            gradeStart = 1;
            end = 7;
        } else if ("3".equals(level)) {
            // Example: level "3" gives indices 7 to 12, six entries from 初中一年级 to 高中三年级.
            gradeStart = 7;
            end = 13;
        } else if ("4".equals(level)) {
            gradeStart = 13;
            end = 19;
        }
        gradeArray = Arrays.copyOfRange(GRADE_NAMES, gradeStart, end);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting only when the orientation differs avoids asking again for one already in
        // force.
        if (Const.FLAG_MOBLE_PAD == 0) {// FLAG_MOBLE_PAD为0时横屏显示，否则竖屏
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(R.layout.activity_stuadd);
        et_stuadd_name = (EditText) findViewById(R.id.et_stuadd_name);
        rg_stuadd_gender = (RadioGroup) findViewById(R.id.rg_stuadd_gender);
        rb_stuadd_male = (RadioButton) findViewById(R.id.rb_stuadd_male);
        rb_stuadd_female = (RadioButton) findViewById(R.id.rb_stuadd_female);
        sp_stuadd_grade = (Spinner) findViewById(R.id.sp_stuadd_grade);
        et_stuadd_class = (EditText) findViewById(R.id.et_stuadd_class);
        et_stuadd_stuid = (EditText) findViewById(R.id.et_stuadd_stuid);
        et_stuadd_cardid = (EditText) findViewById(R.id.et_stuadd_cardid);
        et_stuadd_stucode = (EditText) findViewById(R.id.et_stuadd_stucode);
        et_stuadd_guoshaiid = (EditText) findViewById(R.id.et_stuadd_guoshaiid);
        cb_stuadd_recheck = (CheckBox) findViewById(R.id.cb_stuadd_recheck);
        btn_stuadd_save = (Button) findViewById(R.id.btn_stuadd_save);
        btn_stuadd_list = (Button) findViewById(R.id.btn_stuadd_list);
        btn_stuadd_back = (Button) findViewById(R.id.btn_stuadd_back);

        // This must run before the adapter is built, because the adapter takes gradeArray and
        // saveStudent later reads gradeStart.
        initGradeArray();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gradeArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_stuadd_grade.setAdapter(adapter);

        btn_stuadd_save.setOnClickListener(this);
        btn_stuadd_list.setOnClickListener(this);
        btn_stuadd_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_stuadd_save:
                saveStudent();
                break;
            case R.id.btn_stuadd_list:
                Intent intent = new Intent(StuAddActivity.this, StuAddListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_stuadd_back:
                // Closes the form; text not yet saved is lost.
                finish();
                break;
        }
    }

    private void saveStudent() {
        String name = et_stuadd_name.getText().toString().trim();
        String classCode = et_stuadd_class.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces counts as empty.
        if ("".equals(name)) {
            Toast.makeText(this, "请输入学生姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // 性别编码：1 男，2 女
        String gender;
        if (rb_stuadd_male.isChecked()) {
            gender = "1";
        } else if (rb_stuadd_female.isChecked()) {
            gender = "2";
        } else {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        // The position is read before the class check, but it is only used once all three checks
        // have passed.
        int position = sp_stuadd_grade.getSelectedItemPosition();
        if ("".equals(classCode)) {
            Toast.makeText(this, "请输入班级编号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The slice start shifts the position back into the full table. For example, with level
        // "3" and position 2: GRADE_CODES[7 + 2] gives "13", which is 初中三年级.
        String gradeCode = GRADE_CODES[gradeStart + position];
        // Student id, card id, code and guoshai id are optional, so they may be saved as empty
        // strings.
        String stuid = et_stuadd_stuid.getText().toString().trim();
        String stucardid = et_stuadd_cardid.getText().toString().trim();
        String stucode = et_stuadd_stucode.getText().toString().trim();
        String guoshaiid = et_stuadd_guoshaiid.getText().toString().trim();
        // The recheck flag is stored as "1" when ticked and "0" otherwise.
        String isRecheck = cb_stuadd_recheck.isChecked() ? "1" : "0";

        StudentNewInfo info = new StudentNewInfo(gradeCode, classCode, name, stuid, stucardid,
                guoshaiid, stucode, gender, isRecheck);
        // The toast and clearForm come only after save returns, so a failed save never shows
        // success.
        info.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        clearForm();
    }

    /**
     * Empties the text fields, gender and recheck flag; the grade stays selected for the next
     * student.
     */
    private void clearForm() {
        et_stuadd_name.setText("");
        // Both gender buttons end up unchecked, so the next save stops at the gender check until
        // one is picked again.
        rg_stuadd_gender.clearCheck();
        et_stuadd_class.setText("");
        et_stuadd_stuid.setText("");
        et_stuadd_cardid.setText("");
        et_stuadd_stucode.setText("");
        et_stuadd_guoshaiid.setText("");
        cb_stuadd_recheck.setChecked(false);
        // Focus goes back to the name field so the next student can be typed straight away.
        et_stuadd_name.requestFocus();
    }
}
