/*
 * Shows a list of StudentInfo entries, hands the tapped entry to a ListItemDialogClicklistener,
 * then closes. The constructor builds the view with an empty list bound to StudentListAdapter.
 * setData later fills that same list and refreshes the adapter, so setData must run before any
 * entries can appear.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.view.adpter.StudentListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {
    Context mContext;
    private TextView title;
    ListItemDialogClicklistener itemClickListener;
    int index;
    private ListView dialog_list;
    List<StudentInfo> data;
    private StudentListAdapter studentListAdapter;



    public ListDialog(Context context, ListItemDialogClicklistener itemClickListener) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.itemClickListener = itemClickListener;
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_list, null);
        title = (TextView) v.findViewById(R.id.title);
       data = new ArrayList<>();
        dialog_list = (ListView) v.findViewById(R.id.dialog_list);
        studentListAdapter = new StudentListAdapter(data,context);
        dialog_list.setAdapter(studentListAdapter);
        dialog_list.setOnItemClickListener(this);
        super.setContentView(v);
    }


    public ListDialog setTile(String title) {
        this.title.setText(title);
        return this;
    }


    public ListDialog setMessage(String dijingtype){

        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes data, the list handed to the adapter in initView. The listener is
        // called before the dialog closes.
        itemClickListener.itemClick(data.get(i));
        cancel();
    }

    /**
     * Clears and refills the existing list instead of assigning a new one, which keeps the
     * instance given to the adapter, then tells the adapter to redraw. An empty list leaves no
     * rows, and null fails at addAll.
     */
    public ListDialog setData(List<StudentInfo>list){
        data.clear();
        data.addAll(list);
        studentListAdapter.notifyDataSetChanged();
        return this;
    }

}
