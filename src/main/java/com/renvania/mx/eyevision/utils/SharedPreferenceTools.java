/*
 * Provides a lazily created singleton wrapping reads and writes of three SharedPreferences files:
 * dataLoginStaff, datamodeonline and eyeshared. Each setter writes through an editor and commits
 * synchronously. Each getter returns null, or 0 for the apk id, when the key was never stored. The
 * login record counts only on the day it was stored, and reading a stale or empty record also
 * erases it.
 */
package com.renvania.mx.eyevision.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvania.mx.eyevision.model.StaffInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SharedPreferenceTools {
    /**
     * Created on the first getInstance call and cleared by release; the object holds no data of
     * its own.
     */
    private static SharedPreferenceTools instance;

    public static SharedPreferenceTools getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * Rechecks under the class lock, so two threads that both saw null on first use still end up
     * sharing one object.
     */
    private static synchronized void init() {
        if (instance == null) {
            instance = new SharedPreferenceTools();
        }
    }

    private SharedPreferenceTools() {
    }

    /**
     * Only drops the static reference, so the next getInstance builds a new object. Old references
     * keep working because all data lives in the preference files.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 设置登录的纪录 用户名 密码 日期
     */
    public void setDataLoginStaff(StaffInfo staffInfo,Context context){
        SharedPreferences sharepreferencesSetting = context
                .getSharedPreferences("dataLoginStaff", Context.MODE_PRIVATE); // 私有数据
        SharedPreferences.Editor editor = sharepreferencesSetting.edit();// 获取编辑器
        editor.putString("uname",staffInfo.getUname());
        editor.putString("upass",staffInfo.getUpass());
        editor.putString("udate",staffInfo.getUdate());
        // commit writes synchronously and returns whether it succeeded; that result is not used
        // here.
        editor.commit();
    }

    public StaffInfo getDataLoginStaff(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("dataLoginStaff", Context.MODE_PRIVATE);
        String uname = sharedPreferences.getString("uname",null);
        String upass = sharedPreferences.getString("upass",null);
        String udate = sharedPreferences.getString("udate",null);
        // Today's date in the default time zone, as yyyy-MM-dd. A stored udate only matches if it
        // was saved in exactly this form on the same day.
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // An empty or missing name, or a date other than today, counts as logged out.
        if (uname==null||"".equals(uname)||!curDate.equals(udate)){
            //用户名为空 或则 为其他日期 说明未登录。
            //清空一下数据
            setDataLoginStaff(new StaffInfo(null,null,null),context);
            return null;
        }else {
            //用户名不为空 说明已登录
            return new StaffInfo(uname,upass,udate);
        }
    }

    /**
     * 设置 联网方式 联网还是脱机
     */
    public void setDataModeOnline(String isOnline,Context context){
        SharedPreferences sharepreferencesSetting = context
                .getSharedPreferences("datamodeonline", Context.MODE_PRIVATE); // 私有数据
        SharedPreferences.Editor editor = sharepreferencesSetting.edit();// 获取编辑器
        editor.putString("isonline",isOnline);
        editor.commit();
    }

    /**
     * Returns the raw string stored by setDataModeOnline, or null if never set; its meaning is
     * left to callers.
     */
    public String getDataModeOnline(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("datamodeonline", Context.MODE_PRIVATE);
        return sharedPreferences.getString("isonline",null);
    }

    /**
     * 存储下载后 apk 的id
     */
    public void setDownLoadApkId(Context context,long apkId){
        // The apk id shares the eyeshared file with the socket settings under its own key.
        SharedPreferences shared = context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong("apkid",apkId);
        editor.commit();
    }
    public long getDownloadApkId(Context context){
        SharedPreferences shared = context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE);
        // Returns 0 when no id was stored.
        return shared.getLong("apkid",0);
    }

    /**
     * socket 设定数据 他个地址
     */
    public void setsocketaddress(String address, Context context) {
        SharedPreferences shared = context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("socketaddress",address);
        editor.commit();
    }

    public String getsocketaddress(Context context) {
        SharedPreferences shared = context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE);
        return shared.getString("socketaddress",null);
    }

    /**
     * socket 机器码
     */
    public void setsocketMechineId(String id,Context context) {
        SharedPreferences shared = context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("socketmechine",id);
        editor.commit();
    }

    /**
     * 读取测视仪器的 设备号
     */
    public String getsocketMechineIdEyesuit(Context context){
        // The socketmechine, socketmceyesuit and socketmcalscan keys are independent, so each
        // device id is stored and read separately.
        return context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE).getString("socketmceyesuit",null);
    }

    /**
     * 存储测视仪器的设备号
     */
    public void setsocketMechineIdEyesuit(String id,Context context) {
        SharedPreferences shared = context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("socketmceyesuit",id);
        editor.commit();
    }

    /**
     * 读取显著仪器的设备号
     */
    public String getsocketMechineIdAlscan(Context context){
        return context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE).getString("socketmcalscan",null);
    }

    /**
     * 存储显著仪器id
     */
    public void setsocketMechineIdAlscan(String id,Context context) {
        SharedPreferences shared = context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("socketmcalscan",id);
        editor.commit();
    }

    public String getsocketMechineId(Context context){
        SharedPreferences shared = context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE);
        return shared.getString("socketmechine",null);
    }

    /**
     * socket 设定数据 他个端口号
     */
    public void setsocketport(String port, Context context) {
        // The port is kept as a string, so callers must parse it and handle null when it was never
        // set.
        SharedPreferences shared = context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("socketport",port);
        editor.commit();
    }

    public String getsocketport(Context context) {
        SharedPreferences shared = context.getSharedPreferences("eyeshared", Context.MODE_PRIVATE);
        return shared.getString("socketport",null);
    }

}
