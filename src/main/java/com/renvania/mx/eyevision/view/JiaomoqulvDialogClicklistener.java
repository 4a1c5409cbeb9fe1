/*
 * Callback receiving eight strings on confirm, four right-eye values then four left-eye values
 * (flat K, its axis, steep K, its axis), or cancel.
 */
package com.renvania.mx.eyevision.view;

public interface JiaomoqulvDialogClicklistener {
    void doConfirm(String rightPk, String rightPka, String rightDk, String rightDka, String leftPk, String leftPka, String leftDk, String leftDka);

    void doCancel();
}
