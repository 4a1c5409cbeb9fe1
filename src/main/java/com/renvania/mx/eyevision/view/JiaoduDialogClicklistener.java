/*
 * Callback receiving a string-to-string map on confirm, or a cancel notification.
 */
package com.renvania.mx.eyevision.view;

import java.util.Map;

public interface JiaoduDialogClicklistener {
    void doConfirm(Map<String,String> data);
    void doCancel();
}
