/*
 * Builds a screening screen of clickable text entries and routes each tap to a destination.
 * onCreateView inflates fragment_shaicha_qmsj, looks up thirteen TextViews and registers this
 * fragment as the click listener of every one, so all taps arrive in onClick. onClick switches on
 * the view id. The missed-check entry and the vision-history entry start MissCheckStuActivty and
 * VisionListActivity directly. Every other entry sends an app-defined broadcast action from the
 * hosting activity for a receiver to act on. The views must be bound in onCreateView before any
 * click can reach onClick.
 */
package com.renvania.mx.eyevision.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvania.mx.eyevision.R;

/**
 * <p>筛查数据</p>
 */

public class ShaichaFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView and returned to the caller; every TextView field below is
     * looked up inside it.
     */
    View view;


    /**
     * Fields come in pairs: a start entry (iv_) and a history entry (tv_...his). Despite the iv_
     * prefix, all are cast to TextView, so the layout must declare them as TextView or a subclass,
     * or the casts throw.
     */
    private TextView iv_shili;
    private TextView tv_shilihis;
    private TextView iv_pcyanguang;
    private TextView tv_pcyanguanghis;
    private TextView iv_alscan;
    private TextView tv_alscanhis;
    private TextView iv_yanya;
    private TextView tv_yanyahis;
    private TextView iv_vision;
    private TextView tv_visionhis;
    private TextView iv_laonian;
    private TextView tv_laonianhis;
    private TextView tv_loucha;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null root means the view is not attached here; the caller attaches the
        // returned view.
        view = inflater.inflate(R.layout.fragment_shaicha_qmsj,null);
        iv_shili = (TextView) view.findViewById(R.id.iv_shili);
        // Each lookup is followed by setOnClickListener(this). If an id is missing from the
        // layout, findViewById returns null and this call throws.
        iv_shili.setOnClickListener(this);
        tv_shilihis = (TextView) view.findViewById(R.id.tv_shilihis);
        tv_shilihis.setOnClickListener(this);
        iv_pcyanguang = (TextView) view.findViewById(R.id.iv_pcyanguang);
        iv_pcyanguang.setOnClickListener(this);
        tv_pcyanguanghis = (TextView) view.findViewById(R.id.tv_pcyanguanghis);
        tv_pcyanguanghis.setOnClickListener(this);
        iv_alscan = (TextView) view.findViewById(R.id.iv_alscan);
        iv_alscan.setOnClickListener(this);
        tv_alscanhis = (TextView) view.findViewById(R.id.tv_alscanhis);
        tv_alscanhis.setOnClickListener(this);
        iv_yanya = (TextView) view.findViewById(R.id.iv_yanya);
        iv_yanya.setOnClickListener(this);
        tv_yanyahis = (TextView) view.findViewById(R.id.tv_yanyahis);
        tv_yanyahis.setOnClickListener(this);
        iv_vision = (TextView) view.findViewById(R.id.iv_vision);
        iv_vision.setOnClickListener(this);
        tv_visionhis = (TextView) view.findViewById(R.id.tv_visionhis);
        tv_visionhis.setOnClickListener(this);
        iv_laonian = (TextView) view.findViewById(R.id.iv_laonian);
        iv_laonian.setOnClickListener(this);
        tv_laonianhis = (TextView) view.findViewById(R.id.tv_laonianhis);
        tv_laonianhis.setOnClickListener(this);
        tv_loucha = (TextView) view.findViewById(R.id.tv_loucha);
        tv_loucha.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case falls through and nothing
        // happens.
        switch (v.getId()){
            // Only this entry and tv_visionhis open an activity directly; all other entries hand
            // off through broadcasts.
            case R.id.tv_loucha:
                Intent intent3 = new Intent(getActivity(), MissCheckStuActivty.class);
                getActivity().startActivity(intent3);
                break;
            case R.id.iv_vision:
                Intent intent2 = new Intent("com.renvania.mx.eyevision.action.visioncheck");
                getActivity().sendBroadcast(intent2);
                break;
            case R.id.iv_laonian:
                Intent intent6 = new Intent("com.renvania.mx.eyevision.action.laoniancheck");
                getActivity().sendBroadcast(intent6);
                break;
            case R.id.iv_shili:
                Intent intent = new Intent("com.renvania.mx.eyevision.action.gotoguoshai");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.tv_shilihis:
                Intent shilihis = new Intent("com.renvania.mx.eyevision.action.gotoguoshaihis");
                getActivity().sendBroadcast(shilihis);
                break;
            // Sends the same action as iv_shili, so a receiver handles both entries identically.
            case R.id.iv_pcyanguang:
                Intent pcyanguang  = new Intent("com.renvania.mx.eyevision.action.gotoguoshai");
                getActivity().sendBroadcast(pcyanguang);
                break;
            // Every history entry except tv_visionhis sends the same gotoguoshaihis action. None
            // carries an extra naming which history was tapped.
            case R.id.tv_pcyanguanghis:
                Intent pchis = new Intent("com.renvania.mx.eyevision.action.gotoguoshaihis");
                getActivity().sendBroadcast(pchis);
                break;
            case R.id.iv_alscan:
                Intent alscan = new Intent("com.renvania.mx.eyevision.action.alscancheck");
                getActivity().sendBroadcast(alscan);
                break;
            case R.id.tv_alscanhis:
                Intent alscanhis = new Intent("com.renvania.mx.eyevision.action.gotoguoshaihis");
                getActivity().sendBroadcast(alscanhis);
                break;
            case R.id.iv_yanya:
                Intent yanya = new Intent("com.renvania.mx.eyevision.action.yanyacheck");
                getActivity().sendBroadcast(yanya);
                break;
            case R.id.tv_yanyahis:
                Intent yanyahis = new Intent("com.renvania.mx.eyevision.action.gotoguoshaihis");
                getActivity().sendBroadcast(yanyahis);
                break;
            // Vision history is the one history entry shown by starting VisionListActivity rather
            // than broadcasting.
            case R.id.tv_visionhis:
                Intent intent1 = new Intent(getActivity(), VisionListActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.tv_laonianhis:
                Intent laonianhis = new Intent("com.renvania.mx.eyevision.action.gotoguoshaihis");
                getActivity().sendBroadcast(laonianhis);
                break;

        }

    }
}
