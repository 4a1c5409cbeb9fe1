/*
 * Checks the installed app's version against the version a server reports and offers the user a
 * way to fetch the newer build. getAPKVersion posts an encrypted form field, decrypts the reply
 * and stores the download URL and remarks in this instance's fields. It reports each outcome to
 * the caller's Handler as Message codes: 200 on any reply, 11 when versions differ, and 10 with a
 * text in obj. The dialog and download methods read those fields, so they only get a URL after a
 * successful check on the same instance.
 */
package com.renvania.mx.eyevision.http;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvania.mx.eyevision.http.des.EncryptUtils;
import com.renvania.mx.eyevision.http.interceptor.LoggingInterceptor;
import com.renvania.mx.eyevision.http.interceptor.LoggingLevel;
import com.renvania.mx.eyevision.utils.NativeLib;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;
import com.renvania.mx.eyevision.view.UpdataApkDialog;
import com.renvania.mx.eyevision.view.UpdataApkDialogClicklistener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VersionCheck {

	/**
	 * Set from the reply's "url" field; null until a successful check has run.
	 */
	private String installUrl;
	/**
	 * Set from the reply's "remarks" field and shown as the dialog's message text.
	 */
	private String remark;


	/**
	 * Shows a non-cancelable system dialog; the positive button hands installUrl to whatever app
	 * handles ACTION_VIEW for that URI, and the negative button only dismisses.
	 */
	private void downloadApk(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("更新版本");
		builder.setMessage("软件版本需要更新，是否立即更新"+"\r\n"+remark);

		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Uri uri = Uri.parse(installUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);

			}
		});

		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Queues the download with the system DownloadManager over mobile or Wi-Fi, saving to
	 * "download/eyevision.apk" under the app's external files directory.
	 */
	@SuppressLint("NewApi")
	private void downloadApkNow(Context context,Handler handler){
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("下载中，请稍候。。。");
		dialog.show();

		// With no URL, nothing is queued and the caller receives a code-10 message with the error
		// text.
		if(installUrl == null || installUrl.equals("")){
			sendMessage(handler,"未找到应用下载地址");
		}else{
			// The stored id is cleared to -1 first so an earlier download's id does not linger;
			// the id returned by enqueue is written once it exists.
			SharedPreferenceTools.getInstance().setDownLoadApkId(context,-1L);
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			Uri uri = Uri.parse(installUrl);
			DownloadManager.Request request = new DownloadManager.Request(uri);
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);//设置可用的网络类型
			request.setVisibleInDownloadsUi(true);
			request.setDestinationInExternalFilesDir(context,"download","eyevision.apk");
			long reference = downloadManager.enqueue(request);
			SharedPreferenceTools.getInstance().setDownLoadApkId(context,reference);
		}

	}


	/**
	 * Every text outcome uses what = 10 with the string in obj, so the Handler tells text messages
	 * apart from the bare 11 and 200 signals.
	 */
	private void sendMessage(Handler handler,String msg){
		Message message = handler.obtainMessage();
		message.what = 10;
		message.obj = msg;
		handler.sendMessage(message);
	}


	/**
	 * Same flow as downloadApk, but with the custom UpdataApkDialog showing the remarks; cancel
	 * does nothing.
	 */
	public void downloadApkDialog(final Context context){
		UpdataApkDialog apkdialog = new UpdataApkDialog(context, new UpdataApkDialogClicklistener() {

			@Override
			public void doConfirm() {
				Uri uri = Uri.parse(installUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}

			@Override
			public void doCancel() {

			}

		});
		apkdialog.setMessage(remark);
		apkdialog.show();
	}
	
	/**
	 * enqueue returns at once and the callback runs on OkHttp's own thread, so all Handler
	 * messages are posted from there, not from this new thread.
	 */
	public void getAPKVersion(final Context context, final Handler handler){
		
		new Thread(new Runnable() {
            @Override
            public void run() {
                //初始化
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .addInterceptor(new LoggingInterceptor(LoggingLevel.ALL))//添加日志拦截器
                        .connectTimeout(120, TimeUnit.SECONDS)
                        .readTimeout(120, TimeUnit.SECONDS)
                        .build();

                //添加参数
                MultipartBody.Builder formBuilder = new MultipartBody.Builder();
                formBuilder.setType(MultipartBody.FORM);

                // The endpoint comes from UrlConfigure; the body is a single multipart field.
                String url = UrlConfigure.URL_apkversion;

                // The payload is {"client":"android","sign":<native key>}, serialized and
                // encrypted with encodeRandom before being sent as the "message" field.
                JSONObject json = new JSONObject();
                try {
                    json.put("client", "android");
					json.put("sign",new NativeLib().getSignKey());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("test","uuuuuuuuuuuuuuuu");
                formBuilder.addFormDataPart("message",  EncryptUtils.encodeRandom(json.toString()));

                MultipartBody formBody = formBuilder.build();

                final Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded")
                        .post(formBody)
                        .build();

                Call call = httpClient.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call failedCall, IOException e) {
                        // Reached on connection errors or when the 120-second connect or read
                        // timeout expires; the caller gets a code-10 hint to check the network.
                        Log.e("fanhui", "fail");
                        sendMessage(handler,"请检查您的网络状况。若仍存在问题请到指定网站重新下载");
                    }
                    
                    @Override
                    public void onResponse(Call responseCall, final Response response)
                            throws IOException {
                        // The raw body is decrypted first; a null result ends handling right after
                        // the 200 signal.
                        String result = EncryptUtils.decodeRandom(response.body().string());
                        Log.e("fanhui", result + "--");

                        // Code 200 is sent before any parsing, so the caller receives it for every
                        // reply, including ones that later fail to parse.
                        Message message = handler.obtainMessage();
                        message.what = 200;
                        handler.sendMessage(message);

                        if(result == null){
                            return;
                        }

                        String msg;
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                            // A missing "result", "version", "url" or "remarks" key makes
                            // getString throw, which ends in the "网络异常" message.
                            if("true".equals(json.getString("result"))){
                                String version  = json.getString("version");
                                installUrl = json.getString("url");
                                remark = json.getString("remarks");

                                String localversion = getVersionName(context);

                                if(version == null || localversion == null){
                                    return;
                                }

                                // Plain string comparison, so "1.2" against "1.2.0" counts as
                                // different, and so does a server version that is older than the
                                // local one; both cases send 11 and then a text.
                                if(!version.equals(localversion)){
                                    Message message1 = handler.obtainMessage();
                                    message1.what = 11;
                                    handler.sendMessage(message1);
                                    sendMessage(handler,"若更新存在问题，请联系客服下载");
                                }else{
                                    sendMessage(handler,"当前已经是最新版本");
                                }

                            } else {
                                // On a non-true result, the server's own "message" text is passed
                                // through to the caller.
                                msg = json.getString("message");
                                sendMessage(handler,msg);
                            }
                        } catch (JSONException e) {
                            sendMessage(handler,"网络异常");
                        }
                    }
                });


            }
        }).start();
	}
	
	/**
	 * Reads versionName for this app's own package with flags 0; returns null if the package
	 * lookup throws NameNotFoundException.
	 */
	public String getVersionName(Context context)
	{
	    try
	    {
	        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        Log.e("version","android version:" + pi.versionName);
	        return pi.versionName;	        
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	        e.printStackTrace();
	    }
	    return null;
	}

	
}
