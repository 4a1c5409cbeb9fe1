/*
 * Holds app-wide static settings that any class can read or change.
 */
package com.renvania.mx.eyevision.utils;

public class Const {
    /**
     * 上传新生 分包数据 默认为100
     */
    public static String COUNT_UPLOAD_NEWSTUDENT = "100";

    public static int FLAG_MOBLE_PAD = 0;
}
