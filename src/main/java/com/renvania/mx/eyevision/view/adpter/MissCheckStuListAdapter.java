/*
 * Lists MissCheckStuInfo entries in a ListView, one item_list_misscheck row each: name, grade,
 * class and remark. The caller keeps the column-title entry at index 0 of its list (see
 * MissCheckStuActivty), so row i is list item i and row 0 is only drawn as a header (bold, shaded);
 * this adapter adds no row of its own. The adapter keeps the caller's list, so changes to it
 * appear after notifyDataSetChanged.
 */
package com.renvania.mx.eyevision.view.adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.MissCheckStuInfo;

import java.util.List;

public class MissCheckStuListAdapter extends BaseAdapter {
    List<MissCheckStuInfo> data;
    Context context;
    private LayoutInflater inflater;

    public MissCheckStuListAdapter(List<MissCheckStuInfo> data, Context context) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_misscheck, parent, false);
            holder = new ViewHolder();
            holder.stuname = (TextView) convertView.findViewById(R.id.tv_stuname);
            holder.stugrade = (TextView) convertView.findViewById(R.id.tv_stugrade);
            holder.stuclass = (TextView) convertView.findViewById(R.id.tv_stuclass);
            holder.stubak = (TextView) convertView.findViewById(R.id.tv_stubak);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MissCheckStuInfo info = data.get(position);
        holder.stuname.setText(info.getStuName());
        holder.stugrade.setText(info.getStuGrade());
        holder.stuclass.setText(info.getStuClass());
        holder.stubak.setText(info.getStuBak());

        // Rows are reused, so the header look is set or reset on every bind.
        int style = position == 0 ? Typeface.BOLD : Typeface.NORMAL;
        holder.stuname.setTypeface(null, style);
        holder.stugrade.setTypeface(null, style);
        holder.stuclass.setTypeface(null, style);
        holder.stubak.setTypeface(null, style);
        convertView.setBackgroundColor(position == 0 ? 0xFFE0E0E0 : 0xFFFFFFFF);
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

    /**
     * The header row is a label, not a student, so it cannot be selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    static class ViewHolder {
        TextView stuname;
        TextView stugrade;
        TextView stuclass;
        TextView stubak;
    }
}
