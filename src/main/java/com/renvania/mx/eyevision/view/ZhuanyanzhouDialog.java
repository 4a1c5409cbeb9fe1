/*
 * Shows a modal form of ten edit texts, five under you and five under zuo, and on confirm passes
 * their texts to a YanzhouDialogClicklistener. The constructor stores the context and listener and
 * calls initView, which inflates the layout, finds the fields and wires both buttons to onClick.
 * Confirm reads every field, calls doConfirm and then cancels the dialog; cancel closes the dialog
 * first and then calls doCancel.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;

public class ZhuanyanzhouDialog extends Dialog implements
        View.OnClickListener {
    Context mContext;
    private TextView title;
    private EditText et_jiaomo_you02,et_jiaomo_you03,et_jiaomo_you04,et_jiaomo_you05,et_jiaomo_you06,
            et_jiaomo_zuo02,et_jiaomo_zuo03,et_jiaomo_zuo04,et_jiaomo_zuo05,et_jiaomo_zuo06;
    private TextView btnSure, btnCancle;

    /**
     * Must be non-null, as both button paths call it without checking.
     */
    private YanzhouDialogClicklistener yanzhouDialogClicklistener;

    public ZhuanyanzhouDialog(Context context,
                              YanzhouDialogClicklistener yanzhouDialogClicklistener) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.yanzhouDialogClicklistener=yanzhouDialogClicklistener;
        // Called after the fields are assigned because inflation reads mContext.
        initView();
    }

    // 初始化布局控件及数据
    public void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_zhuan_yanzhou, null);

        title = (TextView) contentView.findViewById(R.id.title);
        et_jiaomo_you02= (EditText) contentView.findViewById(R.id.et_jiaomo_you02);
        et_jiaomo_you03= (EditText) contentView.findViewById(R.id.et_jiaomo_you03);
        et_jiaomo_you04= (EditText) contentView.findViewById(R.id.et_jiaomo_you04);
        et_jiaomo_you05= (EditText) contentView.findViewById(R.id.et_jiaomo_you05);
        et_jiaomo_you06= (EditText) contentView.findViewById(R.id.et_jiaomo_you06);
        et_jiaomo_zuo02= (EditText) contentView.findViewById(R.id.et_jiaomo_zuo02);
        et_jiaomo_zuo03= (EditText) contentView.findViewById(R.id.et_jiaomo_zuo03);
        et_jiaomo_zuo04= (EditText) contentView.findViewById(R.id.et_jiaomo_zuo04);
        et_jiaomo_zuo05= (EditText) contentView.findViewById(R.id.et_jiaomo_zuo05);
        et_jiaomo_zuo06= (EditText) contentView.findViewById(R.id.et_jiaomo_zuo06);


        btnSure = (TextView) contentView.findViewById(R.id.dialog_confirm_sure);
        btnCancle = (TextView) contentView.findViewById(R.id.dialog_confirm_cancle);

        btnSure.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        // Attached only after every lookup, so the widget fields are already populated when the
        // dialog is shown.
        super.setContentView(contentView);

    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; other ids do nothing.
        switch (v.getId()) {

            case R.id.dialog_confirm_cancle:
                cancel();
                yanzhouDialogClicklistener.doCancel();
                break;
            case R.id.dialog_confirm_sure:
                // Texts are read in you02 to you06, then zuo02 to zuo06 order, matching
                // doConfirm's parameters; nothing is validated, so empty fields arrive as empty
                // strings.
                String you02=et_jiaomo_you02.getText().toString();
                String you03=et_jiaomo_you03.getText().toString();
                String you04=et_jiaomo_you04.getText().toString();
                String you05=et_jiaomo_you05.getText().toString();
                String you06=et_jiaomo_you06.getText().toString();
                String zuo02=et_jiaomo_zuo02.getText().toString();
                String zuo03=et_jiaomo_zuo03.getText().toString();
                String zuo04=et_jiaomo_zuo04.getText().toString();
                String zuo05=et_jiaomo_zuo05.getText().toString();
                String zuo06=et_jiaomo_zuo06.getText().toString();
                // The listener runs while the dialog is still showing, and cancel follows.
                yanzhouDialogClicklistener.doConfirm(you02,you03,you04,you05,you06,
                        zuo02,zuo03,zuo04,zuo05,zuo06
                );

                cancel();
                break;
        }
    }


    public ZhuanyanzhouDialog setMessage(int msgId) {

        return this;
    }

    /**
     * Usable right after construction since initView has set title; returns this for chaining.
     */
    public ZhuanyanzhouDialog setTile(String text) {
        title.setText(text);

        return this;
    }

}
