/*
 * Lists ZhuanshaiInfo records in a ListView, one item_list_zhuanshai row each: student name, grade
 * and class, and the record's checktime. Row i is list item i, so callers can index the same list
 * on a tap. The adapter keeps the caller's list.
 */
package com.renvania.mx.eyevision.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;

import java.util.List;

public class ZhuanshaiListAdapter extends BaseAdapter {
    List<ZhuanshaiInfo> data;
    Context context;
    private LayoutInflater inflater;

    public ZhuanshaiListAdapter(List<ZhuanshaiInfo> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_zhuanshai, parent, false);
            holder = new ViewHolder();
            holder.stuname = (TextView) convertView.findViewById(R.id.tv_stu_name);
            holder.grade = (TextView) convertView.findViewById(R.id.tv_grade);
            holder.classname = (TextView) convertView.findViewById(R.id.tv_class);
            holder.checktime = (TextView) convertView.findViewById(R.id.tv_checktime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ZhuanshaiInfo info = data.get(position);
        holder.stuname.setText(info.getName());
        holder.grade.setText(info.getGradeInfo());
        holder.classname.setText(info.getClassName());
        holder.checktime.setText(info.getChecktime());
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
        TextView grade;
        TextView classname;
        TextView checktime;
    }
}
