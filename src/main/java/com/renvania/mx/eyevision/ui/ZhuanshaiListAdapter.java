/*
 * Lists ZhuanshaiInfo records in a ListView, one item_list_zhuanshai row each: student name, grade
 * and class, and the record's checktime. Row i is list item i, so callers can index the same list
 * on a tap. The adapter keeps the caller's list.
 */
package com.renvania.mx.eyevision.ui;

import android.content.Context;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;
import com.renvania.mx.eyevision.view.adpter.TextRowAdapter;

import java.util.List;

public class ZhuanshaiListAdapter extends TextRowAdapter<ZhuanshaiInfo> {

    public ZhuanshaiListAdapter(List<ZhuanshaiInfo> data, Context context) {
        super(data, context, R.layout.item_list_zhuanshai,
                R.id.tv_stu_name, R.id.tv_grade, R.id.tv_class, R.id.tv_checktime);
    }

    @Override
    protected String[] texts(ZhuanshaiInfo info) {
        return new String[]{info.getName(), info.getGradeInfo(), info.getClassName(), info.getChecktime()};
    }
}
