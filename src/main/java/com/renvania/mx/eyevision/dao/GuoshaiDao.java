/*
 * Keeps one shared instance that reads, counts, saves and deletes GuoshaiInfo rows through Sugar
 * ORM, and uploads a list of them through EyeHttpUtils. Each upload reply is turned into one
 * Handler message: what 5 with the sent list, the raw reply under "backjson" and an end flag in
 * arg1, or what 4 with an error text. The held GuoshaiInfo and list are only stored for callers;
 * no query here reads them.
 */
package com.renvania.mx.eyevision.dao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.orm.SugarRecord;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.http.StudentUploadCallBack;
import com.renvania.mx.eyevision.model.GuoshaiInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoshaiDao {
    private static GuoshaiDao instance;
    private GuoshaiInfo guoshaiInfo = new GuoshaiInfo();
    private List<GuoshaiInfo> guoshailist = new ArrayList<>();

    private GuoshaiDao() {

    }

    /**
     * After release the next call builds a new instance, so the held GuoshaiInfo and list start
     * empty again.
     */
    public static GuoshaiDao getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private static synchronized void init() {
        if (instance == null) {
            instance = new GuoshaiDao();
        }
    }

    public List<GuoshaiInfo> getAllGuoshai() {
        String sql = "Select * from GuoshaiInfo";
        return SugarRecord.findWithQuery(GuoshaiInfo.class, sql);
    }

    /**
     * Returns the same rows as getAllGuoshai, but first logs the whole list at error level, which
     * calls toString on every record.
     */
    public List<GuoshaiInfo> getGuoshaiAll() {
        String sql = "Select * from GuoshaiInfo";
        List<GuoshaiInfo> dta = SugarRecord.findWithQuery(GuoshaiInfo.class, sql);
        Log.e("info",dta.toString());

        return dta;
    }

    public  List<GuoshaiInfo> getGuoshaiByStuID(String stuid){
        // Rows for one student, newest datatime first.
        String sql = "Select * from GuoshaiInfo where stuid = ? order by datatime desc";
        List<GuoshaiInfo> dta = SugarRecord.findWithQuery(GuoshaiInfo.class, sql, stuid);
        Log.e("info",dta.toString());

        return dta;
    }
    public  int getGuoshaiCount(){
        // Sugar's own count keeps its shared database open for the calls that follow.
        return (int) SugarRecord.count(GuoshaiInfo.class);
    }

    public List<GuoshaiInfo> getGuoshaiLimit() {
        // With no order by, which ten rows come back is left to SQLite.
        String sql = "Select * from GuoshaiInfo limit 10";
        List<GuoshaiInfo> dta = SugarRecord.findWithQuery(GuoshaiInfo.class, sql);
        Log.e("info",dta.toString());

        return dta;
    }


    /**
     * Only the static reference is dropped; an instance a caller still holds keeps working.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }



    /**
     * Sugar's save inserts a new row, or updates the existing one when the entity already has an
     * id.
     */
    public void saveGuoshai(GuoshaiInfo entity) {
            entity.save();
    }
    /**
     * Each call of the callback posts at most one message to handlep; isEnd maps to arg1, e.g.
     * true gives 1 and false gives 0.
     */
    public void  upGuoshai(String time, List<GuoshaiInfo> guoshi, Context context, Handler handlep){
        EyeHttpUtils eyeHttpUtils =new EyeHttpUtils();
        eyeHttpUtils.post_uploadStudentnfoOnline(context, guoshi, time, true, new StudentUploadCallBack() {
            @Override
            public void downcallback(String json, boolean isEnd, int count,String backdata,List<GuoshaiInfo> guoshi) {
                // A null reply posts nothing, so the handler gets no message for that call.
                if (json==null){
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String resultc = jsonObject.getString("result");
                    // The result is compared as text, so a JSON boolean true also matches once
                    // getString turns it into "true"; a missing "result" key throws into the
                    // catch.
                    if ("true".equals(resultc)) {
                        Message msg =handlep.obtainMessage();
                        msg.what=5;
                        // obj is the list the callback hands back, which shadows the list passed
                        // to upGuoshai.
                        msg.obj = guoshi;
                        Bundle bundle=new Bundle();
                        bundle.putString("backjson",backdata);
                        msg.setData(bundle);
                        if (isEnd){
                            msg.arg1 = 1;
                        }else{
                            msg.arg1 = 0;
                        }
                        handlep.sendMessage(msg);

                    } else {
                        // A failure reply without "message" throws here, and the catch then sends
                        // what 4 with its fixed text instead.
                        String message = jsonObject.getString("message");
                        Message msg =handlep.obtainMessage();
                        msg.what=4;
                        msg.obj = message;
                        handlep.sendMessage(msg);

                    }



                } catch (JSONException e) {
                    // Unparseable replies reach the handler as what 4 with a fixed text, the same
                    // shape as a server-reported failure.
                    Message msg =handlep.obtainMessage();
                    msg.what=4;
                    msg.obj = "数据返回异常";
                    handlep.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Deletes every GuoshaiInfo row, for all students.
     */
    public void clearGuoshai() {
        SugarRecord.deleteAll(GuoshaiInfo.class);
    }




    public GuoshaiInfo getGuoshaiInfo() {
        return guoshaiInfo;
    }

    public void setGuoshaiInfo(GuoshaiInfo guoshaiInfo) {
        this.guoshaiInfo = guoshaiInfo;
    }

    public List<GuoshaiInfo> getGuoshailist() {
        return guoshailist;
    }

    public void setGuoshailist(List<GuoshaiInfo> guoshailist) {
        this.guoshailist = guoshailist;
    }
}
