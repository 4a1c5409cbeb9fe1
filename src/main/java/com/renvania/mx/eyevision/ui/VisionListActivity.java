/*
 * Lists all stored vision check records from ZhuanshaiDao.getZhuanshaiAll(). The list is rebuilt
 * with a new ZhuanshaiListAdapter on every resume and whenever the refresh text is tapped, so
 * records saved elsewhere appear when the user returns. Tapping a row stores that record as the
 * DAO's current selection and opens VisionHisActivity, which reads it back.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.ZhuanshaiDao;

public class VisionListActivity extends Activity implements View.OnClickListener {
    private ListView lv_guoshai;
    View view;

    private ZhuanshaiListAdapter zhuanshaiListAdapter;

    private TextView tv_refreshlist;
    /**
     * Shows the record count, e.g. three records give 现有检查记录3条.
     */
    private TextView tv_listsize;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_refreshlist:
                tv_listsize.setText("现有检查记录" + ZhuanshaiDao.getInstance().getZhuanshaiAll().size() + "条");
                if (ZhuanshaiDao.getInstance().getZhuanshaiAll().size() < 1) {
                    Toast.makeText(VisionListActivity.this, "暂无筛查记录", Toast.LENGTH_SHORT).show();
                }

                zhuanshaiListAdapter = new ZhuanshaiListAdapter(ZhuanshaiDao.getInstance().getZhuanshaiAll(), VisionListActivity.this);
                lv_guoshai.setAdapter(zhuanshaiListAdapter);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_guoshailist);
        lv_guoshai = (ListView) findViewById(R.id.lv_guoshai);

        lv_guoshai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转数据详情
                ZhuanshaiDao.getInstance().setZhuanshaiInfo(ZhuanshaiDao.getInstance().getZhuanshaiAll().get(position));
                Intent intent = new Intent(VisionListActivity.this, VisionHisActivity.class);
                startActivity(intent);
            }
        });

        tv_refreshlist = (TextView) findViewById(R.id.tv_refreshlist);
        tv_refreshlist.setOnClickListener(this);

        tv_listsize = (TextView) findViewById(R.id.tv_listsize);
    }

    @Override
    public void onResume() {
        Log.e("guoshailv", "resume---------");
        // Runs on every return to this screen, including coming back from VisionHisActivity; an
        // empty list also shows a toast.
        tv_listsize.setText("现有检查记录" + ZhuanshaiDao.getInstance().getZhuanshaiAll().size() + "条");
        if (ZhuanshaiDao.getInstance().getZhuanshaiAll().size() < 1) {
            Toast.makeText(VisionListActivity.this, "暂无筛查记录", Toast.LENGTH_SHORT).show();
        }

        zhuanshaiListAdapter = new ZhuanshaiListAdapter(ZhuanshaiDao.getInstance().getZhuanshaiAll(), VisionListActivity.this);
        lv_guoshai.setAdapter(zhuanshaiListAdapter);
        super.onResume();
    }


}
