/*
 * Receives the login response as one string.
 */
package com.renvania.mx.eyevision.http;

/**
 * 登录接口返回的回调函数
 */
public interface LoginCallBack {
    public void logincallback(String str);
}
