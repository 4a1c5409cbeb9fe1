/*
 * Shared base of the list adapters whose rows are a few TextViews: it keeps the caller's list, so
 * changes to it appear after notifyDataSetChanged, inflates the given row layout, looks up the
 * given TextView ids once per row (kept as the row's tag) and fills them with the texts the
 * subclass gives for the item. Row i is list item i.
 */
package com.renvania.mx.eyevision.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class TextRowAdapter<T> extends BaseAdapter {
    protected List<T> data;
    protected Context context;
    private LayoutInflater inflater;
    private int layout;
    private int[] ids;

    protected TextRowAdapter(List<T> data, Context context, int layout, int... ids) {
        this.data = data;
        this.context = context;
        this.layout = layout;
        this.ids = ids;
        inflater = LayoutInflater.from(context);
    }

    /** The row's texts for info, one for each TextView id, in the same order. */
    protected abstract String[] texts(T info);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView[] views;
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            views = new TextView[ids.length];
            for (int i = 0; i < ids.length; i++) {
                views[i] = (TextView) convertView.findViewById(ids[i]);
            }
            convertView.setTag(views);
        } else {
            views = (TextView[]) convertView.getTag();
        }

        String[] texts = texts(data.get(position));
        for (int i = 0; i < views.length; i++) {
            views[i].setText(texts[i]);
        }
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
}
