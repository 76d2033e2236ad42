/*
 * A screen where the user writes a comment and gives a star rating for an item. onCreate reads the
 * "id" and "payid" extras and binds the views, and initView wires the title bar and a five-star
 * rating bar. The rating listener keeps the chosen count in star. The right title button posts the
 * text, the member uid from preferences, id, star and payid only when the text is non-empty and
 * star is non-zero. When the first object of the JSON array reply has result "0", the screen
 * closes with a success toast.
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

import com.hedgehog.ratingbar.RatingBar;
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

public class PingLunActivity extends AppCompatActivity {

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
     * Zero means no rating chosen yet; the submit handler refuses to post while it stays 0, and
     * the rating listener overwrites it.
     */
    private int star=0;
    private String content;
    /**
     * Both come from intent extras and are 0 when the extra is absent.
     */
    private int id,payid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_lun);
        // Binding must follow setContentView so the views exist; the annotated fields are null
        // before this call.
        ButterKnife.bind(this);
        id=getIntent().getIntExtra("id",0);
        payid=getIntent().getIntExtra("payid",0);
        Log.e("PingLunActivity","id"+id);
        // Runs after binding because it uses the bound fields.
        initView();



    }

    private void initView() {
        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonCenterTextView.setText("评论");
        commonRightTextView.setText("发表评论");
        commonRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because commit reads content from there rather than taking it as
                // an argument.
                content=fabuEtContent.getText().toString();
                // The text is checked before the rating, so an empty comment reports the missing
                // text even when no star is chosen either.
                if(!TextUtils.isEmpty(content)){
                    if(star!=0){
                        commit(id);
                    }else {
                    Toast.makeText(PingLunActivity.this,"请选择星星打分哟。",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(PingLunActivity.this,"请留下您的宝贵意见。",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This view has no bound field, so it is looked up directly.
        RatingBar mRatingBar = (RatingBar) findViewById(R.id.ratingbar1);
        mRatingBar.setStarEmptyDrawable(getResources().getDrawable(R.mipmap.star_empty));  //空心的星星图片
        mRatingBar.setStarHalfDrawable(getResources().getDrawable(R.mipmap.star_half));  //半颗星图片
        mRatingBar.setStarFillDrawable(getResources().getDrawable(R.mipmap.star_full));  //实心星星图片
        mRatingBar.setStarCount(5);
        mRatingBar.setStar(0);  //设置默认的起亮的星星数目
        // With half stars off, whole-star ratings reach the listener.
        mRatingBar.halfStar(false);//设置不允许有半颗星的情况出现
        mRatingBar.setmClickable(true);

        mRatingBar.setStarImageWidth(40);//设置图片大小，也可设置高度
        mRatingBar.setStarImageHeight(20);
        mRatingBar.setImagePadding(5);
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, so a rating of 3.0 stores 3.
                star= (int) RatingCount;
            }


        });
    }

    /**
     * The id parameter shadows the field of the same name; the only caller passes that field.
     */
    private void commit(final int id) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            int uid = PreferencesUtils.getInt(PingLunActivity.this, "uid");
            // The comment is URL-encoded as UTF-8 before being sent, so "good dog" goes out as
            // "good+dog". UTF-8 is always available in Java, so the catch below does not fire for
            // this charset.
            String content_str = URLEncoder.encode(content, "utf-8");

            params.put("content", content_str);
            // The int values are turned into strings because the request params map holds only
            // strings.
            params.put("member", uid + "");//会员Id
            params.put("id", id + "");
            params.put("star",star+"");
            // payid from the intent is sent under the appointmentid key.
            params.put("appointmentid",payid+"");
            String url = "http://203.0.113.1:8080/ttzc/commentGood";
            OkHttpUtils.post()
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("PingLunActivity", "commit error", e);
                            Toast.makeText(PingLunActivity.this, "评论失败，请检查网络后重试。", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("查看返回值", response);
                            if (response != null) {
                                try {
                                    // The reply is read as a JSON array whose first object holds a
                                    // result field. A reply that does not parse is only printed,
                                    // and the screen stays open.
                                    JSONArray jsonArray = new JSONArray(response);
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                    String result = jsonObject.optString("result");
                                    // Only "0" counts as success; any other result leaves the
                                    // screen open and shows nothing.
                                    if ("0".equals(result)) {
                                        // finish and the toast are posted to the main thread,
                                        // since both touch the UI.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                                Toast.makeText(PingLunActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }
}
