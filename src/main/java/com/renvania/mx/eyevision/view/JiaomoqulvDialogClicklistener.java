/*
 * Callback receiving eight strings on confirm, four left then four right, or cancel.
 */
package com.renvania.mx.eyevision.view;

public interface JiaomoqulvDialogClicklistener {
    void doConfirm(String Aleft, String Bleft,String Sleft,String Teleft,String Aright,String Bright,String Sright,String Teright);

    void doCancel();
}
