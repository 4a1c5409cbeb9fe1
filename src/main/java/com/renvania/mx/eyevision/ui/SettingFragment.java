/*
 * Settings screen that lets the user switch the stored data mode between offline and real-time,
 * check for a new app version, wipe local student and check records, and upload chosen files or
 * folders. Clicks go through onClick to dialogs. Slow work runs on a worker thread or in HTTP
 * callbacks and reports back through the shared handler by message code. The upload path is
 * indirect: a file picker is started for a result, but the chosen paths arrive as a broadcast that
 * SettingReceiver passes to upload. onCreateView must run first, since it creates the progress
 * dialogs and registers the receiver that the later steps rely on.
 */
package com.renvania.mx.eyevision.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renvania.mx.eyevision.R;
import com.renvania.mx.eyevision.dao.GuoshaiDao;
import com.renvania.mx.eyevision.dao.StudentInfoDao;
import com.renvania.mx.eyevision.http.EyeHttpUtils;
import com.renvania.mx.eyevision.http.OKHttpUtils;
import com.renvania.mx.eyevision.http.UrlConfigure;
import com.renvania.mx.eyevision.http.VersionCheck;
import com.renvania.mx.eyevision.utils.Const;
import com.renvania.mx.eyevision.utils.SharedPreferenceTools;
import com.renvania.mx.eyevision.view.DialogCallback;
import com.renvania.mx.eyevision.view.TextDialog;

import dr.android.fileselector.FileSelectActivity;

import progress.ProgressListener;

import uiprogress.UiProgressCallback;

import app.filebrowser.DisplayModes;
import app.utils.SdCardFiles;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SettingFragment extends Fragment implements View.OnClickListener {
    private ImageView iv_pcyanguang;
    private ImageView iv_uplog;
    private ImageView iv_shili;
    private TextView tv_onlinemode;
    /**
     * Created anew on every version check and dismissed when the handler gets message 200.
     */
    ProgressDialog dialog_checkVersion;
    /**
     * Kept as a field so that handler message 11 calls downloadApkDialog on the same instance that
     * ran the check.
     */
    VersionCheck versionCheck;
    ProgressDialog pdialog;
    /**
     * Holds whichever prompt was shown last, upload or clear, so that its button listeners can
     * dismiss it.
     */
    AlertDialog alertDialog;
    View view;
    private SettingReceiver settingReceiver;
    /**
     * Created once in onCreateView, shown when an upload starts and dismissed in onUIFinish or,
     * when the upload fails, by handler message 10.
     */
    private ProgressDialog uploadProgress;
    /**
     * The same request code is sent for both picker modes.
     */
    private static final Integer FILE_SELECTOR_REQUEST_CODE = 2021;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A flag value of 0 picks fragment_setting and any other value picks mobile_frm_setting.
        // Both layouts must contain every view id looked up below.
        if (Const.FLAG_MOBLE_PAD == 0) {
            view = inflater.inflate(R.layout.fragment_setting, null);
        } else {
            view = inflater.inflate(R.layout.mobile_frm_setting, null);
        }
        iv_pcyanguang = view.findViewById(R.id.iv_pcyanguang);
        iv_pcyanguang.setOnClickListener(this);
        iv_shili = view.findViewById(R.id.iv_shili);
        iv_shili.setOnClickListener(this);
        iv_uplog = view.findViewById(R.id.iv_setuplog);
        iv_uplog.setOnClickListener(this);
        // 数据模式
        tv_onlinemode = view.findViewById(R.id.tv_mode_online);
        tv_onlinemode.setOnClickListener(this);
        // Only a stored value that is present and not "offline" shows real-time, so a null
        // preference on first launch displays offline.
        String index =SharedPreferenceTools.getInstance().getDataModeOnline(getActivity());
        if(null!=index&&!index.equals("offline")){
            tv_onlinemode.setText( "数据模式（点击切换）：实时");
        }else{
            tv_onlinemode.setText(  "数据模式（点击切换）：离线");
        }
        // One clearing dialog is built here and reused for every clear; handler message 12
        // dismisses it when the worker thread finishes.
        pdialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
        pdialog.setTitle("清除本地缓存");
        pdialog.setMessage("正在清理文件...");
        uploadProgress = new ProgressDialog(getActivity());
        uploadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        settingReceiver = new SettingReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mx.eye.action.settingfileback");
        // Marked not exported, so only broadcasts sent from inside this app reach the receiver.
        // This is how picked file paths come back to this fragment.
        ContextCompat.registerReceiver(getActivity(), settingReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        return view;
    }

    /** The receiver registered in onCreateView goes with the view. */
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(settingReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Log.e("guoshai", "resume---------");

        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Bound to the looper of the thread that builds the fragment. Worker threads, HTTP callbacks
     * and VersionCheck post codes here so that dialogs and toasts are touched on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 200:

                    if (dialog_checkVersion != null) {
                        dialog_checkVersion.dismiss();
                    }

                    break;
                // msg.obj must not be null, because toString is called on it. The upload failure
                // path always sets a string and leaves the upload dialog to be closed here.
                case 10:
                    uploadProgress.dismiss();
                    String message = msg.obj.toString();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                    break;
                case 11:

                    if (versionCheck != null) {
                        versionCheck.downloadApkDialog(getActivity());
                    }

                    break;
                case 12:
                    if (pdialog != null) {
                        pdialog.dismiss();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing by default.
            return false;
        }
    });

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mode_online:
                // The left button stores "offline" and the right button stores "online". Each
                // button updates the label and saves the preference at once; dismissing the dialog
                // changes nothing.
                TextDialog dialog=new TextDialog(getActivity());
                dialog.setContentText("请选择数据交互模式");
                dialog.setLeftText("离线(下载学生到本机)");
                dialog.setLeftTextColor(Color.parseColor("#ff727272"));
                dialog.setLeftCall(new DialogCallback() {
                    @Override
                    public void Click() {
                        tv_onlinemode.setText(  "数据模式（点击切换）：离线");
                        SharedPreferenceTools.getInstance().setDataModeOnline("offline",getActivity());
                    }
                });
                dialog.setRightText("实时");
                dialog.setRightTextColor(Color.parseColor("#ff727272"));
                dialog.setRightCall(new DialogCallback() {
                    @Override
                    public void Click() {
                        tv_onlinemode.setText(  "数据模式（点击切换）：实时");
                        SharedPreferenceTools.getInstance().setDataModeOnline("online",getActivity());
                    }
                });
                dialog.show();
                break;
            case R.id.iv_pcyanguang:
                //检测版本
                boolean networkState = new EyeHttpUtils().isNetworkConnected(getActivity());
                if (networkState) {
                    dialog_checkVersion = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
                    dialog_checkVersion.setMessage("版本检测中，请稍候...");
                    dialog_checkVersion.setCanceledOnTouchOutside(false);
                    dialog_checkVersion.show();
                    versionCheck = new VersionCheck();
                    versionCheck.getAPKVersion(getActivity(), handler);
                } else {
                    Toast.makeText(getActivity(), "暂无网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_setuplog:
                addFileUploadListener();//上传日志
                break;
            case R.id.iv_shili:
                addClearListener();//清除缓存
                break;
        }
    }

    //弹窗
    private void addFileUploadListener() {
        // Both choices open FileSelectActivity with multiple selection and differ only in the
        // display mode extra, browse or select.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("请选择上传方式？");
        builder.setTitle("提示");
        builder.setPositiveButton("文件上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), FileSelectActivity.class);
                intent.putExtra("selector_request_code_key", DisplayModes.MODE_BROWSE);
                intent.putExtra("selector_is_multiple", true);
                startActivityForResult(intent, FILE_SELECTOR_REQUEST_CODE);

            }
        });
        builder.setNegativeButton("目录上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), FileSelectActivity.class);
                intent.putExtra("selector_request_code_key", DisplayModes.MODE_SELECT);
                intent.putExtra("selector_is_multiple", true);
                startActivityForResult(intent, FILE_SELECTOR_REQUEST_CODE);
            }
        });
        // The dialog returned by show is stored so that the button listeners above can dismiss it.
        alertDialog = builder.show();
    }

    //弹窗
    private void addClearListener() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("是否确认清除学生信息，检查记录？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                if (pdialog != null) {
                    pdialog.show();
                }
                // Database clearing and directory deletion run off the calling thread. The worker
                // cannot safely dismiss pdialog itself, so it posts message 12 when all three
                // steps have returned.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StudentInfoDao.getInstance().clearStudent();
                        GuoshaiDao.getInstance().clearGuoshai();
                        // Deletes the "Eyehis" directory through SdCardFiles, after the student
                        // and guoshai records are cleared.
                        SdCardFiles.deleteDirectory("Eyehis");
                        handler.sendEmptyMessage(12);
                    }
                });
                thread.start();
            }
        });
        builder.setNegativeButton("取消", null);
        alertDialog = builder.show();
    }

    //文件多选
    private void upload(List<String> list) {
        // Flattens the selection to plain file paths. A folder adds only the regular files
        // directly inside it, and nested folders are skipped. A path that is neither a file nor a
        // folder is dropped. Example: ["/a/log.txt", "/a/dir"], where dir holds x.txt and sub/,
        // becomes ["/a/log.txt", "/a/dir/x.txt"].
        List<String> mList = new ArrayList<>();
        for (String l : list) {
            File mFile = new File(l);
            //如果是文件夹
            if (mFile.isDirectory()) {
                String mPath = mFile.getAbsolutePath();
                File file = new File(mPath);
                // 取得文件夹中的所有数据
                File[] files = file.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    if (files[i].isFile()) {
                        mList.add(files[i].getAbsolutePath());
                    }
                }
            } else if (mFile.isFile()) {
                mList.add(mFile.getAbsolutePath());
            }
        }
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesWrite, long contentLength, boolean done) {
                Log.i("TAG", "bytesWrite:" + bytesWrite);
                Log.i("TAG", "contentLength" + contentLength);
                Log.i("TAG", (100 * bytesWrite) / contentLength + " % done ");
                Log.i("TAG", "done:" + done);
                Log.i("TAG", "================================");
            }
        };
        UiProgressCallback callback = new UiProgressCallback() {
            @Override
            public void onUIProgress(long bytesWrite, long contentLength, boolean done) {
                Log.i("TAG", "bytesWrite:" + bytesWrite);
                Log.i("TAG", "contentLength" + contentLength);
                Log.i("TAG", (100 * bytesWrite) / contentLength + " % done ");
                Log.i("TAG", "done:" + done);
                Log.i("TAG", "================================");
                // Multiplying before dividing keeps integer precision. For 512 of 2048 bytes,
                // 100*512/2048 gives 25, while 512/2048*100 would give 0.
                long i = (100 * bytesWrite) / contentLength;
                int j = (int) i;
                uploadProgress.setProgress(j);
                Log.e("上传进度值", "上传进度值：" + j + "%");
            }

            @Override
            public void onUIStart(long bytesWrite, long contentLength, boolean done) {
                // The super call runs first, then the toast announces that the upload has started.
                super.onUIStart(bytesWrite, contentLength, done);
                Toast.makeText(SettingFragment.this.getActivity(), "开始上传", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUIFinish(long bytesWrite, long contentLength, boolean done) {
                // Shows the success toast and closes the progress dialog only when the upload
                // finishes.
                super.onUIFinish(bytesWrite, contentLength, done);
                Toast.makeText(SettingFragment.this.getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
                if (uploadProgress != null) {
                    uploadProgress.dismiss();
                }
            }
        };
        // Shown before the request is sent, so progress callbacks update a dialog that is already
        // visible.
        uploadProgress.show();
        OKHttpUtils.doPostRequest(UrlConfigure.URL_UPLOADLOGFILE, mList, callback, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("TAG", "error------> " + e.getMessage());
                // Failure is sent to the handler as message 10 instead of showing a toast here, so
                // the toast and the closing of the upload dialog happen on the handler's thread.
                Message msg = handler.obtainMessage();
                msg.what = 10;
                msg.obj = "上传失败";
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole response body, which can be read only once.
                Log.i("TAG", "success---->" + response.body().string());
            }
        });
    }


    /**
     * Receives the paths chosen in FileSelectActivity under the "fileArray" extra and starts the
     * upload.
     */
    class SettingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mx.eye.action.settingfileback".equals(intent.getAction())) {
                ArrayList<String> fileArrayList = intent.getStringArrayListExtra("fileArray");
                if (fileArrayList != null) {
                    Log.e("file", fileArrayList.toString());
                    // A null or empty list starts no upload and shows no dialog.
                    if (fileArrayList.size() > 0) {//已经选择文件
                        upload(fileArrayList);
                    }
                }


            }
        }
    }
}
