/*
 * Looks up and downloads StudentInfo rows for the logged-in user, whose id from UserInfoDao scopes
 * the lookups and the stored rows. Both download methods share one flow: EyeHttpUtils posts the
 * request, the callback parses a page of students, deletes stored rows with the same user and sid,
 * saves the new rows, then sends one handler message. getStudentInfo reports with what 1 and the
 * sid, getStudentInfoByCode with what 301 and the code. arg1 carries the server's page number, or
 * 1 after a failure reply or parse error.
 */
package com.renvania.mx.eyevision.dao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.orm.SugarRecord;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.http.StudentDownCallBack;
import com.renvania.mx.eyevision.model.StudentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentInfoDao {

	private static StudentInfoDao instance;

	/**
	 * The class holds no state besides the instance, so a new one made after release behaves like
	 * the old one.
	 */
	public static StudentInfoDao getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	private static synchronized void init() {
		if (instance == null) {
			instance = new StudentInfoDao();
		}
	}

	/**
	 * STUDENT_NUMBER is stored upper-cased by the downloads, so a lower-case code will not match
	 * those rows under SQLite's default comparison.
	 */
	public List<StudentInfo> getStudentByCode(String code) {
		return SugarRecord.findWithQuery(StudentInfo.class,
				"Select * from StudentInfo where userid = ? and STUDENT_NUMBER = ?", 
				""+UserInfoDao.getInstance().getUser().getUserId(),code);
	}

	/**
	 * Returns the first match or null; sids are stored upper-cased, so sid needs the same case.
	 */
	public StudentInfo getStudentByid(String sid) {
		List<StudentInfo> dta = SugarRecord.findWithQuery(StudentInfo.class,
				"Select * from StudentInfo where userid = ? and sid = ?",
				""+UserInfoDao.getInstance().getUser().getUserId(), sid);
		if (dta.size() > 0) {
			return dta.get(0);
		}
		return null;
	}


	public void getStudentInfo(Context mContext, final String sid, final Handler handler){
		EyeHttpUtils eyeHttpUtils =new EyeHttpUtils();
		eyeHttpUtils.post_getStudentnfoById(mContext, sid, 1, new StudentDownCallBack() {
			@Override
			public void downcallback(String json) {
				// A null reply sends no message, so a caller waiting for what 1 gets nothing.
				if (json==null){
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(json);
					String resultc = jsonObject.getString("result");
					if ("true".equals(resultc)) {
						List<StudentInfo> listx =new ArrayList<>();
						// Each of these keys must be present; a missing one throws into the catch
						// before anything is deleted or saved. page is parsed again from its
						// string form.
						boolean isLastPage = jsonObject.getBoolean("isLastPage");
						String page = jsonObject.getString("page");
						JSONObject jobj = new JSONObject(page);
						int pageNo = jobj.getInt("pageNo");
						int pageSize = jobj.getInt("pageSize");
						int count = jobj.getInt("count");
						String list = jobj.getString("list");
						JSONArray jArray = new JSONArray(list);
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jsonObject2 = jArray.getJSONObject(i);
							// id, studentNumber and studentimportId are upper-cased before
							// storage, which is why lookups by sid or STUDENT_NUMBER must use
							// upper case.
							String id = jsonObject2.getString("id").toUpperCase();
							String schoolId = jsonObject2.getString("schoolId");
							String schoolName = jsonObject2.getString("schoolName");
							String schoolCode = jsonObject2.getString("schoolCode");
							String studentNumber = jsonObject2.getString("studentNumber");
							if (studentNumber!=null){
								studentNumber=studentNumber.toUpperCase();
							}
							String studentimportId = jsonObject2.getString("studentimportId");
							if (studentimportId!=null){
								studentimportId=studentimportId.toUpperCase();
							}
							String studentName =jsonObject2.getString("name");
							String gender = jsonObject2.getString("gender");
							String genderLable = jsonObject2.getString("genderLable");
							String birthday = jsonObject2.getString("birthday");
							String stuGrade = jsonObject2.getString("stuGrade");
							String stuClass = jsonObject2.getString("stuClass");
							String stuGradeName = jsonObject2.getString("stuGradeName");
							String stuClassName = jsonObject2.getString("stuClassName");
							String year = jsonObject2.getString("year");
							String semester = jsonObject2.getString("semester");
							String semesterLable = jsonObject2.getString("semesterLable");
							// isrecheck and planId are optional and stay null when absent; every
							// other field read here is required.
							String isrecheck = null;
							if (jsonObject2.has("isrecheck")){
								isrecheck = jsonObject2.getString("isrecheck");
							}
							String planid = null;
							if (jsonObject2.has("planId")){
								planid = jsonObject2.getString("planId");
							}
							// The owner id is read from UserInfoDao when the reply is parsed, so
							// the rows belong to whoever is logged in at that moment.
							StudentInfo studentInfo =
									new StudentInfo(
											schoolId,
											schoolName,
											schoolCode,
											studentNumber,
											studentName,
											gender,
											genderLable,
											birthday,
											stuGrade,
											stuGradeName,
											stuClassName,
											studentimportId, stuClass, year, semester, semesterLable,planid,
											UserInfoDao.getInstance().getUser().getUserId());
							studentInfo.setSid(id);
							studentInfo.setIsRecheck(isrecheck);
							// Deleting the stored row for this user and sid keeps one row per
							// student per user. A sid that appears twice in one page still yields
							// two rows, because every delete runs before any save.
							SugarRecord.deleteAll(StudentInfo.class, "userid = ? and sid = ?", studentInfo.getUserid(), id);
							listx.add(studentInfo);
						}
						// Rows are saved only after the whole list parses. A JSONException part
						// way through leaves the deletes already made and saves none.
						if (listx.size()>0){
							StudentInfoDao.getInstance().saveStudent(listx);
						}
						Message msg =handler.obtainMessage();
						msg.obj = sid;
						msg.arg1 = pageNo;
						msg.what = 1;
						handler.sendMessage(msg);


					} else {

						// A non-true result posts the same fields as a successful first page: what
						// 1, arg1 1, obj sid.
						Message msg =handler.obtainMessage();
						msg.obj = sid;
						msg.arg1 = 1;
						msg.what = 1;
						handler.sendMessage(msg);
					}



				} catch (JSONException e) {
					e.printStackTrace();
					// Fills what 1, arg1 1, arg2 0 and obj sid, matching the failure-reply
					// message.
					handler.obtainMessage(1, 1, 0, sid).sendToTarget();
				}

			}
		});


	}
	/**
	 * Same parse, delete and save flow as getStudentInfo, but the request is by student code, and
	 * every message uses what 301 with the code in obj, so one handler can tell the two requests
	 * apart.
	 */
	public void getStudentInfoByCode(Context mContext, final String code, final Handler handler){
		EyeHttpUtils eyeHttpUtils =new EyeHttpUtils();
		eyeHttpUtils.post_getStudentnfoByCode(mContext, code, 1, new StudentDownCallBack() {
			@Override
			public void downcallback(String json) {
				if (json==null){
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(json);
					String resultc = jsonObject.getString("result");
					if ("true".equals(resultc)) {
						List<StudentInfo> listx =new ArrayList<>();
						boolean isLastPage = jsonObject.getBoolean("isLastPage");
						String page = jsonObject.getString("page");
						JSONObject jobj = new JSONObject(page);
						int pageNo = jobj.getInt("pageNo");
						int pageSize = jobj.getInt("pageSize");
						int count = jobj.getInt("count");
						String list = jobj.getString("list");
						JSONArray jArray = new JSONArray(list);
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jsonObject2 = jArray.getJSONObject(i);
							String id = jsonObject2.getString("id").toUpperCase();
							String schoolId = jsonObject2.getString("schoolId");
							String schoolName = jsonObject2.getString("schoolName");
							String schoolCode = jsonObject2.getString("schoolCode");
							String studentNumber = jsonObject2.getString("studentNumber");
							if (studentNumber!=null){
								studentNumber=studentNumber.toUpperCase();
							}
							String studentimportId = jsonObject2.getString("studentimportId");
							if (studentimportId!=null){
								studentimportId=studentimportId.toUpperCase();
							}
							String studentName =jsonObject2.getString("name");
							String gender = jsonObject2.getString("gender");
							String genderLable = jsonObject2.getString("genderLable");
							String birthday = jsonObject2.getString("birthday");
							String stuGrade = jsonObject2.getString("stuGrade");
							String stuClass = jsonObject2.getString("stuClass");
							String stuGradeName = jsonObject2.getString("stuGradeName");
							String stuClassName = jsonObject2.getString("stuClassName");
							String year = jsonObject2.getString("year");
							String semester = jsonObject2.getString("semester");
							String semesterLable = jsonObject2.getString("semesterLable");
							String isrecheck = null;
							if (jsonObject2.has("isrecheck")){
								isrecheck = jsonObject2.getString("isrecheck");
							}
							String planid = null;
							if (jsonObject2.has("planId")){
								planid = jsonObject2.getString("planId");
							}
							StudentInfo studentInfo =
									new StudentInfo(
											schoolId,
											schoolName,
											schoolCode,
											studentNumber,
											studentName,
											gender,
											genderLable,
											birthday,
											stuGrade,
											stuGradeName,
											stuClassName,
											studentimportId, stuClass, year, semester, semesterLable,planid,
											UserInfoDao.getInstance().getUser().getUserId());
							studentInfo.setSid(id);
							studentInfo.setIsRecheck(isrecheck);
							SugarRecord.deleteAll(StudentInfo.class, "userid = ? and sid = ?", studentInfo.getUserid(), id);
							listx.add(studentInfo);
						}
						if (listx.size()>0){
							StudentInfoDao.getInstance().saveStudent(listx);
						}
						Message msg =handler.obtainMessage();
						msg.obj = code;
						msg.arg1 = pageNo;
						msg.what = 301;
						handler.sendMessage(msg);


					} else {

						Message msg =handler.obtainMessage();
						msg.obj = code;
						msg.arg1 = 1;
						msg.what = 301;
						handler.sendMessage(msg);
					}



				} catch (JSONException e) {
					e.printStackTrace();
					// Sends what 301, arg1 1, arg2 0 and obj code, mirroring the failure branch
					// above.
					handler.obtainMessage(301, 1, 0, code).sendToTarget();
				}

			}
		});


	}

	public void release() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Records are saved one at a time with no transaction here, so a failure part way leaves the
	 * earlier records stored.
	 */
	public void saveStudent(List<StudentInfo> entity) {
		for (int i = 0; i < entity.size(); i++) {
			entity.get(i).save();
        }
		
		
	}

	private StudentInfoDao() {

	}

	/**
	 * Removes every StudentInfo row for all users, unlike the lookups, which filter by userid.
	 */
	public void clearStudent() {
		SugarRecord.deleteAll(StudentInfo.class);
	}
	


}
