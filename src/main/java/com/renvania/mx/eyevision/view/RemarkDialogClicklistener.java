/*
 * Receives RemarkDialog's edited text on confirm, or a cancel notification.
 */
package com.renvania.mx.eyevision.view;

public interface RemarkDialogClicklistener {
    void doConfirm(String remark);

    void doCancel();
}
