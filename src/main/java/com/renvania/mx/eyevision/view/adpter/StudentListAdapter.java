/*
 * Lists StudentInfo entries in a ListView, one item_list_student row each: name, student number,
 * school, grade and class names, so the operator can tell matching students apart. Row i is list
 * item i. The adapter keeps the caller's list, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.renvania.mx.eyevision.view.adpter;

import android.content.Context;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.StudentInfo;

import java.util.List;

public class StudentListAdapter extends TextRowAdapter<StudentInfo> {

    public StudentListAdapter(List<StudentInfo> data, Context context) {
        super(data, context, R.layout.item_list_student,
                R.id.tv_stu_name, R.id.tv_stu_code, R.id.tv_school, R.id.tv_grade, R.id.tv_class);
    }

    @Override
    protected String[] texts(StudentInfo info) {
        return new String[]{info.getName(), info.getStudentNumber(), info.getSchoolName(),
                info.getStuGradeName(), info.getStuClassName()};
    }
}
