/*
 * Shows a modal form of checkboxes and text fields and, on confirm, hands its contents to a
 * ShigongnengDialogClicklistener as eight strings. The constructor stores the context and listener
 * and then calls initView, which inflates the layout, looks up every widget, wires the two buttons
 * to onClick and gives each checkbox a highlight-on-check listener. Confirm turns three groups of
 * checkboxes into comma-joined strings, copies five edit texts as they are, calls doConfirm and
 * then cancels the dialog. Cancel closes the dialog first and then calls doCancel.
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

public class ZhuanshigongnengDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Only read by initView for inflation, so it has to be set before initView runs.
     */
    Context mContext;
    private TextView title;
    private CheckBox rb01, rb02, rb03, rb04, rb05, rb06, rb07, rb08, rb09, rb10, rb11, rb12, rb13;
    private EditText et_yanweiwai, et_yanweinei, et_litishi, et_lingminyou, et_lingminzuo, et_lingminshuang, et_tiaojieyou, et_tiaojiezuo;

    private CheckBox[] rbs;
    int index;
    private TextView btnSure, btnCancle;

    /**
     * Must be non-null, because both button branches of onClick call it without a check.
     */
    private ShigongnengDialogClicklistener shigongnengDialogClicklistener;

    public ZhuanshigongnengDialog(Context context,
                                  ShigongnengDialogClicklistener shigongnengDialogClicklistener) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.shigongnengDialogClicklistener=shigongnengDialogClicklistener;
        // Runs last so that mContext and the listener are already assigned; after this every
        // widget field is populated and setTile can be used.
        initView();
    }

    // 初始化布局控件及数据
    public void initView() {
        // Inflated with a null parent, so the view is attached only through setContentView at the
        // end of this method.
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_zhuan_shigongneng, null);

        title = (TextView) contentView.findViewById(R.id.title);
        rb01 = (CheckBox) contentView.findViewById(R.id.dialog_rb01);
        rb02 = (CheckBox) contentView.findViewById(R.id.dialog_rb02);
        rb03 = (CheckBox) contentView.findViewById(R.id.dialog_rb03);
        rb04 = (CheckBox) contentView.findViewById(R.id.dialog_rb04);
        rb05 = (CheckBox) contentView.findViewById(R.id.dialog_rb05);
        rb06 = (CheckBox) contentView.findViewById(R.id.dialog_rb06);
        rb07 = (CheckBox) contentView.findViewById(R.id.dialog_rb07);
        rb08 = (CheckBox) contentView.findViewById(R.id.dialog_rb08);
        rb09 = (CheckBox) contentView.findViewById(R.id.dialog_rb09);
        rb10 = (CheckBox) contentView.findViewById(R.id.dialog_rb10);
        rb11 = (CheckBox) contentView.findViewById(R.id.dialog_rb11);
        rb12 = (CheckBox) contentView.findViewById(R.id.dialog_rb12);
        rb13 = (CheckBox) contentView.findViewById(R.id.dialog_rb13);
        et_yanweiwai = (EditText) contentView.findViewById(R.id.et_yanweiwai);
        et_yanweinei = (EditText) contentView.findViewById(R.id.et_yanweinei);
        et_litishi = (EditText) contentView.findViewById(R.id.et_litishi);
        et_lingminyou = (EditText) contentView.findViewById(R.id.et_lingminyou);
        et_lingminzuo = (EditText) contentView.findViewById(R.id.et_lingminzuo);
        et_lingminshuang = (EditText) contentView.findViewById(R.id.et_lingminshuang);
        et_tiaojieyou = (EditText) contentView.findViewById(R.id.et_tiaojieyou);
        et_tiaojiezuo = (EditText) contentView.findViewById(R.id.et_tiaojiezuo);
        btnSure = (TextView) contentView.findViewById(R.id.dialog_confirm_sure);
        btnCancle = (TextView) contentView.findViewById(R.id.dialog_confirm_cancle);

        // Both buttons route to this class's onClick, which tells them apart by view id.
        btnSure.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        // The listeners only change background colour; checked state is read directly from the
        // boxes when confirm is pressed.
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
        setCheckListener(rb11);
        setCheckListener(rb12);
        setCheckListener(rb13);

        super.setContentView(contentView);

    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.dialog_confirm_cancle:
                // The dialog is cancelled before the listener is told, and no form data is passed
                // on this path.
                cancel();
                shigongnengDialogClicklistener.doCancel();
                break;
            case R.id.dialog_confirm_sure:
                // Joins the labels of checked rb01, rb02 and rb13 in that order, with null meaning
                // nothing added yet so the first label gets no leading comma; for example rb01
                // labelled A and rb13 labelled C give "A,C".
                String dominantEye=null;
                if(rb01.isChecked()){
                    dominantEye=rb01.getText().toString();
                }
                if(rb02.isChecked()){
                    if (dominantEye == null) {
                        dominantEye = rb02.getText().toString();
                    } else
                        dominantEye = dominantEye + "," + rb02.getText().toString();
                }
                if(rb13.isChecked()){
                    if (dominantEye == null) {
                        dominantEye = rb13.getText().toString();
                    } else
                        dominantEye = dominantEye + "," + rb13.getText().toString();
                }

                // An empty selection becomes "" rather than null; the two groups below do the
                // same.
                if (dominantEye == null){
                    dominantEye="";
                }
                // rb03 adds its label alone, while rb04 and rb05 add their label with et_yanweiwai
                // or et_yanweinei appended directly with no separator, even when the field is
                // empty; rb03 labelled P plus rb05 labelled Q with field text 2 gives "P,Q2".
                String eyePosition=null;
                if(rb03.isChecked()){
                    eyePosition=rb03.getText().toString();
                }
                if(rb04.isChecked()){
                    if (eyePosition == null) {
                        eyePosition = rb04.getText().toString()+et_yanweiwai.getText().toString();
                    } else
                        eyePosition = eyePosition + "," + rb04.getText().toString() + et_yanweiwai.getText().toString();
                }
                if(rb05.isChecked()){
                    if (eyePosition == null) {
                        eyePosition = rb05.getText().toString()+et_yanweinei.getText().toString();
                    } else
                        eyePosition = eyePosition + "," + rb05.getText().toString() + et_yanweinei.getText().toString();
                }
                if (eyePosition == null){
                    eyePosition="";
                }
                // rb06 adds its label, a colon and et_litishi, and rb07 appends its label after a
                // comma; rb06 labelled R with field 4 and rb07 labelled S give "R:4,S", and rb07
                // alone gives "S".
                String stereopsis=null;
                if(rb06.isChecked()){
                    stereopsis=rb06.getText().toString()+":"+et_litishi.getText().toString();
                }
                if(rb07.isChecked()){
                    if (stereopsis == null) {
                        stereopsis = rb07.getText().toString();
                    } else
                        stereopsis = stereopsis + "," + rb07.getText().toString();
                }
                if (stereopsis == null){
                    stereopsis="";
                }

                // These five values come straight from their edit texts without regard to any
                // checkbox and are not validated, so they may be empty.
                String accommodativeRight=et_lingminyou.getText().toString();

                String accommodativeLeft=et_lingminzuo.getText().toString();

                String accommodativeDouble=et_lingminshuang.getText().toString();

                String accommodativeSingelLeft=et_tiaojiezuo.getText().toString();

                String accommodativeSingelRight=et_tiaojieyou.getText().toString();


                // The argument order must match the listener's doConfirm signature; the listener
                // runs while the dialog is still showing, and cancel follows.
                shigongnengDialogClicklistener.doConfirm(dominantEye,eyePosition,stereopsis,accommodativeRight,accommodativeLeft,
                        accommodativeDouble,accommodativeSingelLeft,accommodativeSingelRight);
                cancel();
                break;
        }
    }
    private void setCheckListener(CheckBox cb){
        // One new listener per box, so toggling one box never changes another's colour.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if(buttonView.isChecked()){

                    // Checked boxes get a translucent tint with alpha 60 of 255; unchecked ones
                    // get alpha 0, which is fully transparent whatever the RGB values.
                    buttonView.setBackgroundColor(Color.argb(60, 0, 190, 180));

                }else
                    buttonView.setBackgroundColor(Color.argb(0, 239, 239, 239));
            }
        });
    }


    public ZhuanshigongnengDialog setMessage(int msgId) {

        return this;
    }

    /**
     * Safe to call right after construction because initView has already filled title; returning
     * this lets callers chain it before show().
     */
    public ZhuanshigongnengDialog setTile(String text) {
        title.setText(text);

        return this;
    }

}
