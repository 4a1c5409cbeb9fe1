/*
 * Sends the screening app's requests to the server. Each public method builds its own OkHttp
 * client with a logging interceptor and 120-second connect and read timeouts, then puts its fields
 * and a sign value from NativeLib into a JSONObject. It passes the JSON text through
 * EncryptUtils.encodeRandom and posts it as the single multipart form part "message" to a URL from
 * UrlConfigure. Calls are enqueued, so each method returns before the server answers. On a
 * response the body goes through EncryptUtils.decodeRandom and the result goes to the caller's
 * callback; on a network failure the callback gets "", as for a reply that cannot be decoded.
 */
package com.renvania.mx.eyevision.http;

import android.content.Context;
import android.util.Log;

import com.renvania.mx.eyevision.dao.DeviceInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.callback.ChangePasswordCallback;
import com.renvania.mx.eyevision.http.callback.ReturnJsonCallback;
import com.renvania.mx.eyevision.http.des.EncryptUtils;
import com.renvania.mx.eyevision.http.interceptor.LoggingInterceptor;
import com.renvania.mx.eyevision.http.interceptor.LoggingLevel;
import com.renvania.mx.eyevision.model.StudentNewInfo;
import com.renvania.mx.eyevision.utils.NativeLib;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.MultipartBody;

public class EyeHttpUtilsV2 {


    /**
     * Builds the student upload payload. version is the device serial with suffixstr appended:
     * serial SN01 and suffix -2 give SN01-2. userid is read directly from UserInfoDao's current
     * user, so a user must be held when this runs.
     */
    private String buildJsonStudent(List<StudentNewInfo> studentlist , String suffixstr) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("version", DeviceInfoDao.getInstance().getDevice_sn()+suffixstr);
        jo.put("userid", UserInfoDao.getInstance().getUser().getUserId());
        JSONArray jarray = new JSONArray();
        JSONObject jA;
        // Adds one object per student, in list order; an empty list yields an empty array.
        for (int i = 0; i < studentlist.size(); i++) {
            jA = new JSONObject();
            jA.put("gradecode", studentlist.get(i).getGradeCode());
            jA.put("classcode", studentlist.get(i).getClassCode());
            jA.put("stuname", studentlist.get(i).getStuname());
            jA.put("stuid", studentlist.get(i).getStuid());
            jA.put("stucardid", studentlist.get(i).getStucardid());
            jA.put("guoshaiid", studentlist.get(i).getGuoshaiid());
            jA.put("stucode", studentlist.get(i).getStucode());
            jA.put("gender", studentlist.get(i).getGender());
            jA.put("isrecheck", studentlist.get(i).getIsRechecck());
            jarray.put(jA);
        }
        // The array is stored as its JSON text rather than as an array, so stulist reaches the
        // server as a quoted string, and an empty list gives the string "[]".
        jo.put("stulist", jarray.toString());
        return jo.toString();
    }


    /**
     * 修改密码接口
     * @param context
     * @param userName
     * @param callback
     */
    public void post_ChangePassword(Context context,  String userName, final ChangePasswordCallback callback){
        // A new client is built on every call, so connections and dispatchers are not shared
        // between requests.
        OkHttpClient okhttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor(LoggingLevel.ALL)).connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        final String url = UrlConfigure.URL_CHANGEPASSWORD;
        JSONObject jo = new JSONObject();
        try {
            // userName and sign are the only fields in this request.
            jo.put("userName",userName);
            jo.put("sign", new NativeLib().getSignKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("test","uuuuuuuuuuuuuuuu");
        // The whole JSON text is encoded into this one form field; the body has no other parts.
        bodyBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(jo.toString()));
        MultipartBody requestBody = bodyBuilder.build();
        Request request = new Request.Builder().url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(requestBody)
                .build();
        Call call = okhttpClient.newCall(request);
        // enqueue runs the call on OkHttp's background threads, so both methods below run off the
        // Android main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("fanhui","fail");
                callback.changePasswordCallback("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse fires for any HTTP status, so error bodies also go through
                // decodeRandom. body().string() reads the full body and can be consumed only once.
                String str = EncryptUtils.decodeRandom(response.body().string());
                Log.e("fanhui",str+"--");
                // This runs on the OkHttp thread, so a callback that updates views must switch to
                // the main thread itself.
                callback.changePasswordCallback(str);
            }
        });

    }

    /**
     * 获取漏检数据
     * @param context
     * @param grade
     * @param classnum
     * @param callback
     */
    public void post_getMissCheckStu(Context context, String grade, String classnum, final ReturnJsonCallback callback){

        OkHttpClient okhttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor(LoggingLevel.ALL)).connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        final String url = UrlConfigure.URL_GETMISSCHECKSTU;
        JSONObject jo = new JSONObject();
        try {
            // getUser() must return a user here, because its id is read directly and a null user
            // would throw before the request is built.
            jo.put("userid", UserInfoDao.getInstance().getUser().getUserId());
            jo.put("stugrade",grade);
            jo.put("stuclass", classnum);
            jo.put("sign", new NativeLib().getSignKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("test","漏查:"+EncryptUtils.encodeRandom(jo.toString()));
        bodyBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(jo.toString()));
        MultipartBody requestBody = bodyBuilder.build();
        Request request = new Request.Builder().url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(requestBody)
                .build();
        Call call = okhttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("fanhui","fail");
                callback.returnJsonCallback("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = EncryptUtils.decodeRandom(response.body().string());
                Log.e("fanhui",str+"--");
                // The decoded text is passed on unparsed; the callback has to interpret the JSON.
                callback.returnJsonCallback(str);
            }
        });

    }

    /**
     * 联系我们接口
     * @param context
     * @param name
     * @param email
     * @param callback
     */
    public void post_uploadContactUs(Context context, String name, String email, String remark, final ReturnJsonCallback callback){

        OkHttpClient okhttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor(LoggingLevel.ALL)).connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        final String url = UrlConfigure.URL_UPLOADCONTACTUS;
        JSONObject jo = new JSONObject();
        try {
            // name, email and remark go in as given; with JSONObject.put, a null value leaves that
            // key out.
            jo.put("name",name);
            jo.put("email", email);
            jo.put("remark",remark);
            jo.put("sign", new NativeLib().getSignKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("test","uuuuuuuuuuuuuuuu");
        bodyBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(jo.toString()));
        MultipartBody requestBody = bodyBuilder.build();
        Request request = new Request.Builder().url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(requestBody)
                .build();
        Call call = okhttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("fanhui","fail");
                callback.returnJsonCallback("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = EncryptUtils.decodeRandom(response.body().string());
                Log.e("fanhui",str+"--");
                callback.returnJsonCallback(str);
            }
        });

    }
    /**
     * 上传新添加的信息
     * @param context
     * @param studentlist
     * @param suffixstr
     * @param callback
     */
    public void post_uploadStudentNewInfo(Context context,List<StudentNewInfo> studentlist , String suffixstr, final ReturnJsonCallback callback){
        OkHttpClient okhttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor(LoggingLevel.ALL)).connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        final String url = UrlConfigure.URL_UPLOADNEWSTUDENT;
        JSONObject jo = new JSONObject();
        try {
            // buildJsonStudent runs first, so if it throws, sign, userid and body are all skipped
            // and the message carries an encoded empty object, {}.
            String bodyjson = buildJsonStudent(studentlist, suffixstr);
            jo.put("sign", new NativeLib().getSignKey());
            // userid appears both here and inside body, both read from the same UserInfoDao user.
            jo.put("userid", UserInfoDao.getInstance().getUser().getUserId());
            // body holds the student payload as a string, so stulist ends up a string inside a
            // string inside the message.
            jo.put("body", bodyjson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bodyBuilder.addFormDataPart("message", EncryptUtils.encodeRandom(jo.toString()));
        MultipartBody requestBody = bodyBuilder.build();
        Request request = new Request.Builder().url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(requestBody)
                .build();
        Call call = okhttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("fanhui","fail");
                callback.returnJsonCallback("");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = EncryptUtils.decodeRandom(response.body().string());
                Log.e("fanhui",str+"--");
                callback.returnJsonCallback(str);
            }
        });
    }

}
