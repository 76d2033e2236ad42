/*
 * Lists the comments for the item whose id arrives in the "id" intent extra. onCreate binds the
 * views, creates the empty data list and starts getdata, and initView then sets the title and
 * attaches a PinLunListAdapter to the list view. getdata fetches a JSON array over HTTP GET and
 * maps each object into a XunChongBean. Once all entries are appended to data, it hands the whole
 * list to the adapter on the main thread.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.PinLunListAdapter;
import com.dralavan.tiantianzhengchong.bean.XunChongBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingLunListActivity extends AppCompatActivity {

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
    @Bind(R.id.listView)
    ListView listView;
    private PinLunListAdapter adapter;
    /**
     * The item id from the intent, 0 when the extra is absent; getdata puts it in the request URL.
     */
    private int id;
    private List<XunChongBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_lun_list);
        ButterKnife.bind(this);
        id=getIntent().getIntExtra("id",0);
        Log.e("PingLunListActivity","id"+id);

        // The list must exist before getdata starts, because the response callback appends to it.
        data=new ArrayList<>();
        getdata();

        initView();


    }

    private void initView() {

        commonLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonCenterTextView.setText("评价");

        adapter=new PinLunListAdapter(this);
        listView.setAdapter(adapter);

    }

    public void getdata() {

        OkHttpUtils
                .get()
                .url("http://203.0.113.1:8080/ttzc/commentGood/aboutComment.jhtml?id="+id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("PingLunListActivity", "onError", e);
                        Toast.makeText(PingLunListActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("PingLunListActivity", "respose" + response);
                        if (response != null) {
                            try {
                                JSONArray jsonArray=new JSONArray(response);
                                // An empty array adds nothing and never calls the adapter, so the
                                // list keeps whatever the adapter showed at creation.
                                if(jsonArray.length()!=0){
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        XunChongBean xunChongBean=new XunChongBean();
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        // The reply keys go into setters with different names:
                                        // date into lostDate, membernickname into content and the
                                        // comment text into address.
                                        xunChongBean.setLostDate(jsonObject.optString("date")  );
                                        xunChongBean.setContent(jsonObject.optString("membernickname"));
                                        xunChongBean.setAddress(jsonObject.optString("content"));
                                        // The star is read as a string and parsed, so "4" becomes
                                        // 4.0f.
                                        xunChongBean.setStart(Float.valueOf(jsonObject.optString("star")));
                                        xunChongBean.setId(jsonObject.optInt("id"));
                                        xunChongBean.setMid(jsonObject.optInt("memberid"));



                                        // Entries are appended to the existing list, which is
                                        // never cleared here.
                                        data.add(xunChongBean);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The adapter receives the full list only after the
                                            // loop, on the main thread, since it drives the list
                                            // view.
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
}
