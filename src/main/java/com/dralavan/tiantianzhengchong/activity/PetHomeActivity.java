/*
 * Shows one pet's profile. The pet id comes from the launching intent, a request fetches that pet,
 * and the first object of the JSON array reply fills the avatar, breed, name, gender, age in days,
 * weight, purebred and contraception text. onResume repeats the request, so the details reload
 * whenever the screen returns to the foreground, for example after the edit screen opened from
 * here closes. The edit button hands the last parsed values to that screen and is hidden when the
 * launcher passes type 3.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetHomeActivity extends Activity implements View.OnClickListener {

    private ImageView pethome_back;
    private SimpleDraweeView pethome_headimg;
    private TextView pet_home_type;
    private TextView pet_home_gender;
    private TextView pet_home_age;
    private TextView pet_home_chunzhong;
    private TextView pet_home_jueyu;
    private TextView pet_home_bianjiziliao;
    private TextView pet_home_weight;
    private TextView pethome_name;

    /**
     * Pet id, read from the intent extra named "uid" (0 if absent). It is sent in the request and
     * forwarded to the edit screen as "mid".
     */
    private int mid;
    private int type;
    /**
     * Logged-in user id from preferences; in this class it is only logged.
     */
    private int uid;

    private String img;
    private String variety;
    private String weight;
    /**
     * Age in days as the server sends it, shown with a 天 suffix.
     */
    private String day;
    private String name;
    /**
     * Read from the reply and only forwarded to the edit screen, never displayed.
     */
    private String state;
    private String gender;
    private String chunzhong;
    private String jueyu;
    /**
     * Only forwarded to the edit screen; the page shows day instead.
     */
    private String birthDay;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_home);
        Intent intent = getIntent();
        mid = intent.getIntExtra("uid", 0);
        type =intent.getIntExtra("type",0);
        uid = PreferencesUtils.getInt(PetHomeActivity.this, "uid", 0);
        Log.e("接收到的uid", mid + "uid:" + uid);
        // The reply is handled later through the callback and posted to the UI thread, so initView
        // has found the views by then. onResume also fires right after onCreate, so the first
        // visit sends the request twice.
        initdata();
        initView();
    }

    private void initdata() {
        OkHttpUtils.get().url("http://203.0.113.1:8080/ttzc/mypet/detailPet.jhtml?id=" + mid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    // Only the first object is read. optString returns "" for a
                                    // missing key, so an absent field shows as empty text or as
                                    // its bare suffix: a missing weight shows "kg".
                                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                                     img = jsonObject.optString("img");
                                     name = jsonObject.optString("name");
                                     gender = jsonObject.optString("gender");
                                     variety = jsonObject.optString("variety");
                                     birthDay = jsonObject.optString("birthDay");
                                     weight =jsonObject.optString("weight");
                                     chunzhong = jsonObject.optString("purebred");
                                     jueyu = jsonObject.optString("contraception");
                                     day = jsonObject.optString("day");
                                     state =jsonObject.optString("state");

                                    // The view updates go through runOnUiThread so they run on the
                                    // main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            pethome_headimg.setImageURI(Uri.parse(img));
                                            pet_home_type.setText(variety);
                                            pethome_name.setText(name);
                                            // Only the exact string "0" shows GG. Any other value,
                                            // including "" when the key is missing, shows MM.
                                            if ("0".equals(gender)) {
                                                pet_home_gender.setText("GG");
                                            } else {
                                                pet_home_gender.setText("MM");
                                            }
                                            pet_home_age.setText(day + "天");
                                            pet_home_weight.setText(weight + "kg");
                                            pet_home_jueyu.setText(jueyu);
                                            pet_home_chunzhong.setText(chunzhong);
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


    private void initView() {

        pethome_back = (ImageView) findViewById(R.id.pethome_back);
        pethome_back.setOnClickListener(this);

        pethome_headimg = (SimpleDraweeView) findViewById(R.id.pethome_headimg);

        pet_home_bianjiziliao = (TextView) findViewById(R.id.pet_home_bianjiziliao);
        pet_home_bianjiziliao.setOnClickListener(this);
        // With type 3 the edit entry is hidden, so the pet cannot be edited from this launch.
        if(type==3){
            pet_home_bianjiziliao.setVisibility(View.GONE);
        }

        pet_home_age = (TextView) findViewById(R.id.pet_home_age);
        pet_home_type = (TextView) findViewById(R.id.pet_home_type);
        pet_home_gender = (TextView) findViewById(R.id.pet_home_gender);
        pethome_name = (TextView) findViewById(R.id.pethome_name);
        pet_home_chunzhong = (TextView) findViewById(R.id.pet_home_chunzhong);
        pet_home_weight = (TextView) findViewById(R.id.pet_home_weight);
        pet_home_jueyu = (TextView) findViewById(R.id.pet_home_jueyu);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pethome_back:
                finish();
                break;
            case R.id.pet_home_bianjiziliao:
            //传过去数据

                Intent intent =new Intent(PetHomeActivity.this, ChongWuMessageActivity.class);
                // These values come from the latest reply; before it arrives they are null, while
                // mid already holds the intent id. isMineMsg is always sent as true from here.
                intent.putExtra("mid",mid);
                intent.putExtra("img",img);
                intent.putExtra("name",name);
                intent.putExtra("gender",gender);
                intent.putExtra("variety",variety);
                intent.putExtra("birthDay",birthDay);
                intent.putExtra("weight",weight);
                intent.putExtra("chunzhong",chunzhong);
                intent.putExtra("jueyu",jueyu);
                intent.putExtra("state",state);
                intent.putExtra("isMineMsg",true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Refetches on every return to the foreground, so the page shows the server's current data
     * after the user comes back from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initdata();
    }
}
