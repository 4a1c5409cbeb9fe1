/*
 * Lists GuoshaiInfo records in a ListView, one item_list_guoshai row each: student name, grade and
 * class, and the record's datatime. Row i is list item i, so callers can index the same list on a
 * tap. The adapter keeps the caller's list.
 */
package com.renvania.mx.eyevision.ui;

import android.content.Context;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.view.adpter.TextRowAdapter;

import java.util.List;

public class GuoshaiListAdapter extends TextRowAdapter<GuoshaiInfo> {

    public GuoshaiListAdapter(List<GuoshaiInfo> data, Context context) {
        super(data, context, R.layout.item_list_guoshai,
                R.id.tv_stu_name, R.id.tv_grade, R.id.tv_class, R.id.tv_datatime);
    }

    @Override
    protected String[] texts(GuoshaiInfo info) {
        return new String[]{info.getStu_name(), info.getStu_grade(), info.getStu_class(), info.getDatatime()};
    }
}
