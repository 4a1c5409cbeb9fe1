/*
 * Asks for two text values and passes them unparsed to a HighWeightDialogClicklistener. The
 * constructor inflates the layout and wires the two buttons, so setTile works before show. Confirm
 * closes the dialog before calling doConfirm; cancel also closes first and then calls doCancel.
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

public class ZhuanshaiHighWeihtDialog extends Dialog implements View.OnClickListener {

    private TextView title;
    private TextView btnSure;
    private TextView btnCancle;
    private LinearLayout dialog_lay01,dialog_lay02;
    private EditText et_high, et_weight;

    Context mContext;

    int index;

    private HighWeightDialogClicklistener highweightDialogClicklistener;

    public ZhuanshaiHighWeihtDialog(Context context, HighWeightDialogClicklistener highweightDialogClicklistener) {
        super(context, R.style.CustomDialog);
        mContext = context;
        this.highweightDialogClicklistener = highweightDialogClicklistener;
        initView();
    }


    public void initView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhuan_highweight, null);

        title = (TextView) view.findViewById(R.id.title);

        dialog_lay01= (LinearLayout)view.findViewById (R.id.dialog_lay01);
        dialog_lay02= (LinearLayout)view.findViewById (R.id.dialog_lay02);

        et_high = (EditText) view.findViewById (R.id.et_zhuan_high);
        et_weight = (EditText) view.findViewById (R.id.et_zhuan_weight);

        btnSure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
        btnCancle = (TextView) view.findViewById(R.id.dialog_confirm_cancle);

        btnSure.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        super.setContentView(view);

    }





    public ZhuanshaiHighWeihtDialog setMessage(int content) {

        return ZhuanshaiHighWeihtDialog.this;
    }

    /**
     * Only the title text changes; the same instance is returned for chaining.
     */
    public ZhuanshaiHighWeihtDialog setTile(String title) {
        this.title.setText(title);
        return ZhuanshaiHighWeihtDialog.this;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.dialog_confirm_sure:

                // Text is read as-is, with no trimming or number checks, so an empty field reaches
                // the listener as an empty string.
                String height = et_high.getText ().toString ();//身高
                String weight = et_weight.getText ().toString ();//体重

                // cancel() runs before the listener, so the dialog is already being dismissed when
                // doConfirm runs.
                cancel();
                highweightDialogClicklistener.doConfirm (height,weight);

                break;

            case R.id.dialog_confirm_cancle:
                cancel ();
                highweightDialogClicklistener.doCancel ();
                break;
        }
    }



}
