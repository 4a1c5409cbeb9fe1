/*
 * Callback that receives the result of a TiaojielingminduLitishiDialog.
 */
package com.renvania.mx.eyevision.view.zhuan;

public interface TiaojielingminduDialogClicklistener {
	public void doConfirm(String strjieyou, String strjiezuo);
	public void doCancel();
}
