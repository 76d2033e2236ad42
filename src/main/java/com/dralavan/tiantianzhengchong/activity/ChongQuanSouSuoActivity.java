/*
 * Searches circles by title and opens the chosen one either as a group chat or as a group detail
 * page. Pressing the keyboard's search action URL-encodes the typed text, creates a fresh adapter
 * and click handler, and calls getData. getData POSTs the query, decodes each result into a
 * ChongQuanBean appended to list_wxr, and hands that list to the adapter. list_wxr is shared by
 * the editor listener, which clears it, the response parser, which fills it, and the click
 * handler, which reads the clicked item from it by position. Whether the current user belongs to
 * the circle's chat group decides which page opens, and that check runs on a worker thread.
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

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.ui.GroupSimpleDetailActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.WXRListAdapter;
import com.dralavan.tiantianzhengchong.bean.ChongQuanBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索的页面
 */
public class ChongQuanSouSuoActivity extends Activity implements View.OnClickListener {
    private ImageView sousuo_iv_back;
    private TextView sousuo_tv_quxiao;
    private ListView sousuo_lv;
    //列表数据
    private List<ChongQuanBean> list_wxr;
    //适配器
    private WXRListAdapter adapter;
    private EditText sousuo_et_search;
    private String image;

    //搜索的内容
    private String title;
    private String name;
    //开始位置
    private int count = 0;
    private int id_int;
    //个数
    private int number = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_quan_sou_suo);
        // Created once and reused by every search; later searches clear and refill this same list
        // instead of replacing it.
        list_wxr = new ArrayList<ChongQuanBean>();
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
                // The list is cleared on every editor action, including ones that are not a
                // search, before any new query is sent.
                if(list_wxr != null){
                    list_wxr.clear();
                }

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //获取Et中的文字
                    hideInput(ChongQuanSouSuoActivity.this, sousuo_et_search);
                    try {
                        // The typed text is UTF-8 URL-encoded before it is sent as the title
                        // parameter; the catch below only covers the encoding being unsupported.
                        title = URLEncoder.encode(sousuo_et_search.getText().toString(), "utf-8");
                        sousuo_lv = (ListView) findViewById(R.id.sousuo_lv);
                        //初始化列表数据
                       adapter = new WXRListAdapter(ChongQuanSouSuoActivity.this);
                        //设置适配器
                        sousuo_lv.setAdapter(adapter);
                        // A new adapter and click listener are built on each search, so the list
                        // is bound to the adapter created for this query.
                        sousuo_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // The item is read on the main thread before the worker starts, so
                                // the worker keeps this bean even if list_wxr is cleared or
                                // refilled afterwards.
                                final ChongQuanBean item = list_wxr.get(position);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            final String groupid = item.getGroupid();
                                            final int  qzoneid = item.getId();
                                            final String name = item.getTile();
                                            final String image=item.getImg();
                                              // getGroupFromServer is a blocking network call in
                                              // the Hyphenate SDK, which is why this lookup runs
                                              // inside a separate thread instead of on the main
                                              // thread.
                                              final   EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupid);
                                              //通过这个 true或者false判断是否进入群聊
                                                Log.e("条件",group.getMembers().contains(EMClient.getInstance().getCurrentUser())+"");
                                            // Routing depends on whether the logged-in Hyphenate
                                            // user is among the group's members: members go
                                            // straight into the chat, everyone else sees the
                                            // group's detail page.
                                            if (group.getMembers().contains(EMClient.getInstance().getCurrentUser())) {
                                                Intent intent = new Intent(ChongQuanSouSuoActivity.this, ChatActivity.class);
                                                // it's group chat
                                                intent.putExtra("chatType", 2);
                                                // ChatActivity receives chat type 2 together with
                                                // the Hyphenate group id as the "userId" extra.
                                                intent.putExtra("userId", groupid);
                                                // Before the chat opens, the circle's numeric id,
                                                // title and image are stored in preferences under
                                                // "groupid", "qzonename" and "qzoneimage"; the
                                                // "groupid" key holds the circle id, not the
                                                // Hyphenate group id sent in the intent.
                                                PreferencesUtils.putInt(ChongQuanSouSuoActivity.this,"groupid",qzoneid);
                                                PreferencesUtils.putString(ChongQuanSouSuoActivity.this,"qzonename",name);
                                                PreferencesUtils.putString(ChongQuanSouSuoActivity.this,"qzoneimage",image);
                                                startActivityForResult(intent, 0);
                                                Log.e("groupid",groupid);
                                            } else {
                                                // Non-members get the Hyphenate group id, the image
                                                // URL and the title as extras for the detail page.
                                                Intent intent = new Intent(ChongQuanSouSuoActivity.this, GroupSimpleDetailActivity.class);
                                                intent.putExtra("groupinfo", item.getGroupid());
                                                intent.putExtra("imageUrl",item.getImg());
                                                intent.putExtra("name",item.getTile());
                                                startActivity(intent);
                                            }
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                            // The failure toast is posted to the UI thread because
                                            // this catch runs on the worker thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ChongQuanSouSuoActivity.this, "获取群组信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }).start();

                            }
                        });
                        // Sends the encoded text; the response fills list_wxr, which the click
                        // handler above reads by position.
                        getData(title);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                    return false;
            }
        });
    }
    public void getData(String title) {
        // The title is sent as a form parameter with a fixed offset of "0" and page size of "10",
        // so only the first ten matches are requested whatever the count and number fields hold.
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("count", "0");
        params.put("number", "10");
        OkHttpUtils.post().url("http://203.0.113.10:8080/ttzc/searchCricle").params(params).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(ChongQuanSouSuoActivity.this, "搜索失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("搜索返回值", response);
                        if (response !=null) {
                            try {
                                // The response is expected to be a JSON array of circle objects;
                                // anything else ends in the JSONException catch without any user
                                // message.
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        ChongQuanBean chongQuanBean = new ChongQuanBean();
                                         //pnumber
                                        chongQuanBean.setPnumber(jsonObject.optInt("pnumber"));
                                        //img
                                        chongQuanBean.setImg(jsonObject.optString("img"));
                                        //titile
                                        String title = URLDecoder.decode(jsonObject.optString("title"), "utf-8");
                                        chongQuanBean.setTile(title);
                                        //content
                                        String content = URLDecoder.decode(jsonObject.optString("content"));
                                        chongQuanBean.setContent(content);
                                        //id
                                        chongQuanBean.setId(jsonObject.optInt("id"));
                                        //groupid
                                        chongQuanBean.setGroupid(jsonObject.optString("groupid"));
                                        // list_wxr was cleared in the editor listener before this
                                        // request, so after parsing it holds the circles from this
                                        // response in server order.
                                        list_wxr.add(chongQuanBean);
                                        Log.e("解析的list", ("listsize=" + list_wxr.size()));
                                    }
                                    //设置值，当有新值传来时用setlist方法进行重刷数据
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The adapter gets the same list the click handler
                                            // indexes, so a clicked position maps directly to its
                                            // ChongQuanBean.
                                            adapter.setList(list_wxr);
                                        }
                                    });
                                }else {
                                    // An empty array only shows this hint; setList is not called,
                                    // so no results are loaded into the new adapter.
                                    Toast.makeText(ChongQuanSouSuoActivity.this,"未搜索到圈子，请更换关键字再搜索",Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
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
        // Hides the soft keyboard for the window that holds the search box so the results list is
        // not covered after searching.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
