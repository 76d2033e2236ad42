/*
 * Searches the members of one circle by nickname and lists them so a member's home page can be
 * opened. onCreate reads the circle id from the "uid" extra and wires the views. Pressing the
 * keyboard's search action URL-encodes the typed text, builds a fresh adapter and click handler,
 * then calls initDatas. initDatas parses the GET response into mdatas, then copies it into
 * alldatas with two blank entries inserted, and hands alldatas to the adapter. The click handler
 * indexes alldatas, so its filter on positions 0 and 2 depends on that layout.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.QuanChengYuanListAdapter;
import com.dralavan.tiantianzhengchong.bean.ChengYuanBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员搜索页面
 */
public class ChengYuanSouSuoActivity extends Activity implements View.OnClickListener {
    private ImageView sousuo_iv_back;
    private TextView sousuo_tv_quxiao;
    private ListView sousuo_lv;
    //列表数据
    private List<ChengYuanBean> mdatas;
    /**
     * The list given to the adapter: mdatas with a blank ChengYuanBean at positions 0 and 2, so
     * when filled it is always two entries longer than mdatas.
     */
    private List<ChengYuanBean> alldatas;
    //适配器
    private QuanChengYuanListAdapter adapter;
    private EditText sousuo_et_search;
    //搜索的内容
    private String title;
    //开始位置
    private int count = 0;
    //个数
    private int number = 10;
    //圈子id
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_quan_sou_suo);
        mdatas = new ArrayList<ChengYuanBean>();
        alldatas = new ArrayList<ChengYuanBean>();
        // A missing "uid" extra becomes 0, and that value is then sent as the circle id in every
        // query.
        uid = getIntent().getIntExtra("uid", 0);
        initView();
    }

    private void initView() {
        sousuo_iv_back = (ImageView) findViewById(R.id.sousuo_iv_back);
        sousuo_iv_back.setOnClickListener(this);
        sousuo_tv_quxiao = (TextView) findViewById(R.id.sousuo_tv_quxiao);
        sousuo_tv_quxiao.setOnClickListener(this);
        sousuo_et_search = (EditText) findViewById(R.id.sousuo_et_search);
        sousuo_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query; for any action the method returns
                // false, so the event is not reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //获取Et中的文字
                    hideInput(ChengYuanSouSuoActivity.this, sousuo_et_search);
                    try {
                        // The text is UTF-8 URL-encoded because it is appended directly into the
                        // query string; UTF-8 is always supported, so the catch below is not
                        // expected to run.
                        title = URLEncoder.encode(sousuo_et_search.getText().toString(), "utf-8");
                        sousuo_lv = (ListView) findViewById(R.id.sousuo_lv);
                        // A new adapter and click listener are created on each search, so the list
                        // starts from a new adapter rather than the previous search's one.
                        adapter = new QuanChengYuanListAdapter(ChengYuanSouSuoActivity.this);
                        //设置适配器
                        sousuo_lv.setAdapter(adapter);
                        sousuo_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //要把假数据过滤掉
                                if (position != 0 && position != 2) {
                                    Intent intent = new Intent();
                                    intent.setClass(ChengYuanSouSuoActivity.this, MineHomeActivity.class);
                                    // The clicked member's id is passed to MineHomeActivity under
                                    // the same "uid" key this page itself reads.
                                    intent.putExtra("uid", alldatas.get(position).getId());
                                    startActivity(intent);
                                }
                            }
                        });
                        initDatas(title);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    private void initDatas(String title) {
        // The query carries the circle id, the start offset (count, which stays 0 here so the
        // first page is always requested), the page size of 10 and the already-encoded nickname.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/circle/everyOne.jhtml?id=" + uid + "&count=" + count + "&number=" + number + "&nickname=" + title).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(ChengYuanSouSuoActivity.this, "搜索失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // Both lists are cleared before parsing, so a repeated search replaces
                            // the earlier results instead of appending to them.
                            mdatas.clear();
                            alldatas.clear();
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                // An empty array skips both the copy and the adapter update, so
                                // setList is not called for a search with no matches.
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        ChengYuanBean chengYuanBean = new ChengYuanBean();
                                        // optInt and optString fall back to 0 and an empty string
                                        // when a field is missing, so a partial record still
                                        // yields a bean.
                                        chengYuanBean.setId(jsonObject.optInt("id"));
                                        chengYuanBean.setImg(jsonObject.optString("img"));
                                        chengYuanBean.setNickname(jsonObject.optString("nickname"));
                                        mdatas.add(chengYuanBean);
                                        Log.i("解析的mdatas", ("listsize=" + mdatas.size()));
                                    }

                                    // Builds mdatas.size()+2 entries: blank, first member, blank,
                                    // then the remaining members. For members A, B, C: i=0 blank,
                                    // i=1 A, i=2 blank, i=3 mdatas.get(1)=B, i=4 mdatas.get(2)=C,
                                    // giving [blank, A, blank, B, C].
                                    for (int i = 0;i<mdatas.size()+2;i++){
                                        if (i == 0){
                                            alldatas.add(new ChengYuanBean());
                                        }else if (i == 1){
                                            alldatas.add(mdatas.get(0));
                                        }else if (i == 2){
                                            alldatas.add(new ChengYuanBean());
                                        }else {
                                            alldatas.add(mdatas.get(i-2));
                                        }
                                    }
                                    Log.i("解析的alldatas", ("listsize=" + alldatas.size()));

                                    //设置值，当有新值传来时用setlist方法进行重刷数据
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("圈成员传入的list", ("listsize=" + alldatas.size()));
                                            // The adapter receives alldatas rather than mdatas, so
                                            // its positions match the indices the click handler
                                            // reads.
                                            adapter.setList(alldatas);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // The back icon and the cancel text both simply close this page.
        switch (v.getId()) {
            case R.id.sousuo_iv_back:
                finish();
                break;
            case R.id.sousuo_tv_quxiao:
                finish();
                break;
        }
    }

    /**
     * @param view 隐藏输入法
     */
    private void hideInput(Context context, View view) {
        // Hides the soft keyboard for the window that holds the given view; flag 0 requests no
        // special hide behaviour.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
