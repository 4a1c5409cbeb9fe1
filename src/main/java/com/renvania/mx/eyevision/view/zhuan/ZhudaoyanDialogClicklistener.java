/*
 * Callback that receives the result of a ZhudaoyanDialog.
 */
package com.renvania.mx.eyevision.view.zhuan;

public interface ZhudaoyanDialogClicklistener {
	public void doConfirm(String zhudaoyan ,String yanweifuzhu);
	public void doCancel();
}
