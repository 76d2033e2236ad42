/*
 * Shows one lost-pet post in full, loaded by the id passed in the launching intent. getData
 * requests the post's details, stores the poster's values in fields on the activity, and then
 * fills the views on the UI thread. The click listeners read the stored mobile and mid later: one
 * opens the dialer with that number, the other opens MineHomeActivity for that user. If the
 * request fails, both of those controls are disabled.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XunChongXQActivity extends AppCompatActivity {

    @Bind(R.id.xq_title)
    TextView xqTitle;
    @Bind(R.id.sheying_xiangqing_back)
    ImageButton sheyingXiangqingBack;
    @Bind(R.id.xq_image_1)
    ImageView xqImage1;
    @Bind(R.id.xq_image_2)
    ImageView xqImage2;
    @Bind(R.id.xq_image_3)
    ImageView xqImage3;
    @Bind(R.id.pet_name)
    TextView petName;
    @Bind(R.id.pet_content)
    TextView petContent;
    @Bind(R.id.sheying_xiangqing_head)
    SimpleDraweeView sheyingXiangqingHead;
    @Bind(R.id.sheying_xiangqing_name)
    TextView sheyingXiangqingName;
    @Bind(R.id.sheying_xiangqing_rl)
    RelativeLayout sheyingXiangqingRl;
    @Bind(R.id.yueshang_address_text)
    ImageView yueshangAddressText;
    @Bind(R.id.sheying_xiangqing_address)
    TextView sheyingXiangqingAddress;
    @Bind(R.id.yueshang_time_text)
    ImageView yueshangTimeText;
    @Bind(R.id.sheying_xiangqing_time)
    TextView sheyingXiangqingTime;
    @Bind(R.id.sheying_xiangqing_yuyue)
    TextView sheyingXiangqingYuyue;
    @Bind(R.id.xq_ll)
    LinearLayout xqLl;
    /**
     * Post id taken from the intent extra "id"; it is 0 when the extra is absent.
     */
    private int id;
    private String address;
    /**
     * Set only by a successful response; read by the dial listener.
     */
    private String mobile;
    /**
     * The poster's user id, passed as "uid" to MineHomeActivity.
     */
    private int mid;
    private String mypetname;
    private String img;
    private String mimg;
    private String nickname;
    private String content;
    private String lostDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xun_chong_xq);
        ButterKnife.bind(this);
        // Read before getData, which builds its request from this id.
        id = getIntent().getIntExtra("id", 0);
        getData();

        sheyingXiangqingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sheyingXiangqingYuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent_call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                startActivity(intent_call);
            }
        });
        sheyingXiangqingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XunChongXQActivity.this, MineHomeActivity.class);
                intent.putExtra("uid", mid);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        String url = "http://203.0.113.10:8080/ttzc/lost/detail.jhtml?id=" + id;
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Disabling the two controls keeps their listeners from acting on mobile and mid,
                // which were never filled.
                Log.e("XunChongXQActivity", "detail request failed", e);
                sheyingXiangqingYuyue.setEnabled(false);
                sheyingXiangqingRl.setEnabled(false);
                Toast.makeText(XunChongXQActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            // Only the first element of the array is used. An empty array leaves
                            // the screen as the layout drew it.
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            address = jsonObject.optString("address");
                            img = jsonObject.optString("img");
                            mimg = jsonObject.optString("mimg");
                            content = jsonObject.optString("content");
                            nickname = jsonObject.optString("nickname");
                            // Unlike the optString reads, getInt throws when mid is missing or not
                            // a number. The catch below then skips the UI update, although the
                            // fields read before it keep their new values.
                            mid = jsonObject.getInt("mid");
                            mypetname = jsonObject.optString("mypetname");
                            lostDate = jsonObject.optString("lostDate");
                            mobile = jsonObject.optString("mobile");
                            // All fields are copied first and shown on the UI thread afterwards.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    petName.setText(mypetname);
                                    sheyingXiangqingHead.setImageURI(Uri.parse(mimg));
                                    sheyingXiangqingName.setText(nickname);
                                    petContent.setText(content);
                                    sheyingXiangqingAddress.setText(address);
                                    sheyingXiangqingTime.setText(lostDate);
                                    // Up to three images are shown in order, and each slot is made
                                    // visible only when a URL exists for it. Further URLs are
                                    // ignored, and a null list shows none. Example: two URLs
                                    // reveal xqImage1 and xqImage2 and leave xqImage3 as the
                                    // layout set it.
                                    List<String> imageUrls = StringUtil.getListString(img);
                                    if (imageUrls != null) {
                                        Log.e("多图片", imageUrls.size() + "");
                                        if (imageUrls.size() >= 1) {
                                            xqImage1.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(imageUrls.get(0), xqImage1);
                                            if (imageUrls.size() >= 2) {
                                                xqImage2.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(imageUrls.get(1), xqImage2);
                                                if (imageUrls.size() >= 3) {
                                                    xqImage3.setVisibility(View.VISIBLE);
                                                    ImageLoader.getInstance().displayImage(imageUrls.get(2), xqImage3);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Bad JSON is only printed; the views keep their layout defaults.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
