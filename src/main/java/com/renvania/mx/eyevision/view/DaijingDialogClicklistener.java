/*
 * Receives GuoshaidaijingDialog results: two typed strings and chosen option number, or cancel.
 */
package com.renvania.mx.eyevision.view;

public interface DaijingDialogClicklistener {
    void doConfirm(String you,String zuo,int index);

    void doCancel();
}
