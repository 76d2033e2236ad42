/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves. Written from the
 * app's calls: OkHttpUtils.get()/post() builders, build().execute(StringCallback). Requests go
 * through one okhttp3 client built with default settings, so it takes its proxy from the JVM
 * (http.proxyHost / http.proxyPort); replies and errors are posted to the main looper.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /** The one client that carries every request (tests wait on its dispatcher). */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
