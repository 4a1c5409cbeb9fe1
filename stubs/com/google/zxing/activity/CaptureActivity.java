/*
 * Stand-in for the camera QR scanner that the forms start for request 11002. A camera is a device
 * that can't be had here, so this plain screen takes the code printed on the student's card as
 * typed text: confirming returns it under "qr_scan_result" with RESULT_OK; cancelling (or back)
 * returns RESULT_CANCELED.
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    public static final String RESULT_KEY = "qr_scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("扫描或输入二维码内容");
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(RESULT_KEY, code.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(code);
        root.addView(confirm);
        root.addView(cancel);
        setContentView(root);
    }
}
