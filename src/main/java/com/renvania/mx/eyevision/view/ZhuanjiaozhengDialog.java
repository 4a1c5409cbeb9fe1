/*
 * Shows nine toggle boxes in three groups of three and, on confirm, reports which labels were
 * checked to a JiaozhengDialogClicklistener. Each box gets a change listener from setCheckListener
 * that tints its background while it is checked. Confirm joins the checked labels of boxes 1–3,
 * 4–6 and 7–9 with ";" into three strings. It turns any string that is still null into "", builds
 * one summary string from the three, passes everything to doConfirm and cancels the dialog.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;

public class ZhuanjiaozhengDialog extends Dialog implements View.OnClickListener {

    private TextView title;
    private TextView btnSure;
    private TextView btnCancle;

    private CheckBox rb01, rb02, rb03, rb04, rb05, rb06, rb07, rb08, rb09;
    Context mContext;

    /**
     * Holds the joined labels of boxes 1–3; null means no label has been added yet, which decides
     * whether a ";" is needed before the next one.
     */
    private String assessJiaozhengType;
    private String assessJiaozhengFangshi;
    private String assessGlassUsual;
    private String assessIsreview;
    int index;

    private JiaozhengDialogClicklistener jiaozhengDialogClicklistener;

    public ZhuanjiaozhengDialog(Context context, JiaozhengDialogClicklistener jiaozhengDialogClicklistener) {
        super (context, R.style.CustomDialog);
        mContext = context;
        this.jiaozhengDialogClicklistener = jiaozhengDialogClicklistener;
        initView ();
    }


    /**
     * The check listeners are attached after inflation, so they react only to changes from then
     * on, not to whatever state the layout starts with.
     */
    public void initView() {

        View view = LayoutInflater.from (mContext).inflate (R.layout.dialog_zhuan_jiaozheng, null);

        title = (TextView) view.findViewById (R.id.title);
        rb01 = (CheckBox) view.findViewById (R.id.dialog_rb01);
        rb02 = (CheckBox) view.findViewById (R.id.dialog_rb02);
        rb03 = (CheckBox) view.findViewById (R.id.dialog_rb03);
        rb04 = (CheckBox) view.findViewById (R.id.dialog_rb04);
        rb05 = (CheckBox) view.findViewById (R.id.dialog_rb05);
        rb06 = (CheckBox) view.findViewById (R.id.dialog_rb06);

        rb07 = (CheckBox) view.findViewById (R.id.dialog_rb07);
        rb08 = (CheckBox) view.findViewById (R.id.dialog_rb08);
        rb09 = (CheckBox) view.findViewById (R.id.dialog_rb09);

        btnSure = (TextView) view.findViewById (R.id.dialog_confirm_sure);
        btnCancle = (TextView) view.findViewById (R.id.dialog_confirm_cancle);

        btnSure.setOnClickListener (this);
        btnCancle.setOnClickListener (this);

        setCheckListener (rb01);
        setCheckListener (rb02);
        setCheckListener (rb03);
        setCheckListener (rb04);
        setCheckListener (rb05);
        setCheckListener (rb06);
        setCheckListener (rb07);
        setCheckListener (rb08);
        setCheckListener (rb09);

        super.setContentView (view);

    }





    public ZhuanjiaozhengDialog setMessage(int content) {

        return ZhuanjiaozhengDialog.this;
    }

    public ZhuanjiaozhengDialog setTile(String title) {
        this.title.setText (title);
        return ZhuanjiaozhengDialog.this;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId ()) {

            case R.id.dialog_confirm_sure:

                StringBuilder assessBuilder = new StringBuilder ();

                // Worked example: with rb01 and rb03 checked and labelled "A" and "C", the first
                // check sets the string to "A" and the third appends to make "A;C"; with none
                // checked it stays null.
                if (rb01.isChecked ()) {
                    if (assessJiaozhengType == null) {
                        assessJiaozhengType = rb01.getText ().toString ();
                    } else {
                        assessJiaozhengType = assessJiaozhengType + ";" + rb01.getText ().toString ();
                    }
                }
                if (rb02.isChecked ()) {
                    if (assessJiaozhengType == null) {
                        assessJiaozhengType = rb02.getText ().toString ();
                    } else {
                        assessJiaozhengType = assessJiaozhengType + ";" + rb02.getText ().toString ();
                    }
                }
                if (rb03.isChecked ()) {
                    if (assessJiaozhengType == null) {
                        assessJiaozhengType = rb03.getText ().toString ();
                    } else {
                        assessJiaozhengType = assessJiaozhengType + ";" + rb03.getText ().toString ();
                    }
                }

                // Boxes 4–6 feed the second string with the same null-then-append rule.
                if (rb04.isChecked ()) {
                    if (assessGlassUsual == null) {
                        assessGlassUsual = rb04.getText ().toString ();
                    } else {
                        assessGlassUsual = assessGlassUsual + ";" + rb04.getText ().toString ();
                    }
                }
                if (rb05.isChecked ()) {
                    if (assessGlassUsual == null) {
                        assessGlassUsual = rb05.getText ().toString ();
                    } else {
                        assessGlassUsual = assessGlassUsual + ";" + rb05.getText ().toString ();
                    }
                }
                if (rb06.isChecked ()) {
                    if (assessGlassUsual == null) {
                        assessGlassUsual = rb06.getText ().toString ();
                    } else {
                        assessGlassUsual = assessGlassUsual + ";" + rb06.getText ().toString ();
                    }
                }

                // Boxes 7–9 feed the third string the same way.
                if (rb07.isChecked ()) {
                    if (assessIsreview == null) {
                        assessIsreview = rb07.getText ().toString ();
                    } else {
                        assessIsreview = assessIsreview + ";" + rb07.getText ().toString ();
                    }
                }
                if (rb08.isChecked ()) {
                    if (assessIsreview == null) {
                        assessIsreview = rb08.getText ().toString ();
                    } else {
                        assessIsreview = assessIsreview + ";" + rb08.getText ().toString ();
                    }
                }
                if (rb09.isChecked ()) {
                    if (assessIsreview == null) {
                        assessIsreview = rb09.getText ().toString ();
                    } else {
                        assessIsreview = assessIsreview + ";" + rb09.getText ().toString ();
                    }
                }

                // Null becomes "" because Java string concatenation would otherwise write the text
                // "null" into the summary for an empty group.
                if (assessJiaozhengType == null) {
                    assessJiaozhengType = "";
                }
                if (assessGlassUsual == null) {
                    assessGlassUsual = "";
                }
                if (assessIsreview == null) {
                    assessIsreview = "";
                }


                // The three segments are appended with no separator, so each prefix follows the
                // previous value directly; with only the first group set to "A;C", the result is
                // the first prefix, then "A;C", then the other two prefixes with nothing after
                // them.
                assessBuilder.append (   "矫正方式:"+ assessJiaozhengType).append (   "建议："+ assessGlassUsual).append (   "复查:"+ assessIsreview);


                // The listener is called before cancel(), so it receives the values while the
                // dialog is still showing.
                jiaozhengDialogClicklistener.doConfirm ( assessJiaozhengType,assessJiaozhengFangshi, assessGlassUsual, assessIsreview, assessBuilder.toString ());
                cancel ();
                break;


            // Closes the dialog first, then calls doCancel, and reports no checkbox state.
            case R.id.dialog_confirm_cancle:
                cancel ();
                jiaozhengDialogClicklistener.doCancel ();
                break;
        }
    }

    /**
     * The callback reads view.isChecked() instead of the boolean argument; both reflect the new
     * state, so either would work.
     */
    private void setCheckListener(final CheckBox checkBox) {

        checkBox.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean b) {

                if (view.isChecked ()){
                    // When checked, Color.argb with alpha 60 out of 255 gives a translucent tint;
                    // when unchecked, alpha 0 makes the colour fully transparent, so its RGB
                    // values have no visible effect.
                    view.setBackgroundColor (Color.argb (60,0,190,180));
                }else {
                    view.setBackgroundColor (Color.argb (0,239,239,239));
                }
            }
        });

    }

}
