/*
 * Callback receiving eight strings on confirm (dominant eye, eye position, stereopsis, then the
 * accommodative values), or cancel.
 */
package com.renvania.mx.eyevision.view;

public interface ShigongnengDialogClicklistener {
    void doConfirm(String dominantEye, String eyePosition, String stereopsis, String accommodativeRight, String accommodativeLeft, String accommodativeDouble, String accommodativeSingelLeft, String accommodativeSingelRight);

    void doCancel();
}
