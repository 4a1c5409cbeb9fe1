/*
 * Callback that receives the result of a TiaojiefuduDialog.
 */
package com.renvania.mx.eyevision.view.zhuan;

public interface TiaojiefuduDialogClicklistener {
	public void doConfirm(String strjiezuo , String strjieyou, String edit_messageString );
	public void doCancel();
}
