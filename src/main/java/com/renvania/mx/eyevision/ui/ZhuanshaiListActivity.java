/*
 * Lists every screening record that ZhuanshaiDao returns from getZhuanshaiAll, with a count label
 * and a toast when there are none. onResume and a tap on the refresh text both rebuild a new
 * ZhuanshaiListAdapter over the current list. Records committed in ZhuanEyeSuitActivity therefore
 * appear when the user comes back.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.ZhuanshaiDao;

public class ZhuanshaiListActivity extends Activity implements View.OnClickListener {
    private ListView lv_guoshai;
    View view;
    private TextView tv_refreshlist;
    private ZhuanshaiListAdapter zhuanshaiListAdapter;
    private TextView tv_listsize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_guoshailist);
        lv_guoshai = (ListView) findViewById(R.id.lv_guoshai);
        lv_guoshai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        tv_refreshlist = (TextView) findViewById(R.id.tv_refreshlist);
        tv_refreshlist.setOnClickListener(this);
        tv_listsize = (TextView) findViewById(R.id.tv_listsize);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_refreshlist) {
            // The count comes from a fresh getGuoshaiAll call, so three stored records show as
            // "现有检查记录3条".
            tv_listsize.setText("现有检查记录" + ZhuanshaiDao.getInstance().getZhuanshaiAll().size() + "条");
            if (ZhuanshaiDao.getInstance().getZhuanshaiAll().size() < 1) {
                Toast.makeText(ZhuanshaiListActivity.this, "暂无筛查记录", Toast.LENGTH_SHORT).show();
            }
            // A new adapter is built on every refresh rather than updating the old one, so the
            // view always reflects the list the DAO returns now.
            zhuanshaiListAdapter = new ZhuanshaiListAdapter(ZhuanshaiDao.getInstance().getZhuanshaiAll(), ZhuanshaiListActivity.this);
            lv_guoshai.setAdapter(zhuanshaiListAdapter);
        }
    }

    @Override
    public void onResume() {
        Log.e("guoshailv", "resume---------");
        // Rebuilding on every resume picks up records added while another activity was in front.
        tv_listsize.setText("现有检查记录" + ZhuanshaiDao.getInstance().getZhuanshaiAll().size() + "条");
        if (ZhuanshaiDao.getInstance().getZhuanshaiAll().size() < 1) {
            Toast.makeText(ZhuanshaiListActivity.this, "暂无筛查记录", Toast.LENGTH_SHORT).show();
        }
        zhuanshaiListAdapter = new ZhuanshaiListAdapter(ZhuanshaiDao.getInstance().getZhuanshaiAll(), this);

        lv_guoshai.setAdapter(zhuanshaiListAdapter);
        super.onResume();
    }
}
