/*
 * Shows one text field for a remark, with confirm and cancel buttons. setMessage prefills the
 * field. Confirm passes the field's text, edited or empty, to the RemarkDialogClicklistener, and
 * cancel calls doCancel. Both buttons close the dialog first and then call the listener.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;

public class RemarkDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    private TextView title;
    private EditText et_remark;
    private TextView btnSure;
    private TextView btnCancle;
    private RemarkDialogClicklistener remarkDialogClicklistener;
    int index;

    public RemarkDialog(Context context, RemarkDialogClicklistener myDialogClicklistener) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.remarkDialogClicklistener = myDialogClicklistener;
        // Building the view here lets setTile and setMessage be called right after construction.
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_guoshai_remark, null);
        title = (TextView) v.findViewById(R.id.title);
        et_remark = (EditText) v.findViewById(R.id.et_remark);
        btnSure = (TextView) v.findViewById(R.id.dialog_confirm_sure);
        btnCancle = (TextView) v.findViewById(R.id.dialog_confirm_cancle);
        btnSure.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        super.setContentView(v);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_confirm_cancle:
                cancel();
                remarkDialogClicklistener.doCancel();
                break;
            case R.id.dialog_confirm_sure:
                // The text is read before cancel() and passed exactly as typed, an empty string
                // included.
                String remark = et_remark.getText().toString();
                cancel();
                remarkDialogClicklistener.doConfirm(remark);
                break;
        }
    }

    public RemarkDialog setTile(String title) {
        this.title.setText(title);
        return this;
    }


    /**
     * Puts the given text into the edit field. If the user confirms without changing it, doConfirm
     * receives this same string. Returns this for chaining.
     */
    public RemarkDialog setMessage(String remark){
       et_remark.setText(remark);
        return this;
    }
}
