/*
 * Displays one stored vision-screening record and lets the user go back. onCreate sets the screen
 * orientation from the device flag, binds the layout's views, hides the commit and hand-in
 * buttons, relabels reset as a back button, fills the acuity table, and finally calls initText to
 * copy the GuoshaiDao singleton's GuoshaiInfo into the text views. getCheckResult reads those
 * views back and builds advice text from fixed thresholds, using shiliMap, so it must run after
 * onCreate. initDialog opens a glasses-type picker whose confirmed choice updates daiindex and the
 * glasses-type label.
 */
package com.renvania.mx.eyevision.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.utils.Const;
import com.renvania.mx.eyevision.view.DaijingDialogClicklistener;
import com.renvania.mx.eyevision.view.GuoshaidaijingDialog;

import java.util.HashMap;
import java.util.Map;

public class GuoshaiHisActivity extends Activity implements View.OnClickListener {

	/**
	 * Per initText, the "eye" views hold naked acuity, the "glass" views corrected acuity, and the
	 * 02 to 05 views sphere, cylinder, axis and spherical equivalent; "you" is the right eye and
	 * "zuo" the left.
	 */
	private TextView tv_guoshai_eye_you, tv_guoshai_eye_zuo,
			tv_guoshai_glass_you, tv_guoshai_glass_zuo, tv_guoshai_you02,
			tv_guoshai_you03, tv_guoshai_you04, tv_guoshai_you05,
			tv_guoshai_zuo02, tv_guoshai_zuo03, tv_guoshai_zuo04,
			tv_guoshai_zuo05, tv_guoshai_remark, tv_guoshai_zhenduanjianyi,
			tv_daijingleixing, tv_stu_name, tv_stu_info;

	private Button btn_commit, btn_reset, btn_handin;
	private LinearLayout lay_daijingleixing, lay_erweima;

	/**
	 * Keyed by the five-point reading exactly as it appears in a view, for example "4.9" gives 0.8
	 * and "5.0" gives 1.0.
	 */
	Map<String, Double> shiliMap = new HashMap<String, Double>();
	/**
	 * The current value is handed to the picker dialog; initText sets it to 4 whatever correction
	 * name the record holds.
	 */
	private int daiindex = 4;// 1框架眼镜 2隐形眼镜 3夜带角膜塑形镜 4不带镜

	/**
	 * Appends one line to message for each rule that fires and returns message unchanged if none
	 * fire. The rules are independent, so a right eye at 0.5 and a left eye at 0.9 add both the
	 * under-0.6 line and the 0.8 to 1.0 line.
	 */
	private String getCheckResult(String message) {
		String msg = message;
		// 筛查结果 1：视力不良，1个月内眼科、视光门诊进一步检查：裸眼视力小于0.6 ；
		// 视力不佳，3个月内眼科、视光门诊进一步检查 （裸眼视力0.6~0.8）；
		// 视力不正常，6个月内眼科、视光门诊进一步检查（裸眼视力0.8-1.0）；
		// 屈光不正（等效屈光度小于-1.00D或大于1.50D）;
		// 近视进展（戴镜视力小于0.8） ；
		String szyry = tv_guoshai_eye_you.getText().toString();
		String szyrz = tv_guoshai_eye_zuo.getText().toString();
		String jszyry = tv_guoshai_glass_you.getText().toString();
		String jszyrz = tv_guoshai_glass_zuo.getText().toString();
		String slry = tv_guoshai_you02.getText().toString();
		String slrc = tv_guoshai_you03.getText().toString();
		String slra = tv_guoshai_you04.getText().toString();
		String slrse = tv_guoshai_you05.getText().toString();
		String slzs = tv_guoshai_zuo02.getText().toString();
		String slzc = tv_guoshai_zuo03.getText().toString();
		String slza = tv_guoshai_zuo04.getText().toString();
		String slzse = tv_guoshai_zuo05.getText().toString();
		// Empty fields become "0" before any lookup or parse.
		szyry = szyry.equals("") ? "0" : szyry;
		szyrz = szyrz.equals("") ? "0" : szyrz;
		jszyry = jszyry.equals("") ? "0" : jszyry;
		jszyrz = jszyrz.equals("") ? "0" : jszyrz;
		slry = slry.equals("") ? "0" : slry;
		slrc = slrc.equals("") ? "0" : slrc;
		slra = slra.equals("") ? "0" : slra;
		slrse = slrse.equals("") ? "0" : slrse;
		slzs = slzs.equals("") ? "0" : slzs;
		slzc = slzc.equals("") ? "0" : slzc;
		slza = slza.equals("") ? "0" : slza;
		slzse = slzse.equals("") ? "0" : slzse;

		// Acuity is looked up rather than parsed, so the view text must match a key string
		// exactly.
		double szyry_d = shiliMap.get(szyry);
		double szyrz_d = shiliMap.get(szyrz);
		double jszyry_d = shiliMap.get(jszyry);
		double jszyrz_d = shiliMap.get(jszyrz);
		// Diopter text is parsed directly as a signed dioptre value.
		double slry_d = Double.parseDouble(slry);
		double slrc_d = Double.parseDouble(slrc);
		double slra_d = Double.parseDouble(slra);
		double slrse_d = Double.parseDouble(slrse);
		double slzs_d = Double.parseDouble(slzs);
		double slzc_d = Double.parseDouble(slzc);
		double slza_d = Double.parseDouble(slza);
		double slzse_d = Double.parseDouble(slzse);

		// For example, right eye "4.7" maps to 0.5, which is below 0.6, so this line is added.
		if (szyry_d < 0.6 || szyrz_d < 0.6) {
			msg += "视力不良；1个月内眼科、视光门诊进一步检查（裸眼视力小于0.6）。\r\n";
		}

		// Half-open band [0.6, 0.8); "4.8" maps to 0.6 and lands here.
		if ((szyry_d >= 0.6 && szyry_d < 0.8)
				|| (szyrz_d >= 0.6 && szyrz_d < 0.8)) {
			msg += "视力不佳；3个月内眼科、视光门诊进一步检查（裸眼视力0.6~0.8）。\r\n";
		}

		// Closed band [0.8, 1.0], so both "4.9" (0.8) and "5.0" (1.0) add this line, while "5.1"
		// (1.2) does not.
		if ((szyry_d >= 0.8 && szyry_d <= 1.0)
				|| (szyrz_d >= 0.8 && szyrz_d <= 1.0)) {
			msg += "视力不正常；6个月内眼科、视光门诊进一步检查（裸眼视力0.8-1.0）。\r\n";
		}

		// Only the spherical-equivalent columns are checked; -1.25 fires this rule, and -1.00 or
		// 1.50 do not.
		if ((slrse_d < -1.0 || slrse_d > 1.5)
				|| (slzse_d < -1.0 || slzse_d > 1.5)) {
			msg += "屈光不正；眼科、视光门诊进一步检查（等效屈光度小于-1.00D或大于1.50D）\r\n";
		}

		// Uses corrected acuity with <=, so a corrected reading of "4.9" (0.8) fires this rule.
		if (jszyry_d <= 0.8 || jszyrz_d <= 0.8) {
			msg += "近视进展；3个月内眼科、视光门诊进一步检查（戴镜视力小于0.8）\r\n";
		}
		return msg;
	}

	/**
	 * A confirmed index of 1 to 4 sets daiindex and the label. Index 3 shows sph under the
	 * right-eye mark and cyl under the left. Any other index, or cancel, leaves both unchanged.
	 */
	private void initDialog() {
		GuoshaidaijingDialog dialog = new GuoshaidaijingDialog(this,
				new DaijingDialogClicklistener() {

					@Override
					public void doConfirm(String sph, String cyl, int index) {
						if (index == 1) {// 序号1：框架眼镜
							daiindex = 1;
							tv_daijingleixing.setText("框架眼镜");
						} else if (index == 2) {// 序号2：隐形眼镜
							daiindex = 2;
							tv_daijingleixing.setText("隐形眼镜");
						} else if (index == 3) {// 序号3：夜带角膜塑形镜（右）sph（左）cyl
							daiindex = 3;
							tv_daijingleixing.setText("夜带角膜塑形镜(右)" + sph
									+ "(左)" + cyl);
						} else if (index == 4) {// 序号4：不带镜
							daiindex = 4;
							tv_daijingleixing.setText("不带镜");
						}
					}

					@Override
					public void doCancel() {
					}
				});
		dialog.setTile("温馨提示");
		dialog.setMessage(daiindex);
		dialog.show();
	}

	/**
	 * Must run after the views are bound in onCreate, because it writes into every one of them.
	 */
	private void initText() {
		GuoshaiInfo info = GuoshaiDao.getInstance().getGuoshaiInfo();
		tv_stu_name.setText(info.getStu_name());
		tv_stu_info.setText(info.getStu_grade());
		tv_guoshai_eye_you.setText(info.getEye_vision_naked_right());
		tv_guoshai_eye_zuo.setText(info.getEye_vision_naked_left());
		tv_guoshai_glass_you.setText(info.getEye_vision_glasses_right());
		tv_guoshai_glass_zuo.setText(info.getEye_vision_glasses_left());
		tv_guoshai_you02.setText(info.getDiopter_right_s());
		tv_guoshai_you03.setText(info.getDiopter_right_c());
		tv_guoshai_you04.setText(info.getDiopter_right_a());
		tv_guoshai_you05.setText(info.getDiopter_right_se());
		tv_guoshai_zuo02.setText(info.getDiopter_left_s());
		tv_guoshai_zuo03.setText(info.getDiopter_left_c());
		tv_guoshai_zuo04.setText(info.getDiopter_left_a());
		tv_guoshai_zuo05.setText(info.getDiopter_left_se());
		tv_guoshai_remark.setText(info.getRemarks());
		tv_guoshai_zhenduanjianyi.setText(info.getDiagnostic_criteria_text());
		// The label comes from the stored record, but daiindex is reset to 4 separately and does
		// not follow that name.
		tv_daijingleixing.setText(info.getEye_vision_correct_name());
		daiindex = 4;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 根据设备类型调整Activity方向
		if (Const.FLAG_MOBLE_PAD == 0) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		setContentView(R.layout.fragment_guoshai);
		lay_erweima = (LinearLayout) findViewById(R.id.lay_erweima);
		lay_erweima.setOnClickListener(this);
		tv_stu_name = (TextView) findViewById(R.id.tv_stu_name);
		tv_stu_info = (TextView) findViewById(R.id.tv_stu_info);
		tv_guoshai_eye_you = (TextView) findViewById(R.id.tv_guoshai_eye_you);
		tv_guoshai_eye_zuo = (TextView) findViewById(R.id.tv_guoshai_eye_zuo);
		tv_guoshai_glass_you = (TextView) findViewById(R.id.tv_guoshai_glass_you);
		tv_guoshai_glass_zuo = (TextView) findViewById(R.id.tv_guoshai_glass_zuo);
		tv_guoshai_you02 = (TextView) findViewById(R.id.tv_guoshai_you02);
		tv_guoshai_you03 = (TextView) findViewById(R.id.tv_guoshai_you03);
		tv_guoshai_you04 = (TextView) findViewById(R.id.tv_guoshai_you04);
		tv_guoshai_you05 = (TextView) findViewById(R.id.tv_guoshai_you05);
		tv_guoshai_zuo02 = (TextView) findViewById(R.id.tv_guoshai_zuo02);
		tv_guoshai_zuo03 = (TextView) findViewById(R.id.tv_guoshai_zuo03);
		tv_guoshai_zuo04 = (TextView) findViewById(R.id.tv_guoshai_zuo04);
		tv_guoshai_zuo05 = (TextView) findViewById(R.id.tv_guoshai_zuo05);
		tv_guoshai_remark = (TextView) findViewById(R.id.tv_guoshai_remark);
		tv_guoshai_zhenduanjianyi = (TextView) findViewById(R.id.tv_guoshai_zhenduanjianyi);
		lay_daijingleixing = (LinearLayout) findViewById(R.id.lay_daijingleixing);
		tv_daijingleixing = (TextView) findViewById(R.id.tv_guoshai_daijingleixing);
		lay_daijingleixing.setOnClickListener(this);

		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_reset = (Button) findViewById(R.id.btn_reset);
		btn_handin = (Button) findViewById(R.id.btn_handin);
		// Only the reset button stays in use, relabeled as back.
		btn_commit.setVisibility(View.GONE);
		btn_handin.setVisibility(View.GONE);

		btn_reset.setText("返回");
		btn_commit.setOnClickListener(this);
		btn_reset.setOnClickListener(this);

		// The table is refilled on every create and must be in place before getCheckResult runs.
		shiliMap.put("5.3", 2.0);
		shiliMap.put("5.2", 1.5);
		shiliMap.put("5.1", 1.2);
		shiliMap.put("5.0", 1.0);
		shiliMap.put("4.9", 0.8);
		shiliMap.put("4.8", 0.6);
		shiliMap.put("4.7", 0.5);
		shiliMap.put("4.6", 0.4);
		shiliMap.put("4.5", 0.3);
		shiliMap.put("4.4", 0.25);
		shiliMap.put("4.3", 0.2);
		shiliMap.put("4.2", 0.15);
		shiliMap.put("4.1", 0.12);
		shiliMap.put("4.0", 0.1);
		shiliMap.put("3.9", 0.08);
		shiliMap.put("3.8", 0.06);

		initText();
	}

	@Override
	public void onResume() {
		Log.e("guoshai", "resume---------");
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// A click on the back button ends the activity and returns to the previous screen.
		if (v.getId() == R.id.btn_reset) {
			finish();
		}
	}
}
