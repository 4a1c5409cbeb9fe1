/*
 * Callback receiving two strings on confirm, or a separate cancel notification.
 */
package com.renvania.mx.eyevision.view;

public interface HighWeightDialogClicklistener {
    void doConfirm(String high,String weight);

    void doCancel();
}
