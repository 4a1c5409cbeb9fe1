/*
 * Binds a list of ALscanRData records to a ListView, one row per record. The adapter keeps the
 * caller's list by reference, so getCount and getView read whatever that list holds when they are
 * called. For each position, getView inflates item_list_alr and copies five getter values into its
 * five TextViews.
 */
package com.renvania.mx.eyevision.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.ALscanRData;

import java.util.List;

/**
 * @description:使用ListView展示程序
 */
public class ALRListviewAdapter extends BaseAdapter{


    // 填充数据的list
    private List<ALscanRData> alData;
    // 上下文
    private Context context;
    // 用来控制布局的
    private LayoutInflater inflater;

    //构造器
    public ALRListviewAdapter(List<ALscanRData> alData, Context context) {
        this.alData = alData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Inflates a new row on every call and fills it from the record at position; the convertView
     * passed in is replaced rather than filled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //通过layoutInflater加载listview条目的布局文件
        convertView = inflater.inflate(R.layout.item_list_alr, null);

        TextView tvType = (TextView) convertView.findViewById(R.id.tv_type);
        TextView tvQvlv = (TextView) convertView.findViewById(R.id.tv_qvlv);
        TextView tvRadius = (TextView) convertView.findViewById(R.id.tv_radius);
        TextView tvPower = (TextView) convertView.findViewById(R.id.tv_power);
        TextView tvAxis = (TextView) convertView.findViewById(R.id.tv_axis);

        //2.修改列表条目的内容
        ALscanRData alrdata = alData.get(position);
        tvType.setText(alrdata.getTypeLable());
        tvQvlv.setText(alrdata.getQvlv());
        tvRadius.setText(alrdata.getrRadius());
        tvPower.setText(alrdata.getrPower());
        tvAxis.setText(alrdata.getrAxis());

        return convertView;
    }


    @Override
    public int getCount() {
        // This size sets the range of positions the ListView asks for, 0 to size-1. A null alData
        // makes this call throw.
        return alData.size();
    }

    @Override
    public Object getItem(int position) {
        return alData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id shifts when items are inserted or removed
        // before it.
        return position;
    }

}
