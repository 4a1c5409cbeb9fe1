/*
 * Shows a one-field input dialog built from dialog_zhuan_litishi with the CustomDialog style and
 * reports the result to a LitishiDialogClicklistener. The constructor inflates and wires the views
 * at once, so setTile can be called right after construction. The sure view passes the field's
 * current text to doConfirm and then closes the dialog. The cancel view closes the dialog first
 * and then calls doCancel.
 */
package com.renvania.mx.eyevision.view.zhuan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;

public class LitishiDialog extends Dialog implements View.OnClickListener {
	Context mContext;
	private LitishiDialogClicklistener litishiDialogClicklistener;

	private TextView btnSure;
	private TextView btnCancle;
	int index;
	private TextView title;

	private EditText et_litishi;


	/**
	 * The listener is stored without a check and called by both buttons, so it must be non-null.
	 */
	public LitishiDialog(Context context,LitishiDialogClicklistener litishiDialogClicklistener) {

		super(context, R.style.CustomDialog);
		this.mContext = context;
		this.litishiDialogClicklistener=litishiDialogClicklistener;
		initView();
	}

	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_zhuan_litishi, null);
		title = (TextView) view.findViewById(R.id.title);

		et_litishi = (EditText) view.findViewById(R.id.et_dl_litishi ) ;

		btnSure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
		btnCancle = (TextView) view.findViewById(R.id.dialog_confirm_cancle);
		btnSure.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		super.setContentView(view);

	}

	@Override
	public void onClick(View v) {
		// Only the two button ids registered in initView reach this switch.
		switch (v.getId()) {
		case R.id.dialog_confirm_cancle:

			cancel();
			litishiDialogClicklistener.doCancel();
			break;
		case R.id.dialog_confirm_sure:
			// The text is read as typed: an empty field gives an empty string, with no trimming or
			// validation.
			String litishi = et_litishi.getText().toString ();
			litishiDialogClicklistener.doConfirm(litishi);

			this.cancel();


			break;
		default:
			break;
		}
	}

	public LitishiDialog setMessage(int strId) {

		return this;
	}

	/**
	 * Returns this, so the title can be set in a chain such as new LitishiDialog(ctx,
	 * l).setTile(t).show().
	 */
	public LitishiDialog setTile(String str) {
		title.setText(str);
		return this;
	}

	private void setCheckListener(CheckBox b) {
		b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (buttonView.isChecked()) {
					buttonView.setBackgroundColor(Color.argb(60, 0, 190, 180));
				} else
					buttonView.setBackgroundColor(Color.argb(0, 239, 239, 239));
			}
		});
	}

}
