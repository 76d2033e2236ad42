/*
 * Reads this app's versionCode and sends it to the server's version-check endpoint. When the first
 * JSON object in the reply has result "0" and a higher version, it shows a dialog whose button
 * opens the given URL. Errors in the lookup, network or JSON only end in a log or stack trace and
 * show nothing to the user.
 */
package com.dralavan.tiantianzhengchong.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.dralavan.tiantianzhengchong.common.API;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 检测版本更新：服务器上有更高的版本时提示下载
 */
public class CheckVersion {

    public static void update(final Context context) {
        final int versionCode;
        try {
            // If the app's own package cannot be found, no check is sent.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        String url = API.IP + "/version/check.jhtml?version=" + versionCode;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are only logged.
                Log.e("检测版本更新", "失败：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The reply must be a JSON array whose first element holds result, version,
                    // url and content; any other shape ends in the JSONException branch with no
                    // dialog.
                    JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                    if ("0".equals(jsonObject.optString("result"))
                            && jsonObject.optInt("version") > versionCode) {
                        showDialog(context, jsonObject.optString("url"), jsonObject.optString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void showDialog(final Context context, final String url, String content) {
        // 回复到达前页面已关闭时不再提示
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW on the URL hands it to whichever installed app handles that
                        // address.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
