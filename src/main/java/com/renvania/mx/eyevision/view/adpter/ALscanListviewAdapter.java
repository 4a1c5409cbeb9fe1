/*
 * Binds a list of ALscanAlData records to a ListView using the item_list_alscan layout. The list
 * is kept by reference, and each row shows four values: the getAxialLengthOd/getSnrOd pair and the
 * getAxialLengthOs/getSnrOs pair. getCount and getItem read that same list, so position n always
 * maps to alData.get(n).
 */
package com.renvania.mx.eyevision.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.model.ALscanAlData;

import java.util.List;



/**
 * @description:使用ListView展示程序
 */
public class ALscanListviewAdapter extends BaseAdapter{

    // 填充数据的list
    private List<ALscanAlData> alData;
    // 上下文
    private Context context;
    // 用来控制布局的
    private LayoutInflater inflater;

        //构造器
    public ALscanListviewAdapter(List<ALscanAlData> alData, Context context) {
        this.alData = alData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds a fresh row for each position from item_list_alscan and does not reuse convertView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //通过layoutInflater加载listview条目的布局文件

        convertView = inflater.inflate(R.layout.item_list_alscan, null);

        TextView tvOdAl = (TextView) convertView.findViewById(R.id.tv_al_od);
        TextView tvOdSnr = (TextView) convertView.findViewById(R.id.tv_snr_od);
        TextView tvOsAl = (TextView) convertView.findViewById(R.id.tv_al_os);
        TextView tvOsSnr = (TextView) convertView.findViewById(R.id.tv_snr_os);

        //2.修改列表条目的内容
        ALscanAlData aldata = alData.get(position);
        tvOdAl.setText(aldata.getAxialLengthOd());
        tvOdSnr.setText(aldata.getSnrOd());
        tvOsAl.setText(aldata.getAxialLengthOs());
        tvOsSnr.setText(aldata.getSnrOs());

        return convertView;
    }

    @Override
    public int getCount() {
        // A null alData makes this call throw. An empty list gives zero rows, so getView is never
        // called.
        return alData.size();
    }

    @Override
    public Object getItem(int position) {
        return alData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are only valid for the current ordering of alData.
        return position;
    }


}
