/*
 * Callback receiving the eye-health assessment on confirm: fifteen flags or texts in the order
 * ZhuanhealthDialog collects them, then the summary of the checked labels; or cancel.
 */
package com.renvania.mx.eyevision.view;

public interface HealthDialogClicklistener {
    void doConfirm(String assessGood, String assessYa, String assessSickness, String assessDisease,
                   String assessShilibuliang, String assessDiopter, String assessShipilao, String assessRuoshi,
                   String assessYinxie, String assessSemang, String assessQita, String assessJinshi,
                   String assessYuanshi, String assessSanguang, String assessShipilaoReason, String result);

    void doCancel();
}
