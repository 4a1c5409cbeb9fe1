/*
 * Callback contract for StuCodeInputDialog: doConfirm receives the entered code, and doCancel
 * receives nothing.
 */
package com.renvania.mx.eyevision.view;

public interface StuInputDialogClicklistener {
	void doConfirm(String stu_code);

	void doCancel();
}
