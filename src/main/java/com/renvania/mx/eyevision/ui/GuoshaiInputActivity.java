/*
 * Collects typed eye-test values for two sides (bare-eye and with-glasses acuity, plus three
 * refraction values each), checks them, and formats them into one string map. A tap on the confirm
 * button reads every field, validates it in stages, and returns early with a toast at the first
 * problem. If all checks pass, the map goes to three DAO singletons, three broadcast actions are
 * sent, and the screen closes. Cancel simply closes the screen.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.EdiLaonianinfoDao;
import com.renvania.mx.eyevision.dao.EditGuoshainfoDao;
import com.renvania.mx.eyevision.dao.EditZhuanshainfoDao;
import com.renvania.mx.eyevision.utils.Const;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class GuoshaiInputActivity extends Activity implements View.OnClickListener {
    private Button btn_cancel;
    private Button btn_sure;
    private EditText et_eye_you;
    private EditText et_eye_zuo;
    private EditText et_glass_you;
    private EditText et_glass_zuo;
    /**
     * The 02/03/04 fields of each side feed the _s, _c and _a keys of that side's map entries.
     */
    private EditText et_guoshai_you02;
    private EditText et_guoshai_you03;
    private EditText et_guoshai_you04;
    private EditText et_guoshai_zuo02;
    private EditText et_guoshai_zuo03;
    private EditText et_guoshai_zuo04;

    /**
     * Accepts an optional sign, at least one digit and an optional dot with at most one digit
     * after it, so "+4.5" and "5." match but "4.55" does not.
     */
    private static boolean checkInputpoint1(String input) {

        return input.matches("^[\\+\\-]?[\\d]+(\\.(\\d){0,1})?$");


    }

    /*只可输入正负号开头的带两位小数的数*/
    private static boolean checkInputpoint2(String input) {

        // Same pattern as checkInputpoint1 but allows up to two decimals, so "-1.25" matches and
        // "-1.255" does not.
        return input.matches("^[\\+\\-]?[\\d]+(\\.(\\d){0,2})?$");

    }

    @Override
    public void onClick(View v) {
        /**
         * 判断输入的值符合规矩后提交
         */
        switch (v.getId()) {
            case R.id.btn_sure://带回视力表中
                // Every key the caller may read is pre-seeded with "" so untouched sections still
                // come back as empty strings; key_r_b and key_l_b are not seeded and exist only
                // when refraction values were entered.
                Map<String, String> mapresult = new HashMap<String, String>();

                try {
                    String eye_you = et_eye_you.getText().toString();
                    String eye_zuo = et_eye_zuo.getText().toString();
                    String glass_you = et_glass_you.getText().toString();
                    String glass_zuo = et_glass_zuo.getText().toString();
                    String guoshai_you02 = et_guoshai_you02.getText().toString();
                    String guoshai_you03 = et_guoshai_you03.getText().toString();
                    String guoshai_you04 = et_guoshai_you04.getText().toString();
                    String guoshai_zuo02 = et_guoshai_zuo02.getText().toString();
                    String guoshai_zuo03 = et_guoshai_zuo03.getText().toString();
                    String guoshai_zuo04 = et_guoshai_zuo04.getText().toString();
                    mapresult.put("key_r_eye", "");
                    mapresult.put("key_l_eye", "");
                    mapresult.put("key_r_glass", "");
                    mapresult.put("key_l_glass", "");
                    // Only the "you" side is checked here: a with-glasses value without a bare-eye
                    // value rejects the whole input.
                    if (!"".equals(glass_you) && "".equals(eye_you)) {
                        Toast.makeText(this, "请检查裸眼视力", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Acuity is parsed only when both sides are filled; if either is empty the
                    // else branch below just warns, and the eye and glass keys stay "".
                    if (!eye_you.equals("") && !eye_zuo.equals("")) {
                        if (!eye_you.matches("-?[0-9]+.*[0-9]*") || !eye_zuo.matches("-?[0-9]+.*[0-9]*")) {
                            Toast.makeText(this, "裸眼视力输入有误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        double you = Double.parseDouble(eye_you);
                        double zuo = Double.parseDouble(eye_zuo);
                        // The formatted values go into the map before the range check, but a
                        // failed check returns without submitting, so the map is discarded.
                        mapresult.put("key_r_eye", String.format("%.1f", you));
                        mapresult.put("key_l_eye", String.format("%.1f", zuo));
                        // Both sides must lie in 4.0 to 5.2 inclusive; for example 3.9 or 5.3 on
                        // either side stops submission.
                        if (you < 4.0 || you > 5.2 || zuo < 4.0 || zuo > 5.2) {
                            Toast.makeText(this, "裸眼视力输入有误,输入范围在4.0~5.2之间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // With-glasses values are optional and are validated only when both sides
                        // are filled; one filled side alone is ignored.
                        if (!"".equals(glass_you) && !"".equals(glass_zuo)) {
                            if (!glass_you.matches("-?[0-9]+.*[0-9]*") || !glass_zuo.matches("-?[0-9]+.*[0-9]*")) {
                                Toast.makeText(this, "戴镜视力输入有误", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            double you2 = Double.parseDouble(glass_you);
                            double zuo2 = Double.parseDouble(glass_zuo);
                            mapresult.put("key_r_glass", String.format("%.1f", you2));
                            mapresult.put("key_l_glass", String.format("%.1f", zuo2));
                            if (you2 < 4.0 || you2 > 5.2 || zuo2 < 4.0 || zuo2 > 5.2) {
                                Toast.makeText(this, "戴镜视力输入有误,输入范围在4.0~5.2之间", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } else {
                        // only a warning, the input is still submitted
                        Toast.makeText(this, "视力表检查裸眼视力有空值", Toast.LENGTH_SHORT).show();
                    }
                    mapresult.put("key_r_s", "");
                    mapresult.put("key_r_c", "");
                    mapresult.put("key_r_a", "");
                    mapresult.put("key_l_s", "");
                    mapresult.put("key_l_c", "");
                    mapresult.put("key_l_a", "");
                    // Refraction is all-or-nothing: if any of the six fields has text, all six
                    // must be filled, otherwise the whole set is skipped and its keys stay "".
                    if (!guoshai_you02.equals("") || !guoshai_you03.equals("") || !guoshai_you04.equals("") || !guoshai_zuo02.equals("") || !guoshai_zuo03.equals("") || !guoshai_zuo04.equals("")) {
                        if (guoshai_you02.equals("") || guoshai_you03.equals("") || guoshai_you04.equals("") || guoshai_zuo02.equals("") || guoshai_zuo03.equals("") || guoshai_zuo04.equals("")) {
                            Toast.makeText(this, "电脑验光仪检测有空值", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!(guoshai_you02.matches("-?[0-9]+.*[0-9]*") && guoshai_you03.matches("-?[0-9]+.*[0-9]*") && guoshai_you04.matches("-?[0-9]+.*[0-9]*")
                                && guoshai_zuo02.matches("-?[0-9]+.*[0-9]*") && guoshai_zuo03.matches("-?[0-9]+.*[0-9]*") && guoshai_zuo04.matches("-?[0-9]+.*[0-9]*"))) {
                            Toast.makeText(this, "请核对验光仪输入的内容，数据格式有误！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        double eyeyousph = Double.parseDouble(guoshai_you02);
                        double eyeyoucyl = Double.parseDouble(guoshai_you03);
                        double eyeyouaxs = Double.parseDouble(guoshai_you04);
                        // Non-negative values get an explicit "+" so, for example, 0.5 becomes
                        // "+0.50", while -0.5 is shown as "-0.50" from the format itself.
                        if (eyeyousph >= 0.0) {
                            mapresult.put("key_r_s", "+" + String.format("%.2f", eyeyousph));
                        } else {
                            mapresult.put("key_r_s", String.format("%.2f", eyeyousph));
                        }
                        if (eyeyoucyl >= 0.0) {
                            mapresult.put("key_r_c", "+" + String.format("%.2f", eyeyoucyl));
                        } else {
                            mapresult.put("key_r_c", String.format("%.2f", eyeyoucyl));
                        }
                        // The _a value is stored by String.valueOf without formatting, so an entry
                        // of 90 is stored as "90.0".
                        mapresult.put("key_r_a", String.valueOf(eyeyouaxs));
                        // Sums the first value and half the second, then rounds to two places
                        // half-up. Example: -2.00 and -1.25 give -2.625, which rounds away from
                        // zero to -2.63 and is stored as "-2.63".
                        double eyeyousphere = eyeyousph + 0.5 * eyeyoucyl;
                        double you_s = new BigDecimal(eyeyousphere).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        if (you_s >= 0.0) {
                            mapresult.put("key_r_b", "+" + String.format("%.2f", you_s));
                        } else {
                            mapresult.put("key_r_b", String.format("%.2f", you_s));
                        }


                        double eyezuosph = Double.parseDouble(guoshai_zuo02);
                        double eyezuocyl = Double.parseDouble(guoshai_zuo03);
                        double eyezuoaxs = Double.parseDouble(guoshai_zuo04);
                        if (eyezuosph >= 0.0) {
                            mapresult.put("key_l_s", "+" + String.format("%.2f", eyezuosph));
                        } else {
                            mapresult.put("key_l_s", String.format("%.2f", eyezuosph));
                        }
                        if (eyezuocyl >= 0.0) {
                            mapresult.put("key_l_c", "+" + String.format("%.2f", eyezuocyl));
                        } else {
                            mapresult.put("key_l_c", String.format("%.2f", eyezuocyl));
                        }

                        mapresult.put("key_l_a", String.valueOf(eyezuoaxs));
                        // Same derivation as the "you" side; 1.00 with -0.50 gives 0.75, stored as
                        // "+0.75".
                        double eyezuosphere = eyezuosph + 0.5 * eyezuocyl;
                        double zuo_s = new BigDecimal(eyezuosphere).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        if (zuo_s >= 0.0) {
                            mapresult.put("key_l_b", "+" + String.format("%.2f", zuo_s));
                        } else {
                            mapresult.put("key_l_b", String.format("%.2f", zuo_s));
                        }
                    }
                    // The same map object is handed to all three DAOs. Because setResult runs
                    // before the broadcasts, any receiver that reads these DAOs finds the new
                    // values.
                    EditGuoshainfoDao.getInstance().setResult(mapresult);
                    EditZhuanshainfoDao.getInstance().setResult(mapresult);
                    EdiLaonianinfoDao.getInstance().setResult(mapresult);
                    Intent intent = new Intent("com.mx.eye.action.guoshaiedit");
                    sendBroadcast(intent);
                    Intent intent2 = new Intent("com.mx.eye.action.guoshaieditzhuan");
                    sendBroadcast(intent2);
                    Intent intent3 = new Intent("com.mx.eye.action.laonianedit");
                    sendBroadcast(intent3);
                    // Finishing only after the broadcasts means a failed step above leaves the
                    // screen open for correction.
                    finish();

                } catch (Exception e) {
                    Toast.makeText(this, "请核对输入的内容，数据格式有误！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cancel://关闭界面
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Const.FLAG_MOBLE_PAD of 0 selects the landscape layout; any other value selects the
        // portrait mobile layout. Both layouts must define every view id looked up below.
        if (Const.FLAG_MOBLE_PAD == 0) {
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//设置横屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            setContentView(R.layout.activity_guoshai_input);

        } else {
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//设置竖屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setContentView(R.layout.activity_guoshai_input_mobile);
        }
        et_eye_you = findViewById(R.id.et_eye_you);
        et_eye_zuo = findViewById(R.id.et_eye_zuo);
        et_glass_you = findViewById(R.id.et_glass_you);
        et_glass_zuo = findViewById(R.id.et_glass_zuo);
        et_guoshai_you02 = findViewById(R.id.et_guoshai_you02);
        et_guoshai_you03 = findViewById(R.id.et_guoshai_you03);
        et_guoshai_you04 = findViewById(R.id.et_guoshai_you04);
        et_guoshai_zuo02 = findViewById(R.id.et_guoshai_zuo02);
        et_guoshai_zuo03 = findViewById(R.id.et_guoshai_zuo03);
        et_guoshai_zuo04 = findViewById(R.id.et_guoshai_zuo04);
        btn_sure = findViewById(R.id.btn_sure);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_sure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }
}
