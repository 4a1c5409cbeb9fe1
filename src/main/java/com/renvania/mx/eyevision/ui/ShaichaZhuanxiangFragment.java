/*
 * Smaller variant of the screening screen, with two start buttons and two history links.
 * onCreateView inflates fragment_shaicha, binds the four views and makes this fragment their click
 * listener. onClick then turns each tap into a broadcast sent from the hosting activity.
 */
package com.renvania.mx.eyevision.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvania.mx.eyevision.R;

/**
 * <p>筛查数据</p>
 */

public class ShaichaZhuanxiangFragment extends Fragment implements View.OnClickListener {

    View view;


    /**
     * The start entries here are ImageView, unlike the TextView entries bound in ShaichaFragment.
     * This class must therefore stay paired with the fragment_shaicha layout, or the casts in
     * onCreateView throw.
     */
    private ImageView iv_shili;
    private TextView tv_shilihis;
    private ImageView iv_pcyanguang;
    private TextView tv_pcyanguanghis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shaicha,null);
        iv_shili = (ImageView) view.findViewById(R.id.iv_shili);
        iv_shili.setOnClickListener(this);
        tv_shilihis = (TextView) view.findViewById(R.id.tv_shilihis);
        tv_shilihis.setOnClickListener(this);
        iv_pcyanguang = (ImageView) view.findViewById(R.id.iv_pcyanguang);
        iv_pcyanguang.setOnClickListener(this);
        tv_pcyanguanghis = (TextView) view.findViewById(R.id.tv_pcyanguanghis);
        tv_pcyanguanghis.setOnClickListener(this);
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Both start buttons send gotoguoshai and both history links send gotoguoshaihis, with no
        // extras. A receiver therefore cannot tell which of each pair was tapped.
        switch (v.getId()){
            case R.id.iv_shili:
                Intent intent = new Intent("com.renvania.mx.eyevision.action.gotoguoshai");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.tv_shilihis:
                Intent shilihis = new Intent("com.renvania.mx.eyevision.action.gotoguoshaihis");
                getActivity().sendBroadcast(shilihis);
                break;
            case R.id.iv_pcyanguang:
                Intent pcyanguang  = new Intent("com.renvania.mx.eyevision.action.gotoguoshai");
                getActivity().sendBroadcast(pcyanguang);
                break;
            case R.id.tv_pcyanguanghis:
                Intent pchis = new Intent("com.renvania.mx.eyevision.action.gotoguoshaihis");
                getActivity().sendBroadcast(pchis);
                break;
        }

    }
}
