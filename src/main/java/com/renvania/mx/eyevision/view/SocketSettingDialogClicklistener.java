/*
 * Receives SocketSettingDialog's five field values plus the confirm label as type.
 */
package com.renvania.mx.eyevision.view;

public interface SocketSettingDialogClicklistener {
    void doConfirm(String address,String port,String type, String machineId, String machineIdEyesuit,String machineIdAlscan);

    void doCancel();
}
