/*
 * Process-wide setup that runs before any activity: MultiDex is installed at attach time, then
 * onCreate opens the Sugar database, sets CrashHandler as the default uncaught-exception handler,
 * and records in Const.FLAG_MOBLE_PAD whether the screen is large, which activities read to choose
 * their orientation.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.orm.SugarContext;
import com.renvania.mx.eyevision.utils.Const;

import androidx.multidex.MultiDex;

import app.utils.CrashHandler;

public class EyeApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        //数据库初始化
        SugarContext.init(this);

        // 异常捕获初始化
        CrashHandler crashHandler=new CrashHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        //判断手机和PAD
        if (isPad(this)) {
            Const.FLAG_MOBLE_PAD = 0;
        } else {
            Const.FLAG_MOBLE_PAD = 1;
        }
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }

    /**
     * 判断手机还是PAD
     */
    public static boolean isPad(Application app) {
        // Masking keeps only the size bits, so large and xlarge screens count as pad (flag 0) and
        // small or normal ones as phone (flag 1).
        return (app.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
