/*
 * Receives the plan request's response as one string.
 */
package com.renvania.mx.eyevision.http;

/**
 * 计划接口回调函数
 */
public interface PlanCallBack {
    public void plancallback(String str);
}
