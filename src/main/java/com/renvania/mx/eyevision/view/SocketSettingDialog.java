/*
 * Lets the user edit socket connection settings. Two fields hold the saved address and port, and
 * three further fields hold machine ids, all loaded from
 * SharedPreferenceTools when the dialog is built. Confirm reads the five fields, closes the dialog
 * and passes them to the listener together with the confirm button's current label as the type
 * argument. Cancel closes the dialog and calls doCancel. The dialog writes nothing back to storage
 * and only hands the values on.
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
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;

public class SocketSettingDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    private TextView title;
    private LinearLayout dialog_lay01, dialog_lay02, dialog_lay03, dialog_lay04, dialog_lay05;
    private TextView btnSure;
    private TextView btnCancle;
    private SocketSettingDialogClicklistener settingDialogClicklistener;
    int index;
    private EditText et_address, et_port, et_mechine, et_eyesuit, et_alscan;

    public SocketSettingDialog(Context context, SocketSettingDialogClicklistener myDialogClicklistener) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.settingDialogClicklistener = myDialogClicklistener;
        // initView runs here, so the fields are filled from storage at construction time. Values
        // saved later do not appear until a new dialog is built.
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_zhuan_socketsetting, null);
        title = (TextView) v.findViewById(R.id.title);
        dialog_lay01 = (LinearLayout) v.findViewById(R.id.dialog_lay01);
        dialog_lay02 = (LinearLayout) v.findViewById(R.id.dialog_lay02);
        dialog_lay03 = (LinearLayout) v.findViewById(R.id.dialog_lay03);
        dialog_lay04 = (LinearLayout) v.findViewById(R.id.dialog_lay04);
        dialog_lay05 = (LinearLayout) v.findViewById(R.id.dialog_lay05);

        et_address = (EditText) v.findViewById(R.id.et_zhuan_high);
        et_port = (EditText) v.findViewById(R.id.et_zhuan_weight);
        et_mechine = (EditText) v.findViewById(R.id.et_zhuan_mechine);
        et_eyesuit = (EditText) v.findViewById(R.id.et_zhuan_mc_eyesuit);
        et_alscan = (EditText) v.findViewById(R.id.et_zhuan_alscan);
        // A null from any of these getters is treated as nothing saved, and the lines below fill
        // in a shown value for that case.
        String address = SharedPreferenceTools.getInstance().getsocketaddress(mContext);
        String port = SharedPreferenceTools.getInstance().getsocketport(mContext);
        String mechinid = SharedPreferenceTools.getInstance().getsocketMechineId(mContext);
        String eyesuit = SharedPreferenceTools.getInstance().getsocketMechineIdEyesuit(mContext);
        String alscan = SharedPreferenceTools.getInstance().getsocketMechineIdAlscan(mContext);

        // The address and port fields fall back to defaults when nothing is saved
        et_address.setText(address == null ? "192.168.18.215" : address);
        et_port.setText(port == null ? "9999" : port);
        // The machine ids have no default and show as empty when nothing is saved.
        et_mechine.setText(mechinid == null ? "" : mechinid);
        et_eyesuit.setText(eyesuit == null ? "" : eyesuit);
        et_alscan.setText(alscan == null ? "" : alscan);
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
                settingDialogClicklistener.doCancel();
                break;
            case R.id.dialog_confirm_sure:
                // All five values are read before cancel() and passed exactly as typed, with no
                // validation here, so an empty port reaches the listener as an empty string.
                String address = et_address.getText().toString();
                String port = et_port.getText().toString();
                String mechine = et_mechine.getText().toString();
                String eyesuit = et_eyesuit.getText().toString();
                String alscan = et_alscan.getText().toString();
                cancel();
                // The third argument is the confirm button's label, not a field value. After
                // setButtonText("Connect"), the listener receives type "Connect".
                settingDialogClicklistener.doConfirm(address, port, btnSure.getText().toString(), mechine, eyesuit, alscan);
                break;
        }
    }

    public SocketSettingDialog setTile(String title) {
        this.title.setText(title);
        return this;
    }


    public SocketSettingDialog setMessage(int dijingtype) {

        return this;
    }

    /**
     * Changes the confirm label, which onClick also passes as the type argument, so call it before
     * the user confirms. Returns this for chaining.
     */
    public SocketSettingDialog setButtonText(String text) {
        btnSure.setText(text);
        return this;
    }
}
