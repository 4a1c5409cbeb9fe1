/*
 * Downloads the screening plans on a background thread and shows their names for the user to pick
 * one. getPlanData shows a progress dialog and starts a thread that calls
 * EyeHttpUtils.post_getPlanShaicha. Its callback parses the JSON into planshai (PlanShaicha
 * objects) and planNames (names), with matching indexes. Handler messages bring the result back
 * to the UI thread: 0 closes the dialog, and 1 rebuilds the adapter or shows a "no plans" toast.
 * Picking a row stores the matching plan in the PlanShaichaDao singleton, sends a broadcast and
 * closes the activity.
 */
package com.renvania.mx.eyevision.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.PlanShaichaDao;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.http.PlanCallBack;
import com.renvania.mx.eyevision.model.PlanShaicha;
import com.renvania.mx.eyevision.utils.Const;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此Activity列出筛查计划，让用户选择
 */
@SuppressLint("HandlerLeak")
public class PlanActivity extends Activity {

	Button btnDis, btnAbout;
	ListView lvPlans;
	ArrayAdapter<String> planadapter;
	/**
	 * Holds plan names only; index i corresponds to planshai.get(i), which the item click relies
	 * on.
	 */
	List<String> planNames = new ArrayList<String>();
	/**
	 * Replaced by a new list on each successful response and null until the first one.
	 */
	private ArrayList<PlanShaicha> planshai;
	private EyeHttpUtils eyeHttpUtils;
	private ProgressDialog dialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Const.FLAG_MOBLE_PAD == 0) {// FLAG_MOBLE_PAD为0时横屏显示，否则竖屏
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		setContentView(R.layout.main);

		// Created once and shown again on every refresh.
		dialog = new ProgressDialog(PlanActivity.this,ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setTitle("筛查计划");
		dialog.setMessage("下载筛查计划...");

		btnDis = (Button) this.findViewById(R.id.btnDis);
		btnDis.setOnClickListener(new ClickEvent());
		btnDis.setText("刷新");
		btnAbout = (Button) this.findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(new ClickEvent());
		lvPlans = (ListView) this.findViewById(R.id.lvDevices);
		planadapter = new ArrayAdapter<String>(PlanActivity.this,
				R.layout.simple_list_item_1, planNames);
		lvPlans.setAdapter(planadapter);
		lvPlans.setOnItemClickListener(new ItemClickEvent());
		// The refresh button calls the same method later.
		getPlanData();
	}

	/**
	 * 获取筛查计划的数据
	 */
	private void getPlanData() {
		if (dialog != null)
			dialog.show();

		// A new instance and a new thread are made on every call, including each refresh.
		eyeHttpUtils = new EyeHttpUtils();
		new Thread(new Runnable() {
			@Override
			public void run() {
				eyeHttpUtils.post_getPlanShaicha(PlanActivity.this,
						new PlanCallBack() {
							@Override
							public void plancallback(String res) {
								// Message 0 is sent first in every callback, even for a null
								// response, so the dialog closes as soon as any reply arrives.
								handler.sendEmptyMessage(0);
								// For a null response, planshai and the list keep their earlier
								// contents.
								if (res == null) {

									return;
								}

								try {
									JSONObject jsonObj = new JSONObject(res);
									String result = jsonObj.getString("result");
									// For any value other than "true" parsing is skipped, but
									// message 1 is still sent, so the handler shows the old
									// planshai again or the toast.
									if ("true".equals(result)) {
										String planList = jsonObj
												.getString("planList");
										JSONArray jsonArrays = new JSONArray(
												planList);
										ArrayList<PlanShaicha> plans = new ArrayList<PlanShaicha>();
										// Both lists are rebuilt in the same loop so their indexes
										// stay aligned. They are new lists, handed over whole once
										// the loop ends, so the list shown is never changed here.
										List<String> names = new ArrayList<String>();
										for (int i = 0; i < jsonArrays.length(); i++) {
											JSONObject jsonObj1 = jsonArrays
													.getJSONObject(i);
											String id = jsonObj1.getString("id"); //计划ID
											String planName = jsonObj1
													.getString("planName"); //计划名称
											PlanShaicha planShaicha = new PlanShaicha(
													id, planName);
											plans.add(planShaicha);
											names.add(planName);
										}
										planshai = plans;
										planNames = names;
									}
									// A JSONException skips this message, so only the dialog
									// closes.
									handler.sendEmptyMessage(1);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		}).start();
	}

	/**
	 * MyOnClickListener, process onClick event
	 * */
	class ClickEvent implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == btnDis) {//刷新
				getPlanData();
			} else if (v == btnAbout) {
				finish();
			}
		}
	}
	/**
	 * 列表项点击事件：保存所选计划并返回
	 * */
	class ItemClickEvent implements AdapterView.OnItemClickListener {

		@SuppressLint("SdCardPath")
		@Override
		public void onItemClick(AdapterView<?> arg0,// The AdapterView where the click happened
				View arg1,// The view within the AdapterView that was clicked
				int arg2,// The position of the view in the adapter
				long arg3// The row id of the item that was clicked
		) {

			PlanShaichaDao planShaichaDao = PlanShaichaDao.getInstance();
			// arg2 is the row position, which indexes planshai directly because names were added
			// in the same order.
			planShaichaDao.setPlanShaicha(planshai.get(arg2));

			// Receivers of this action can read the chosen plan from PlanShaichaDao.
			Intent broadCastIntent = new Intent(
					"com.mx.eye.action.tongbuplanback");
			sendBroadcast(broadCastIntent);

			finish();
		}
	}


	/**
	 * The handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs there and may touch views.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (dialog != null)
					if (!PlanActivity.this.isDestroyed()) dialog.dismiss();
				break;
			case 1:
				if (planshai != null && planshai.size() > 0) {
					// A new adapter is set on the refilled list instead of notifying the old one.
					planadapter = new ArrayAdapter<String>(PlanActivity.this,
							R.layout.simple_list_item_1, planNames);
					lvPlans.setAdapter(planadapter);
				} else {
					Toast.makeText(PlanActivity.this.getApplicationContext(),
							"暂无筛查计划", Toast.LENGTH_LONG).show();
				}
				break;
			}
			return false;
		}
	});


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity without sending a broadcast, so the stored plan stays as it
		// was.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
