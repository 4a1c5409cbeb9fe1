/*
 * Collects eight text fields in two groups of four and hands them, unparsed, to a
 * JiaomoqulvDialogClicklistener. The constructor inflates the layout and wires the confirm and
 * cancel buttons, so setTile can run before show. Confirm reads the four you fields and then the
 * four zuo fields and passes them in that order; empty fields arrive as empty strings. The dialog
 * is cancelled after doConfirm returns, while the cancel button closes the dialog first and then
 * calls doCancel.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;

public class ZhuanjiaomoqulvDialog extends Dialog implements View.OnClickListener {

    private TextView title;
    private TextView btnSure;
    private TextView btnCancle;

    private EditText et_jiaomo_you02,
            et_jiaomo_you03,
            et_jiaomo_you04,
            et_jiaomo_you05,
            et_jiaomo_zuo02,
            et_jiaomo_zuo03,
            et_jiaomo_zuo04,
            et_jiaomo_zuo05;

    Context mContext;
    private JiaomoqulvDialogClicklistener jiaomoqulvDialogClicklistener;

    public ZhuanjiaomoqulvDialog(Context context, JiaomoqulvDialogClicklistener jiaomoqulvDialogClicklistener) {
        super(context, R.style.CustomDialog);
        mContext = context;
        this.jiaomoqulvDialogClicklistener = jiaomoqulvDialogClicklistener;
        initView();
    }


    /**
     * Looks up every view in the newly inflated layout before setContentView, so the fields are
     * ready as soon as the constructor returns.
     */
    public void initView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhuan_jiaomoqulv, null);

        title = (TextView) view.findViewById(R.id.title);

        et_jiaomo_you02 = (EditText) view.findViewById(R.id.et_jiaomo_you02);
        et_jiaomo_you03 = (EditText) view.findViewById(R.id.et_jiaomo_you03);
        et_jiaomo_you04 = (EditText) view.findViewById(R.id.et_jiaomo_you04);
        et_jiaomo_you05 = (EditText) view.findViewById(R.id.et_jiaomo_you05);

        et_jiaomo_zuo02 = (EditText) view.findViewById(R.id.et_jiaomo_zuo02);
        et_jiaomo_zuo03 = (EditText) view.findViewById(R.id.et_jiaomo_zuo03);
        et_jiaomo_zuo04 = (EditText) view.findViewById(R.id.et_jiaomo_zuo04);
        et_jiaomo_zuo05 = (EditText) view.findViewById(R.id.et_jiaomo_zuo05);

        btnSure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
        btnCancle = (TextView) view.findViewById(R.id.dialog_confirm_cancle);

        btnSure.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        super.setContentView(view);

    }



    public ZhuanjiaomoqulvDialog setMessage(int content) {
        return ZhuanjiaomoqulvDialog.this;
    }

    public ZhuanjiaomoqulvDialog setTile(String title) {
        this.title.setText(title);
        return ZhuanjiaomoqulvDialog.this;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.dialog_confirm_sure:

                // No validation or trimming happens here; whatever text is shown, including empty
                // text, is passed as-is.
                String rightPk = et_jiaomo_you02.getText ().toString ();
                String rightPka = et_jiaomo_you03.getText ().toString ();
                String rightDk = et_jiaomo_you04.getText ().toString ();
                String rightDka= et_jiaomo_you05.getText ().toString ();

                String leftPk = et_jiaomo_zuo02.getText ().toString ();
                String leftPka = et_jiaomo_zuo03.getText ().toString ();
                String leftDk = et_jiaomo_zuo04.getText ().toString ();
                String leftDka = et_jiaomo_zuo05.getText ().toString ();


                // The listener depends on argument order: the right eye's values come from you02 to
                // you05, and the left eye's from zuo02 to zuo05.
                jiaomoqulvDialogClicklistener.doConfirm (rightPk,rightPka,rightDk,rightDka,leftPk,leftPka,leftDk,leftDka);
                cancel ();
                break;
            case R.id.dialog_confirm_cancle:
                cancel();
                jiaomoqulvDialogClicklistener.doCancel();
                break;
        }

    }



}
