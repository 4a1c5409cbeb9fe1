/*
 * Lists all records held by the GuoshaiDao singleton and shows their count. The list is rebuilt on
 * every resume and whenever the refresh text is tapped. Tapping a row stores that record as the
 * DAO's current record and opens one of three history screens, chosen by the record's fields.
 */
package com.renvania.mx.eyevision.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.model.GuoshaiInfo;

public class GuoshaiListFragment extends Fragment implements View.OnClickListener {
    private ListView lv_guoshai;

    private TextView tv_refreshlist;

    private TextView tv_listsize;

    private GuoshaiListAdapter guoshaiListAdapter;

    View view;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refreshlist:
                // An empty list only triggers a toast; the adapter and count are still set, so the
                // view shows an empty list and zero.
                if (GuoshaiDao.getInstance().getGuoshaiAll().size() < 1) {
                    Toast.makeText(GuoshaiListFragment.this.getActivity(), "暂无筛查记录", Toast.LENGTH_SHORT).show();
                }
                // A fresh adapter is built from the DAO's current list on each refresh rather than
                // updating the old one.
                guoshaiListAdapter = new GuoshaiListAdapter(GuoshaiDao.getInstance().getGuoshaiAll(), getActivity());
                lv_guoshai.setAdapter(guoshaiListAdapter);
                tv_listsize.setText("共：" + GuoshaiDao.getInstance().getGuoshaiAll().size() + "条");
                break;
            default:

                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root.
        view = inflater.inflate(R.layout.fragment_guoshailist, null);

        lv_guoshai = view.findViewById(R.id.lv_guoshai);

        lv_guoshai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the DAO list directly, which is correct only while the
                // adapter was built from that same list in the same order.
                GuoshaiInfo guoshaiInfo = GuoshaiDao.getInstance().getGuoshaiAll().get(position);
                // The chosen record is set as the DAO's current record before any screen starts,
                // so the checks below read it back from the DAO.
                GuoshaiDao.getInstance().setGuoshaiInfo(guoshaiInfo);
                // A non-empty JSON string takes priority and opens AlscanHisActivity. Otherwise a
                // record whose two yanyao values are both null opens GuoshaiHisActivity, and any
                // other record opens YanyaHisActivity.
                if (GuoshaiDao.getInstance().getGuoshaiInfo().getJsonStr() != null && !"".equals(GuoshaiDao.getInstance().getGuoshaiInfo().getJsonStr())) {
                    Intent intent = new Intent(getActivity(), AlscanHisActivity.class); //应用内启动activity
                    getActivity().startActivity(intent);
                } else if (GuoshaiDao.getInstance().getGuoshaiInfo().getYanyaod() == null && GuoshaiDao.getInstance().getGuoshaiInfo().getYanyaos() == null) {
                    Intent intent = new Intent(getActivity(), GuoshaiHisActivity.class); //应用内启动activity
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), YanyaHisActivity.class); //应用内启动activity
                    getActivity().startActivity(intent);
                }
            }
        });

        tv_refreshlist = view.findViewById(R.id.tv_refreshlist);
        tv_refreshlist.setOnClickListener(this);
        tv_listsize = view.findViewById(R.id.tv_listsize);
        return view;
    }

    @Override
    public void onResume() {
        Log.e("guoshailv", "resume---------");

        if (GuoshaiDao.getInstance().getGuoshaiAll().size() < 1) {
            Toast.makeText(GuoshaiListFragment.this.getActivity(), "暂无筛查记录", Toast.LENGTH_SHORT).show();
        }
        // Rebuilding here makes the list and count reflect records changed while another screen
        // was in front.
        guoshaiListAdapter = new GuoshaiListAdapter(GuoshaiDao.getInstance().getGuoshaiAll(), getActivity());
        lv_guoshai.setAdapter(guoshaiListAdapter);
        tv_listsize.setText("共：" + GuoshaiDao.getInstance().getGuoshaiAll().size() + "条");
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hub shows and hides its screens without resuming them, so the list is rebuilt here
        // each time it comes back.
        if (!hidden) {
            onClick(tv_refreshlist);
        }
    }
}
