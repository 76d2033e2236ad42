/*
 * Shows one service provider's details. onCreate inflates the layout, binds the annotated views
 * through ButterKnife and reads the id passed in the starting intent, and getData then fetches
 * that provider's record over HTTP. The response is parsed as a JSON array, and for each element
 * the name, area, mobile number, profile text and image list are pushed onto the views through
 * runOnUiThread. Up to three images are shown, each loaded by the shared ImageLoader instance, and
 * the back button's handler closes the screen.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

/**
 * 服务详情
 */
public class FuwuXiangQingActivity extends Activity {

    @Bind(R.id.fuwu_xq_name)
    TextView fuwuXqName;
    @Bind(R.id.fuwu_xiangqing_back)
    ImageButton fuwuXiangqingBack;
    @Bind(R.id.fuwu_xq_img_phone)
    ImageView fuwuXqImgPhone;
    @Bind(R.id.fuwu_xq_tv_phone)
    TextView fuwuXqTvPhone;
    @Bind(R.id.fuwu_xiangqing_phone_rl)
    RelativeLayout fuwuXiangqingPhoneRl;
    @Bind(R.id.fuwu_xq_img_address)
    ImageView fuwuXqImgAddress;
    @Bind(R.id.fuwu_xq_tv_address)
    TextView fuwuXqTvAddress;
    @Bind(R.id.fuwu_xq_address_rl)
    RelativeLayout fuwuXqAddressRl;
    @Bind(R.id.fuwu_xiangqing_gerenjianjie)
    TextView fuwuXiangqingGerenjianjie;
    @Bind(R.id.xq_image_1)
    ImageView xqImage1;
    @Bind(R.id.xq_image_2)
    ImageView xqImage2;
    @Bind(R.id.xq_image_3)
    ImageView xqImage3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwu_xiang_qing);
        // Binding must come after setContentView, since the binder looks up every field's view in
        // the inflated layout and fails on any that is missing.
        ButterKnife.bind(this);

        // A missing extra gives 0, and that 0 is still sent as the id query value.
        int id = getIntent().getIntExtra("id", 0);
        Log.e("服务详情id", id + "");
        getData(id);
    }

    private void getData(int id) {
        // The request runs asynchronously, so nothing from the server appears until a callback
        // fires. The callbacks' own id parameter shadows the provider id.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/waiter/detail.jhtml?id=" + id).build().execute(new StringCallback() {
            // A failed request is logged and reported with a toast, and the screen keeps the
            // layout's initial text and images.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("fuewuxq", "detail request failed", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FuwuXiangQingActivity.this, "获取服务详情失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("fuewuxq", response);
                // A body that is not a JSON array throws JSONException, which is only printed, so
                // the screen keeps its initial contents and no toast is shown.
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Every element writes the same views, so with several elements the
                        // runnable posted last decides what stays on screen. An empty array
                        // changes nothing.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            final String img = jsonObject.optString("img");
                            final String name = jsonObject.optString("name");
                            final String address = jsonObject.optString("area");
                            final String phone = jsonObject.optString("mobile");
                            final String content = jsonObject.optString("content");
                            jsonObject.optInt("star");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    fuwuXqName.setText(name);
                                    fuwuXqTvAddress.setText(address);
                                    fuwuXqTvPhone.setText(phone);
                                    fuwuXiangqingGerenjianjie.setText(content);
                                    // StringUtil splits the raw img value into a list; a null list
                                    // leaves all three image views as they were.
                                    List<String> sList = StringUtil.getListString(img);
                                    if (sList != null) {
                                        Log.e("多图片", "" + sList.size());
                                        // The nested checks show only as many images as the list
                                        // holds, up to three. For a list of two, xqImage1 and
                                        // xqImage2 become visible and load entries 0 and 1, while
                                        // xqImage3 is left untouched.
                                        if (sList.size() >= 1) {
                                            xqImage1.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().displayImage(sList.get(0), xqImage1);
                                            if (sList.size() >= 2) {
                                                xqImage2.setVisibility(View.VISIBLE);
                                                ImageLoader.getInstance().displayImage(sList.get(1), xqImage2);
                                                if (sList.size() >= 3) {
                                                    xqImage3.setVisibility(View.VISIBLE);
                                                    ImageLoader.getInstance().displayImage(sList.get(2), xqImage3);
                                                }
                                            }
                                        }
                                    }
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    @OnClick(R.id.fuwu_xiangqing_back)
    public void onClick() {
        finish();
    }
}
