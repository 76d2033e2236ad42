/*
 * Stand-in for okhttputils' PostFormBuilder (com.zhy.http.okhttp), which no registry here serves:
 * OkHttpUtils.post().url(String).params(Map).files(String, Map<String,File>).build().
 * Without files the params go as a url-encoded form; with files as multipart/form-data, each file
 * a part named after the given key, with the map key as its file name.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String filesKey;
    private Map<String, File> files;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * The given entries are added to those already held, while okhttputils' params() replaces its
     * map with the one passed.
     */
    public PostFormBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /**
     * A second call replaces the earlier key and files, while okhttputils' files() appends each
     * file to a list, so repeated calls there add parts.
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        this.filesKey = key;
        this.files = files;
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(e.getKey());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(filesKey, e.getKey(), RequestBody.create(mediaType, e.getValue()));
            }
            body = multipart.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
