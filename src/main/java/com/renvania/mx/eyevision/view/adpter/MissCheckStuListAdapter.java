/*
 * Lists MissCheckStuInfo entries in a ListView, one item_list_misscheck row each: name, grade,
 * class and remark. The caller keeps the column-title entry at index 0 of its list (see
 * MissCheckStuActivty), so row i is list item i and row 0 is only drawn as a header (bold, shaded);
 * this adapter adds no row of its own. The adapter keeps the caller's list, so changes to it
 * appear after notifyDataSetChanged.
 */
package com.renvania.mx.eyevision.view.adpter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.MissCheckStuInfo;

import java.util.List;

public class MissCheckStuListAdapter extends TextRowAdapter<MissCheckStuInfo> {

    public MissCheckStuListAdapter(List<MissCheckStuInfo> data, Context context) {
        super(data, context, R.layout.item_list_misscheck,
                R.id.tv_stuname, R.id.tv_stugrade, R.id.tv_stuclass, R.id.tv_stubak);
    }

    @Override
    protected String[] texts(MissCheckStuInfo info) {
        return new String[]{info.getStuName(), info.getStuGrade(), info.getStuClass(), info.getStuBak()};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // Rows are reused, so the header look is set or reset on every bind.
        int style = position == 0 ? Typeface.BOLD : Typeface.NORMAL;
        for (TextView view : (TextView[]) convertView.getTag()) {
            view.setTypeface(null, style);
        }
        convertView.setBackgroundColor(position == 0 ? 0xFFE0E0E0 : Color.WHITE);
        return convertView;
    }

    /**
     * The header row is a label, not a student, so it cannot be selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
