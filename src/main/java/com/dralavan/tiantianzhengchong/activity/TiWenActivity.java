/*
 * Lets the user write a question, choose a category and attach up to three photos, then posts
 * everything to a server and closes the screen on success. onCreate binds the views and calls
 * initView, which wires the title bar, the category row and the photo grid, then fills the grid
 * from the launching intent through getBundle. Picked or previewed photos come back through
 * onActivityResult, which rebuilds both the grid and imageUrl, the list of converted file paths
 * that get uploaded. The category comes back from its own screen with result code 1. The send
 * button checks the text and the category, shows a progress HUD and calls fasong, which sends a
 * multipart upload when imageUrl has entries and a plain form post when it is empty.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageGridAdapter;
import com.dralavan.tiantianzhengchong.cameraSDK.ImageInfo;
import com.dralavan.tiantianzhengchong.cameraSDK.model.CameraSdkParameterInfo;
import com.dralavan.tiantianzhengchong.utils.PictureUtil;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiWenActivity extends AppCompatActivity {


    @Bind(R.id.common_left_imageView)
    ImageView commonLeftImageView;
    @Bind(R.id.common_center_textView)
    TextView commonCenterTextView;
    @Bind(R.id.common_right_textView)
    TextView commonRightTextView;
    @Bind(R.id.common_right_imageView)
    ImageView commonRightImageView;
    @Bind(R.id.common_line_textView)
    TextView commonLineTextView;
    @Bind(R.id.fenlei_textView)
    TextView fenleiTextView;
    @Bind(R.id.fenlei_rl)
    RelativeLayout fenleiRl;
    @Bind(R.id.content)
    EditText content;
    /**
     * Shown with a sending message before fasong runs; the network callbacks switch it to a
     * success or an error message.
     */
    private SVProgressHUD mSVProgressHUD;

    /**
     * Category label, set only from the category screen's result; it stays null until then, and a
     * null value blocks sending.
     */
    private String fenlei;
    /**
     * Question text, read from the EditText at the moment send is pressed, then URL-encoded in
     * fasong.
     */
    private String wenti;

    private GridView noScrollgridview;

    private ImageGridAdapter mImageGridAdapter;

    /**
     * Grid items: one ImageInfo per chosen photo, followed by an add-button item while fewer than
     * the maximum are present; getBundle replaces the whole list each time it runs.
     */
    private ArrayList<ImageInfo> pic_list;

    /**
     * Picker settings; initView fills in the defaults, but getBundle and onActivityResult swap in
     * the instance returned by the picker, so later pick and preview screens receive the returned
     * image list.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();

    /**
     * 照片集
     */
    private List<String> imageUrl ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_wen);
        // Binding must come after setContentView so the views exist, and before initView, which
        // reads the bound fields.
        ButterKnife.bind(this);
        mSVProgressHUD = new SVProgressHUD(this);
        // imageUrl starts empty, so a question sent without picking any photo takes the no-image
        // route in fasong.
        imageUrl = new ArrayList<>();
        initView();
    }

    private void initView() {
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonCenterTextView.setText("提问");
        commonRightTextView.setText("发送");
        commonRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty text or a missing category only shows a toast and nothing is posted;
                // both checks must pass before the HUD appears.
                wenti = content.getText().toString();
                if (TextUtils.isEmpty(wenti) || fenlei == null){
                    Toast.makeText(TiWenActivity.this, "请选择分类和输入问题", Toast.LENGTH_SHORT).show();
                }else {
                    mSVProgressHUD.showWithStatus("发送中...");
                    fasong();
                }
            }
        });
        fenleiRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 has no case in onActivityResult's switch; the chosen category is
                // picked up there by its result code instead.
                startActivityForResult(new Intent(TiWenActivity.this,FenLeiTiWenActivity.class),1);
            }
        });
        // The grid is looked up by id rather than bound, so it can only be found after
        // setContentView.
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);

        /**
         * 初始化参数
         */
        mCameraSdkParameterInfo.setSingle_mode(false);
        mCameraSdkParameterInfo.setShow_camera(true);
        // The limit of 3 drives both the adapter's capacity and whether getBundle appends the
        // add-button item.
        mCameraSdkParameterInfo.setMax_image(3);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);
        // The adapter receives the limit here; its item list is supplied afterwards by getBundle.
        mImageGridAdapter = new ImageGridAdapter(this, mCameraSdkParameterInfo.getMax_image());
        noScrollgridview.setAdapter(mImageGridAdapter);

        // An activity started without extras gets a grid holding nothing but the add button.
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        getBundle(b);
        // initEvent runs last, after getBundle has filled pic_list, which its click handler reads.
        initEvent();

    }

    /**
     * 发送数据请求
     */
    private void fasong() {
        Log.e("imageUrl.size",imageUrl.size()+"|");
        /**
         * 有图发送
         */

        if (imageUrl.size() != 0){
            // With photos, every path in imageUrl goes into a file map that is sent under the
            // "upload" form field, together with the same text fields the no-photo branch sends.
            try {
                /**
                 * String url,  .files("upload",文件类别名，Map<String,File>) .params(发送其他请求参数） .url(提交的地址)
                 */
                Log.e("有图片","有图片");
                Map<String, File> files = new HashMap<String, File>();
                Map<String, String> params = new HashMap<String, String>();

                // The stored uid becomes the "id" parameter as decimal text, so 42 is sent as
                // "42".
                int  uid  = PreferencesUtils.getInt(this,"uid");
                String uid_str =  String.valueOf(uid);
                Log.e("转化后的uid",uid_str);
                // The question is percent-encoded as UTF-8 before it is placed in the form; the
                // catch below exists because URLEncoder declares UnsupportedEncodingException, and
                // Java requires every platform to support UTF-8.
                String content = URLEncoder.encode(wenti,"utf-8");
                String type = getType(fenlei);
                params.put("content", content);
                // The title field always carries the literal text "title"; only content, type and
                // id vary from one question to the next.
                params.put("title", "title");
                params.put("type", type);
                params.put("id", uid_str);
                String url = "http://203.0.113.1:8080/ttzc/addExpert";
                // 发送多张图片
                for (int i = 0; i < imageUrl.size(); i++) {
                    String filePath = imageUrl.get(i);
                    Log.e("取出的图片地址",filePath);
                    File file = new File(filePath);
                    Log.e("文件名", PictureUtil.getfilepath(filePath));
                    // Files are keyed by the name getfilepath derives from each path, so two paths
                    // that yield the same name leave only the later one in the HashMap.
                    files.put(PictureUtil.getfilepath(filePath), file);
                    Log.e("取出的图片集合", files.size() + "");
                }
                // The request is queued and fasong returns at once; the outcome is handled only
                // inside the callback methods.
                OkHttpUtils.post().files("upload", files).params(params).url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mSVProgressHUD.showErrorWithStatus("发送失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("查看返回值",response);
                        if (response != null){
                            try {
                                // The reply is read as a JSON array whose first object holds
                                // "result"; "0" means success, and any other value, including a
                                // missing field (optString then gives an empty string), shows the
                                // error message. A body that does not parse as an array is only
                                // printed.
                                JSONArray array = new JSONArray(response);
                                JSONObject object = array.optJSONObject(0);
                                String result = object.optString("result");
                                if ("0".equals(result)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mSVProgressHUD.showSuccessWithStatus("发送成功！");
                                                    // On success, the folder given by
                                                    // PictureUtil.getFolderfilepath is passed to
                                                    // deleteFolderFile before finish closes the screen.
                                                    PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(),false);
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSVProgressHUD.showErrorWithStatus("发送失败！");
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            /**
             * 没图片发送
             */
            try {
                // Without photos, the same four text fields are sent along with an extra "img"
                // field whose value is the literal "img", as a plain form post to a different
                // endpoint path.
                Map<String, File> files = new HashMap<String, File>();
                Map<String, String> params = new HashMap<String, String>();
                int  uid  = PreferencesUtils.getInt(this,"uid");
                String uid_str =  String.valueOf(uid);
                Log.e("转化后的uid",uid_str);
                String content = URLEncoder.encode(wenti,"utf-8");
                String type = getType(fenlei);
                params.put("content", content);
                params.put("title", "title");
                params.put("type", type);
                params.put("id", uid_str);
                params.put("img","img");
                String url = "http://203.0.113.1:8080/ttzc/expert";

                OkHttpUtils.post().params(params).url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mSVProgressHUD.showErrorWithStatus("发送失败！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("查看没图片返回值",response);
                        if (response != null){
                            try {
                                JSONArray array = new JSONArray(response);
                                JSONObject object = array.optJSONObject(0);
                                String result = object.optString("result");
                                // The success rule is the same as in the photo branch: the first
                                // array element's "result" must equal "0".
                                if ("0".equals(result)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mSVProgressHUD.showSuccessWithStatus("发送成功！");
                                                }
                                            });
                                            // Here the folder cleanup and finish run in the outer
                                            // runnable, right after the success message has been
                                            // queued.
                                            PictureUtil.deleteFolderFile(PictureUtil.getFolderfilepath(), false);
                                            finish();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSVProgressHUD.showErrorWithStatus("发送失败！");
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Rebuilds pic_list from a bundle's picker settings, adding one ImageInfo per image path and
     * then an add-button item if fewer than the maximum are present; with a maximum of 3, two
     * paths give three items, the last being the add button, while three paths give three photos
     * and no button. With no bundle, the list holds only the add button.
     */
    private void getBundle(Bundle bundle) {
        if (bundle != null) {
            Log.e("bundle != null", "1111111");
            // The bundle must hold a CameraSdkParameterInfo under "extra_camerasdk_parameter"; it
            // replaces the current settings, so the next picker or preview screen sees the
            // returned image list.
            pic_list = new ArrayList<>();
            // 获取传递过来的数据
            mCameraSdkParameterInfo = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");

            // 拿到图片列表
            ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
            // A null image list leaves pic_list with only the add-button item.
            if (null != list) {
                for (int i = 0; i < list.size(); i++) {
                    ImageInfo img = new ImageInfo();
                    img.setSource_image(list.get(i));
                    pic_list.add(img);
                }
            }

            // 添加+号按钮
            if (pic_list.size() < mCameraSdkParameterInfo.getMax_image()) {
                ImageInfo item = new ImageInfo();
                item.setAddButton(true);
                pic_list.add(item);
            }
            // The adapter is handed the freshly built list; how it redraws is decided inside
            // ImageGridAdapter.
            mImageGridAdapter.setList(pic_list);
        } else {
            Log.e("bundle==null","1111111");
            pic_list = new ArrayList<>();
            ImageInfo item = new ImageInfo();
            item.setAddButton(true);
            pic_list.add(item);
            mImageGridAdapter.setList(pic_list);
        }
    }

    /**
     * Grid taps: the add-button item opens the photo picker, and any photo item opens the preview
     * at its position.
     */
    private void initEvent() {
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped item comes from the adapter, so the add button is recognised by its
                // flag rather than by its position.
                ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
                if (info.isAddButton()) {
                    // Only real photos are collected, which keeps the add-button item, with no
                    // source image, out of the list.
                    ArrayList<String> list = new ArrayList<String>();
                    for (ImageInfo pic : pic_list) {
                        if (!pic.isAddButton()) {
                            list.add(pic.getSource_image());
                        }
                    }
                    openCameraSDKPhotoPick(TiWenActivity.this,list);
                } else {
                    openCameraSDKImagePreview(TiWenActivity.this,pic_list.get(position).getSource_image(), position);
                }
            }
        });

    }

    /**
     * Records the tapped position in the settings and opens the preview screen with request code
     * 300; the screen is named by a class string, so it has to be declared in the app manifest to
     * start.
     */
    public void openCameraSDKImagePreview(Activity activity, String path, int postion) {
        mCameraSdkParameterInfo.setPosition(postion);
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PreviewActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 300);

    }

    /**
     * Opens the picker with request code 200, passing the current settings, whose image list
     * carries the photos already chosen.
     */
    public void openCameraSDKPhotoPick(Activity activity, ArrayList<String> list) {
        Intent intent = new Intent();
        intent.setClassName(activity.getApplication(), "com.dralavan.tiantianzhengchong.cameraSDK.PhotoPickActivity");
        Bundle b = new Bundle();
        b.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code routes the photo results only; the category is checked afterwards by
        // result code, so any request that returns result code 1 with data sets it.
        switch (requestCode) {
            case 200:
                Log.e("onActivityResult", "本地相册");
                if (null != data) {

                    // The previous imageUrl entries go to PictureUtil.deletList before new
                    // converted paths are added from the returned list.
                    PictureUtil.deletList(imageUrl);
                    // getBundle rebuilds the grid from the same returned extras that are read
                    // again just below for the upload paths.
                    getBundle(data.getExtras());

                    mCameraSdkParameterInfo = (CameraSdkParameterInfo) data
                            .getExtras().getSerializable("extra_camerasdk_parameter");
                    ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                    for (int i = 0; i < list.size(); i++) {
                        Log.e("相册返回的图片地址" + i, list.get(i).toString());

                        try {
                            // Each picked path is passed through bitmapToPath, and the returned
                            // path is what gets uploaded; an IOException skips that photo, so
                            // imageUrl can end up shorter than the grid.
                            String tmepName = PictureUtil.bitmapToPath(list.get(i));
                            Log.e("相册返回的临时图片地址"+i,tmepName);
                            imageUrl.add(tmepName);
                            Log.e("相册返回imageurl",":"+imageUrl.size());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;

            case 300:
                Log.e("onActivityResult", "预览");
                Log.e("预览返回imageurl,没有图片",":"+imageUrl.size());
                if (null != data) {
                    // Preview returns the position to remove, or -1 when the extra is absent; only
                    // a non-negative value removes anything.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0) {
                        PictureUtil.deletList(imageUrl);
                        // The same position indexes the adapter and the image list, and the two
                        // line up because photos fill the grid first and the add button always
                        // comes last.
                        mImageGridAdapter.deleteItem(position);
                        mCameraSdkParameterInfo.getImage_list().remove(position);
                        // The converted copies are then rebuilt from the remaining paths, just as
                        // after a pick.
                        ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
                        for (int i = 0; i < list.size(); i++) {
                            Log.e("预览返回的图片地址" + i, list.get(i));
                            try {
                                String tmepName = PictureUtil.bitmapToPath(list.get(i));
                                Log.e("预览返回的临时图片地址"+i,tmepName);
                                imageUrl.add(tmepName);
                                Log.e("预览返回imageurl",":"+imageUrl.size());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                break;
            default:
                break;
        }

        // The category screen returns result code 1 with the chosen label under "bq_flag"; the
        // label is shown and kept for getType.
        if (resultCode == 1 && data != null) {
            fenlei = data.getStringExtra("bq_flag");
            fenleiTextView.setText(fenlei);
        }
    }
    /**
     * Maps a category label to the server's type code: "医疗", "养护", "训练" and "综合" give "0" to "3"
     * in that order, and any other value, null included, falls back to "3"; for example, "训练"
     * gives "2".
     */
    private String getType(String biaoqian) {
        String s = "3";
        if ("医疗".equals(biaoqian)) {
            s = "0";
        } else if ("养护".equals(biaoqian)) {
            s = "1";
        } else if ("训练".equals(biaoqian)) {
            s = "2";
        } else if ("综合".equals(biaoqian)) {
            s = "3";
        }
       return s;
    }
}
