/*
 * Collects two values and five further fields in a dialog built from dialog_zhuan_tiaojiefudu and
 * passes them to a TiaojiefuduDialogClicklistener. initView runs from the constructor and binds
 * the seven EditTexts, two check boxes and the sure/cancel views, so the dialog is ready before
 * show. On confirm, the listener gets the et_tiaojiezuo text, the et_tiaojieyou text and the other
 * five fields joined by semicolons, and then the dialog closes. On cancel, the dialog closes first
 * and then doCancel runs.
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

public class TiaojiefuduDialog extends Dialog implements View.OnClickListener {
	Context mContext;
	private TiaojiefuduDialogClicklistener tiaojiefuduDialogClicklistener;

	private TextView btnSure;
	private TextView btnCancle;

	private TextView title;
	private CheckBox[] rbs;
	private CheckBox rb11, rb12;
	private EditText et_tiaojieyou, et_tiaojiezuo, et_jihejindian , et_odyijin, et_odyiyuan, et_osyijin,et_osyiyuan ;


	/**
	 * The listener must be non-null; both buttons call it without a check.
	 */
	public TiaojiefuduDialog(Context context,TiaojiefuduDialogClicklistener tiaojiefuduDialogClicklistener) {

		super(context, R.style.CustomDialog);
		this.mContext = context;
		this.tiaojiefuduDialogClicklistener=tiaojiefuduDialogClicklistener;
		initView();
	}

	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_zhuan_tiaojiefudu, null);
		title = (TextView) view.findViewById(R.id.title);

		rb11 = (CheckBox) view.findViewById(R.id.dialog_rb11);
		rb12 = (CheckBox) view.findViewById(R.id.dialog_rb12);

		et_tiaojieyou = (EditText) view.findViewById ( R.id.et_tiaojieyou );
		et_tiaojiezuo = (EditText) view.findViewById ( R.id.et_tiaojiezuo );
		et_jihejindian = (EditText) view.findViewById ( R.id.et_jihejindian );
		et_odyijin = (EditText) view.findViewById ( R.id.et_odyijin );
		et_odyiyuan = (EditText) view.findViewById ( R.id.et_odyiyuan );
		et_osyijin = (EditText) view.findViewById ( R.id.et_osyijin );
		et_osyiyuan = (EditText) view.findViewById ( R.id.et_osyiyuan );

		btnSure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
		btnCancle = (TextView) view.findViewById(R.id.dialog_confirm_cancle);
		btnSure.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

		// Toggling rb11 or rb12 only changes its tint. onClick does not read either box.
		setCheckListener(rb11);
		setCheckListener(rb12);

		super.setContentView(view);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_cancle:

			cancel();
			tiaojiefuduDialogClicklistener.doCancel();
			break;
		case R.id.dialog_confirm_sure:
			// Argument order to doConfirm is the et_tiaojiezuo text first, then the et_tiaojieyou
			// text.
			String tiaojiezuo = et_tiaojiezuo.getText().toString () ;
			String tiaojieyou = et_tiaojieyou.getText().toString () ;
			// The fields are joined in a fixed order:
			// jihejindian;odyijin;odyiyuan;osyijin;osyiyuan. Empty fields stay as empty slots, so
			// if only et_jihejindian holds "3" the result is "3;;;;". A field that itself contains
			// ';' makes the pieces ambiguous to split.
			String message4judgeEdit = et_jihejindian.getText ().toString () + ";" + et_odyijin.getText ().toString () + ";" +
					et_odyiyuan.getText ().toString () + ";" + et_osyijin.getText ().toString () + ";" +
					et_osyiyuan.getText ().toString () ;

			tiaojiefuduDialogClicklistener.doConfirm(tiaojiezuo,tiaojieyou, message4judgeEdit );


			this.cancel();


			break;
		default:
			break;
		}
	}

	public TiaojiefuduDialog setMessage(int strId) {

		return this;
	}

	/**
	 * Works right after construction because initView has already bound the title view; returns
	 * this for chaining.
	 */
	public TiaojiefuduDialog setTile(String str) {
		title.setText(str);
		return this;
	}

	private void setCheckListener(CheckBox b) {
		b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// A checked box gets a translucent background (alpha 60 of 255); unchecking sets
				// alpha 0, so no tint shows.
				if (buttonView.isChecked()) {
					buttonView.setBackgroundColor(Color.argb(60, 0, 190, 180));
				} else
					buttonView.setBackgroundColor(Color.argb(0, 239, 239, 239));
			}
		});
	}

}
