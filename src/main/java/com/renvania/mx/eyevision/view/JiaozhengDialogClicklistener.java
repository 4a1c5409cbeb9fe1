/*
 * Callback receiving five strings on confirm, or a plain cancel notification.
 */
package com.renvania.mx.eyevision.view;

public interface JiaozhengDialogClicklistener {
    void doConfirm(String QD, String QDValue,String PP,String PPJC,String PriJC);
    void doCancel();
}
