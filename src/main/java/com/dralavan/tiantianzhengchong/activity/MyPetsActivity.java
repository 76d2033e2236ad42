/*
 * Lists a user's pets fetched from a server. Depending on the "type" extra, tapping a pet either
 * opens that pet's home screen or selects it so the next button can pass it on. onCreate reads
 * type, takes uid from the "id" extra when type is 3 or from stored preferences otherwise, starts
 * the request and builds the views. The response is parsed into MyPetBean entries appended to the
 * shared data list, which the adapter shows, and item clicks read the chosen pet from that same
 * list. Each onResume after the first clears the list and requests it again.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.MyPetsAdapter;
import com.dralavan.tiantianzhengchong.bean.MyPetBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPetsActivity extends Activity implements View.OnClickListener {


    /**
     * type 0 or 3 means browsing, with pet clicks opening PetHomeActivity. Any other type means
     * choosing a pet and confirming with next.
     */
    private ImageView mypet_back;
    //添加宠物
    private Button mypet_tianjia;
    private ListView mypet_listview;
    private List<MyPetBean> data;
    private MyPetsAdapter adapter;
    private int uid;
    /**
     * Keeps the first onResume, which follows onCreate, from loading the list a second time.
     */
    private boolean isfirst = true;
    /**
     * mid, name, birthday, state, weight and img hold the pet most recently tapped in choosing
     * mode. They are set only by the item click listener.
     */
    private int mid;
    private String name;
    private String birthday;
    private TextView next;
    /**
     * Shows the chosen pet's name. Its text is the only thing the next button checks to decide
     * whether a pet has been chosen.
     */
    private TextView message;
    private int type;
    private String state;
    private String weight;
    private String img;
    private LinearLayout next_ll;
    private TextView mypet_title;
    private String prices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pets);
        data = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        Log.e("MyPetsActivity", "type: " + type);
        if (type == 3) {
            uid = getIntent().getIntExtra("id", 0);
        } else {
            uid = PreferencesUtils.getInt(this, "uid", 0);
        }
        // The request starts before initview creates the adapter, so the response callback relies
        // on arriving after initview has set adapter.
        initdata();
        initview();
    }

    private void initdata() {
        // The query sends the user id with count=0 and number=20, so one request asks for a single
        // batch.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/mypet/queryPet.jhtml?id=" + uid + "&count=0&number=20").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MyPetsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("respose", response);
                        if (response != null) {
                            try {
                                // The body must be a JSON array. Any other text throws
                                // JSONException, which is only printed, and the list keeps its
                                // current contents.
                                JSONArray jsonArray = new JSONArray(response);
                                // An empty array leaves data and the adapter untouched.
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        MyPetBean myPetBean = new MyPetBean();
                                        // The opt getters give "" or 0 when a key is missing, so
                                        // an entry without "id" gets id 0.
                                        myPetBean.setImg(jsonObject.optString("img"));
                                        myPetBean.setId(jsonObject.optInt("id"));
                                        myPetBean.setName(jsonObject.optString("name"));
                                        myPetBean.setBirthDay(jsonObject.optString("birthDay"));
                                        myPetBean.setState(jsonObject.optString("state"));
                                        myPetBean.setWeight(jsonObject.optString("weight"));
                                        // Appends without clearing, so anything that reloads the
                                        // list must empty data first, as onResume does.
                                        data.add(myPetBean);
                                    }
                                    // Hands the filled list to the adapter on the main thread,
                                    // since the adapter drives the ListView.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.setlist(data);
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

    private void initview() {
        mypet_back = (ImageView) findViewById(R.id.mypet_back);
        mypet_back.setOnClickListener(this);
        mypet_tianjia = (Button) findViewById(R.id.mypet_tianjia);
        mypet_title = (TextView) findViewById(R.id.mypet_title);
        // type 3 shows someone else's pets: the add button is hidden and the title becomes TA的宠物.
        if (type == 3) {
            mypet_tianjia.setVisibility(View.GONE);
            mypet_title.setText("TA的宠物");
        }
        mypet_tianjia.setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next_ll = (LinearLayout) findViewById(R.id.next_ll);
        message = (TextView) findViewById(R.id.message);
        // The next bar is shown, and its click handled, only in choosing mode.
        if (type == 0 || type == 3) {
            next_ll.setVisibility(View.GONE);
        } else {
            next_ll.setVisibility(View.VISIBLE);
            next.setOnClickListener(this);
        }
        mypet_listview = (ListView) findViewById(R.id.mypet_listview);
        adapter = new MyPetsAdapter(this);
        mypet_listview.setAdapter(adapter);
        mypet_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 0 || type == 3) {
                    // Passes the pet's id under the key "uid" and forwards the current type to
                    // PetHomeActivity.
                    int mid = data.get(position).getId();
                    Intent intent = new Intent(MyPetsActivity.this, PetHomeActivity.class);
                    intent.putExtra("uid",mid);
                    intent.putExtra("type",type);
                    startActivity(intent);
                } else {
                    // Stores the tapped pet for the next button. Showing its name in message marks
                    // the pet as chosen, so a pet with an empty name still counts as not chosen.
                    mid = data.get(position).getId();
                    name = data.get(position).getName();
                    birthday = data.get(position).getBirthDay();
                    message.setText(name);
                    state = data.get(position).getState();
                    weight = data.get(position).getWeight();
                    img = data.get(position).getImg();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mypet_back:
                finish();
                break;
            case R.id.mypet_tianjia:
                Intent intent1 = new Intent(MyPetsActivity.this, ChongWuMessageActivity.class);
                startActivity(intent1);
                break;
            case R.id.next:
                // An empty message means no pet has been tapped yet, so a toast asks the user to
                // choose one.
                if (!TextUtils.isEmpty(message.getText().toString())) {
                    //type==1时传送宠物的id参数mid
                    if (type == 1) {
                        // Opens FaBuXunChongActivity with isPictrue set to false and the pet id,
                        // then closes this screen.
                        Intent intent = new Intent(MyPetsActivity.this, FaBuXunChongActivity.class);
                        intent.putExtra("isPictrue",false);
                        intent.putExtra("mid", mid);
                        startActivity(intent);
                        finish();
                    } else {
                        // Returns the chosen pet's id, state, weight and img to the calling
                        // activity with result code 10, then closes.
                        Intent intent = new Intent();
                        intent.putExtra("mid", mid);
                        intent.putExtra("state", state);
                        intent.putExtra("weight", weight);
                        intent.putExtra("img", img);
                        setResult(10, intent);
                        finish();
                    }
                } else {
                    Toast.makeText(MyPetsActivity.this, "请选择宠物", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returning from another screen, such as the add-pet screen, reloads the list so that changes
     * appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isfirst) {
            if (data.size() != 0) {
                data.clear();
            }
            // Giving the adapter the emptied list clears the old rows before the new response
            // refills data.
            adapter.setlist(data);
            initdata();
        }
        isfirst = false;
    }
}
