/*
 * Shows the locally added students in a list with a close button. onCreate binds the views, fills
 * data with a header row followed by every record from StudentAddInfoDao, and hands the list to
 * AddStuListAdapter.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.StudentAddInfoDao;
import com.renvania.mx.eyevision.model.StudentNewInfo;
import com.renvania.mx.eyevision.view.adpter.AddStuListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StuAddListActivity extends Activity implements View.OnClickListener {

    private Button btn_closeact;

    private AddStuListAdapter addStuListAdapter;
    private ListView lv_stuaddlist;

    /**
     * Backing list for the adapter; position 0 holds the header row added in onCreate.
     */
    List<StudentNewInfo> data = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_closeact:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_stuaddlist);
        btn_closeact = (Button) findViewById(R.id.btn_closeact);
        btn_closeact.setOnClickListener(this);
        lv_stuaddlist = (ListView) findViewById(R.id.lv_stuaddlist);

        // The header is a StudentNewInfo whose fields hold column titles. It is added before the
        // stored records so the adapter renders it as the first row. Its blank fields leave those
        // columns untitled.
        data.add(new StudentNewInfo("年级编号","班级编号","学生姓名","学生ID","","","筛查编号",""));
        data.addAll(StudentAddInfoDao.getInstance().getAllStudentAdd());

        addStuListAdapter = new AddStuListAdapter(data,this);
        lv_stuaddlist.setAdapter(addStuListAdapter);

    }
}
