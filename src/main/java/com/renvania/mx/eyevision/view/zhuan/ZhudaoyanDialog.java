/*
 * Shows a dialog built from dialog_zhuan_zhudaoyan with three check boxes and three text fields,
 * and reports the choice to a ZhudaoyanDialogClicklistener. The constructor runs initView, which
 * binds the views, sets the check boxes to tint on toggle and sets the content view. On confirm,
 * onClick builds two strings, the checked boxes' labels and the three fields joined by semicolons,
 * passes them to doConfirm and then closes. On cancel, the dialog closes first and then doCancel
 * runs.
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

public class ZhudaoyanDialog extends Dialog implements View.OnClickListener {
	Context mContext;
	private ZhudaoyanDialogClicklistener zhudaoyanDialogClicklistener;

	private TextView btnSure;
	private TextView btnCancle;
	int index;
	private TextView title;
	private CheckBox rb01, rb02,rb13;
	private EditText et_yanweiwai,et_yanweinei,et_yanweifu2;

	/**
	 * The listener must be non-null; both buttons call it without a check.
	 */
	public ZhudaoyanDialog(Context context,ZhudaoyanDialogClicklistener zhudaoyanDialogClicklistener) {

		super(context, R.style.CustomDialog);
		this.mContext = context;
		this.zhudaoyanDialogClicklistener=zhudaoyanDialogClicklistener;
		initView();
	}

	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_zhuan_zhudaoyan, null);
		title = (TextView) view.findViewById(R.id.title);

		rb01 = (CheckBox) view.findViewById(R.id.dialog_rb01);
		rb02 = (CheckBox) view.findViewById(R.id.dialog_rb02);
		rb13 = (CheckBox) view.findViewById(R.id.dialog_rb13);

		et_yanweiwai = (EditText) view.findViewById(R.id.et_yanweiwai);
		et_yanweinei = (EditText) view.findViewById(R.id.et_yanweinei);
		et_yanweifu2 = (EditText) view.findViewById(R.id.et_yanweifu2);

		btnSure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
		btnCancle = (TextView) view.findViewById(R.id.dialog_confirm_cancle);
		btnSure.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		setCheckListener(rb01);
		setCheckListener(rb02);
		setCheckListener(rb13);

		super.setContentView(view);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_cancle:

			cancel();
			zhudaoyanDialogClicklistener.doCancel();
			break;
		case R.id.dialog_confirm_sure:

			// comma-separated labels of the checked options
			String option = null;
			// Labels are added in the fixed order rb01, rb02, rb13, whatever order the user
			// checked them in. option stays null until the first checked box, so the list starts
			// without a leading comma. For example, checking rb01 and rb13 gives "<rb01
			// label>,<rb13 label>".
			if (rb01.isChecked()) {
				option = rb01.getText ().toString ();
			}
			if (rb02.isChecked()) {
				option= option==null?rb02.getText ().toString ():option+","+rb02.getText ().toString ();
			}
			if (rb13.isChecked()) {
				option= option==null?rb13.getText ().toString ():option+","+rb13.getText ().toString ();
			}
			// With nothing checked, option is still null here; it becomes "" so doConfirm never
			// receives null.
			option=option==null?"":option;
			// The result always has three slots; if only et_yanweinei holds "2", detail is ";2;".
			String detail = et_yanweiwai.getText().toString () + ";" + et_yanweinei.getText().toString () + ";" +
					et_yanweifu2.getText().toString () ;

			zhudaoyanDialogClicklistener.doConfirm(option ,detail);


			this.cancel();


			break;
		default:
			break;
		}
	}

	public ZhudaoyanDialog setMessage(int strId) {

		return this;
	}

	public ZhudaoyanDialog setTile(String str) {
		title.setText(str);
		return this;
	}

	private void setCheckListener(CheckBox b) {
		b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// A checked box gets a translucent background (alpha 60 of 255); unchecking clears
				// it to alpha 0.
				if (buttonView.isChecked()) {
					buttonView.setBackgroundColor(Color.argb(60, 0, 190, 180));
				} else
					buttonView.setBackgroundColor(Color.argb(0, 239, 239, 239));
			}
		});
	}

}
