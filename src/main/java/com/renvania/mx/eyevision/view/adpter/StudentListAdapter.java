/*
 * Lists StudentInfo entries in a ListView, one item_list_student row each: name, student number,
 * school, grade and class names, so the operator can tell matching students apart. Row i is list
 * item i. The adapter keeps the caller's list, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.renvania.mx.eyevision.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.StudentInfo;

import java.util.List;

public class StudentListAdapter extends BaseAdapter {
    List<StudentInfo> data;
    Context context;
    private LayoutInflater inflater;

    public StudentListAdapter(List<StudentInfo> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_student, parent, false);
            holder = new ViewHolder();
            holder.stuname = (TextView) convertView.findViewById(R.id.tv_stu_name);
            holder.stucode = (TextView) convertView.findViewById(R.id.tv_stu_code);
            holder.school = (TextView) convertView.findViewById(R.id.tv_school);
            holder.grade = (TextView) convertView.findViewById(R.id.tv_grade);
            holder.classname = (TextView) convertView.findViewById(R.id.tv_class);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StudentInfo info = data.get(position);
        holder.stuname.setText(info.getName());
        holder.stucode.setText(info.getStudentNumber());
        holder.school.setText(info.getSchoolName());
        holder.grade.setText(info.getStuGradeName());
        holder.classname.setText(info.getStuClassName());
        return convertView;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView stuname;
        TextView stucode;
        TextView school;
        TextView grade;
        TextView classname;
    }
}
