/*
 * Multipart file upload with progress, used by SettingFragment for the log upload. doPostRequest
 * puts each file path (SettingFragment has flattened folders) in one form part "file"
 * (application/octet-stream, named after the file) and posts the body, wrapped so that every chunk
 * written to the network reports bytes written so far, total length and whether it is done to the
 * UiProgressCallback. The call is enqueued; the okhttp Callback gets the answer. With no file to
 * send, the Callback gets onFailure at once and nothing is posted.
 */
package com.renvania.mx.eyevision.http;

import com.renvania.mx.eyevision.http.interceptor.LoggingInterceptor;
import com.renvania.mx.eyevision.http.interceptor.LoggingLevel;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import progress.ProgressListener;
import uiprogress.UiProgressCallback;

public class OKHttpUtils {
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    public static void doPostRequest(String url, List<String> paths, UiProgressCallback uiProgressCallback,
                                     Callback callback) {
        OkHttpClient okhttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor(LoggingLevel.ALL))
                .connectTimeout(120, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        for (String path : paths) {
            File file = new File(path);
            bodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
        }
        if (paths.isEmpty()) {
            // MultipartBody needs at least one part; report the empty choice as a failed call.
            Request empty = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build();
            callback.onFailure(okhttpClient.newCall(empty), new IOException("no file to upload"));
            return;
        }
        Request request = new Request.Builder().url(url)
                .post(new ProgressRequestBody(bodyBuilder.build(), uiProgressCallback))
                .build();
        Call call = okhttpClient.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Writes the wrapped body through a sink that counts the bytes and tells the listener after
     * every chunk.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressListener listener;

        ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long contentLength = contentLength();
            BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (listener != null) {
                        listener.onProgress(written, contentLength, written == contentLength);
                    }
                }
            });
            delegate.writeTo(countingSink);
            countingSink.flush();
        }
    }
}
