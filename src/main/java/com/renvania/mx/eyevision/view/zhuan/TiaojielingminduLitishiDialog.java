/*
 * Shows a two-field dialog built from dialog_zhuan_tiaojielingmindu and reports to a
 * TiaojielingminduDialogClicklistener. The constructor calls initView, which binds et_lingminyou,
 * et_lingminzuo, check boxes rb08 and rb09 and the sure/cancel views before setting the content
 * view. Confirm passes both texts to doConfirm and then closes the dialog. Cancel closes it first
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

public class TiaojielingminduLitishiDialog extends Dialog implements View.OnClickListener {
	Context mContext;
	private TiaojielingminduDialogClicklistener tiaojielingminduDialogClicklistener;

	private TextView btnSure;
	private TextView btnCancle;
	int index;
	private TextView title;
	private CheckBox[] rbs;
	private CheckBox rb08, rb09;
	private EditText et_lingminyou, et_lingminzuo ;

	private  String ACCOMMODATIVE_RIGHT;

	private  String ACCOMMODATIVE_LEFT;



	/**
	 * The listener must be non-null; onClick calls it for both buttons without a check.
	 */
	public TiaojielingminduLitishiDialog(Context context,TiaojielingminduDialogClicklistener tiaojielingminduDialogClicklistener) {

		super(context, R.style.CustomDialog);
		this.mContext = context;
		this.tiaojielingminduDialogClicklistener=tiaojielingminduDialogClicklistener;
		initView();
	}

	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_zhuan_tiaojielingmindu, null);
		title = (TextView) view.findViewById(R.id.title);

		rb08 = (CheckBox) view.findViewById(R.id.dialog_rb08);
		rb09 = (CheckBox) view.findViewById(R.id.dialog_rb09);

		et_lingminyou = (EditText) view.findViewById ( R.id.et_lingminyou ) ;
		et_lingminzuo = (EditText) view.findViewById ( R.id.et_lingminzuo ) ;

		btnSure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
		btnCancle = (TextView) view.findViewById(R.id.dialog_confirm_cancle);
		btnSure.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		// rb08 and rb09 only change their background tint when toggled; onClick never reads them.
		setCheckListener(rb08);
		setCheckListener(rb09);

		super.setContentView(view);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_cancle:

			cancel();
			tiaojielingminduDialogClicklistener.doCancel();
			break;
		case R.id.dialog_confirm_sure:

			// Raw field text, an empty string when blank. et_lingminyou goes to doConfirm first
			// and et_lingminzuo second.
			String lingminyou = et_lingminyou.getText().toString () ;
			String lingminzuo = et_lingminzuo.getText().toString () ;

			tiaojielingminduDialogClicklistener.doConfirm(lingminyou, lingminzuo);

			this.cancel();


			break;
		default:
			break;
		}
	}

	public TiaojielingminduLitishiDialog setMessage(int strId) {

		return this;
	}

	/**
	 * Sets the title view's text and returns this for chaining; it works before show because
	 * initView has already run.
	 */
	public TiaojielingminduLitishiDialog setTile(String str) {
		title.setText(str);
		return this;
	}

	private void setCheckListener(CheckBox b) {
		b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// A checked box gets a translucent background (alpha 60 of 255); unchecked boxes
				// get alpha 0.
				if (buttonView.isChecked()) {
					buttonView.setBackgroundColor(Color.argb(60, 0, 190, 180));
				} else
					buttonView.setBackgroundColor(Color.argb(0, 239, 239, 239));
			}
		});
	}

}
