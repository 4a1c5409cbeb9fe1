/*
 * Lists StudentNewInfo entries in a ListView, one item_list_addstudent row each. The row shows
 * grade code, class code, stuname, stuid and stucode. The adapter stores the caller's list, so
 * changes to that list appear once the ListView refreshes.
 */
package com.renvania.mx.eyevision.view.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.StudentNewInfo;

import java.util.List;

public class AddStuListAdapter  extends BaseAdapter {
    List<StudentNewInfo> data;
    Context context;
    private LayoutInflater inflater;

    public AddStuListAdapter(List<StudentNewInfo> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The lint ViewHolder warning is silenced because this method inflates a new row for every
     * position instead of reusing convertView.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //通过layoutInflater加载listview条目的布局文件

        convertView = inflater.inflate(R.layout.item_list_addstudent, null);

        TextView tvGrade = (TextView) convertView.findViewById(R.id.tv_grade);
        TextView tvClassCode = (TextView) convertView.findViewById(R.id.tv_class);
        TextView stuname = (TextView) convertView.findViewById(R.id.tv_stu_name);
        TextView stuid = (TextView) convertView.findViewById(R.id.tv_stu_id);
        TextView stucode = (TextView) convertView.findViewById(R.id.tv_stu_code);

        //2.修改列表条目的内容
        StudentNewInfo student = data.get(position );
        tvGrade.setText(student.getGradeCode ());
        tvClassCode.setText(student.getClassCode ());
        stuname.setText(student.getStuname ());
        stuid.setText(student.getStuid ());
        stucode.setText(student.getStucode ());
        return convertView;
    }
    @Override
    public int getCount() {
        // data must be non-null; its size is the row count.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not a value taken from StudentNewInfo.
        return position;
    }
}
