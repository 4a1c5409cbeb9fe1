/*
 * Callback receiving ten strings on confirm, four right/left pairs of findings then the right and
 * left pressure values, or cancel.
 */
package com.renvania.mx.eyevision.view;

public interface YanyaDialogClicklistener {
    void doConfirm(String od01, String os01, String od02, String os02, String od03, String os03,
                   String od04, String os04, String odNum, String osNum);

    void doCancel();
}
