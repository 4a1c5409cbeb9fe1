/*
 * Synchronises screening data between the device and the server: it downloads a plan's students
 * page by page, and uploads screening results and newly added students in batches. Button clicks
 * and a broadcast start each flow. HTTP callbacks and worker threads then post numbered messages
 * to handler, which runs the next step on the thread that created the fragment; every chain ends
 * in message 6, 1 or 4. stus, alreadyUp, total and time are shared across these steps, so each
 * must be set before its flow begins.
 */
package com.renvania.mx.eyevision.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.dao.PlanShaichaDao;
import com.renvania.mx.eyevision.dao.StudentAddInfoDao;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.dao.ZhuanshaiDao;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.http.EyeHttpUtilsV2;
import com.renvania.mx.eyevision.http.StudentDownCallBack;
import com.renvania.mx.eyevision.http.StudentUploadCallBack;
import com.renvania.mx.eyevision.http.ZhuanHttpUtils;
import com.renvania.mx.eyevision.http.callback.ReturnJsonCallback;
import com.renvania.mx.eyevision.http.callback.StudentZhuanUploadCallBack;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.model.PlanShaicha;
import com.renvania.mx.eyevision.model.StudentInfo;
import com.renvania.mx.eyevision.model.StudentNewInfo;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;
import com.renvania.mx.eyevision.utils.Const;
import com.renvania.mx.eyevision.utils.FileLogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TongbuFragment extends Fragment implements View.OnClickListener {

	View view;
	private Button btn_download, btn_upload,btn_addstu,btn_uploadstu;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it starts the student download once
	 * its broadcast arrives.
	 */
	private TongbuReceiver tongbuReceiver;
	private PlanShaicha planShaicha;
	private EyeHttpUtils eyeHttpUtils;
	private ZhuanHttpUtils eyeZhuanHttp;
	private EyeHttpUtilsV2 eyeHttpUtilsV2;
	/**
	 * Holds only the students parsed from the current page; it is cleared for every downloaded
	 * page.
	 */
	List<StudentInfo> stus;

	ProgressDialog dialog;
	AlertDialog alertDialog;
	/**
	 * Time stamp formatted when an upload round starts; every batch of that round sends the same
	 * value.
	 */
	String time;

	/**
	 * Combined count of Guoshai and Zhuanshai rows waiting to upload, refreshed in onResume and on
	 * each upload click; it is the progress maximum and bounds the last-batch test.
	 */
	int total = 0;
	final int UP_Count = 10;// 每次上传行数
	/**
	 * Rows the server confirmed in the current round; it is reset to 0 only when message 6
	 * finishes the round.
	 */
	private int alreadyUp = 0;// 已上传行数


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tongbuReceiver = new TongbuReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mx.eye.action.tongbuplanback");
		// The receiver is not exported, so only broadcasts from this app reach it.
		ContextCompat.registerReceiver(getActivity(), tongbuReceiver,
				intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Also creates a fresh stus list and the shared ProgressDialog, which the download, upload
		// and new-student flows all reuse.
		view = inflater.inflate(R.layout.fragment_tongbu, null);
		stus = new ArrayList<>();
		dialog = new ProgressDialog(getActivity(),
				ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setCanceledOnTouchOutside(false);
		btn_download = (Button) view.findViewById(R.id.btn_download);
		btn_upload = (Button) view.findViewById(R.id.btn_upload);
		btn_download.setOnClickListener(this);
		btn_upload.setOnClickListener(this);
		eyeHttpUtils = new EyeHttpUtils();
		eyeZhuanHttp=new ZhuanHttpUtils();
		btn_addstu=(Button)view.findViewById(R.id.btn_addstu);
		btn_addstu.setOnClickListener(this);
		btn_uploadstu=(Button)view.findViewById(R.id.btn_uploadstu);
		btn_uploadstu.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroy() {
		if (tongbuReceiver != null) {
			getActivity().unregisterReceiver(tongbuReceiver);
		}

		super.onDestroy();
	}

	/**
	 * Download opens PlanActivity, and the download itself starts later through the broadcast;
	 * screening upload starts with Guoshai rows; the two student buttons add or upload new
	 * students.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_download:
			if (new EyeHttpUtils().isNetworkConnected(getActivity())) {
				Intent intent = new Intent(getActivity(), PlanActivity.class);
				getActivity().startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "暂无网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_upload:
			// Recounted here so that the dialog maximum and the last-batch test in upGuoshai and
			// upZhuanshai use the current row counts.
			total = GuoshaiDao.getInstance().getGuoshaiCount()
					+ ZhuanshaiDao.getInstance().getZhuanshaiCount();
			if (new EyeHttpUtils().isNetworkConnected(getActivity())) {
				dialog.setTitle("上传筛查信息");
				dialog.setMessage("正在上传...");
				dialog.setMax(total);
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				time = formatter.format(curDate);
				// upGuoshai falls through to upZhuanshai once no Guoshai rows are left.
				upGuoshai(time);
			} else {
				Toast.makeText(getActivity(), "暂无网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_addstu:
			Intent intentStuAdd=new Intent(getActivity(),StuAddActivity.class);
			getActivity().startActivity(intentStuAdd);
			break;
		case R.id.btn_uploadstu:
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			Date curDate1 = new Date(System.currentTimeMillis());// 获取当前时间
			time = formatter.format(curDate1);
			// The new-student upload does not check the network first, unlike the other two flows.
			uploadNewStudentinfo(time);
			break;
		}

	}

	/**
	 * 获取动态毎页每页的学生信息
	 * 
	 * @param pageNum
	 */
	private void getStudentInfo(final int pageNum) {

		// Fetches one page for the saved plan. The callback parses the page into stus, saves them
		// on a worker thread, and then posts message 0 to fetch the next page or message 1 to
		// finish.
		eyeHttpUtils.post_getStudentnfo(getActivity(),
				planShaicha.getId(), pageNum,
				new StudentDownCallBack() {
					@Override
					public void downcallback(String json) {
						if (json == null) {
							return;
						}
						// Clearing here makes stus hold only this page, so each saveStudent call
						// writes just the new rows.
						stus.clear();
						try {
							JSONObject jsonObject = new JSONObject(json);
							String result = jsonObject.getString("result");
							// Any result other than the string "true" reports message 1 with arg1
							// -1, which shows the parameter-error toast.
							if ("true".equals(result)) {
								// 当前页是否是最后一页
								final boolean isLastPage = jsonObject
										.getBoolean("isLastPage");
								String page = jsonObject.getString("page");
								JSONObject jsonObjectpage = new JSONObject(
										page);
								final int pageNo = jsonObjectpage
										.getInt("pageNo");// 当前页
								int pageSize = jsonObjectpage
										.getInt("pageSize");// 每页行数
								int count = jsonObjectpage.getInt("count");// 总行数
								String jsonlist = jsonObjectpage
										.getString("list");

								JSONArray jsonArray = new JSONArray(jsonlist);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);
									// IDs, student numbers and import IDs are upper-cased before
									// saving, so local lookups see one letter case.
									String id = object.getString("id")
											.toUpperCase();
									String schoolId = object
											.getString("schoolId");
									String schoolName = object
											.getString("schoolName");
									String schoolCode = object
											.getString("schoolCode");
									String studentNumber = object
											.getString("studentNumber");
									if (studentNumber != null) {
										studentNumber = studentNumber
												.toUpperCase();
									}
									String studentimportId = object
											.getString("studentimportId");
									if (studentimportId != null) {
										studentimportId = studentimportId
												.toUpperCase();
									}

									String name = object.getString("name");
									String gender = object.getString("gender");
									String genderLable = object
											.getString("genderLable");
									String birthday = object
											.getString("birthday");
									String stuGrade = object
											.getString("stuGrade");
									String stuClass = object
											.getString("stuClass");
									String stuGradeName = object
											.getString("stuGradeName");
									String stuClassName = object
											.getString("stuClassName");
									String year = object.getString("year");
									String semester = object
											.getString("semester");
									String semesterLable = object
											.getString("semesterLable");
									// Only isrecheck is optional and stays null when it is absent;
									// a missing required key makes getString throw JSONException,
									// which is reported as message 4.
									String isrecheck = null;
									if (object.has("isrecheck")) {
										isrecheck = object
												.getString("isrecheck");
									}
									// Each student is tied to the current plan's id and the
									// logged-in user's id.
									String planId = planShaicha.getId();
									StudentInfo studentInfo = new StudentInfo(
											schoolId, schoolName, schoolCode,
											studentNumber, name, gender,
											genderLable, birthday, stuGrade,
											stuGradeName, stuClassName,
											studentimportId, stuClass,
											year, semester, semesterLable,
											planId, UserInfoDao
													.getInstance().getUser()
													.getUserId());
									studentInfo.setSid(id);
									studentInfo.setIsRecheck(isrecheck);
									stus.add(studentInfo);
								}// for end

								// Saving and the next-step message happen when this page yielded
								// students; an empty page ends the download with message 1.
								if (stus.size() > 0) {
									new Thread(new Runnable() {

										@Override
										public void run() {
											// 数据库保存
											StudentInfoDao.getInstance()
													.saveStudent(stus);
											// pageNo comes from the server, so the next request
											// asks for pageNo + 1; for example, page 3 not marked
											// last leads to page 4.
											if (isLastPage) {
												Message message = handler
														.obtainMessage();
												message.arg1 = pageNo;
												message.what = 1;
												handler.sendMessage(message);
											} else {
												Message message = handler
														.obtainMessage();
												message.arg1 = pageNo;
												message.what = 0;
												handler.sendMessage(message);
											}
										}
									}).start();
								} else {
									handler.sendEmptyMessage(1);
								}
							} else {// get信息不成功
								Message message = handler.obtainMessage();
								message.arg1 = -1;
								message.what = 1;
								handler.sendMessage(message);

							}
						} catch (JSONException e) {
							// Any parse failure dismisses the dialog through message 4 and shows a
							// generic data error.
							Message message = handler.obtainMessage();
							message.what = 4;
							message.obj = "数据返回异常";
							handler.sendMessage(message);
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Dispatches the steps: 2 starts the download, 0 fetches the next page and 1 ends it; 3 and 9
	 * send the next Guoshai or Zhuanshai batch; 5 and 7 delete rows the server accepted; 6 ends an
	 * upload round; 4 shows an error; 10 sends the next new-student batch.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (dialog != null) {
					// Because stus holds only the last saved page, the progress shows that page's
					// row count rather than a running total.
					dialog.setProgress(stus.size());
				}
				// 请求下一页
				int pagenum = msg.arg1 + 1;
				getStudentInfo(pagenum);
				break;

			case 1:
				if (dialog != null) {
					dialog.dismiss();
				}
				int res = msg.arg1;
				if (res == -1) {
					Toast.makeText(getActivity(), "参数异常", Toast.LENGTH_SHORT)
							.show();
				}

				// The toast depends only on the last page's list, so "no students" means the final
				// saved page was empty.
				if (stus != null && stus.size() < 1) {
					Toast.makeText(getActivity(), "暂无学生信息", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(getActivity(), "学生信息已下载成功",
							Toast.LENGTH_LONG).show();
				}

				break;

			case 2:// 下载筛查信息
				// Reads the plan that the plan screen saved; planShaicha must be set before
				// getStudentInfo runs, because the request and every parsed row use its id.
				planShaicha = PlanShaichaDao
						.getInstance().getPlanShaicha();
				getStudentInfo(1);
				break;
			case 3:// 上传果筛信息
				// Progress is updated after the next batch request is issued, and shows the rows
				// confirmed so far.
				upGuoshai(time);
				if (dialog != null) {
					dialog.setProgress(alreadyUp);
				}
				break;
			case 9:// 上传专筛信息
				upZhuanshai(time);
				if (dialog != null) {
					dialog.setProgress(alreadyUp);
				}
				break;
			case 5:// 删除已上传数据
				final String strjson = msg.getData().getString("backjson");
				// arg1 is 1 when the batch was sent as the last one; the server reply text arrives
				// in the bundle under "backjson".
				final List<GuoshaiInfo> uploadinfo = (List<GuoshaiInfo>) msg.obj;
				final int isEnd = msg.arg1;
				new Thread(new Runnable() {
					@Override
					public void run() {
						FileLogUtils.writeCheck(strjson);
						// Guoshai rows are deleted only after the server accepted them, and the
						// next batch is requested only after every delete finishes.
						if (uploadinfo == null) {
							return;
						}
						for (int i = 0; i < uploadinfo.size(); i++) {
							uploadinfo.get(i).delete();
						}
						// A Guoshai batch marked last ends the round at once, so any Zhuanshai
						// rows wait for the next tap; addBackListener reports them.
						if (isEnd == 1) {
							handler.sendEmptyMessage(6);
						} else {
							try {
								// Pauses two seconds on this worker thread before posting message
								// 3 for the next batch.
								Thread.sleep(2000);
								handler.sendEmptyMessage(3);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();

				break;
			case 7:// 删除已上传数据
				final String strjson9 = msg.getData().getString("backjson");
				// Works like case 5 but for Zhuanshai rows, and it continues with message 9.
				final List<ZhuanshaiInfo> uploadinfo2 = (List<ZhuanshaiInfo>) msg.obj;
				final int isEnd2 = msg.arg1;
				new Thread(new Runnable() {
					@Override
					public void run() {
						FileLogUtils.writeCheck(strjson9);
						for (int i = 0; i < uploadinfo2.size(); i++) {
							uploadinfo2.get(i).delete();
						}
						if (isEnd2 == 1) {
							handler.sendEmptyMessage(6);
						} else {
							try {
								Thread.sleep(2000);
								handler.sendEmptyMessage(9);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();

				break;
			case 6:// 上传完成
				if (dialog != null) {
					dialog.dismiss();
				}
				// Resetting the counter lets the next round count confirmed rows from zero.
				alreadyUp = 0;

				Toast.makeText(getActivity(), "检查信息已上传成功", Toast.LENGTH_LONG).show();
				// Shows how many screening rows remain after this round.
				addBackListener();
				break;
			case 4:
				if (dialog != null) {
					dialog.dismiss();
				}
				// msg.obj is either the server's "message" text or the generic parse-error string.
				String errorString = msg.obj.toString();
				Toast.makeText(getActivity(), errorString, Toast.LENGTH_LONG)
						.show();
				break;
			case 10:// 上传新增的学生信息
				// Repeats until the query returns no rows, which ends the loop in
				// uploadNewStudentinfo with the done toast.
				uploadNewStudentinfo(time);
				break;
			}
			return false;
		}
	});

	/**
	 * Sends one batch of Guoshai rows; the callback adds the confirmed count to alreadyUp and
	 * posts message 5 to delete them, so the round alternates between 3 and 5 until a batch marked
	 * last arrives.
	 */
	private void upGuoshai(String time) {
		List<GuoshaiInfo> uploadinfo = GuoshaiDao.getInstance().getGuoshaiLimit();// 筛查信息数据集合
		// With no Guoshai rows the round moves straight on to Zhuanshai rows and does not show the
		// dialog here.
		if (uploadinfo.size() < 1) { 
			upZhuanshai(time);
			return;
		}
		dialog.show();
		// A batch is last when it holds fewer than UP_Count rows or when it brings the sent total
		// up to total. For example, with total 30, alreadyUp 20 and 10 rows, 20 + 10 ≥ 30 gives
		// true; 7 rows also gives true, since 7 < 10.
		boolean isEnd = (uploadinfo.size() < UP_Count)
				|| alreadyUp + uploadinfo.size() >= total;
		eyeHttpUtils.post_uploadStudentnfo(getActivity(), uploadinfo, time,
				isEnd, new StudentUploadCallBack() {

					@Override
					public void downcallback(String json, boolean isEnd,
							int count, String backjson,
							List<GuoshaiInfo> uploadinfo) {
						if (json == null) {
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(json);
							String result = jsonObject.getString("result");
							if ("true".equals(result)) {
								// count comes from the callback, which lets the progress follow
								// what the server confirmed.
								alreadyUp = alreadyUp + count;// 增加已上传行数
								Message message = handler.obtainMessage();
								message.what = 5;
								message.obj = uploadinfo;// 传递已上传筛查信息数据集合
								Bundle bundle = new Bundle();
								bundle.putString("backjson", backjson);
								message.setData(bundle);
								if (isEnd) {
									message.arg1 = 1;
								} else {
									message.arg1 = 0;
								}
								handler.sendMessage(message);
							} else {
								// A server rejection stops the chain; the rows are kept and the
								// server's message is shown.
								String msg = jsonObject.getString("message");
								Message message = handler.obtainMessage();
								message.what = 4;
								message.obj = msg;
								handler.sendMessage(message);
							}
						} catch (JSONException e) {
							Message message = handler.obtainMessage();
							message.what = 4;
							message.obj = "数据返回异常";
							handler.sendMessage(message);
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * The second stage of an upload round works like upGuoshai, but it loops through messages 7
	 * and 9 until a batch marked last posts message 6.
	 */
	private void upZhuanshai(String time) {
		List<ZhuanshaiInfo> uploadinfo = ZhuanshaiDao.getInstance()
				.getZhuanshaiLimit();// 筛查信息数据集合
		if (uploadinfo.size() < 1) {
			// This toast is also what the user sees when neither table has rows, because upGuoshai
			// falls through to here.
			Toast.makeText(getActivity(), "暂无筛查结果", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.show();
		// Uses the same last-batch rule as upGuoshai, with alreadyUp already counting the Guoshai
		// rows sent this round.
		boolean isEnd = (uploadinfo.size() < UP_Count)
				|| alreadyUp + uploadinfo.size() >= total;
		eyeZhuanHttp.post_uploadZhuanStudentnfo(getActivity(), uploadinfo, time,isEnd, new StudentZhuanUploadCallBack() {

					@Override
					public void downcallback(String json, boolean isEnd,
							int count, String backjson,
							List<ZhuanshaiInfo> uploadinfo) {
						if (json == null) {
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(json);
							String result = jsonObject.getString("result");
							if ("true".equals(result)) {
								alreadyUp = alreadyUp + count;// 增加已上传行数
								Message message = handler.obtainMessage();
								message.what = 7;
								message.obj = uploadinfo;// 传递已上传筛查信息数据集合
								Bundle bundle = new Bundle();
								bundle.putString("backjson", backjson);
								message.setData(bundle);
								if (isEnd) {
									message.arg1 = 1;
								} else {
									message.arg1 = 0;
								}
								handler.sendMessage(message);
							} else {
								String msg = jsonObject.getString("message");
								Message message = handler.obtainMessage();
								message.what = 4;
								message.obj = msg;
								handler.sendMessage(message);
							}
						} catch (JSONException e) {
							Message message = handler.obtainMessage();
							message.what = 4;
							message.obj = "数据返回异常";
							handler.sendMessage(message);
							e.printStackTrace();
						}
					
					}
				});
	}

	private void addBackListener() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_HOLO_LIGHT);
		// Recounts both tables after deletion; a positive remainder asks the user to tap upload
		// again.
		int remain = GuoshaiDao.getInstance().getGuoshaiCount()
				+ ZhuanshaiDao.getInstance().getZhuanshaiCount();
		if (remain > 0) {
			builder.setMessage("本轮数据上传完成，PAD中仍有" + remain + "条筛查记录，请再次点击‘上传数据到云端’");
		} else {
			builder.setMessage("本轮数据上传完成，PAD中有" + remain + "条筛查记录");
		}
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		});

		// The dialog is kept in alertDialog so that the confirm button can dismiss it.
		alertDialog = builder.show();
	}

	/**
	 * 上传新增的学生信息
	 */
	private void uploadNewStudentinfo(final String time) {
		if (dialog != null) {
			dialog.show();
		}
		// Takes at most Const.COUNT_UPLOAD_NEWSTUDENT rows for each request; the loop through
		// message 10 sends the rest batch by batch.
		final List<StudentNewInfo> studentNewByLimit = StudentAddInfoDao.getInstance().getStudentNewByLimit(Const.COUNT_UPLOAD_NEWSTUDENT);
		if(eyeHttpUtilsV2==null){
			eyeHttpUtilsV2=new EyeHttpUtilsV2();
		}
		// An empty or null batch is the end condition of the loop, and it closes the dialog.
		if(studentNewByLimit==null||studentNewByLimit.size()<1){
			Toast.makeText(getActivity(), "学生信息已上传",Toast.LENGTH_SHORT).show();
			if(dialog!=null){
				dialog.dismiss();
			}
			return;
		}
		eyeHttpUtilsV2.post_uploadStudentNewInfo(getActivity(), studentNewByLimit, time, new ReturnJsonCallback() {
			@Override
			public void returnJsonCallback(String strjon) {
				if (strjon == null) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(strjon);
					String result = jsonObject.getString("result");
					if ("true".equals(result)) {
						// The rows are deleted right in the callback before message 10 is posted,
						// so the next query runs after they are gone.
						for (int i = 0; i < studentNewByLimit.size(); i++) {
							studentNewByLimit.get(i).delete();
						}
						Message message = handler.obtainMessage();
						message.what = 10;
						handler.sendMessage(message);
					} else {
						String msg = jsonObject.getString("message");
						Message message = handler.obtainMessage();
						message.what = 4;
						message.obj = msg;
						handler.sendMessage(message);
					}
				} catch (JSONException e) {
					Message message = handler.obtainMessage();
					message.what = 4;
					message.obj = "数据返回异常";
					handler.sendMessage(message);
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Starts the student download: on its action it shows the dialog, clears the local student
	 * table on a worker thread, then posts message 2.
	 */
	class TongbuReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.mx.eye.action.tongbuplanback".equals(intent.getAction())) {
				if (dialog != null) {
					dialog.setTitle("下载学生信息");
					dialog.setMessage("正在下载...");
					dialog.show();
				}
				// 先清空原数据,在操作
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Old students are removed before any page is fetched, so a new download
						// replaces the stored list.
						StudentInfoDao.getInstance().clearStudent();
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
					}
				}).start();
			}
		}
	}

	@Override
	public void onResume() {
		// Keeps total current after returning from other screens that may add screening rows.
		total = GuoshaiDao.getInstance().getGuoshaiCount()
				+ ZhuanshaiDao.getInstance().getZhuanshaiCount();
		super.onResume();
	}
}
