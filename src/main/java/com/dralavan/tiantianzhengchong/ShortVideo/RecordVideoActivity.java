/*
 * Launches the system video recorder with a 30-second limit, turns the returned Uri into a file
 * path and hands it to CommitVideoActivity as the "path" extra. onActivityResult runs a loop
 * between the two screens. A capture result opens the commit screen. Returning from that screen
 * with RES_CODE closes this one, and any other return starts a new recording. getPath reads the
 * path from a file Uri or the content provider's DATA column, and otherwise copies the stream into
 * a cache file.
 */
package com.dralavan.tiantianzhengchong.ShortVideo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录制小视频：调用系统相机录像，录好后把视频路径（"path"）交给 CommitVideoActivity 发表。
 */
public class RecordVideoActivity extends Activity {

    /**
     * Kept different from REQ_CODE so onActivityResult can tell whether the recorder or the commit
     * screen returned.
     */
    private static final int REQUEST_VIDEO_CAPTURE = 1;
    /** CommitVideoActivity 的请求码和发表成功的结果码（在那里是私有常量 REQ_CODE、RES_CODE） */
    private static final int REQ_CODE = 110;
    private static final int RES_CODE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting only when there is no saved state keeps a recreated activity from opening a
        // second recorder.
        if (savedInstanceState == null) {
            record();
        }
    }

    private void record() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The limit is in seconds, so the camera app is asked to stop after 30 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        try {
            // If no app handles ACTION_VIDEO_CAPTURE, this throws; the user gets a toast and the
            // screen closes instead of staying empty.
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO_CAPTURE) {
            String path = null;
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                path = getPath(data.getData());
            }
            // A null path covers both a cancelled recording and an unusable result; the toast is
            // shown only when the recorder reported success, so a cancel closes silently.
            if (path == null) {
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "录制视频失败，请重新录制", Toast.LENGTH_SHORT).show();
                }
                finish();
                return;
            }
            Intent intent = new Intent(this, CommitVideoActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent, REQ_CODE);
        } else if (requestCode == REQ_CODE) {
            // 发表成功（RES_CODE）后关闭；从发表页返回则重新录制
            if (resultCode == RES_CODE) {
                finish();
            } else {
                record();
            }
        }
    }

    /**
     * 取得录像文件的路径：file 或无 scheme 的 Uri 直接取路径；content Uri 先查 DATA 列，
     * 查不到时把内容复制到应用的缓存目录。
     */
    private String getPath(Uri uri) {
        // A Uri with no scheme also takes this branch, because "content".equals(null) is false.
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                // A provider may return no row or a null DATA value; both cases fall through to
                // copying the stream.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // Uses internal cache when external cache is unavailable; the name is the current
        // millisecond count plus ".mp4", so each copy gets its own file.
        File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                System.currentTimeMillis() + ".mp4");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, and each pass writes only the n bytes actually
            // read, so the last partial buffer is copied exactly.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
