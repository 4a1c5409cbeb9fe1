/*
 * Shows a modal form of eight toggleable labels and two edit texts and, on confirm, passes all ten
 * texts to a YanyaDialogClicklistener. The constructor stores the context and listener and calls
 * initView, which inflates the layout, finds the widgets and makes every label flip its own text
 * when tapped. The two buttons go through onClick: cancel closes the dialog and calls doCancel,
 * while confirm reads all ten texts, closes the dialog and then calls doConfirm.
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

public class ZhuanyanyaDialog extends Dialog implements
        View.OnClickListener {
    Context mContext;
    private TextView title;
    private TextView tv_yanya_od01,tv_yanya_os01,tv_yanya_od02,tv_yanya_os02,tv_yanya_od03,tv_yanya_os03,tv_yanya_od04,tv_yanya_os04;
    private EditText et_od,et_os;
    private LinearLayout dialog_lay01, dialog_lay02, dialog_lay03, dialog_lay04;
    private TextView[] tv_yanya;
    int index;
    private TextView btnSure, btnCancle;

    /**
     * Must be non-null, since both button branches call it unchecked.
     */
    private YanyaDialogClicklistener yanyaDialogClicklistener;

    public ZhuanyanyaDialog(Context context,
                            YanyaDialogClicklistener yanyaDialogClicklistener) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.yanyaDialogClicklistener=yanyaDialogClicklistener;
        // Runs after both fields are set, because inflation needs mContext.
        initView();
    }

    // 初始化布局控件及数据
	public void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_zhuan_yanya, null);

        title = (TextView) contentView.findViewById(R.id.title);
        dialog_lay01 = (LinearLayout) contentView
                .findViewById(R.id.dialog_lay01);
        dialog_lay02 = (LinearLayout) contentView
                .findViewById(R.id.dialog_lay02);
        dialog_lay03 = (LinearLayout) contentView
                .findViewById(R.id.dialog_lay03);
        dialog_lay04 = (LinearLayout) contentView
                .findViewById(R.id.dialog_lay04);
        // Layout ids item01 to item08 alternate between the od and os fields across four rows, and
        // et_yanya_item09 and item10 supply the two numbers.
        tv_yanya_od01 = (TextView) contentView.findViewById(R.id.tv_yanya_item01);
        tv_yanya_os01 = (TextView) contentView.findViewById(R.id.tv_yanya_item02);
        tv_yanya_od02 = (TextView) contentView.findViewById(R.id.tv_yanya_item03);
        tv_yanya_os02 = (TextView) contentView.findViewById(R.id.tv_yanya_item04);
        tv_yanya_od03 = (TextView) contentView.findViewById(R.id.tv_yanya_item05);
        tv_yanya_os03 = (TextView) contentView.findViewById(R.id.tv_yanya_item06);
        tv_yanya_od04 = (TextView) contentView.findViewById(R.id.tv_yanya_item07);
        tv_yanya_os04 = (TextView) contentView.findViewById(R.id.tv_yanya_item08);

        et_od = (EditText) contentView.findViewById(R.id.et_yanya_item09);
        et_os = (EditText) contentView.findViewById(R.id.et_yanya_item10);
        btnSure = (TextView) contentView.findViewById(R.id.dialog_confirm_sure);
        btnCancle = (TextView) contentView.findViewById(R.id.dialog_confirm_cancle);

        // Gathered into an array only so the loop below can give each label the same toggle
        // listener.
        tv_yanya = new TextView[]{tv_yanya_od01, tv_yanya_os01, tv_yanya_od02, tv_yanya_os02, tv_yanya_od03, tv_yanya_os03,tv_yanya_od04,tv_yanya_os04};

        for (int i = 0; i < tv_yanya.length; i++) {
            tv_yanya[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TextView textView = (TextView) view;
                    String mString= textView.getText().toString();
                    // A label showing "正常" switches to "异常", and any other text, whatever the
                    // layout first showed, switches to "正常", so after the first tap a label only
                    // alternates between those two.
                    if(mString.equals("正常")){
                        textView.setText("异常");
                    }else{
                            textView.setText("正常");
                    }

                }
            });
        }
        // Both buttons share this class's onClick, which branches on view id.
        btnSure.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        super.setContentView(contentView);

    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons are ignored.
        switch (v.getId()) {

            case R.id.dialog_confirm_cancle:
                cancel();
                yanyaDialogClicklistener.doCancel();
                break;
            case R.id.dialog_confirm_sure:
                // Every text is copied into a local before cancel(), so the listener receives
                // exactly what was on screen; edit texts are passed unchecked and may be empty.
                String od01 = tv_yanya_od01.getText().toString();
                String os01 = tv_yanya_os01.getText().toString();
                String od02 = tv_yanya_od02.getText().toString();
                String os02 = tv_yanya_os02.getText().toString();
                String od03 = tv_yanya_od03.getText().toString();
                String os03 = tv_yanya_os03.getText().toString();
                String od04 = tv_yanya_od04.getText().toString();
                String os04 = tv_yanya_os04.getText().toString();
                String od_num = et_od.getText().toString();
                String os_num = et_os.getText().toString();

                cancel();
                // As in the cancel branch, the listener is called after the dialog has been
                // cancelled, in the parameter order od01, os01 through od04, os04, then od_num,
                // os_num.
                yanyaDialogClicklistener.doConfirm(od01,os01,od02,os02,od03,os03,od04,os04,od_num,os_num);
                break;
        }
    }


    public ZhuanyanyaDialog setMessage(int msgId) {

        return this;
    }

    /**
     * title exists from construction onward, so this can be chained immediately after the
     * constructor.
     */
    public ZhuanyanyaDialog setTile(String text) {
        title.setText(text);

        return this;
    }

}
