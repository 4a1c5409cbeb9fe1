/*
 * Callback receiving ten strings on confirm, five right then five left (AL, ACD, CCT, WTW, PS),
 * or cancel.
 */
package com.renvania.mx.eyevision.view;

public interface YanzhouDialogClicklistener {
    void doConfirm(String right_al, String right_acd, String right_cct, String right_wtw, String right_ps,
                   String left_al, String left_acd, String left_cct, String left_wtw, String left_ps);

    void doCancel();
}
