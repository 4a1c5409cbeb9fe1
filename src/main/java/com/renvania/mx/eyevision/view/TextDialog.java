/*
 * Shows a line of text with two buttons, left and right, themed with CustomDialog and built from
 * dialog_text. Each button's text, colour and DialogCallback are set by the caller. A press closes
 * the dialog and then calls that button's callback, if one was set.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;

public class TextDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    private TextView tv_content;
    private TextView tv_left;
    private TextView tv_right;
    private DialogCallback leftCall;
    private DialogCallback rightCall;

    public TextDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        // Building the view here lets the setters be called right after construction.
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_text, null);
        tv_content = (TextView) v.findViewById(R.id.tv_dialog_content);
        tv_left = (TextView) v.findViewById(R.id.tv_dialog_left);
        tv_right = (TextView) v.findViewById(R.id.tv_dialog_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        super.setContentView(v);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_left:
                dismiss();
                if (leftCall != null) {
                    leftCall.Click();
                }
                break;
            case R.id.tv_dialog_right:
                dismiss();
                if (rightCall != null) {
                    rightCall.Click();
                }
                break;
        }
    }

    public TextDialog setContentText(String text) {
        tv_content.setText(text);
        return this;
    }

    public TextDialog setLeftText(String text) {
        tv_left.setText(text);
        return this;
    }

    public TextDialog setLeftTextColor(int color) {
        tv_left.setTextColor(color);
        return this;
    }

    public TextDialog setLeftCall(DialogCallback call) {
        this.leftCall = call;
        return this;
    }

    public TextDialog setRightText(String text) {
        tv_right.setText(text);
        return this;
    }

    public TextDialog setRightTextColor(int color) {
        tv_right.setTextColor(color);
        return this;
    }

    public TextDialog setRightCall(DialogCallback call) {
        this.rightCall = call;
        return this;
    }
}
