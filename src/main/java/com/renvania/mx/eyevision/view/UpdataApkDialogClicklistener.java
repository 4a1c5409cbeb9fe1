/*
 * Callback contract for UpdataApkDialog: doConfirm and doCancel carry no data, only which button
 * was tapped.
 */
package com.renvania.mx.eyevision.view;

public interface UpdataApkDialogClicklistener {
	void doConfirm();

	void doCancel();
}
