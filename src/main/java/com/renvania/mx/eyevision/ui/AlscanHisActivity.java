/*
 * Shows one stored eye-measurement record for a student. onCreate picks the screen orientation,
 * binds the views and attaches two ListViews to adapters that wrap lists owned by this activity,
 * then calls initData. initData reads the single GuoshaiInfo from GuoshaiDao, refills both lists
 * in place, fills the od/os AL and SNR text views, and resizes each ListView so every row shows at
 * full height. The lists and adapters must exist before initData runs, because it edits the shared
 * lists and then notifies the adapters. The back button closes the screen.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.model.ALscanAlData;
import com.renvania.mx.eyevision.model.ALscanRData;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.utils.Const;
import com.renvania.mx.eyevision.view.adpter.ALRListviewAdapter;
import com.renvania.mx.eyevision.view.adpter.ALscanListviewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlscanHisActivity extends Activity implements View.OnClickListener{
    private StudentInfo studentInfo;
    private LinearLayout lay_erweima;
    private TextView tv_stu_info, tv_stu_name;
    private Button btn_back;
    private FrameLayout lay_framestu;
    private AlCheckFragment.ALscanReceiver aLscanReceiver;

    /**
     * AL and SNR text for the od and os sides, copied straight from GuoshaiInfo at the end of
     * initData rather than through a list.
     */
    TextView tv_al_od, tv_snr_od, tv_al_os, tv_snr_os;
    /**
     * biometry参数
     */
    private ListView lv_al;
    /**
     * Shows the four R1/R2 rows that initData builds, two per side.
     */
    private ListView lv_R;

    /**
     * biometry参数适配器
     */
    private List<ALscanAlData> aLscanAlData;
    /**
     * The adapter and the field above share one ArrayList, so initData edits the list and then
     * only needs notifyDataSetChanged.
     */
    private ALscanListviewAdapter aLscanListviewAdapter;
    /**
     * 五项参数适配器
     */
    private List<ALscanRData> aLscanRData;
    private ALRListviewAdapter aLRListviewAdapter;

    /**
     * 设置zi定义ListView的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Sums each row's measured height plus one divider between each pair of rows, so the
        // ListView is as tall as its whole content and never scrolls inside itself; e.g. three
        // rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124 px.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // whatever the ListView's current size is.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 初始化页面数据
     */
    void initData() {
        /*初始化其他信息*/
        GuoshaiInfo guoshaiInfo = GuoshaiDao.getInstance().getGuoshaiInfo();

        // Clearing first keeps a repeated call from appending duplicate rows.
        aLscanAlData.clear();
        aLscanRData.clear();
        tv_stu_name.setText(guoshaiInfo.getStu_name());
        tv_stu_info.setText(guoshaiInfo.getStu_grade());
        // The single biometry row holds the literal labels "AL" and "SNR" for both sides, not
        // measured values; the measured values go into the text views at the end.
        ALscanAlData alScan = new ALscanAlData();
        alScan.setAxialLengthOd("AL");
        alScan.setSnrOd("SNR");
        alScan.setAxialLengthOs("AL");
        alScan.setSnrOs("SNR");
        aLscanAlData.add(alScan);

        // Four rows are appended in a fixed order, od R1, od R2, os R1, os R2, each copying
        // radius, power and axis from the matching GuoshaiInfo getters.
        ALscanRData alscanRdata = new ALscanRData();

        alscanRdata.setTypeLable("OD");
        alscanRdata.setQvlv("R1");
        alscanRdata.setrRadius(guoshaiInfo.getAlR1RadiusOd());
        alscanRdata.setrPower(guoshaiInfo.getAlR1PowerOd());
        alscanRdata.setrAxis(guoshaiInfo.getAlR1AxisOd());
        aLscanRData.add(alscanRdata);

        ALscanRData alscanRdata2 = new ALscanRData();
        alscanRdata2.setTypeLable("OD");
        alscanRdata2.setQvlv("R2");
        alscanRdata2.setrRadius(guoshaiInfo.getAlR2RadiusOd());
        alscanRdata2.setrPower(guoshaiInfo.getAlR2PowerOd());
        alscanRdata2.setrAxis(guoshaiInfo.getAlR2AxisOd());
        aLscanRData.add(alscanRdata2);

        ALscanRData alscanOSdatalef = new ALscanRData();
        alscanOSdatalef.setTypeLable("OS");
        alscanOSdatalef.setQvlv("R1");
        alscanOSdatalef.setrRadius(guoshaiInfo.getAlR1RadiusOs());
        alscanOSdatalef.setrPower(guoshaiInfo.getAlR1PowerOs());
        alscanOSdatalef.setrAxis(guoshaiInfo.getAlR1AxisOs());
        aLscanRData.add(alscanOSdatalef);

        ALscanRData alscanOSdatalef2 = new ALscanRData();
        alscanOSdatalef2.setTypeLable("OS");
        alscanOSdatalef2.setQvlv("R2");
        alscanOSdatalef2.setrRadius(guoshaiInfo.getAlR2RadiusOs());
        alscanOSdatalef2.setrPower(guoshaiInfo.getAlR2PowerOs());
        alscanOSdatalef2.setrAxis(guoshaiInfo.getAlR2AxisOs());
        aLscanRData.add(alscanOSdatalef2);

        Log.e("logtag", "*******************" + aLscanRData.toString());
        aLscanListviewAdapter.notifyDataSetChanged();
        aLRListviewAdapter.notifyDataSetChanged();
        // Heights are computed only after both lists are refilled, so the row count and the
        // measurements include the new rows.
        setListViewHeightBasedOnChildren(lv_al);
        setListViewHeightBasedOnChildren(lv_R);

        tv_al_od.setText(guoshaiInfo.getAlOd());
        tv_al_os.setText(guoshaiInfo.getAlOs());
        tv_snr_od.setText(guoshaiInfo.getSnrOd());
        tv_snr_os.setText(guoshaiInfo.getSnrOs());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the back button has a case; any other clicked view falls through with no
            // action.
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EyeApplication.onCreate sets FLAG_MOBLE_PAD to 0 on large or bigger screens, giving
        // landscape, and to 1 otherwise, giving portrait; the orientation is requested only when
        // it differs, and before setContentView.
        if (Const.FLAG_MOBLE_PAD == 0) { // 横屏
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else { // 竖屏
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setContentView(R.layout.activity_alcheckhis);
        lay_erweima = (LinearLayout) findViewById(R.id.lay_erweima);
        lay_erweima.setOnClickListener(this);
        tv_stu_name=(TextView)findViewById(R.id.tv_stu_name);
        tv_stu_info = (TextView) findViewById(R.id.tv_stu_info);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        lay_framestu = (FrameLayout) findViewById(R.id.lay_framestu);

        //biometry参数
        lv_al = (ListView) findViewById(R.id.lv_alscan);
        tv_al_od = (TextView) findViewById(R.id.tv_al_od);
        tv_snr_od = (TextView) findViewById(R.id.tv_snr_od);
        tv_al_os = (TextView) findViewById(R.id.tv_al_os);
        tv_snr_os = (TextView) findViewById(R.id.tv_snr_os);
        //五项参数
        lv_R = (ListView) findViewById(R.id.lv_alscanR);

        //biometry参数
        aLscanAlData = new ArrayList<>();
        //五项参数
        aLscanRData = new ArrayList<ALscanRData>();


        // Both adapters are attached before initData runs, so its notify and height calls work on
        // adapters that already hold the filled lists.
        aLscanListviewAdapter = new ALscanListviewAdapter(aLscanAlData, AlscanHisActivity.this);
        //五项参数
        aLRListviewAdapter = new ALRListviewAdapter(aLscanRData, AlscanHisActivity.this);

        lv_al.setAdapter(aLscanListviewAdapter);
        lv_R.setAdapter(aLRListviewAdapter);
        initData();
    }

}
