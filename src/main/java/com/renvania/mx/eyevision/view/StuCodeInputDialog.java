/*
 * Prompts for a code of ASCII letters and digits and echoes each typed character into one of four
 * separate boxes. initView inflates dialog_guoshai_stucode, restricts the EditText's keys and
 * installs a watcher that rewrites the boxes after every change. On confirm, the full field text
 * goes to the listener's doConfirm, not just what the boxes show. On cancel, doCancel is called;
 * both paths close the dialog first.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;

public class StuCodeInputDialog extends Dialog implements
		android.view.View.OnClickListener {
	Context mContext;
	private TextView btnSure;
	private TextView btnCancle;
	private TextView title;
	/**
	 * Always four boxes; afterTextChanged loops over this array, so its length sets how many
	 * characters are echoed.
	 */
	private TextView[] tvList;
	private EditText et_stucode;
	int index;

	private StuInputDialogClicklistener stuInputDialogClicklistener;

	public StuCodeInputDialog(Context context,
			StuInputDialogClicklistener stuInputDialogClicklistener) {
		super(context, R.style.CustomDialog);
		this.mContext = context;
		this.stuInputDialogClicklistener = stuInputDialogClicklistener;
		initView();
	}

	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_guoshai_stucode, null);
		title = (TextView) view.findViewById(R.id.title);
		tvList = new TextView[4];
		tvList[0] = (TextView) view.findViewById(R.id.tv_pass1);
		tvList[1] = (TextView) view.findViewById(R.id.tv_pass2);
		tvList[2] = (TextView) view.findViewById(R.id.tv_pass3);
		tvList[3] = (TextView) view.findViewById(R.id.tv_pass4);

		et_stucode = (EditText) view.findViewById(R.id.et_stucode);
		et_stucode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// mirror each typed character into its own box, clear the rest
				String str = s.toString();
				// Example: with text "a7", boxes 0 and 1 show "a" and "7" and boxes 2 and 3 are
				// cleared. Deleting a character clears its box on the next call. Characters past
				// the fourth stay in the field but appear in no box.
				for (int i = 0; i < tvList.length; i++) {
					if (i < str.length()) {
						char[] compute_arr = str.toCharArray();
						tvList[i].setText(compute_arr[i] + "");
					} else {
						tvList[i].setText("");
					}

				}
			}
		});
		String mDigits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// DigitsKeyListener accepts only the characters in mDigits, so spaces and punctuation
		// cannot be typed.
		et_stucode.setKeyListener(DigitsKeyListener.getInstance(mDigits));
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
			// The whole field text is sent, even when it is shorter than four characters or empty.
			String stu_code = et_stucode.getText().toString();
			cancel();
			stuInputDialogClicklistener.doConfirm(stu_code);
			break;
		case R.id.dialog_confirm_cancle:
			cancel();
			stuInputDialogClicklistener.doCancel();
			break;
		default:
			break;
		}
	}

	public StuCodeInputDialog setMessage(int index) {
		return this;
	}

	public StuCodeInputDialog setTile(String title) {
		this.title.setText(title);
		return this;
	}

}
