/*
 * Callback receiving five strings on confirm, or a plain cancel notification.
 */
package com.renvania.mx.eyevision.view;

public interface JiaozhengDialogClicklistener {
    void doConfirm(String assessJiaozhengType, String assessJiaozhengFangshi, String assessGlassUsual, String assessIsreview, String result);
    void doCancel();
}
