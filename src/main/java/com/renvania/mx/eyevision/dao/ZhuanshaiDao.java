/*
 * Mirrors the Guoshai store for ZhuanshaiInfo rows. One lazily created instance reads, counts,
 * saves and deletes them through Sugar ORM, and uploads a list through ZhuanHttpUtils. Each reply
 * becomes one Handler message: what 302 with the sent list, the raw reply under "backjson" and an
 * end flag in arg1, or what 303 with an error text. The held ZhuanshaiInfo and list are only
 * stored for callers.
 */
package com.renvania.mx.eyevision.dao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.orm.SugarRecord;
import com.renvania.mx.eyevision.http.ZhuanHttpUtils;
import com.renvania.mx.eyevision.http.callback.StudentZhuanUploadCallBack;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanshaiDao {
    private static ZhuanshaiDao instance;
    private ZhuanshaiInfo zhuanInfo = new ZhuanshaiInfo();
    private List<ZhuanshaiInfo> zhuanshailist = new ArrayList<>();

    private ZhuanshaiDao() {

    }

    /**
     * After release the next call builds a new instance, so the held ZhuanshaiInfo and list start
     * empty.
     */
    public static ZhuanshaiDao getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private static synchronized void init() {
        if (instance == null) {
            instance = new ZhuanshaiDao();
        }
    }

    public List<ZhuanshaiInfo> getAllZhuanshai() {
        String sql = "Select * from ZhuanshaiInfo";
        return SugarRecord.findWithQuery(ZhuanshaiInfo.class, sql);
    }

    /**
     * Returns the same rows as getAllZhuanshai, but logs the full list at error level first.
     */
    public List<ZhuanshaiInfo> getZhuanshaiAll() {
        String sql = "Select * from ZhuanshaiInfo";
        List<ZhuanshaiInfo> dta = SugarRecord.findWithQuery(ZhuanshaiInfo.class, sql);
        Log.e("info",dta.toString());

        return dta;
    }


    public  int getZhuanshaiCount(){
        // Sugar's own count keeps its shared database open for the calls that follow.
        return (int) SugarRecord.count(ZhuanshaiInfo.class);
    }

    public List<ZhuanshaiInfo> getZhuanshaiLimit() {
        // With no order by, which ten rows come back is left to SQLite.
        String sql = "Select * from ZhuanshaiInfo limit 10";
        List<ZhuanshaiInfo> dta = SugarRecord.findWithQuery(ZhuanshaiInfo.class, sql);
        Log.e("info",dta.toString());

        return dta;
    }





    /**
     * Only the static reference is cleared; an instance still held elsewhere keeps working.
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
    public void saveZhuanshai(ZhuanshaiInfo entity) {
            entity.save();
    }
    /**
     * Each callback call posts at most one message to handlep; isEnd maps to arg1, e.g. true gives
     * 1 and false gives 0.
     */
    public void  upZhuanshai(String time, List<ZhuanshaiInfo> guoshi, Context context, Handler handlep){

        ZhuanHttpUtils zhuanHttpUtils =new ZhuanHttpUtils();
        zhuanHttpUtils.post_uploadZhuanStudentnfo(context, guoshi, time, true, new StudentZhuanUploadCallBack() {
            @Override
            public void downcallback(String json, boolean isEnd, int count,String backdata,List<ZhuanshaiInfo> guoshi) {
                // A null reply posts nothing, so the handler receives no message for that call.
                if (json==null){
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String resultc = jsonObject.getString("result");
                    // A missing "result" key throws into the catch; any value other than "true" is
                    // treated as a failure.
                    if ("true".equals(resultc)) {
                        Message msg =handlep.obtainMessage();
                        msg.what=302;
                        // obj is the list the callback hands back, which shadows the guoshi
                        // parameter of upZhuanshai.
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
                        // what 303 with its fixed text.
                        String message = jsonObject.getString("message");
                        Message msg =handlep.obtainMessage();
                        msg.what=303;
                        msg.obj = message;
                        handlep.sendMessage(msg);

                    }



                } catch (JSONException e) {
                    // Unparseable replies reach the handler as what 303 with a fixed text, the
                    // same shape as a server-reported failure.
                    Message msg =handlep.obtainMessage();
                    msg.what=303;
                    msg.obj = "数据返回异常";
                    handlep.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Deletes every ZhuanshaiInfo row.
     */
    public void clearZhuanshai() {
        SugarRecord.deleteAll(ZhuanshaiInfo.class);
    }




    public ZhuanshaiInfo getZhuanshaiInfo() {
        return zhuanInfo;
    }

    public void setZhuanshaiInfo(ZhuanshaiInfo zhuanInfo) {
        this.zhuanInfo = zhuanInfo;
    }

    public List<ZhuanshaiInfo> getZhuanshailist() {
        return zhuanshailist;
    }

    public void setZhuanshailist(List<ZhuanshaiInfo> zhuanshailist) {
        this.zhuanshailist = zhuanshailist;
    }
}
