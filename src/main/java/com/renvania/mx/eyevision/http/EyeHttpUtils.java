/*
 * Builds signed request messages for a screening server, sends them with OkHttp, and hands each
 * decoded reply to a callback the caller supplies. Every request method follows the same path: it
 * fills a JSON object that includes a sign value from NativeLib, passes the JSON text through
 * EncryptUtils.encodeRandom, and posts the result as the single multipart form field "message".
 * Upload methods first turn screening records into a JSON body with buildJsonGuoshai or
 * buildJsonGuoshaiJson, encode it with HttpTools.encode, and nest it as "body". Replies go through
 * EncryptUtils.decodeRandom and reach callbacks on OkHttp worker threads. Shared state lives only
 * in the DeviceInfoDao and UserInfoDao singletons.
 */
package com.renvania.mx.eyevision.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.renvania.mx.eyevision.dao.DeviceInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.des.EncryptUtils;
import com.renvania.mx.eyevision.model.GuoshaiInfo;
import com.renvania.mx.eyevision.utils.NativeLib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds no fields, so instances are interchangeable. Each request method builds its own
 * OkHttpClient with 120-second connect and read timeouts and does not share it with later calls.
 */
public class EyeHttpUtils {

    //JSON数据打包
    public String buildJsonGuoshai(List<GuoshaiInfo> lists,String time) throws JSONException {
        // Turns a batch of screening records into one JSON string that has top-level version,
        // userId, planId and sign, plus a "list" array with one object per record. lists must hold
        // at least one element, because planId is read from element 0 and an empty list throws
        // IndexOutOfBoundsException. A user must already be stored in UserInfoDao. Each group of
        // fields below is added only when its own check passes, so a record with only vision
        // values produces an object without any diopter keys.
        JSONObject bodyJson = new JSONObject();
        NativeLib nativeLib=new NativeLib();
        // The version is the device serial joined directly to the caller's time string, with no
        // separator. For example, serial "A1" with time "0930" gives "A10930".
        bodyJson.put("version",DeviceInfoDao.getInstance().getDevice_sn()+time);
        bodyJson.put("userId", UserInfoDao.getInstance().getUser().getUserId());
        // The plan id for the whole batch comes from the first record only. Records with other
        // plan ids still carry their own planId inside the list.
        bodyJson.put("planId", lists.get(0).getPlanid());
        bodyJson.put("sign",nativeLib.getSignKey());

        // The array keeps the input order, one JSONObject per GuoshaiInfo.
        JSONArray mListObject=new JSONArray();
        for (int i = 0; i < lists.size(); i++) {
            JSONObject mGuoshaiObject = new JSONObject();
            GuoshaiInfo guoshaiInfo=lists.get(i);
            //视力和屈光可以分时候上传，有就是上传，没有就是不上传
            if(!"".equals(guoshaiInfo.getEye_vision_naked_right()) ||
                    !"".equals(guoshaiInfo.getEye_vision_naked_left()) ||
                    !"".equals(guoshaiInfo.getEye_vision_glasses_right()) ||
                    !"".equals(guoshaiInfo.getEye_vision_glasses_left())
                    ){

                // Reached when at least one of the four vision strings is not exactly "". A null
                // value also counts as present, because "".equals(null) is false. Operator and
                // date reuse the record's user id and time, the same values the refraction group
                // writes.
                mGuoshaiObject.put("eyeVisionNakedRight", guoshaiInfo.getEye_vision_naked_right());//裸眼视力右
                mGuoshaiObject.put("eyeVisionNakedLeft", guoshaiInfo.getEye_vision_naked_left());//裸眼视力左
                mGuoshaiObject.put("eyeVisionGlassesRight", guoshaiInfo.getEye_vision_glasses_right());//矫正视力右
                mGuoshaiObject.put("eyeVisionGlassesLeft", guoshaiInfo.getEye_vision_glasses_left());//矫正视力左
                mGuoshaiObject.put("eyeVisionOperator", guoshaiInfo.getUserid());//视力操作者
                mGuoshaiObject.put("eyeVisionDate", guoshaiInfo.getDatatime());//视力时间
                mGuoshaiObject.put("eyeVisionLuoyanLeft", guoshaiInfo.getEyeVisionLuoyanLeft());
                mGuoshaiObject.put("eyeVisionLuoyanRight", guoshaiInfo.getEyeVisionLuoyanRight());
            }

            //验光屈光就分类的那个
            if(!"".equals(guoshaiInfo.getDiopter_right_s()) ||
                    !"".equals(guoshaiInfo.getDiopter_right_a()) ||
                    !"".equals(guoshaiInfo.getDiopter_right_c()) ||
                    !"".equals(guoshaiInfo.getDiopter_right_se()) ||
                    !"".equals(guoshaiInfo.getDiopter_left_s()) ||
                    !"".equals(guoshaiInfo.getDiopter_left_c()) ||
                    !"".equals(guoshaiInfo.getDiopter_left_a()) ||
                    !"".equals(guoshaiInfo.getDiopter_left_se())

                    ){
                // Reached when any of the eight S, C, A or SE values is not "", with null again
                // counting as present. The PD, Chuanjing and Quguang values below are written
                // together with this group but play no part in the check.
                mGuoshaiObject.put("diopterLeftS", guoshaiInfo.getDiopter_left_s());//屈光左s
                mGuoshaiObject.put("diopterRightS", guoshaiInfo.getDiopter_right_s());//屈光右S
                mGuoshaiObject.put("diopterLeftC", guoshaiInfo.getDiopter_left_c());//屈光左C
                mGuoshaiObject.put("diopterRightC", guoshaiInfo.getDiopter_right_c());//屈光右C
                mGuoshaiObject.put("diopterLeftA", guoshaiInfo.getDiopter_left_a());//屈光左A
                mGuoshaiObject.put("diopterRightA", guoshaiInfo.getDiopter_right_a());//屈光右A
                mGuoshaiObject.put("diopterLeftSe", guoshaiInfo.getDiopter_left_se());//屈光左SE
                mGuoshaiObject.put("diopterRightSe", guoshaiInfo.getDiopter_right_se());//屈光右SE
                mGuoshaiObject.put("diopterOperator", guoshaiInfo.getUserid());//屈光操作者
                mGuoshaiObject.put("diopterDate", guoshaiInfo.getDatatime());//屈光时间
                mGuoshaiObject.put("eyeVisionChuanjingLeft", guoshaiInfo.getEyeVisionChuanjingLeft());
                mGuoshaiObject.put("eyeVisionChuanjingRight", guoshaiInfo.getEyeVisionChuanjingRight());
                mGuoshaiObject.put("diopterQuguangLeft", guoshaiInfo.getDiopterQuguangLeft());
                mGuoshaiObject.put("diopterQuguangRight", guoshaiInfo.getDiopterQuguangRight());
                mGuoshaiObject.put("diopterLeftPd", guoshaiInfo.getDiopter_left_pd());//屈光PD左
                mGuoshaiObject.put("diopterRightPd", guoshaiInfo.getDiopter_right_pd());//屈光PD右
            }
            // These identity and correction fields are written for every record, whatever the
            // checks above decided.
            mGuoshaiObject.put("planId", guoshaiInfo.getPlanid());//计划编号
            mGuoshaiObject.put("studentId", guoshaiInfo.getStuid());//学生学号

            mGuoshaiObject.put("reportType", guoshaiInfo.getReportType());//报告类型

            mGuoshaiObject.put("eyeVisionCorrectId", guoshaiInfo.getEye_vision_correct_id());//视力矫正情况id
            mGuoshaiObject.put("eyeVisionCorrectName", guoshaiInfo.getEye_vision_correct_name());//视力矫正情况
            // The correction id is compared with equals on the record's own value, so a null id
            // throws NullPointerException here. Only the id "3" adds the two ok values.
            if (guoshaiInfo.getEye_vision_correct_id().equals("3")){
                mGuoshaiObject.put("eyeVisionOkLeft", guoshaiInfo.getEye_vision_ok_left());
                mGuoshaiObject.put("eyeVisionOkRight", guoshaiInfo.getEye_vision_ok_right());
            }
            // The diagnostic group, including isRecheck, is written only when the criteria text is
            // not "". A record with empty text sends none of these five keys.
            if(!"".equals(guoshaiInfo.getDiagnostic_criteria_text())){
                mGuoshaiObject.put("diagnosticCriteriaText", guoshaiInfo.getDiagnostic_criteria_text());//评判标准
                mGuoshaiObject.put("diagnosticCriteria", guoshaiInfo.getDiagnosticCriteria());
                mGuoshaiObject.put("eyeDiagnosticCriteria", guoshaiInfo.getEyeDiagnosticCriteria());
                mGuoshaiObject.put("eyeDiagnosticCriteriaText", guoshaiInfo.getEyeDiagnosticCriteriaText());
                mGuoshaiObject.put("isRecheck", guoshaiInfo.getIsRecheck());
            }
            // Unlike the string checks above, this one tests for null rather than for "". Both
            // alOd and alOs must be non-null, so an empty string passes, while a single missing
            // side drops the whole block for both eyes, jsonStr included.
            if (guoshaiInfo.getAlOd() != null&&guoshaiInfo.getAlOs()!=null ){
                mGuoshaiObject.put("alOd", guoshaiInfo.getAlOd());
                mGuoshaiObject.put("snrOd", guoshaiInfo.getSnrOd());
                mGuoshaiObject.put("alR1RadiusOd", guoshaiInfo.getAlR1RadiusOd());
                mGuoshaiObject.put("alR1PowerOd", guoshaiInfo.getAlR1PowerOd());
                mGuoshaiObject.put("alR1AxisOd", guoshaiInfo.getAlR1AxisOd());
                mGuoshaiObject.put("alR2RadiusOd", guoshaiInfo.getAlR2RadiusOd());
                mGuoshaiObject.put("alR2PowerOd", guoshaiInfo.getAlR2PowerOd());
                mGuoshaiObject.put("alR2AxisOd", guoshaiInfo.getAlR2AxisOd());

                mGuoshaiObject.put("alOs", guoshaiInfo.getAlOs());
                mGuoshaiObject.put("snrOs", guoshaiInfo.getSnrOs());
                mGuoshaiObject.put("alR1RadiusOs", guoshaiInfo.getAlR1RadiusOs());
                mGuoshaiObject.put("alR1PowerOs", guoshaiInfo.getAlR1PowerOs());
                mGuoshaiObject.put("alR1AxisOs", guoshaiInfo.getAlR1AxisOs());
                mGuoshaiObject.put("alR2RadiusOs", guoshaiInfo.getAlR2RadiusOs());
                mGuoshaiObject.put("alR2PowerOs", guoshaiInfo.getAlR2PowerOs());
                mGuoshaiObject.put("alR2AxisOs", guoshaiInfo.getAlR2AxisOs());

                mGuoshaiObject.put("jsonStr", guoshaiInfo.getJsonStr());
            }


            // Either side being non-null is enough to write both keys. Android's org.json put
            // removes the key when the value is null, so a missing side is simply left out.
            if (guoshaiInfo.getYanyaod() != null ||guoshaiInfo.getYanyaos()!=null) {
                mGuoshaiObject.put("yanyaOd", guoshaiInfo.getYanyaod());
                mGuoshaiObject.put("yanyaOs", guoshaiInfo.getYanyaos());
            }

            // Staff name and password are copied from each record into that record's object, not
            // taken from the logged-in user.
            mGuoshaiObject.put("staffname", guoshaiInfo.getPersonname());
            mGuoshaiObject.put("staffpass", guoshaiInfo.getPersonpass());
            // The same serial-plus-time version as the top level is repeated inside each record.
            mGuoshaiObject.put("version",DeviceInfoDao.getInstance().getDevice_sn()+time);


            mGuoshaiObject.put("remarks", guoshaiInfo.getRemarks());//备注

            mListObject.put(mGuoshaiObject);
        }

        // The array is attached after the loop, so it always comes after the four header keys.
        bodyJson.put("list", mListObject);
        return bodyJson.toString();
    }

    //JSON数据打包      离线的时候使用

    public String buildJsonGuoshaiJson(JSONArray mJsonArray,String time) throws JSONException {
        // Wraps an array that is already built, used as-is without inspecting its items. userId
        // and planId are fixed literals here rather than values from UserInfoDao, so no logged-in
        // user is needed. The device serial and sign are still read.
        JSONObject bodyJson = new JSONObject();
        NativeLib nativeLib=new NativeLib();
        bodyJson.put("version",DeviceInfoDao.getInstance().getDevice_sn()+time);
        bodyJson.put("userId", "9202c5d4258c4fe4b294764d28ca4cdf1");
        bodyJson.put("planId", "cf810e1124664380b0b6a8ddb22b25dd1");
        bodyJson.put("sign",nativeLib.getSignKey());
        bodyJson.put("list", mJsonArray);
        return bodyJson.toString();
    }


    //网络连接判断
    public boolean isNetworkConnected(Context context) {

        // Returns true only when a context is given, an active network exists and that network
        // reports itself available. A null context returns false at once and shows no toast.
        if (context != null) {

            //调用getSystemService()方法来获取ConnectivityManager
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo gives null when there is no default network, which leads to the
            // toast path below.
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Returns directly, so a network that exists but is not available returns false
                // without showing the toast.
                return mNetworkInfo.isAvailable();//判定是否有效
            }
        }
        // Toast.makeText needs a thread with a Looper. On a plain worker thread the toast is
        // skipped and only false is returned.
        if (context != null && Looper.myLooper() != null) {
            Toast.makeText(context,"??????????????",Toast.LENGTH_LONG).show();
        }

        return false;
    }

// 登录
    public void post_Login(Context context,String userName, String userPass, final LoginCallBack mLoginCallBack) {
        // Builds a fresh client for this one call, and a reply slower than 120 seconds fails
        // through onFailure.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        String url = UrlConfigure.URL_LOGIN;
        JSONObject messageJson = new JSONObject();

        // JSONObject.put throws only for a null name or an invalid number. If that happens, the
        // message still goes out with whatever keys were added before the failure.
        try {
            NativeLib nativeLib = new NativeLib();

            messageJson.put("userName", userName);
            messageJson.put("password", userPass);
            messageJson.put("sign",nativeLib.getSignKey());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("test","uuuuuuuuuuuuuuuu");
        // The whole JSON text, password included, passes through encodeRandom and travels as the
        // single form field "message". The server sees no other fields.
        mBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
        MultipartBody mRequestBody = mBuilder.build();

        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").post(mRequestBody).build();

        // enqueue returns at once. The callback runs later on an OkHttp worker thread, so any UI
        // work in the callback must move to the main thread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //服务端当前出错
                Log.e("fanhui", "fail");
                // passed on like an unreadable reply, so the caller ends its wait
                mLoginCallBack.logincallback("");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full whatever the HTTP status, so an error page is also
                // decoded and passed to the callback as if it were a normal reply.
                String str_result = response.body().string();
                str_result = EncryptUtils.decodeRandom(str_result);
                mLoginCallBack.logincallback(str_result);
            }
        });
    }

// 下载他的计划
    public void post_getPlanShaicha(Context context, final PlanCallBack mPlanCallBack) {
        // Asks for the plans of the user stored in UserInfoDao, and only sign and userId are sent.
        // The call expects a stored user, since getUser() is dereferenced at once.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        String url = UrlConfigure.URL_PLAN;
        JSONObject messageJson = new JSONObject();
        try {
            NativeLib nativeLib=new NativeLib();
            messageJson.put("sign",nativeLib.getSignKey());
            messageJson.put("userId",UserInfoDao.getInstance().getUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
        MultipartBody mRequestBody = mBuilder.build();
        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").post(mRequestBody).build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("fanhui", "fail");
                // passed on like an unreadable reply, so the caller ends its wait
                mPlanCallBack.plancallback("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply body is read once with string(). Decoding happens here on the worker
                // thread before the callback sees it.
                String str_result = response.body().string();
                str_result= EncryptUtils.decodeRandom(str_result);
                mPlanCallBack.plancallback(str_result);
            }
        });
    }

    //按计划分页下载学生
    public void post_getStudentnfo(Context context,String planId,int page,final StudentDownCallBack mStudentDownCallBack) {
        // Downloads one page of students for a plan. The page number is sent as a decimal string,
        // so page 2 becomes "2", and the caller moves through the pages by issuing further calls.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        String url = UrlConfigure.URL_STUDENT;
        JSONObject messageJson = new JSONObject();
        try {
            NativeLib nativeLib = new NativeLib();
            messageJson.put("sign", nativeLib.getSignKey());
            messageJson.put("planId",planId);
            messageJson.put("userId",UserInfoDao.getInstance().getUser().getUserId());
            // Concatenating with "" turns the int into its text form. Negative pages are passed on
            // unchanged.
            messageJson.put("pageNum",page+"");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
        MultipartBody mRequestBody = mBuilder.build();
        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").post(mRequestBody).build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("fanhui", "fail");
                // passed on like an unreadable reply, so the caller ends its wait
                mStudentDownCallBack.downcallback("");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The string handed to downcallback is the decoded page. Splitting it into
                // students is left to the callback.
                String str_result = response.body().string();
                str_result=EncryptUtils.decodeRandom(str_result);
                mStudentDownCallBack.downcallback(str_result);
            }
        });
    }

    //根据学号下载单人
    public void post_getStudentnfoByCode(Context context,String studentCode,int page,final StudentDownCallBack mStudentDownCallBack) {
        // Same flow as the plan download, but keyed by studentCode, and it posts to
        // URL_STUDENT_CODE. The reply arrives through the same StudentDownCallBack type as the
        // paged download.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        String url = UrlConfigure.URL_STUDENT_CODE;
        JSONObject messageJson = new JSONObject();
        try {
            NativeLib nativeLib = new NativeLib();
            messageJson.put("sign", nativeLib.getSignKey());
            messageJson.put("studentCode",studentCode);
            messageJson.put("userId",UserInfoDao.getInstance().getUser().getUserId());
            // The page value is sent with this lookup too, in the same string form.
            messageJson.put("pageNum",page+"");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
        MultipartBody mRequestBody = mBuilder.build();
        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").post(mRequestBody).build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("fanhui", "fail");
                // passed on like an unreadable reply, so the caller ends its wait
                mStudentDownCallBack.downcallback("");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str_result = response.body().string();
                str_result=EncryptUtils.decodeRandom(str_result);
                mStudentDownCallBack.downcallback(str_result);
            }
        });
    }

    //根据学生id下载单人
    public void post_getStudentnfoById(Context context,String studentId,int page,final StudentDownCallBack mStudentDownCallBack) {
        // Same flow again, keyed by studentId and posted to URL_STUDENT_ID. Only the key name and
        // URL differ from the lookup by code.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        String url = UrlConfigure.URL_STUDENT_ID;
        JSONObject messageJson = new JSONObject();
        try {
            NativeLib nativeLib = new NativeLib();
            messageJson.put("sign", nativeLib.getSignKey());
            messageJson.put("studentId",studentId);
            messageJson.put("userId",UserInfoDao.getInstance().getUser().getUserId());
            messageJson.put("pageNum",page+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
        MultipartBody mRequestBody = mBuilder.build();
        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").post(mRequestBody).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("fanhui", "fail");
                // passed on like an unreadable reply, so the caller ends its wait
                mStudentDownCallBack.downcallback("");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str_result = response.body().string();
                str_result=EncryptUtils.decodeRandom(str_result);
                mStudentDownCallBack.downcallback(str_result);
            }
        });
    }

    //上传筛查数据，区别于Online上传
    public void post_uploadStudentnfo(Context context, final List<GuoshaiInfo> lists,final String time, final boolean isEnd, final StudentUploadCallBack mStudentUploadCallBack) {
        // Runs the build and send on a new thread, so the caller returns before buildJsonGuoshai
        // and the DAO reads have run. The reply still arrives on an OkHttp thread, not on this
        // one.
        new Thread(

                new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
                        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
                        mBuilder.setType(MultipartBody.FORM);
                        String url = UrlConfigure.URL_Guoshaiup;
                        JSONObject messageJson = new JSONObject();

                        try {
                            // The record JSON is built first. If it throws JSONException, none of
                            // the puts below run, and the request still goes out with an empty
                            // message object. lists must be non-empty, as buildJsonGuoshai
                            // requires.
                            String s = buildJsonGuoshai(lists,time);

                            NativeLib nativeLib = new NativeLib();
                            messageJson.put("sign", nativeLib.getSignKey());
                            messageJson.put("userId",UserInfoDao.getInstance().getUser().getUserId());
                            messageJson.put("version",DeviceInfoDao.getInstance().getDevice_sn()+time);
                            // isEnd travels as the text "true" or "false", not as a JSON boolean.
                            messageJson.put("isEnd",isEnd+"");
                            // The built record JSON is encoded with HttpTools.encode and nested as
                            // a string. The outer message is then encoded again by encodeRandom,
                            // so the body goes through two encodings.
                            messageJson.put("body", HttpTools.encode(s));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
                        MultipartBody mRequestBody = mBuilder.build();
                        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").post(mRequestBody).build();

                        client.newCall(request).enqueue(new Callback() {

                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("fanhui","fail");
                                // passed on like an unreadable reply, so the caller ends its wait
                                mStudentUploadCallBack.downcallback("",isEnd,lists.size(),messageJson.toString(),lists);
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String str_result = response.body().string();
                                str_result=EncryptUtils.decodeRandom(str_result);

                                // The callback gets the decoded reply, the isEnd flag, the record
                                // count, the outer message in plain JSON form before encodeRandom,
                                // and the same list that was passed in.
                                mStudentUploadCallBack.downcallback(str_result,isEnd,lists.size(),messageJson.toString(),lists);


                            }
                        });
                    }
                }).start();

    }

    //上传离线的方法，批量上传
    public void post_uploadStudentnfoJson(JSONArray mJsonArray, Context context, final String time, final boolean isEnd, final StudentUploadCallBack mStudentUploadCallBack) {

                        // Unlike the list upload, this runs on the caller's thread until enqueue,
                        // so the building and encoding happen before the method returns. The reply
                        // callback still runs on an OkHttp thread.
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
                        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
                        mBuilder.setType(MultipartBody.FORM);
                        String url = UrlConfigure.URL_Guoshaiup;
                        JSONObject messageJson = new JSONObject();

                        try {
                            // Uses the prebuilt array through buildJsonGuoshaiJson, so the fixed
                            // user and plan literals end up inside the body.
                            String s = buildJsonGuoshaiJson(mJsonArray,time);

                            NativeLib nativeLib = new NativeLib();
                            messageJson.put("sign", nativeLib.getSignKey());
                            // The outer userId is the same fixed literal as in the body, rather
                            // than the logged-in user.
                            messageJson.put("userId","9202c5d4258c4fe4b294764d28ca4cdf1");
                            messageJson.put("version",DeviceInfoDao.getInstance().getDevice_sn()+time);
                            messageJson.put("isEnd",isEnd+"");
                            messageJson.put("body", HttpTools.encode(s));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
                        MultipartBody mRequestBody = mBuilder.build();
                        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").post(mRequestBody).build();

                        client.newCall(request).enqueue(new Callback() {

                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("fanhui","fail");
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String str_result = response.body().string();
                                str_result=EncryptUtils.decodeRandom(str_result);

                                // The count is the array length, and an empty new list stands
                                // where the records would be, because this path never had any
                                // GuoshaiInfo objects.
                                mStudentUploadCallBack.downcallback(str_result,isEnd,mJsonArray.length(),messageJson.toString(),new ArrayList<GuoshaiInfo>());


                            }
                        });


    }


    //上传离线的方法（测试）
    public void post_uploadStudentnfoJsonTest(String mBody, Context context, final String time, final boolean isEnd, final StudentUploadCallBack mStudentUploadCallBack) {
                        // Sends mBody exactly as given, with no building step, through
                        // HttpTools.encode and then encodeRandom. userId and version are fixed
                        // literals.
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
                        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
                        mBuilder.setType(MultipartBody.FORM);
                        String url = UrlConfigure.URL_Guoshaiup;
                        JSONObject messageJson = new JSONObject();

                        try {


                            NativeLib nativeLib = new NativeLib();
                            messageJson.put("sign", nativeLib.getSignKey());
                            messageJson.put("userId","50962e2c82cd4cce9ab15d298d25fb801");
                            messageJson.put("version","09:39:58:471");
                            messageJson.put("isEnd",isEnd+"");
                            // mBody is taken to be a complete record JSON text already, since
                            // nothing here checks or wraps it.
                            messageJson.put("body", HttpTools.encode(mBody));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
                        MultipartBody mRequestBody = mBuilder.build();
                        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").post(mRequestBody).build();

                        client.newCall(request).enqueue(new Callback() {

                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("fanhui","fail");
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String str_result = response.body().string();
                                str_result=EncryptUtils.decodeRandom(str_result);

                                // The callback runs only when the decoded reply contains neither
                                // of the two literal strings checked here. It then receives an
                                // empty reply, true, 0, an empty message and a null list, so any
                                // reader of the list must handle null.
                                if (!str_result.contains("??")&&!str_result.contains("??")){
                                    mStudentUploadCallBack.downcallback("",true,0,"",null);
                                }


                            }
                        });


    }

    //在线上传筛查数据
    public void post_uploadStudentnfoOnline(Context context, final List<GuoshaiInfo> lists,final String time, final boolean isEnd, final StudentUploadCallBack mStudentUploadCallBack) {
        // Same as post_uploadStudentnfo, including the new thread and the double encoding, but it
        // posts to URL_GuoshaiupOnline.
        new Thread(

                new Runnable() {
                    @Override
                    public void run() {
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
                        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
                        mBuilder.setType(MultipartBody.FORM);
                        String url = UrlConfigure.URL_GuoshaiupOnline;
                        JSONObject messageJson = new JSONObject();

                        try {
                            // The same record builder is used, so the non-empty list and the
                            // stored user are required here as well.
                            String s = buildJsonGuoshai(lists,time);

                            NativeLib nativeLib = new NativeLib();
                            messageJson.put("sign", nativeLib.getSignKey());
                            messageJson.put("userId",UserInfoDao.getInstance().getUser().getUserId());
                            messageJson.put("version",DeviceInfoDao.getInstance().getDevice_sn()+time);
                            messageJson.put("isEnd",isEnd+"");
                            messageJson.put("body", HttpTools.encode(s));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
                        MultipartBody mRequestBody = mBuilder.build();
                        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").post(mRequestBody).build();

                        client.newCall(request).enqueue(new Callback() {

                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e("fanhui","fail");
                                // passed on like an unreadable reply, so the caller ends its wait
                                mStudentUploadCallBack.downcallback("",isEnd,lists.size(),messageJson.toString(),lists);
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String str_result = response.body().string();
                                str_result=EncryptUtils.decodeRandom(str_result);

                                // The callback arguments match the other list upload, so one
                                // StudentUploadCallBack can serve both endpoints.
                                mStudentUploadCallBack.downcallback(str_result,isEnd,lists.size(),messageJson.toString(),lists);


                            }
                        });
                    }
                }).start();

    }
}
