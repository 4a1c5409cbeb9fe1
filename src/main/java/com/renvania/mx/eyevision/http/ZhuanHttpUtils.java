/*
 * Turns a batch of ZhuanshaiInfo screening records into a JSON document and uploads it on a
 * background thread. buildJsonGuoshai builds the inner document: a header with version, userId,
 * planId and sign, plus a "list" array holding one object per record. Each upload method wraps
 * that document in an outer JSON object together with sign, userId, version and an isEnd flag. It
 * encrypts the wrapper with EncryptUtils.encodeRandom and posts it as the single "message" form
 * field, then decrypts the reply and passes it to the StudentZhuanUploadCallBack. The two upload
 * methods differ only in the URL; device and user values are read from the DeviceInfoDao and
 * UserInfoDao singletons on every call.
 */
package com.renvania.mx.eyevision.http;

import android.content.Context;
import android.util.Log;

import com.renvania.mx.eyevision.dao.DeviceInfoDao;
import com.renvania.mx.eyevision.dao.UserInfoDao;
import com.renvania.mx.eyevision.http.callback.StudentZhuanUploadCallBack;
import com.renvania.mx.eyevision.http.des.EncryptUtils;
import com.renvania.mx.eyevision.http.interceptor.LoggingInterceptor;
import com.renvania.mx.eyevision.http.interceptor.LoggingLevel;
import com.renvania.mx.eyevision.model.ZhuanshaiInfo;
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
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Declares no fields, so an instance carries no state between calls and each call builds its own
 * JSON, client and worker thread.
 */
public class ZhuanHttpUtils {



	/**
	 * The list must be non-empty, because the header's planId is read from list.get(0); an empty
	 * list throws IndexOutOfBoundsException, which the JSONException handler below does not catch.
	 * time is appended directly to the device serial with no separator, e.g. serial "SN01" and
	 * time "20240901083000" give version "SN0120240901083000".
	 */
	public String buildJsonGuoshai(List<ZhuanshaiInfo> list, String time) {
		JSONObject jsonEye = new JSONObject();
		JSONArray test_exam_list_array = new JSONArray();
		try {
			// The same device-serial-plus-time value is written again into every record and
			// into the outer wrapper of both upload methods.
			jsonEye.put("version", DeviceInfoDao.getInstance().getDevice_sn() + time);
			jsonEye.put("userId", UserInfoDao.getInstance().getUser().getUserId());
			// The header carries only the first record's planId, while each record still sends its
			// own planId, so a batch mixing plans keeps per-record values.
			jsonEye.put("planId", list.get(0).getPlanId());
			// The same sign value is also put into the outer wrapper by the upload methods.
			jsonEye.put("sign", new NativeLib().getSignKey());
			// Records appear in "list" in the same order as the input list.
			for (int i = 0; i < list.size(); i++) {
				JSONObject jsonExamInfo0 = new JSONObject();
				ZhuanshaiInfo studentListBean = list.get(i);

				// The keys are the field names the server receives and sometimes differ from the
				// getter names (studentId comes from getStuid, diopterLeftPd from
				// getDiopter_left_pd), so renaming a key changes the wire format.
				jsonExamInfo0.put("reportType", studentListBean.getReportType());
				jsonExamInfo0.put("planId", studentListBean.getPlanId());
				jsonExamInfo0.put("studentId", studentListBean.getStuid());
				jsonExamInfo0.put("className", studentListBean.getClassName());
				jsonExamInfo0.put("gradeInfo", studentListBean.getGradeInfo());
				jsonExamInfo0.put("name", studentListBean.getName());
				jsonExamInfo0.put("height", studentListBean.getHeight());
				jsonExamInfo0.put("weight", studentListBean.getWeight());
				jsonExamInfo0.put("eyeOdId", studentListBean.getEyeOdId());
				jsonExamInfo0.put("eyeOdName", studentListBean.getEyeOdName());
				jsonExamInfo0.put("eyeOsId", studentListBean.getEyeOsId());
				jsonExamInfo0.put("eyeOsName", studentListBean.getEyeOsName());
				jsonExamInfo0.put("eyePressureOd", studentListBean.getEyePressureOd());
				jsonExamInfo0.put("eyePressureOs", studentListBean.getEyePressureOs());
				jsonExamInfo0.put("eyeVisionCorrectId", studentListBean.getEyeVisionCorrectId());
				jsonExamInfo0.put("eyeVisionCorrectName", studentListBean.getEyeVisionCorrectName());
				jsonExamInfo0.put("eyeVisionOkLeft", studentListBean.getEyeVisionOkLeft());
				jsonExamInfo0.put("eyeVisionOkRight", studentListBean.getEyeVisionOkRight());
				jsonExamInfo0.put("eyeVisionNakedRight", studentListBean.getEyeVisionNakedRight());
				jsonExamInfo0.put("eyeVisionNakedLeft", studentListBean.getEyeVisionNakedLeft());
				jsonExamInfo0.put("eyeVisionGlassesRight", studentListBean.getEyeVisionGlassesRight());
				jsonExamInfo0.put("eyeVisionGlassesLeft", studentListBean.getEyeVisionGlassesLeft());
				jsonExamInfo0.put("oldGlassesLeftS", studentListBean.getOldGlassesLeftS());
				jsonExamInfo0.put("oldGlassesRightS", studentListBean.getOldGlassesRightS());
				jsonExamInfo0.put("oldGlassesLeftC", studentListBean.getOldGlassesLeftC());
				jsonExamInfo0.put("oldGlassesRightC", studentListBean.getOldGlassesRightC());
				jsonExamInfo0.put("oldGlassesLeftA", studentListBean.getOldGlassesLeftA());
				jsonExamInfo0.put("oldGlassesRightA", studentListBean.getOldGlassesRightA());
				jsonExamInfo0.put("oldGlassesLeftSe", studentListBean.getOldGlassesLeftSe());
				jsonExamInfo0.put("oldGlassesRightSe", studentListBean.getOldGlassesRightSe());
				jsonExamInfo0.put("diopterLeftS", studentListBean.getDiopterLeftS());
				jsonExamInfo0.put("diopterRightS", studentListBean.getDiopterRightS());
				jsonExamInfo0.put("diopterLeftC", studentListBean.getDiopterLeftC());
				jsonExamInfo0.put("diopterRightC", studentListBean.getDiopterRightC());
				jsonExamInfo0.put("diopterLeftA", studentListBean.getDiopterLeftA());
				jsonExamInfo0.put("diopterRightA", studentListBean.getDiopterRightA());
				jsonExamInfo0.put("diopterLeftSe", studentListBean.getDiopterLeftSe());
				jsonExamInfo0.put("diopterRightSe", studentListBean.getDiopterRightSe());
				jsonExamInfo0.put("diopterLeftPd", studentListBean.getDiopter_left_pd());
				jsonExamInfo0.put("diopterRightPd", studentListBean.getDiopter_right_pd());
				jsonExamInfo0.put("cornealCurvatureLeftPk", studentListBean.getCornealCurvatureLeftPk());
				jsonExamInfo0.put("cornealCurvatureRightPk", studentListBean.getCornealCurvatureRightPk());
				jsonExamInfo0.put("cornealCurvatureLeftPka", studentListBean.getCornealCurvatureLeftPka());
				jsonExamInfo0.put("cornealCurvatureRightPka", studentListBean.getCornealCurvatureRightPka());
				jsonExamInfo0.put("cornealCurvatureLeftDk", studentListBean.getCornealCurvatureLeftDk());
				jsonExamInfo0.put("cornealCurvatureRightDk", studentListBean.getCornealCurvatureRightDk());
				jsonExamInfo0.put("cornealCurvatureLeftDka", studentListBean.getCornealCurvatureLeftDka());
				jsonExamInfo0.put("cornealCurvatureRightDka", studentListBean.getCornealCurvatureRightDka());

				jsonExamInfo0.put("dominantEye", studentListBean.getDominantEye());
				jsonExamInfo0.put("eyePosition", studentListBean.getEyePosition());

				jsonExamInfo0.put("stereopsis", studentListBean.getStereopsis());
				jsonExamInfo0.put("accommodativeLeft", studentListBean.getAccommodativeLeft());
				jsonExamInfo0.put("accommodativeRight", studentListBean.getAccommodativeRight());
				jsonExamInfo0.put("accommodativeDouble", studentListBean.getAccommodativeDouble());
				jsonExamInfo0.put("accommodativeSingelRight", studentListBean.getAccommodativeSingelRight());
				jsonExamInfo0.put("accommodativeSingelLeft", studentListBean.getAccommodativeSingelLeft());
				jsonExamInfo0.put("jihejindian", studentListBean.getJihejindian());
				jsonExamInfo0.put("nidekLeftAl", studentListBean.getNidekLeftAl());
				jsonExamInfo0.put("nidekRightAl", studentListBean.getNidekRightAl());
				jsonExamInfo0.put("nidekLeftAcd", studentListBean.getNidekLeftAcd());
				jsonExamInfo0.put("nidekRightAcd", studentListBean.getNidekRightAcd());
				jsonExamInfo0.put("nidekLeftCct", studentListBean.getNidekLeftCct());
				jsonExamInfo0.put("nidekRightCct", studentListBean.getNidekRightCct());
				jsonExamInfo0.put("nidekLeftWtw", studentListBean.getNidekLeftWtw());
				jsonExamInfo0.put("nidekRightWtw", studentListBean.getNidekRightWtw());
				jsonExamInfo0.put("nidekLeftPs", studentListBean.getNidekLeftPs());
				jsonExamInfo0.put("nidekRightPs", studentListBean.getNidekRightPs());
				jsonExamInfo0.put("eyeVisionLuoyanLeft", studentListBean.getEyeVisionLuoyanLeft());
				jsonExamInfo0.put("eyeVisionLuoyanRight", studentListBean.getEyeVisionLuoyanRight());
				jsonExamInfo0.put("eyeVisionChuanjingLeft", studentListBean.getEyeVisionChuanjingLeft());
				jsonExamInfo0.put("eyeVisionChuanjingRight", studentListBean.getEyeVisionChuanjingRight());

				jsonExamInfo0.put("diopterQuguangLeft", studentListBean.getDiopterQuguangLeft());
				jsonExamInfo0.put("diopterQuguangRight", studentListBean.getDiopterQuguangRight());

				// These four keys were already put earlier with the same getters; JSONObject.put
				// replaces an existing key, so each record still ends up with exactly one entry
				// per key.
				jsonExamInfo0.put("eyeOdId",studentListBean.getEyeOdId());
				jsonExamInfo0.put("eyeOdName",studentListBean.getEyeOdName());
				jsonExamInfo0.put("eyeOsId",studentListBean.getEyeOsId());
				jsonExamInfo0.put("eyeOsName",studentListBean.getEyeOsName());
				jsonExamInfo0.put("eyeOdJiaomoId",studentListBean.getEyeOdJiaomoId());
				jsonExamInfo0.put("eyeOdJiaomo",studentListBean.getEyeOdJiaomo());
				jsonExamInfo0.put("eyeOsJiaomoId",studentListBean.getEyeOsJiaomoId());
				jsonExamInfo0.put("eyeOsJiaomo",studentListBean.getEyeOsJiaomo());
				jsonExamInfo0.put("eyeOdQianfangjingtiId",studentListBean.getEyeOdQianfangjingtiId());
				jsonExamInfo0.put("eyeOdQianfangjingti",studentListBean.getEyeOdQianfangjingti());
				jsonExamInfo0.put("eyeOsQianfangjingtiId",studentListBean.getEyeOsQianfangjingtiId());
				jsonExamInfo0.put("eyeOsQianfangjingti",studentListBean.getEyeOsQianfangjingti());
				jsonExamInfo0.put("eyeOdYandiId",studentListBean.getEyeOdYandiId());
				jsonExamInfo0.put("eyeOdYandi",studentListBean.getEyeOdYandi());
				jsonExamInfo0.put("eyeOsYandiId",studentListBean.getEyeOsYandiId());
				jsonExamInfo0.put("eyeOsYandi",studentListBean.getEyeOsYandi());
				jsonExamInfo0.put("assessGood",studentListBean.getAssessGood());
				jsonExamInfo0.put("assessYa",studentListBean.getAssessYa());
				jsonExamInfo0.put("assessSickness",studentListBean.getAssessSickness());
				jsonExamInfo0.put("assessDisease",studentListBean.getAssessDisease());
				jsonExamInfo0.put("assessShilibuliang",studentListBean.getAssessShilibuliang());
				jsonExamInfo0.put("assessDiopter",studentListBean.getAssessDiopter());
				jsonExamInfo0.put("assessShipilao",studentListBean.getAssessShipilao());
				jsonExamInfo0.put("assessRuoshi",studentListBean.getAssessRuoshi());
				jsonExamInfo0.put("assessYinxie",studentListBean.getAssessYinxie());
				jsonExamInfo0.put("assessSemang",studentListBean.getAssessSemang());
				jsonExamInfo0.put("assessQita",studentListBean.getAssessQita());
				jsonExamInfo0.put("assessJinshi",studentListBean.getAssessJinshi());
				jsonExamInfo0.put("assessYuanshi",studentListBean.getAssessYuanshi());
				jsonExamInfo0.put("assessSanguang",studentListBean.getAssessSanguang());
				jsonExamInfo0.put("assessShipilaoReason",studentListBean.getAssessShipilaoReason());
				jsonExamInfo0.put("assessJiaozhengType",studentListBean.getAssessJiaozhengType());
				jsonExamInfo0.put("assessJiaozhengFangshi",studentListBean.getAssessJiaozhengFangshi());
				jsonExamInfo0.put("assessGlassUsual",studentListBean.getAssessGlassUsual());
				jsonExamInfo0.put("assessIsreview",studentListBean.getAssessIsreview());

				// Getters prefixed Rr/RCS feed the diopterRight* keys and those prefixed Lr/LCS
				// feed the diopterLeft* keys.
				jsonExamInfo0.put("diopterRightR1S",studentListBean.getRr1S());
				jsonExamInfo0.put("diopterRightR1C",studentListBean.getRr1C());
				jsonExamInfo0.put("diopterRightR1A",studentListBean.getRr1A());
				jsonExamInfo0.put("diopterRightR2S",studentListBean.getRr2S());
				jsonExamInfo0.put("diopterRightR2C",studentListBean.getRr2C());
				jsonExamInfo0.put("diopterRightR2A",studentListBean.getRr2A());
				jsonExamInfo0.put("diopterRightCS",studentListBean.getRCS());
				jsonExamInfo0.put("diopterLeftR1S",studentListBean.getLr1S());
				jsonExamInfo0.put("diopterLeftR1C",studentListBean.getLr1C());
				jsonExamInfo0.put("diopterLeftR1A",studentListBean.getLr1A());
				jsonExamInfo0.put("diopterLeftR2S",studentListBean.getLr2S());
				jsonExamInfo0.put("diopterLeftR2C",studentListBean.getLr2C());
				jsonExamInfo0.put("diopterLeftR2A",studentListBean.getLr2A());
				jsonExamInfo0.put("diopterLeftCS",studentListBean.getLCS());

				jsonExamInfo0.put("eyeEyesuitLeftMode",studentListBean.getLeft_mode());
				jsonExamInfo0.put("eyeEyesuitLeftAl",studentListBean.getLeft_al());
				jsonExamInfo0.put("eyeEyesuitLeftCct",studentListBean.getLeft_cct());
				jsonExamInfo0.put("eyeEyesuitLeftAd",studentListBean.getLeft_ad());
				jsonExamInfo0.put("eyeEyesuitLeftLt",studentListBean.getLeft_lt());
				jsonExamInfo0.put("eyeEyesuitLeftK1",studentListBean.getLeft_k1());
				jsonExamInfo0.put("eyeEyesuitLeftK2",studentListBean.getLeft_k2());
				jsonExamInfo0.put("eyeEyesuitLeftAxis",studentListBean.getLeft_axis());
				jsonExamInfo0.put("eyeEyesuitLeftWtw",studentListBean.getLeft_wtw());
				jsonExamInfo0.put("eyeEyesuitLeftIcX",studentListBean.getLeft_ic_x());
				jsonExamInfo0.put("eyeEyesuitLeftIcY",studentListBean.getLeft_ic_y());
				jsonExamInfo0.put("eyeEyesuitLeftPd",studentListBean.getLeft_pd());
				jsonExamInfo0.put("eyeEyesuitLeftPcX",studentListBean.getLeft_pc_x());
				jsonExamInfo0.put("eyeEyesuitLeftPcY",studentListBean.getLeft_pc_y());
				jsonExamInfo0.put("eyeEyesuitRightMode",studentListBean.getRight_mode());
				jsonExamInfo0.put("eyeEyesuitRightAl",studentListBean.getRight_al());
				jsonExamInfo0.put("eyeEyesuitRightCct",studentListBean.getRight_cct());
				jsonExamInfo0.put("eyeEyesuitRightAd",studentListBean.getRight_ad());
				jsonExamInfo0.put("eyeEyesuitRightLt",studentListBean.getRight_lt());
				jsonExamInfo0.put("eyeEyesuitRightK1",studentListBean.getRight_k1());
				jsonExamInfo0.put("eyeEyesuitRightK2",studentListBean.getRight_k2());
				jsonExamInfo0.put("eyeEyesuitRightAxis",studentListBean.getRight_axis());
				jsonExamInfo0.put("eyeEyesuitRightWtw",studentListBean.getRight_wtw());
				jsonExamInfo0.put("eyeEyesuitRightIcX",studentListBean.getRight_ic_x());
				jsonExamInfo0.put("eyeEyesuitRightIcY",studentListBean.getRight_ic_y());
				jsonExamInfo0.put("eyeEyesuitRightPd",studentListBean.getRight_pd());
				jsonExamInfo0.put("eyeEyesuitRightPcX",studentListBean.getRight_pc_x());
				jsonExamInfo0.put("eyeEyesuitRightPcY",studentListBean.getRight_pc_y());
				jsonExamInfo0.put("eyeEyesuitNum",studentListBean.getEyesuitNum());
				jsonExamInfo0.put("eyeFundusCameraNum",studentListBean.getFundusCameraNum());
				jsonExamInfo0.put("eyeFundusCameraRemark",studentListBean.getFundusCameraRemark());
				// The Dianshengli getters are sent under the eyeElectrophysiology key names.
				jsonExamInfo0.put("eyeElectrophysiologyNum",studentListBean.getDianshengliNum());
				jsonExamInfo0.put("eyeElectrophysiologyRemark",studentListBean.getDianshengliRemark());


				// The operator and date are added only when eyeVisionNakedRight is not exactly "".
				// A null value also passes, since "".equals(null) is false. Example: "" adds
				// nothing, while "4.8" adds eyeVisionOperator = getUserid() and eyeVisionDate =
				// getChecktime().
				if(!"".equals(studentListBean.getEyeVisionNakedRight())){
					jsonExamInfo0.put("eyeVisionOperator",studentListBean.getUserid());
					jsonExamInfo0.put("eyeVisionDate",studentListBean.getChecktime());
				}
				// The same rule is keyed on diopterRightS, and it reuses the same userid and
				// checktime as the vision block.
				if(!"".equals(studentListBean.getDiopterRightS())){
					jsonExamInfo0.put("diopterOperator",studentListBean.getUserid());
					jsonExamInfo0.put("diopterDate",studentListBean.getChecktime());
				}




				// This is the per-record copy of the header's version value.
				jsonExamInfo0.put("version", DeviceInfoDao.getInstance().getDevice_sn() + time);
				jsonExamInfo0.put("remarks", studentListBean.getRemarks());
				test_exam_list_array.put(jsonExamInfo0);
			}
            // "list" is attached only after the loop finishes. If any put throws, the loop stops,
            // "list" is never added, and the caller receives only the header fields written so
            // far.
            jsonEye.put("list", test_exam_list_array);
        } catch (JSONException e) {
            // The exception is printed and swallowed, so a partial document is the only sign of
            // failure.
            e.printStackTrace();
        }

		// The result is the compact string form, which the upload methods treat as an opaque
		// string.
		return jsonEye.toString();
	}

    /**
     * Returns at once and does all of its work on a new Thread started for each call. Concurrent
     * calls therefore run in parallel with no ordering between their requests or their callbacks.
     */
    public void post_uploadZhuanStudentnfo(final Context context, final List<ZhuanshaiInfo> list, final String time, final boolean isEnd, final StudentZhuanUploadCallBack uploadCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // HTTP client with request logging and 120 s timeouts
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .addInterceptor(new LoggingInterceptor(LoggingLevel.ALL))
                        .connectTimeout(120L, TimeUnit.SECONDS)
                        .readTimeout(120L, TimeUnit.SECONDS)
                        .build();
                // The builder receives its one "message" field only after the wrapper JSON is
                // complete.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                // This URL is the only difference from the Online variant.
                String url = UrlConfigure.URL_ZHUANSHAI;
                JSONObject messageJson = new JSONObject();
                try {
                    // The inner document is built on the worker thread, so an empty list ends this
                    // thread with IndexOutOfBoundsException before any request is sent.
                    String json = buildJsonGuoshai(list, time);
                    messageJson.put("sign", new NativeLib().getSignKey());
                    messageJson.put("userId", UserInfoDao.getInstance().getUser().getUserId());
                    messageJson.put("version", DeviceInfoDao.getInstance().getDevice_sn() + time);
                    // isEnd is sent as the string "true" or "false", not as a JSON boolean.
                    messageJson.put("isEnd", ""+isEnd);
                    // The inner document is passed through HttpTools.encode and stored as a string
                    // value, so the server receives it as nested text rather than as a nested JSON
                    // object.
                    messageJson.put("body", HttpTools.encode(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
				// the whole payload travels encrypted in the "message" form field
				builder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
                // The form must be built after the "message" field is added, or the request body
                // would not include it.
                MultipartBody formBody = builder.build();
                final Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .post(formBody)
                        .build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
						// On failure uploadCallBack gets "", as for a reply that cannot be decoded,
						// so the caller learns that this batch was not taken.
						Log.e("fanhui", "fail");
						uploadCallBack.downcallback("", isEnd, list.size(), messageJson.toString(), list);
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
						// The reply is decrypted with decodeRandom, the counterpart of the
						// encodeRandom used on the outgoing message.
						String s = EncryptUtils.decodeRandom(response.body().string());
                        Log.e("fanhui", s + "--");
                        // The callback receives the decrypted reply, the isEnd flag, the batch
                        // size, the plaintext wrapper JSON as it was before encryption, and the
                        // original list. It is called for any response delivered here, whatever
                        // the reply says.
                        uploadCallBack.downcallback(s, isEnd, list.size(), messageJson.toString(),list);
                    }
                });

            }
        }).start();
    }

    /**
     * Follows the same flow as post_uploadZhuanStudentnfo but posts to URL_ZHUANSHAI_ONLINE, so
     * any change to the payload or to reply handling must be made in both methods.
     */
    public void post_uploadZhuanStudentnfoOnline(final Context context, final List<ZhuanshaiInfo> list, final String time, final boolean isEnd, final StudentZhuanUploadCallBack uploadCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // HTTP client with request logging and 120 s timeouts
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .addInterceptor(new LoggingInterceptor(LoggingLevel.ALL))
                        .connectTimeout(120L, TimeUnit.SECONDS)
                        .readTimeout(120L, TimeUnit.SECONDS)
                        .build();
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                // This URL is the only difference from the non-Online variant.
                String url = UrlConfigure.URL_ZHUANSHAI_ONLINE;
                JSONObject messageJson = new JSONObject();
                try {
					// The document is built on the worker thread, so an empty list ends the thread
					// here before any request is sent.
					String json = buildJsonGuoshai(list, time);
                    messageJson.put("sign", new NativeLib().getSignKey());
                    messageJson.put("userId", UserInfoDao.getInstance().getUser().getUserId());
                    messageJson.put("version", DeviceInfoDao.getInstance().getDevice_sn() + time);
                    // isEnd is sent as the string "true" or "false".
                    messageJson.put("isEnd", ""+isEnd);
                    // The encoded inner document travels as a string value inside the wrapper.
                    messageJson.put("body",HttpTools.encode(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

				// the whole payload travels encrypted in the "message" form field
				builder.addFormDataPart("message", EncryptUtils.encodeRandom(messageJson.toString()));
                // The form is built only after the "message" field is in place.
                MultipartBody formBody = builder.build();
                final Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .post(formBody)
                        .build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
						// The callback gets "", as for a reply that cannot be decoded.
						Log.e("fanhui", "fail");
						uploadCallBack.downcallback("", isEnd, list.size(), messageJson.toString(), list);
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

						// The reply is decrypted before it is logged or passed on.
						String s = EncryptUtils.decodeRandom(response.body().string());
                        Log.e("fanhui", s + "--");

                        // Same callback contract as the non-Online upload: decrypted reply, isEnd,
                        // batch size, plaintext wrapper JSON and the original list.
                        uploadCallBack.downcallback(s, isEnd, list.size(), messageJson.toString(),list);
                    }
                });

            }
        }).start();
    }

}
