/*
 * Appends text entries to per-day log files through SdCardFiles, with a separate file name for
 * each kind of entry.
 */
package com.renvania.mx.eyevision.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.utils.SdCardFiles;

public class FileLogUtils {
    /**
     * 获取日期
     */
    public static String getDate() {
        Calendar c = Calendar.getInstance();
        Date date = new Date(c.getTimeInMillis());
        // The six-digit yyMMdd stamp is part of each file name, so every calendar day writes to
        // its own file.
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        return format.format(date);
    }

    /**
     * 获取时间
     */
    public static String getTime() {
        Calendar c = Calendar.getInstance();
        Date date = new Date(c.getTimeInMillis());
        // Millisecond precision keeps entries written within the same second apart.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss:SSS");
        return format.format(date);
    }

    public static void writeCheck(String example){
        // Each entry is a line break, the time, a colon, another line break, then the text.
        SdCardFiles.writeTextFile("Eyehis","loghttp"+getDate()+".txt",true,"\r\n"+getTime()+":"+"\r\n"+example);
    }

    public static void writeCheckHis(String example){
        SdCardFiles.writeTextFile("Eyehis","log"+getDate()+".txt",true,"\r\n"+getTime()+":"+"\r\n"+example);
    }

    /**
     * 书写新生添加
     */
    public static void writeStu(String example){
        // Unlike the other two writers, entries here carry no time stamp.
        SdCardFiles.writeTextFile("EyehisStu","logStu"+getDate()+".txt",true,"\r\n"+example);
    }


}
