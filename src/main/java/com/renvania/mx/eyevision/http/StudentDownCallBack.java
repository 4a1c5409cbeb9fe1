/*
 * Receives downloaded student information as a single response string.
 */
package com.renvania.mx.eyevision.http;

/**
 * 下载学生信息接口回调
 */
public interface StudentDownCallBack {
    public void downcallback(String str);

}
