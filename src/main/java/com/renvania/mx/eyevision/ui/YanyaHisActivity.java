/*
 * Shows one saved record read-only. After fixing the orientation and binding views, initData takes
 * the record from GuoshaiDao.getGuoshaiInfo() and fills the name, grade and both readings. The
 * back button closes the screen.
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
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.utils.Const;

public class YanyaHisActivity extends Activity implements View.OnClickListener
{

    private LinearLayout lay_erweima;
    private TextView tv_stu_name, tv_stu_info, tv_yanyaod, tv_yanyaos;
    private FrameLayout lay_framestu;
    private Button btn_back;
    private StudentInfo studentInfo;



    /**
     * Must run after the views are bound. tv_stu_info receives only the grade, not grade plus
     * class.
     */
    void initData() {

        GuoshaiInfo guoshaiInfo = GuoshaiDao.getInstance().getGuoshaiInfo();
        tv_stu_name.setText(guoshaiInfo.getStu_name());
        tv_stu_info.setText(guoshaiInfo.getStu_grade());


        tv_yanyaod.setText(guoshaiInfo.getYanyaod());
        tv_yanyaos.setText(guoshaiInfo.getYanyaos());
    }


    /**
     * Only btn_back is handled. The scan area is also routed here but falls through the switch, so
     * tapping it does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_back:
                finish();
                break;


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        // Const.FLAG_MOBLE_PAD picks the orientation before setContentView: 0 forces landscape,
        // and any other value forces portrait. The request is made only when it differs from the
        // current one.
        if(Const.FLAG_MOBLE_PAD==0)
        {
            if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }else
        {
            //竖屏
            if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        }


        setContentView(R.layout.activity_yanyahis);
        lay_erweima = (LinearLayout) findViewById(R.id.lay_erweima);
        lay_erweima.setOnClickListener(this);
        tv_stu_name = (TextView) findViewById(R.id.tv_stu_name);
        tv_stu_info = (TextView) findViewById(R.id.tv_stu_info);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        lay_framestu = (FrameLayout) findViewById(R.id.lay_framestu);


        tv_yanyaod = (TextView) findViewById(R.id.tv_yanyaod);
        tv_yanyaos = (TextView) findViewById(R.id.tv_yanyaos);


        // Called last so every TextView it writes has already been found.
        initData();

    }
}
