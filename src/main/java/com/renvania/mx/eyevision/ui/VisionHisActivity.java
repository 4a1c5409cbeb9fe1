/*
 * Read-only detail screen for one saved vision record. It shows the ZhuanshaiInfo that
 * VisionListActivity stored as the DAO's current selection before starting it, so that selection
 * must be set before launch. The screen orientation is fixed from Const.FLAG_MOBLE_PAD before the
 * layout is set, and the back button simply finishes the activity.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.ZhuanshaiDao;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;
import com.renvania.mx.eyevision.utils.Const;

/**
 * 数据查看
 */


public class VisionHisActivity extends Activity implements View.OnClickListener {
    private LinearLayout lay_erweima;
    private TextView tv_stu_name;
    private TextView tv_stu_info;

    private Button btn_back;

    private FrameLayout lay_framestu;

    //视力
    private TextView tv_yanyaod;
    private TextView tv_yanyaos;

    private StudentInfo studentInfo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the record picked in the list. The info label shows only the grade, with no class, and
     * tv_yanyaod and tv_yanyaos get the right and left readings.
     */
    void initData() {
        ZhuanshaiInfo zhuanshaiInfo = ZhuanshaiDao.getInstance().getZhuanshaiInfo();
        tv_stu_name.setText(zhuanshaiInfo.getName());
        tv_stu_info.setText(zhuanshaiInfo.getGradeInfo());

        tv_yanyaod.setText(zhuanshaiInfo.getEyeVisionLuoyanRight());
        tv_yanyaos.setText(zhuanshaiInfo.getEyeVisionLuoyanLeft());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A FLAG_MOBLE_PAD value of 0 requests landscape and any other value requests portrait;
        // the inner checks skip the request when that orientation is already set.
        if (Const.FLAG_MOBLE_PAD == 0) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(R.layout.activity_visionhis);
        lay_erweima = (LinearLayout) findViewById(R.id.lay_erweima);
        lay_erweima.setOnClickListener(this);
        tv_stu_name = (TextView) findViewById(R.id.tv_stu_name);
        tv_stu_info = (TextView) findViewById(R.id.tv_stu_info);


        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        lay_framestu = (FrameLayout) findViewById(R.id.lay_framestu);

        tv_yanyaod = (TextView) findViewById(R.id.tv_yanyaod);
        tv_yanyaos = (TextView) findViewById(R.id.tv_yanyaos);


        initData();
    }

}
