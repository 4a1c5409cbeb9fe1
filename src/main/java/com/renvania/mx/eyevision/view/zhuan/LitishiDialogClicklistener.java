/*
 * Callback that receives the result of a LitishiDialog.
 */
package com.renvania.mx.eyevision.view.zhuan;

public interface LitishiDialogClicklistener {
	public void doConfirm(String litishi);
	public void doCancel();
}
