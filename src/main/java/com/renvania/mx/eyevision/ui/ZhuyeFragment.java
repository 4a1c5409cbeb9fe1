/*
 * Shows a home panel with the connection state of two devices and a socket, plus a stored record
 * count. A receiver is registered in onCreate and unregistered in onDestroy. It turns seven
 * broadcast actions into status text. onResume and the refresh text reload the count from
 * GuoshaiDao. Clicks open DeviceScanActivity or MyBlueTooth, or broadcast a request to show socket
 * settings.
 */
package com.renvania.mx.eyevision.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.GuoshaiDao;

public class ZhuyeFragment extends Fragment implements View.OnClickListener {

    View view;
    private TextView tv_peoplecount,tv_socket_connect;
    private ImageView iv_set_shili,iv_set_pc;
    private RelativeLayout lay_shilibiao,lay_diannaoyanguang,lay_nideksoket;
    private TextView tv_shili_connect,tv_pc_connect;
    private TextView tv_shuaxin;

    /**
     * Lives from onCreate to onDestroy, so its lifetime follows the fragment rather than its view.
     */
    private ZhuyeReceiver zhuyeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zhuyeReceiver = new ZhuyeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.eyevision.action.zhuye.shilideviceback");
        intentFilter.addAction("com.eyevision.action.zhuye.pcdeviceback");
        intentFilter.addAction("com.eyevision.action.zhuye.shiliconnected");
        intentFilter.addAction("com.eyevision.action.zhuye.shilimiss");
        intentFilter.addAction("com.eyevision.action.zhuye.pcusb");
        intentFilter.addAction("com.eyevision.action.zhuye.pcblue");
        intentFilter.addAction("com.eyevision.action.zhuye.socketstates");
        // Registered on the host activity, so onDestroy must unregister it through that same
        // activity.
        getActivity().registerReceiver(zhuyeReceiver,intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhuye,null);

        iv_set_shili = (ImageView) view.findViewById(R.id.iv_set_shili);
        iv_set_pc = (ImageView) view.findViewById(R.id.iv_set_pc);
        tv_peoplecount = (TextView) view.findViewById(R.id.tv_peoplecount);
        tv_shili_connect = (TextView) view.findViewById(R.id.tv_shili_connect);
        tv_pc_connect = (TextView) view.findViewById(R.id.tv_pc_connect);
        tv_socket_connect = (TextView) view.findViewById(R.id.tv_socket_connect);
        // The icon and its whole row share this listener, and onClick maps both ids to the same
        // action.
        iv_set_shili.setOnClickListener(this);
        iv_set_pc.setOnClickListener(this);

        lay_shilibiao = (RelativeLayout) view.findViewById(R.id.lay_shilibiao);
        lay_diannaoyanguang = (RelativeLayout) view.findViewById(R.id.lay_diannaoyanguang);
        lay_nideksoket = (RelativeLayout) view.findViewById(R.id.lay_nideksoket);
        lay_shilibiao.setOnClickListener(this);
        lay_diannaoyanguang.setOnClickListener(this);
        lay_nideksoket.setOnClickListener(this);

        tv_shuaxin = (TextView) view.findViewById(R.id.tv_shuaxin);
        tv_shuaxin.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Guards against an unset receiver so unregisterReceiver is not called with null.
        if (zhuyeReceiver!=null){
            getActivity().unregisterReceiver(zhuyeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Shows the count followed by the suffix 条, so a count of 12 reads "12条"; running on each
        // resume picks up changes made while another screen was in front.
        tv_peoplecount.setText((GuoshaiDao.getInstance().getGuoshaiCount())+"条");
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Two ids fall through to one case, so the row and its icon behave the same.
            case R.id.lay_shilibiao :case R.id.iv_set_shili:
                Intent intentshili = new Intent(getActivity(), DeviceScanActivity.class);
                getActivity().startActivity(intentshili);
                break;
            case R.id.lay_diannaoyanguang : case R.id.iv_set_pc:
                Intent intentPc = new Intent(getActivity(), MyBlueTooth.class);
                getActivity().startActivity(intentPc);
                break;
            case R.id.tv_shuaxin :
                // Same count refresh as onResume, run on demand.
                tv_peoplecount.setText((GuoshaiDao.getInstance().getGuoshaiCount())+"条");
                break;
            case R.id.lay_nideksoket :
                // The fragment does not show socket settings itself; it sends an implicit
                // broadcast with this action for whatever receiver handles it.
                Intent intent = new Intent("com.renvania.mx.eyevision.action.socketsettingshow");
                getActivity().sendBroadcast(intent);
                break;
        }
    }

    /**
     * An inner, non-static class, so onReceive can reach the fragment's text views directly.
     */
    class ZhuyeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.eyevision.action.zhuye.shilideviceback".equals(intent.getAction())){
                tv_shili_connect.setText("连接中");
            }else if ("com.eyevision.action.zhuye.pcdeviceback".equals(intent.getAction())){
                // A device-back event only moves the PC label to "连接中" when it is not already
                // "已连接", so a late event cannot downgrade a connected state; the shili label has
                // no such check.
                if (!tv_pc_connect.getText().toString().equals("已连接")){
                    tv_pc_connect.setText("连接中");
                }
            }else if ("com.eyevision.action.zhuye.shiliconnected".equals(intent.getAction())){
                tv_shili_connect.setText("已连接");
            }else if ("com.eyevision.action.zhuye.shilimiss".equals(intent.getAction())){
                tv_shili_connect.setText("未连接");
            }else if ("com.eyevision.action.zhuye.pcusb".equals(intent.getAction())){
                tv_pc_connect.setText("已连接");
            }else if ("com.eyevision.action.zhuye.pcblue".equals(intent.getAction())){
                tv_pc_connect.setText("已连接");
            }else if ("com.eyevision.action.zhuye.socketstates".equals(intent.getAction())){
                // Shown as sent; if the extra is absent, getStringExtra gives null and the
                // TextView shows empty text.
                String strConnect = intent.getStringExtra("socketstates");
                tv_socket_connect.setText(strConnect);
            }
        }
    }
}
