/*
 * Lets a user type feedback and post it to a server. onCreate sets the layout, binds the views,
 * then sets up the title bar in initView. The right-hand title text acts as the send button: its
 * click handler reads the text box into content and calls fabu. fabu builds form parameters from
 * the text and the user id kept in preferences, posts them with OkHttpUtils and closes the screen
 * on a "0" result, routing UI work from the callbacks through runOnUiThread.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends AppCompatActivity {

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
    @Bind(R.id.fabu_et_content)
    EditText fabuEtContent;
    /**
     * Holds the raw text at click time, then is overwritten in fabu with its URL-encoded form.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Binding must follow setContentView, since the binder looks views up in the layout just
        // set, and precede initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        commonLeftImageView.setVisibility(View.VISIBLE);
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonCenterTextView.setText("反馈问题");
        commonRightTextView.setText("反馈");
        commonRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = fabuEtContent.getText().toString();
                // TextUtils.isEmpty treats an empty box as no content, so nothing is sent; a box
                // holding only spaces is not empty and is sent.
                if (!TextUtils.isEmpty(content)) {
                    // The button is disabled before the request so that repeated taps cannot post
                    // the same feedback twice; it is enabled again on a "0" result or a failed request.
                    v.setEnabled(false);
                    fabu(v);
                } else {
                    Toast.makeText(FeedBackActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * view is the send button passed in by the click handler so that the callbacks can enable it
     * again.
     */
    private void fabu(final View view) {
        Map<String, String> params = new HashMap<>();
        try {
            // The user id is read from preferences under the key "uid" and sent as the "id"
            // parameter in decimal text.
            int uid = PreferencesUtils.getInt(FeedBackActivity.this, "uid");
            // The text is read again from the box rather than taken from the value stored at click
            // time; if the encoding throws, the catch below only logs and no request is made.
            content = URLEncoder.encode(fabuEtContent.getText().toString(), "utf-8");
            params.put("content", content);
            params.put("id", "" + uid);
            String url = "http://203.0.113.10:8080/ttzc/feedback";
            // The send button is enabled again if the request fails, and stays disabled if the
            // result is anything other than "0".
            OkHttpUtils.post().params(params).url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setEnabled(true);
                            Toast.makeText(FeedBackActivity.this,"反馈失败，请重试",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("查看返回值", response);
                    if (response!=null) {
                        try {
                            // The body is read as a JSON array whose first element is an object
                            // with a "result" string; a body that is not an array ends in the
                            // JSONException branch, which only logs.
                            JSONArray json = new JSONArray(response);
                            JSONObject jsonObject = json.optJSONObject(0);
                            String result = jsonObject.optString("result");
                            // A missing "result" key gives optString's empty string, which does
                            // not equal "0", so the screen stays open.
                            if ("0".equals(result)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setEnabled(true);
                                        finish();
                                        Toast.makeText(FeedBackActivity.this,"已反馈",Toast.LENGTH_SHORT).show();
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
