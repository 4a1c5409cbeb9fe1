/*
 * Shows a modal prompt for a staff name and password, built from the dialog_staff layout with the
 * CustomDialog theme. The constructor inflates and wires every view at once, so setTile works
 * right after construction. Tapping the confirm control reads both fields, closes the dialog and
 * passes the two strings to the supplied listener. Tapping the cancel control closes the dialog
 * and calls doCancel.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;

public class StaffLoginDialog extends Dialog implements
		android.view.View.OnClickListener {
	Context mContext;
	private TextView btnSure;
	private TextView btnCancle;
	private TextView title;
	private LinearLayout dialog_lay01;
	private LinearLayout dialog_lay02;
	private EditText et_staff_name;
	private EditText et_staff_pass;
	int index;

	private HighWeightDialogClicklistener highweightDialogClicklistener;

	public StaffLoginDialog(Context context,
			HighWeightDialogClicklistener highweightDialogClicklistener) {
		// The theme has to go to the superclass constructor, and the listener is stored before
		// initView so it is set before any click can reach onClick.
		super(context, R.style.CustomDialog);
		this.mContext = context;
		this.highweightDialogClicklistener = highweightDialogClicklistener;
		initView();
	}

	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_staff, null);
		title = (TextView) view.findViewById(R.id.title);
		dialog_lay01 = (LinearLayout) view.findViewById(R.id.dialog_lay01);
		dialog_lay02 = (LinearLayout) view.findViewById(R.id.dialog_lay02);
		et_staff_name = (EditText) view.findViewById(R.id.et_staff_name);
		et_staff_pass = (EditText) view.findViewById(R.id.et_staff_pass);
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
			// Both fields are read before cancel() and passed on exactly as typed, possibly empty;
			// nothing here trims or checks them.
			String staff_name = et_staff_name.getText().toString();
			String staff_pass = et_staff_pass.getText().toString();
			cancel();
			highweightDialogClicklistener.doConfirm(staff_name, staff_pass);
			break;
		case R.id.dialog_confirm_cancle:
			cancel();
			highweightDialogClicklistener.doCancel();
			break;
		default:
			break;
		}
	}

	public StaffLoginDialog setMessage(int index) {
		return this;
	}

	/**
	 * Relies on initView having found the title view, which the constructor guarantees; returns
	 * this so calls can be chained before show().
	 */
	public StaffLoginDialog setTile(String title) {
		this.title.setText(title);
		return this;
	}

}
