/*
 * Shows a profile page for the id passed in the starting intent. onCreate binds the views, wires
 * the back button, reads the id and calls getData, which fetches the profile over HTTP. The
 * response string goes to parseJson, which reads fields from the first element of a JSON array and
 * then fills the image and text views on the UI thread.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZJHomeActivity extends AppCompatActivity {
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
    @Bind(R.id.head_image)
    SimpleDraweeView headImage;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.zhuangchang)
    TextView zhuangchang;
    @Bind(R.id.gerenjianjie)
    TextView gerenjianjie;
    @Bind(R.id.activity_zjhome)
    LinearLayout activityZjhome;
    /**
     * Read from the "id" intent extra. It is 0 when the extra is absent and is sent as is in the
     * request query.
     */
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zjhome);
        ButterKnife.bind(this);
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonCenterTextView.setText("专家主页");
        // uid must be set before getData, because the request URL is built from it.
        uid = getIntent().getIntExtra("id", 0);
        getData();

    }

    private void getData() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/login/personalCenter.jhtml?id=" + uid)
                .build()
                .execute(new StringCallback() {
                    // A failed request does nothing here, so the views keep their layout defaults.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("zjhome", response);
                        if (response != null) {
                            parseJson(response);
                        }
                    }
                });
    }

    private void parseJson(String response) {
        try {
            // The response must be a top-level JSON array; an object or other text throws
            // JSONException, which is printed and leaves the views unchanged. An empty array also
            // changes nothing. Only element 0 is read: for example, [{"nickname":"A"}] sets name
            // to "A", while missing keys give empty strings from optString.
            JSONArray array = new JSONArray(response);
            if (array.length() != 0) {
                JSONObject jsonObject = array.optJSONObject(0);
                final String img = jsonObject.optString("img");
                final String nickname = jsonObject.optString("nickname");
                final String introduce = jsonObject.optString("introduce");
                final String expertise = jsonObject.optString("expertise");
                String gender = jsonObject.optString("gender");

                // View updates are posted with runOnUiThread so they run on the main thread,
                // whichever thread delivered the response. The values are captured as final locals
                // for the Runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (img != null) {
                            headImage.setImageURI(Uri.parse(img));
                        }
                        name.setText(nickname);
                        Log.e("scfsdf","expertise:"+expertise+",introduce:"+introduce);
                        // expertise fills zhuangchang and introduce fills gerenjianjie, matching
                        // the layout fields rather than the JSON key names.
                        zhuangchang.setText(expertise);
                        gerenjianjie.setText(introduce);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
