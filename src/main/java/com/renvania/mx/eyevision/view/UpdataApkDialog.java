/*
 * Shows a two-button confirm dialog, themed with ApkDialog and built from dialog_apk_download, and
 * reports the choice to an UpdataApkDialogClicklistener. Confirm and cancel behave differently.
 * Confirm does not close the dialog, so it stays on screen after doConfirm until the caller
 * dismisses it.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;

public class UpdataApkDialog extends Dialog implements
		android.view.View.OnClickListener {
	Context mContext;
	private TextView btnSure;
	private TextView btnCancle;
	private TextView title;
	private TextView tv_message;
	int index;
	private UpdataApkDialogClicklistener updataApkDialogClicklistener;

	public UpdataApkDialog(Context context,
			UpdataApkDialogClicklistener updataApkDialogClicklistener) {
		super(context, R.style.ApkDialog);
		this.mContext = context;
		this.updataApkDialogClicklistener = updataApkDialogClicklistener;
		initView();
	}

	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_apk_download, null);
		title = (TextView) view.findViewById(R.id.title);
		tv_message = (TextView) view.findViewById(R.id.tv_message);

		btnSure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
		btnCancle = (TextView) view.findViewById(R.id.dialog_confirm_cancle);

		btnSure.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		super.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_sure:
			updataApkDialogClicklistener.doConfirm();
			break;
		case R.id.dialog_confirm_cancle:
			// Cancel asks the dialog to close before calling doCancel, the reverse of the confirm
			// path.
			cancel();
			updataApkDialogClicklistener.doCancel();
			break;
		default:
			break;
		}
	}

	public UpdataApkDialog setMessage(String message) {
		tv_message.setText(message);
		return this;
	}

	/**
	 * Can be called right after construction because the constructor has already found the title
	 * view; returns this for chaining.
	 */
	public UpdataApkDialog setTile(String title) {
		this.title.setText(title);
		return this;
	}

}
