/*
 * Collects an eye-health assessment from a set of check boxes plus a free-text disease name and
 * returns it through a HealthDialogClicklistener. Each check box gets a listener that tints its
 * background while it is checked. On confirm, onClick turns each checked box into "1" in its
 * assessment field and builds a summary string from the Chinese labels. It then calls doConfirm
 * with all the fields and the summary, and only afterwards closes the dialog. Cancel closes the
 * dialog first, then calls doCancel.
 */
package com.renvania.mx.eyevision.view;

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

public class ZhuanhealthDialog extends Dialog implements
		android.view.View.OnClickListener {
	Context mContext;
	private TextView btnSure;
	private TextView btnCancle;
	private TextView title;
	private CheckBox rb01;
	private CheckBox rb02;
	private CheckBox rb03;
	private CheckBox rb04;
	private CheckBox rb05;
	private CheckBox rb06;
	private CheckBox rb07;
	private CheckBox rb08;
	private CheckBox rb09;
	private CheckBox rb10;
	private CheckBox rb13;
	private EditText et_yanbing;
	int index;

	/**
	 * Each assessment field is null until its box is found checked on confirm, and is then set to
	 * "1". An unchecked box never resets it, so a field stays "1" on later confirms of the same
	 * dialog instance.
	 */
	private String assessGood;// 眼睛健康
	private String assessYa;// 亚健康
	private String assessShilibuliang;// 视力不良
	private String assessDiopter;// 屈光不正
	private String assessShipilao;// 视疲劳
	private String assessRuoshi;// 弱视
	private String assessYinxie;// 隐斜
	private String assessSemang;// 色盲
	private String assessQita;// 其他
	private String assessJinshi;
	private String assessYuanshi;
	private String assessSanguang;// 散光
	private String assessShipilaoReason;
	private String assessSickness;// 有病否
	private String assessDisease;// 疾病名称

	private HealthDialogClicklistener healthDialogClicklistener;

	public ZhuanhealthDialog(Context context,
			HealthDialogClicklistener healthDialogClicklistener) {
		super(context, R.style.CustomDialog);
		this.mContext = context;
		this.healthDialogClicklistener = healthDialogClicklistener;
		initView();
	}

	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_zhuan_health, null);
		title = (TextView) view.findViewById(R.id.title);
		rb01 = (CheckBox) view.findViewById(R.id.dialog_rb01);
		rb02 = (CheckBox) view.findViewById(R.id.dialog_rb02);
		rb03 = (CheckBox) view.findViewById(R.id.dialog_rb03);
		rb04 = (CheckBox) view.findViewById(R.id.dialog_rb04);
		rb05 = (CheckBox) view.findViewById(R.id.dialog_rb05);
		rb06 = (CheckBox) view.findViewById(R.id.dialog_rb06);
		rb07 = (CheckBox) view.findViewById(R.id.dialog_rb07);
		rb08 = (CheckBox) view.findViewById(R.id.dialog_rb08);
		rb09 = (CheckBox) view.findViewById(R.id.dialog_rb09);
		rb10 = (CheckBox) view.findViewById(R.id.dialog_rb10);
		rb13 = (CheckBox) view.findViewById(R.id.dialog_rb13);
		et_yanbing = (EditText) view.findViewById(R.id.et_yanbing);

		btnSure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
		btnCancle = (TextView) view.findViewById(R.id.dialog_confirm_cancle);

		btnSure.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		setCheckListener(rb01);
		setCheckListener(rb02);
		setCheckListener(rb03);
		setCheckListener(rb04);
		setCheckListener(rb05);
		setCheckListener(rb06);
		setCheckListener(rb07);
		setCheckListener(rb08);
		setCheckListener(rb09);
		setCheckListener(rb10);
		setCheckListener(rb13);

		super.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		StringBuilder sb;
		switch (v.getId()) {
		case R.id.dialog_confirm_sure:
			// Labels are appended with no separator, in the order of the checks below. For
			// example, with rb01 and rb04 checked the summary is "眼睛健康疾病名称屈光不正".
			sb = new StringBuilder();
			if (rb01.isChecked()) {
				assessGood = "1";
				sb.append("眼睛健康");
			}
			if (rb02.isChecked()) {
				assessYa = "1";
				sb.append("亚健康");
			}
			if (rb13.isChecked()) {
				assessSickness = "1";
				sb.append("疾病");
			}

			// The disease name is read on every confirm, whether or not rb13 is checked, and may
			// be empty. Its label is always appended to the summary.
			assessDisease = et_yanbing.getText().toString();
			sb.append("疾病名称");

			if (rb03.isChecked()) {
				assessShilibuliang = "1";
				sb.append("视力不良");
			}

			if (rb04.isChecked()) {
				assessDiopter = "1";
				sb.append("屈光不正");
			}
			if (rb05.isChecked()) {
				assessShipilao = "1";
				sb.append("视疲劳");
			}
			if (rb06.isChecked()) {
				assessRuoshi = "1";
				sb.append("弱视");
			}
			if (rb07.isChecked()) {
				assessYinxie = "1";
				sb.append("隐斜");
			}
			if (rb08.isChecked()) {
				assessSemang = "1";
				sb.append("色盲");
			}
			if (rb10.isChecked()) {
				assessSanguang = "1";
				sb.append("散光");
			}
			if (rb09.isChecked()) {
				assessQita = "1";
				sb.append("其他");
			}
			// Argument order has to match the listener's doConfirm parameters, with the summary
			// last. The dialog closes only after the callback returns.
			healthDialogClicklistener.doConfirm(assessGood, assessYa,
					assessSickness, assessDisease, assessShilibuliang,
					assessDiopter, assessShipilao, assessRuoshi, assessYinxie,
					assessSemang, assessQita, assessJinshi, assessYuanshi,
					assessSanguang, assessShipilaoReason, sb.toString());
			cancel();
			break;
		case R.id.dialog_confirm_cancle:
			cancel();
			healthDialogClicklistener.doCancel();
			break;
		default:
			break;
		}
	}

	// highlights a checked box, clears the highlight when unchecked
	private void setCheckListener(CheckBox rb) {
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (buttonView.isChecked()) {
					// Alpha 60 of 255 gives a light tint while checked. On uncheck, alpha 0 makes
					// the background fully transparent, so its grey channels have no visible
					// effect.
					buttonView.setBackgroundColor(Color.argb(60, 0, 190, 180));
				} else {
					buttonView.setBackgroundColor(Color.argb(0, 239, 239, 239));
				}
			}
		});
	}

	public ZhuanhealthDialog setMessage(int index) {
		return this;
	}

	public ZhuanhealthDialog setTile(String title) {
		this.title.setText(title);
		return this;
	}

}
