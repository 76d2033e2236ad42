/*
 * Lets the user publish a recorded video with optional text and a city-level address. onCreate
 * reads the video path from the launching intent, then initView grabs a frame from that file,
 * shows it as a thumbnail and writes it to external storage, and initLocation starts a one-shot
 * location lookup that fills the address text. The publish button checks the video path, the
 * thumbnail path and that either text or address is present, then posts both files and the form
 * fields in a single multipart request. imageUrl is assigned only inside saveBitmap, so publishing
 * depends on the thumbnail having been written. The location client is recreated on each tap of
 * the address row and released in onDestroy.
 */
package com.dralavan.tiantianzhengchong.ShortVideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 提交小视频页面
 */

public class CommitVideoActivity extends Activity{

    private static final int REQ_CODE = 110;
    /**
     * Passed to setResult after a successful post, so the caller can tell that a video was
     * published.
     */
    private static final int RES_CODE = 111;
    /**
     * Video file path from the intent extra "path"; it is an empty string when the extra is
     * absent.
     */
    private String path;

    private ImageView imageviewvideo;

    private File file;
    private TextView eimgxie;
    private EditText edit_content;
    /**
     * Absolute path of the saved thumbnail. It stays null until saveBitmap writes the file, and
     * the publish handler refuses to post while it is empty.
     */
    private String imageUrl;
    private String content;
    private String address;
    //地址
    private RelativeLayout fabiao_adress_rl;
    private TextView fabu_adress_text;
    //定位
    private AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_video);
        //获取上个页面传过来的视频路径
        Intent intent = getIntent();
        if (intent != null) {
            // With the "" default, File("") has length 0, so no thumbnail is built and publishing
            // later shows the re-record message.
            path = intent.getExtras().getString("path", "");
        }
        // initView must run before initLocation, because the location listener writes into
        // fabu_adress_text, which initView looks up.
        initView();
        //初始化定位
        initLocation();

    }

    /**
     * Runs after path is set: it builds the thumbnail from path at once, and the click handlers
     * read path later.
     */
    private void initView() {
        FrameLayout framelayoutvideo = (FrameLayout) findViewById(R.id.framelayoutvideo);
        imageviewvideo = (ImageView) findViewById(R.id.imageviewvideo);
        framelayoutvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(path)) {
                    Intent intent = new Intent(CommitVideoActivity.this,WidthMatchVideo.class);
                    intent.putExtra("videoPath",path);
                    startActivity(intent);
                } else {
                    Toast.makeText(CommitVideoActivity.this, "视频路径无效", Toast.LENGTH_SHORT).show();
                }
            }
        });
        file = new File(path);
        // length() is 0 for a missing or empty file, so the thumbnail step is skipped and imageUrl
        // stays null.
        if (file.length()!=0) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime();
            try {
                // The catch is needed because release() is declared to throw IOException in the
                // SDK this compiles against.
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageviewvideo.setImageBitmap(bitmap);
            // This call is what sets imageUrl, the image uploaded alongside the video.
            saveBitmap(bitmap);
        }
        ImageView eback = (ImageView) findViewById(R.id.eback);
        edit_content = (EditText) findViewById(R.id.et_sendmessage);
        fabiao_adress_rl = (RelativeLayout) findViewById(R.id.fabiao_adress_rl);

        fabiao_adress_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap restarts a one-shot lookup, replacing the previous client.
                initLocation();
            }
        });
        fabu_adress_text = (TextView) findViewById(R.id.fabiao_adress_text);

        eback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        eimgxie = (TextView) findViewById(R.id.eimgxie);
        eimgxie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Both values are read at click time, so an address that arrived from the location
                // callback is included.
                address = fabu_adress_text.getText().toString();
                content = edit_content.getText().toString();
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(imageUrl)) {
                    Toast.makeText(CommitVideoActivity.this, "录制视频失败，请重新录制", Toast.LENGTH_SHORT).show();

                } else {
                    // At least one field must be non-empty. For example, empty text with a located
                    // "province·city" address is accepted.
                    if (TextUtils.isEmpty(content) && TextUtils.isEmpty(address)) {
                        Toast.makeText(CommitVideoActivity.this, "请输入想说的内容或重新定位", Toast.LENGTH_SHORT).show();
                    } else {
                        // Disabling blocks duplicate posts while the request is in flight. The
                        // callback branches below turn the button back on.
                        v.setEnabled(false);
                        uploadVideo(v);
                    }
                }
            }
        });
    }

    /**
     * Sends one multipart POST. Both files go under the form field "upload", keyed by file name,
     * so two files with the same name would keep only the second. type is fixed to "2" and id is
     * the stored uid.
     */
    private void uploadVideo(final View v) {
        try {
            // Percent-encodes the text before it is sent. For example, "你好" becomes
            // "%E4%BD%A0%E5%A5%BD" and a space becomes "+".
            String content_code = URLEncoder.encode(content,"utf-8");
            File file_video = new File(path);
            Log.e("录制30秒的视频", path);
            File file_img = new File(imageUrl);
            String fileName_video = getFileName(path);
            Log.e("视频名：", fileName_video);
            String fileName_img = getFileName(imageUrl);
            Map<String, File> files = new HashMap<String, File>();
            files.put(fileName_video, file_video);
            files.put(fileName_img, file_img);
            Map<String, String> params  = new HashMap<String, String>();
            String user = PreferencesUtils.getString(this,"username");
            int uid = PreferencesUtils.getInt(this, "uid");
            String uid_str = String.valueOf(uid);
            // The address is encoded the same way. An empty address encodes to "".
            String area = URLEncoder.encode(address,"utf-8");
            params.put("content", content_code);
            params.put("author", user);
            params.put("type", "2");
            params.put("id", uid_str);
            params.put("address", area);
            String url = "http://203.0.113.10:8080/ttzc/videoDynamic";
            OkHttpUtils.post()
                    .files("upload", files)
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network or HTTP failure only re-enables the button; no message is
                            // shown.
                            v.setEnabled(true);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("查看返回值", response);
                            if (response != null) {
                                try {
                                    // The reply is expected to be a JSON array whose first object
                                    // carries "result", where "0" means success.
                                    JSONArray jsonArray = new JSONArray(response);
                                    JSONObject jsonObj = jsonArray.optJSONObject(0);
                                    String reslut = jsonObj.optString("result");
                                    if ("0".equals(reslut)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // setResult must come before finish so that the
                                                // caller receives RES_CODE.
                                                setResult(RES_CODE);
                                                v.setEnabled(true);
                                                finish();
                                                Toast.makeText(CommitVideoActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        v.setEnabled(true);
                                        Toast.makeText(CommitVideoActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    v.setEnabled(true);
                                    Toast.makeText(CommitVideoActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the part after the last '/'; for example, "/sdcard/a/b.mp4" gives "b.mp4". A path
     * without '/' gives null, which the HashMap in uploadVideo accepts as a key.
     */
    public String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return null;
        }
    }


    /**
     * Writes the bitmap into a MyPicture folder under external storage, named after the current
     * time in milliseconds. PNG is lossless, so the quality value 85 has no effect.
     */
    private void saveBitmap(Bitmap bm) {
        File tmpDir = new File(Environment.getExternalStorageDirectory() + "/MyPicture");
        if (!tmpDir.exists()) {
            // mkdir creates only this last folder level, so the storage root must already exist.
            tmpDir.mkdir();
        }
        String name = String.valueOf(System.currentTimeMillis()) + ".jpg";
        File img = new File(tmpDir.getAbsolutePath() + "/", name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(img);
            bm.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            // Assigned only after the write finished without an exception. On failure imageUrl
            // keeps its old value, which is null on first use.
            imageUrl = tmpDir.getAbsolutePath() + "/" + name;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 定位---------------------------------------------------------------------
    /**
     * 初始化定位
     */
    private void initLocation(){
        //初始化client
        if (mLocationClient != null) {
            // The old client is stopped and destroyed before a new one is made, so repeated taps
            // do not leave several clients running.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式：Battery_Saving
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置是否只定位一次
        locationOption.setOnceLocation(true);
        // 设置定位参数
        mLocationClient.setLocationOption(locationOption);
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (null != loc) {
                    // Error code 0 means success. The shown text is province + "·" + city.
                    if (loc.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        String city = loc.getCity();//城市信息
                        String dsitrict = loc.getDistrict();//地区信息
                        String province = loc.getProvince();//省信息
                        Double latitude = loc.getLatitude();//纬度
                        Log.e("onLocationChanged", "city: " + city);
                        Log.e("onLocationChanged", "province: " + province);
                        Log.e("onLocationChanged", "district: " + dsitrict);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        String adress = province + "·" + city;
                        fabu_adress_text.setText(adress);
                    } else {
                        //定位失败
                        fabu_adress_text.setText("");
                        // Clearing the text empties the address, so the publish check then needs
                        // the user's own text.
                        fabu_adress_text.setHint("定位失败，请重新定位");
                    }
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client. The reference is nulled so no later code reuses the
        // destroyed client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


}
