/*
 * Shows a dialog for two groups of three numbers and, on confirm, turns the six typed values into
 * formatted strings for a JiaoduDialogClicklistener. The constructor inflates the layout and wires
 * both buttons right away, so setTile works before show. Confirm parses each group, stores signed
 * two-decimal strings for the first two values, the third value as plain text, and a derived value
 * (first plus half the second, rounded to two places) under key_r_* and key_l_* keys. The map goes
 * to doConfirm and then the dialog is cancelled; the cancel button closes the dialog first and
 * then calls doCancel.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ZhuanjiaoduDialog extends Dialog implements View.OnClickListener {

    private TextView title;
    private TextView btnSure;
    private TextView btnCancle;

    private EditText et_guoshai_you02,
            et_guoshai_you03,
            et_guoshai_you04,
            et_guoshai_zuo02,
            et_guoshai_zuo03,
            et_guoshai_zuo04;


    Context mContext;
    private JiaoduDialogClicklistener jiaoduDialogClicklistener;

    public ZhuanjiaoduDialog(Context context, JiaoduDialogClicklistener jiaoduDialogClicklistener) {
        super(context, R.style.CustomDialog);
        mContext = context;
        this.jiaoduDialogClicklistener = jiaoduDialogClicklistener;
        initView();
    }


    /**
     * Must run before anything touches title, because title is null until this lookup; the
     * constructor already calls it once.
     */
    public void initView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhuan_jiaoduji, null);

        title = (TextView) view.findViewById(R.id.title);


        et_guoshai_you02 = (EditText) view.findViewById(R.id.et_guoshai_you02);
        et_guoshai_you03 = (EditText) view.findViewById(R.id.et_guoshai_you03);
        et_guoshai_you04 = (EditText) view.findViewById(R.id.et_guoshai_you04);

        et_guoshai_zuo02 = (EditText) view.findViewById(R.id.et_guoshai_zuo02);
        et_guoshai_zuo03 = (EditText) view.findViewById(R.id.et_guoshai_zuo03);
        et_guoshai_zuo04 = (EditText) view.findViewById(R.id.et_guoshai_zuo04);


        btnSure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
        btnCancle = (TextView) view.findViewById(R.id.dialog_confirm_cancle);

        btnSure.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        super.setContentView(view);

    }

    public ZhuanjiaoduDialog setMessage(int content) {
        return ZhuanjiaoduDialog.this;
    }

    /**
     * Changes only the title text and returns the same dialog, so calls can be chained.
     */
    public ZhuanjiaoduDialog setTile(String title) {
        this.title.setText(title);
        return ZhuanjiaoduDialog.this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.dialog_confirm_sure:

                // Every field must hold text that Double.parseDouble accepts; empty or non-numeric
                // input throws NumberFormatException below, before the map is delivered, so
                // neither the listener nor cancel is reached and a message is shown.
                String str_sphere_y = et_guoshai_you02.getText ().toString ();
                String str_cylinder_y = et_guoshai_you03.getText ().toString ();
                String str_axle_y = et_guoshai_you04.getText ().toString ();

                String str_sphere_z = et_guoshai_zuo02.getText ().toString ();
                String str_cylinder_z = et_guoshai_zuo03.getText ().toString ();
                String str_axle_z = et_guoshai_zuo04.getText ().toString ();

                try {
                    // Adding 0.0 turns a typed "-0" into 0, so it is shown as "+0.00".
                    double sphere_y=Double.parseDouble (str_sphere_y) + 0.0;
                    double cylinder_y=Double.parseDouble(str_cylinder_y) + 0.0;
                    double axle_y=Double.parseDouble(str_axle_y);

                    Map<String, String> map = new HashMap<> ();

                    // Non-negative values, zero included, get an explicit plus sign: 1.5 becomes
                    // "+1.50" and -0.25 stays "-0.25".
                    if (sphere_y>=0){
                        map.put ("key_r_s", "+" + String.format ("%.2f", (sphere_y)));
                    }else {
                        map.put ("key_r_s", String.format ("%.2f", (sphere_y)));
                    }

                    if (cylinder_y>=0){
                        map.put ("key_r_c", "+" + String.format ("%.2f", (cylinder_y)));
                    }else {
                        map.put ("key_r_c", String.format ("%.2f", (cylinder_y)));
                    }

                    // The third value gets no sign prefix and no two-decimal format;
                    // String.valueOf(90.0) gives "90.0".
                    map.put ("key_r_a", String.valueOf ((axle_y)));

                    // Worked example: a first value of -2.00 and a second of -0.75 give -2.00 +
                    // (-0.375) = -2.375.
                    double kzqdwc_y=sphere_y+(cylinder_y*0.5);

                    // new BigDecimal(double) keeps the exact binary value, and ROUND_HALF_UP rounds
                    // ties away from zero, so -2.375 becomes -2.38 and is stored as "-2.38".
                    BigDecimal b = new BigDecimal(kzqdwc_y);
                    double kzqdwc_y2 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue ();

                    if (kzqdwc_y2>=0){
                        map.put ("key_r_b", "+" + String.format ("%.2f", (kzqdwc_y2)));
                    }else {
                        map.put ("key_r_b", String.format ("%.2f", (kzqdwc_y2)));
                    }



                    // The second group repeats the same parse, sign and rounding steps and writes
                    // key_l_* entries into the same map; a parse failure here means the first group's
                    // entries are never delivered.
                    double sphere_z=Double.parseDouble (str_sphere_z) + 0.0;
                    double cylinder_z=Double.parseDouble(str_cylinder_z) + 0.0;
                    double axle_z=Double.parseDouble(str_axle_z);

                    if (sphere_z>=0){
                        map.put ("key_l_s", "+" + String.format ("%.2f", (sphere_z)));
                    }else {
                        map.put ("key_l_s", String.format ("%.2f", (sphere_z)));
                    }

                    if (cylinder_z>=0){
                        map.put ("key_l_c", "+" + String.format ("%.2f", (cylinder_z)));
                    }else {
                        map.put ("key_l_c", String.format ("%.2f", (cylinder_z)));
                    }

                    map.put ("key_l_a", String.valueOf ((axle_z)));

                    double kzqdwc_z=sphere_z+(cylinder_z*0.5);


                    BigDecimal bz = new BigDecimal(kzqdwc_z);
                    double kzqdwc_z2 = bz.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue ();

                    if (kzqdwc_z2 >=0){
                        map.put ("key_l_b", "+" + String.format ("%.2f", (kzqdwc_z2)));
                    }else {
                        map.put ("key_l_b", String.format ("%.2f", (kzqdwc_z2)));
                    }



                    // The listener receives the map before the dialog closes; cancel() also fires any
                    // OnCancelListener registered on the Dialog.
                    jiaoduDialogClicklistener.doConfirm (map);
                    cancel();
                } catch (NumberFormatException e) {
                    // An empty field or a lone "-" keeps the dialog open for correction.
                    Toast.makeText(getContext(), "请核对输入的内容，数据格式有误！", Toast.LENGTH_SHORT).show();
                }

                break;
            // The cancel path closes the dialog first and then notifies, the reverse of the
            // confirm order.
            case R.id.dialog_confirm_cancle:
                cancel();
                jiaoduDialogClicklistener.doCancel ();
                break;
        }
    }


}
