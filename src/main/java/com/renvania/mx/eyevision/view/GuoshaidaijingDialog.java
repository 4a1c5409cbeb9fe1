/*
 * Shows a dialog where the user picks one of four options and fills in two text fields, then
 * reports the result to a DaijingDialogClicklistener. The constructor inflates the layout and
 * wires every listener at once, so the views exist before any setter runs. Each option is a
 * RadioButton inside its own row, and checking one tints that row and unchecks the other three. On
 * confirm, the checked option becomes index 1 to 4 and is passed on with the two typed strings. On
 * cancel, only doCancel is called. Both buttons close the dialog before calling back.
 */
package com.renvania.mx.eyevision.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;

public class GuoshaidaijingDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    private TextView title;
    private RadioButton rb01, rb02, rb03, rb04;
    private LinearLayout dialog_lay01, dialog_lay02, dialog_lay03, dialog_lay04;
    private EditText et_you, et_zuo;
    private TextView btnSure;
    private TextView btnCancle;
    private DaijingDialogClicklistener daijingDialogClicklistener;
    /**
     * Option number 1 to 4 reported on confirm. It starts at 0 and is only ever overwritten, never
     * reset, so it keeps its last value when nothing is checked at confirm time.
     */
    int index;

    public GuoshaidaijingDialog(Context context, DaijingDialogClicklistener myDialogClicklistener) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.daijingDialogClicklistener = myDialogClicklistener;
        // The views are built here so that setTile and setMessage can be called straight after
        // construction. Those setters would hit null fields if this ran later.
        initView();
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_guoshai_daijingleixing, null);
        title = (TextView) v.findViewById(R.id.title);
        dialog_lay01 = (LinearLayout) v.findViewById(R.id.dialog_lay01);
        dialog_lay02 = (LinearLayout) v.findViewById(R.id.dialog_lay02);
        dialog_lay03 = (LinearLayout) v.findViewById(R.id.dialog_lay03);
        dialog_lay04 = (LinearLayout) v.findViewById(R.id.dialog_lay04);
        rb01 = (RadioButton) v.findViewById(R.id.dialog_rv01);
        rb02 = (RadioButton) v.findViewById(R.id.dialog_rv02);
        rb03 = (RadioButton) v.findViewById(R.id.dialog_rv03);
        rb04 = (RadioButton) v.findViewById(R.id.dialog_rv04);
        et_you = (EditText) v.findViewById(R.id.et_you_dialog);
        et_zuo = (EditText) v.findViewById(R.id.et_zuo_dialog);

        btnSure = (TextView) v.findViewById(R.id.dialog_confirm_sure);
        btnCancle = (TextView) v.findViewById(R.id.dialog_confirm_cancle);
        btnSure.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        // Checking one option highlights its row and unchecks the others
        rb01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the check event acts. The setChecked(false) calls below fire the other
                // listeners with false, and those return at once, so there is no loop. Unchecking
                // repaints no row.
                if(b){
                    // Alpha 60 gives the chosen row a translucent tint. The other rows get alpha
                    // 0, which is fully transparent, so their RGB values do not show.
                    dialog_lay01.setBackgroundColor(Color.argb(60, 0, 190, 180));
                    dialog_lay02.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    dialog_lay03.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    dialog_lay04.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    rb02.setChecked(false);
                    rb03.setChecked(false);
                    rb04.setChecked(false);
                }
            }
        });
        rb02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    dialog_lay02.setBackgroundColor(Color.argb(60, 0, 190, 180));
                    dialog_lay01.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    dialog_lay03.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    dialog_lay04.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    rb01.setChecked(false);
                    rb03.setChecked(false);
                    rb04.setChecked(false);
                }
            }
        });
        rb03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    dialog_lay03.setBackgroundColor(Color.argb(60, 0, 190, 180));
                    dialog_lay01.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    dialog_lay02.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    dialog_lay04.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    rb01.setChecked(false);
                    rb02.setChecked(false);
                    rb04.setChecked(false);
                }
            }
        });
        rb04.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    dialog_lay04.setBackgroundColor(Color.argb(60, 0, 190, 180));
                    dialog_lay01.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    dialog_lay02.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    dialog_lay03.setBackgroundColor(Color.argb(0, 239, 239, 239));
                    rb01.setChecked(false);
                    rb02.setChecked(false);
                    rb03.setChecked(false);
                }
            }
        });
        dialog_lay01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Tapping a row toggles its radio button, and setChecked fires the listener above,
               // so a row tap and a direct tap take one path. Tapping an already checked row
               // leaves no option checked.
               if(rb01.isChecked()){
                   rb01.setChecked(false);
               }else{
                   rb01.setChecked(true);
               }
            }
        });
        dialog_lay02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rb02.isChecked()){
                    rb02.setChecked(false);
                }else{
                    rb02.setChecked(true);
                }
            }
        });
        dialog_lay03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rb03.isChecked()){
                    rb03.setChecked(false);
                }else{
                    rb03.setChecked(true);
                }
            }
        });
        dialog_lay04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rb04.isChecked()){
                    rb04.setChecked(false);
                }else{
                    rb04.setChecked(true);
                }
            }
        });
        super.setContentView(v);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_confirm_cancle:
                cancel();
                daijingDialogClicklistener.doCancel();
                break;
            case R.id.dialog_confirm_sure:
                // The checks run from 1 to 4 and the last checked one wins, though the listeners
                // keep at most one checked. If none is checked, index keeps its old value: after
                // setMessage(2) and the user clearing row 2, confirm still reports 2.
                if(rb01.isChecked()){
                    index = 1;
                }
                if(rb02.isChecked()){
                    index = 2;
                }
                if(rb03.isChecked()){
                    index = 3;
                }
                if(rb04.isChecked()){
                    index = 4;
                }
                // Both strings are read before cancel() and passed exactly as typed, so they may
                // be empty. No parsing or validation happens here.
                String you = et_you.getText().toString();
                String zuo = et_zuo.getText().toString();
                // In both branches cancel() comes first, so the listener always runs after the
                // dialog has closed.
                cancel();
                daijingDialogClicklistener.doConfirm(you,zuo,index);
                break;
        }
    }

    /**
     * Sets the heading and returns this so calls chain, for example new GuoshaidaijingDialog(ctx,
     * l).setTile(t).setMessage(2).show().
     */
    public GuoshaidaijingDialog setTile(String title) {
        this.title.setText(title);
        return this;
    }

    /**
     * Preselects an option from a type code. The codes 1, 2 and 4 map to themselves, and any other
     * value, such as 0 or 7, falls to option 3. The setChecked call fires the row listener, so the
     * tint is applied as well.
     */
    public GuoshaidaijingDialog setMessage(int dijingtype){
        if(dijingtype == 1){
            rb01.setChecked(true);
            index = 1;
        }else if(dijingtype == 2){
            index = 2;
            rb02.setChecked(true);
        }else if(dijingtype == 4){
            index = 4;
            rb04.setChecked(true);
        }else{
            index = 3;
            rb03.setChecked(true);
        }
        return this;
    }

}
