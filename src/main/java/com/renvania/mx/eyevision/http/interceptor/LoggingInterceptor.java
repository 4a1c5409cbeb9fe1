/*
 * okhttp interceptor that writes each call to the Android log (tag "OkHttp") at the chosen
 * LoggingLevel: method and URL before the call, response code and message after it, plus headers
 * and elapsed time at ALL. Bodies are not read, so the request and response pass on untouched.
 */
package com.renvania.mx.eyevision.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";

    private final LoggingLevel level;

    public LoggingInterceptor(LoggingLevel level) {
        this.level = level == null ? LoggingLevel.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == LoggingLevel.NONE) {
            return chain.proceed(request);
        }
        Log.i(TAG, "--> " + request.method() + " " + request.url());
        if (level == LoggingLevel.ALL && request.headers().size() > 0) {
            Log.i(TAG, request.headers().toString());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.i(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000L;
        if (level == LoggingLevel.ALL) {
            Log.i(TAG, "<-- " + response.code() + " " + response.message() + " "
                    + response.request().url() + " (" + tookMs + "ms)");
            if (response.headers().size() > 0) {
                Log.i(TAG, response.headers().toString());
            }
        } else {
            Log.i(TAG, "<-- " + response.code() + " " + response.message() + " "
                    + response.request().url());
        }
        return response;
    }
}
