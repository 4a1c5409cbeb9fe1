/*
 * Sends a contact form to the server and reports the outcome as a toast. onCreate binds three text
 * fields and two buttons; pressing commit reads the fields and calls
 * EyeHttpUtilsV2.post_uploadContactUs, whose callback parses the JSON reply and posts a message
 * with what 0 and the text to show. The handler is the only place that touches the UI, so the text
 * is shown on the thread that built the activity whatever thread runs the callback.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.http.EyeHttpUtilsV2;
import com.renvania.mx.eyevision.http.callback.ReturnJsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends Activity implements View.OnClickListener {
    private EditText et_contactus_name;
    private EditText et_contactus_email;
    private EditText et_contactus_remark;
    private Button btn_contactus_commit;
    private Button btn_contactus_back;
    /**
     * Built without an explicit Looper, so it binds to the thread constructing the activity, the
     * main thread; every what 0 message is shown as a short toast of message.obj, and returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    String text = message.obj.toString();
                    Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();

                    break;
            }
            return false;
        }
    });

    /**
     * Created on the first commit and reused for later ones.
     */
    private EyeHttpUtilsV2 eyeHttpUtilsV2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        et_contactus_name = (EditText) findViewById(R.id.et_contactus_name);
        et_contactus_email = (EditText) findViewById(R.id.et_contactus_email);
        et_contactus_remark = (EditText) findViewById(R.id.et_contactus_remark);
        btn_contactus_commit = (Button) findViewById(R.id.btn_contactus_commit);
        btn_contactus_back = (Button) findViewById(R.id.btn_contactus_back);
        btn_contactus_commit.setOnClickListener(this);
        btn_contactus_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contactus_commit:
                if (eyeHttpUtilsV2 == null) {
                    eyeHttpUtilsV2 = new EyeHttpUtilsV2();
                }
                // Fields are sent as typed; no trimming or empty check happens here.
                String name = et_contactus_name.getText().toString();
                String email = et_contactus_email.getText().toString();
                String remark = et_contactus_remark.getText().toString();
                eyeHttpUtilsV2.post_uploadContactUs(this, name, email, remark, new ReturnJsonCallback() {
                    @Override
                    public void returnJsonCallback(String json) {
                        // A null reply shows nothing.
                        if (json == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getString returns the value as text, so both a JSON boolean true and
                            // the string "true" count as success.
                            if ("true".equals(jsonObject.getString("result"))) {
                                Message message = handler.obtainMessage();
                                message.what = 0;
                                message.obj = "已发送联系信息";
                                handler.sendMessage(message);
                            } else {
                                // On failure the server's "message" text is shown; if that key is
                                // missing, getString throws and the catch shows "数据异常" instead.
                                String message0 = jsonObject.getString("message");
                                Message message = handler.obtainMessage();
                                message.what = 0;
                                message.obj = message0;
                                handler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            Message message = handler.obtainMessage();
                            message.what = 0;
                            message.obj = "数据异常";
                            handler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.btn_contactus_back:
                finish();
                break;
        }
    }
}
