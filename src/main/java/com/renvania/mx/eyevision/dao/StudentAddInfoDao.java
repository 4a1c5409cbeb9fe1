/*
 * Reads StudentNewInfo rows through Sugar ORM from one lazily created instance; the limited read
 * also writes each returned row to the student log through FileLogUtils. The data list is only
 * held for callers.
 */
package com.renvania.mx.eyevision.dao;

import com.orm.SugarRecord;
import com.renvania.mx.eyevision.model.StudentNewInfo;
import com.renvania.mx.eyevision.utils.FileLogUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentAddInfoDao {
    private static StudentAddInfoDao instance;

    public List<StudentNewInfo> getData() {
        return data;
    }

    public void setData(List<StudentNewInfo> data) {
        this.data = data;
    }

    private List<StudentNewInfo> data = new ArrayList<>();


    private StudentAddInfoDao() {

    }

    public static StudentAddInfoDao getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private static synchronized void init() {
        if (instance == null) {
            instance = new StudentAddInfoDao();
        }
    }

    public List<StudentNewInfo> getAllStudentAdd() {

        return SugarRecord.listAll(StudentNewInfo.class);
    }
    public  List<StudentNewInfo> getStudentNewByLimit(String size){
        // size is pasted into the SQL text, so it must be a number string, e.g. "20" gives "Select
        // * from StudentNewInfo limit 20"; an empty or non-numeric value makes the query fail.
        String sql = "Select * from StudentNewInfo limit "+size;
        List<StudentNewInfo> dta = SugarRecord.findWithQuery(StudentNewInfo.class, sql);
        for (int i=0;i<dta.size();i++) {
            StudentNewInfo studentNewInfo = dta.get(i);
            // The fields are joined with semicolons in this order: grade code, class code, name,
            // gender, card id. A null field is written as the text null.
            String line = studentNewInfo.getGradeCode() +
                    ";" + studentNewInfo.getClassCode() +
                    ";" + studentNewInfo.getStuname() +
                    ";" + studentNewInfo.getGender() +
                    ";" + studentNewInfo.getStucardid();
            FileLogUtils.writeStu(line);
        }

        return dta;
    }




    public void release() {
        if (instance != null) {
            instance = null;
        }
    }




}
