/*
 * Shows one post with its comments and lets the current user comment, reply or delete. onCreate
 * reads the post id from the intent and the user id from preferences, then getData fetches JSON
 * that parseJsonTolist appends to the shared `data` list and hands to the adapter. The list is
 * flat: index 0 is the post, index 1 is a row carrying only cnumber, and comments follow from
 * index 2. Adapter button callbacks and row taps either start a delete request or set
 * `othermember`, the reply target. The send button posts the comment, and on success it clears
 * `data` and calls getData again.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.ZJZXPLXQAdapter;
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.widget.TitleBar;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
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

public class ZJZXPLXQActivity extends Activity{
    private ListView pinglun_listview;
    private ZJZXPLXQAdapter adapter;
    /**
     * Flat row list shared with the adapter. Row 0 is the post, row 1 holds only cnumber, and rows
     * 2 onward are comments. parseJsonTolist only appends, so callers clear it before a refetch.
     */
    private List<DongTaiBean> data;
    private EditText pinglun_fabiaopinglun_et;
    private TextView pinglun_fabiaopinglun_send;
    private String content;
    /**
     * Logged-in user's id from the "uid" preference, sent as `mid` in the getData query.
     */
    private int mid;
    /**
     * Post id kept for refetches. Inside the callbacks the name `id` is shadowed by their own int
     * parameter.
     */
    private int postId;
    private int id;
    private List<String> images;
    private String shared_url;
    private String share_text;
    private UMImage share_image;
    private  RelativeLayout relativeLayout;
    /**
     * Member id of the person being replied to, as a string. Null means no reply target is chosen,
     * and then sending falls back to the post author. It is reset to null after a successful
     * comment.
     */
    private String othermember;
    /**
     * The "result" value from the first sub-array of the getData response. "2" hides the comment
     * input bar.
     */
    private String result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_lun_xiang_qing);
        data = new ArrayList<>();
        Intent intent=getIntent();
         id=intent.getIntExtra("id",0);
         mid= PreferencesUtils.getInt(ZJZXPLXQActivity.this,"uid");
        result=intent.getStringExtra("result");
        Log.e("传入的", "id"+id+"mid"+mid);
        postId=id;
        // getData only starts an asynchronous request. The adapter that parseJsonTolist updates is
        // created in initView.
        getData(id);
        initView(id);
    }

    private void getData(int id) {

        // The query carries the post id and the current user's id.
        String url = "http://203.0.113.10:8080/ttzc/expertcommet/forComment.jhtml?id=" + id + "&mid=" + mid;
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        //解析
                        Log.e("评论返回值", response);
                        if (response != null) {
                            parseJsonTolist(response);
                        }
                    }
                });
    }


    private void initView(final int id) {
        TitleBar titleBar = (TitleBar) findViewById(R.id.pinglun_title_bar);
        //设置titlebar的背景颜色
        titleBar.setBackgroundColor(Color.WHITE);
        //设置左侧图片
        titleBar.setLeftImageResource(R.mipmap.dingbufanhuijian);
        //设置左侧的点击事件
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        //设置中间的文本内容
        titleBar.setTitle("详情");
        titleBar.setTitleColor(Color.parseColor("#f08200"));
        titleBar.setDividerColor(Color.GRAY);
        pinglun_listview = (ListView) findViewById(R.id.pinglun_listview);
        adapter = new ZJZXPLXQAdapter(ZJZXPLXQActivity.this);
        // The type code picks the action. 1 deletes the post using the row's id, 0 deletes a
        // comment using the row's mid, 4 replies to the row's commenter and 5 replies to the
        // member that comment answered. 3 and any other value do nothing.
        adapter.setOnButtonClickListener(new ZJZXPLXQAdapter.onButtonClickListener() {
            @Override
            public void onClick(View v, int id, int position, int uid, int type) {
                if (type != 3) {
                    //1为删除自己,0为删除评论

                    if (type == 1) {
                        //删除自己
                       int  deleteid=data.get(position).getId();
                        Log.e("删除","删除"+deleteid);
                        delete(deleteid);

                    } else if (type == 0) {
                        //删除评论
                        //  删除自己的评论,传入的id为评论的id
                        int deletemid=data.get(position).getMid();
                       deleteComment(deletemid);
                        Log.e("删除","删除评论"+deletemid);

                    }else if(type==4){
                        //根据position获取对方的id和nickname，显示到输入框提示语
                        pinglun_fabiaopinglun_et.setHint("@"+data.get(position).getNickname()+":");
                        //服务器需要的，评论回复的人的id

                      othermember =data.get(position).getId()+"";



                    }else if(type==5){
                        //回复被@的人
                        pinglun_fabiaopinglun_et.setHint("@"+data.get(position).getOthernickname()+":");
                        // getOtherid is the member the tapped comment replied to, so this reply
                        // goes to that person instead of the commenter.
                        othermember =data.get(position).getOtherid()+"";
                    }
                }
            }
        });
        pinglun_listview.setAdapter(adapter);
        pinglun_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the post and the cnumber row, so only comment rows set a
                // reply target. For example, tapping position 2 targets the author of the first
                // comment.
                if(position>=2){
                    pinglun_fabiaopinglun_et.setHint("@"+data.get(position).getNickname()+":");
                    //服务器需要的，评论回复的人的id
                    othermember =data.get(position).getId()+"";

                }
            }
        });

        relativeLayout= (RelativeLayout) findViewById(R.id.relativeLayout);
        pinglun_fabiaopinglun_et = (EditText) findViewById(R.id.pinglun_fabiaopinglun_et);
        pinglun_fabiaopinglun_send = (TextView) findViewById(R.id.pinglun_fabiaopinglun_send);
        pinglun_fabiaopinglun_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //对要传入到服务器的数据进行utf-8编码
                     content= URLEncoder.encode(pinglun_fabiaopinglun_et.getText().toString(),"utf-8");
                    Log.e("获取的content", "content:" +
                            content+"id:"+id+URLDecoder.decode(content,"utf-8"));
                    // The user id is read again from preferences here instead of reusing `mid`.
                    String mymember = PreferencesUtils.getInt(ZJZXPLXQActivity.this, "uid")+"";
                   //如果othermeber==null,点击评论时，默认othermember位帖子的发布者
                    if(othermember==null){
                        if(data.isEmpty()){
                            return;
                        }
                        // Row 0's mid holds the post's "id" field, which parseJsonTolist stores as
                        // the publisher's member id.
                        othermember=data.get(0).getMid()+"";
                    }
                    Map<String, String> params = new HashMap<>();
                    // Here `id` is initView's final parameter, the same value as postId.
                    String id_str=id+"";
                    params.put("id",id_str);
                    params.put("content", content);
                    params.put("mymember", mymember);
                    params.put("othermember",othermember);
                    PostFormBuilder postFormBuilder = OkHttpUtils.post()
                            .url("http://203.0.113.10:8080/ttzc/expertCommet");
                    postFormBuilder.params(params).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(ZJZXPLXQActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                }
                                @Override
                                public void onResponse(String response, int id) {
                                    //解析传回来的值
                                    Log.e("返回response",response);
                                    if (response != null) {
                                        try {
                                            // The reply is a JSON array whose first object's
                                            // "result" equals "0" on success. An empty array or
                                            // any other value leaves the screen unchanged.
                                            JSONArray jsonArray = new JSONArray(response);
                                            if (jsonArray.length() != 0) {
                                                JSONObject jsonObject = jsonArray.optJSONObject(0);
                                                String result = jsonObject.optString("result");
                                                jsonObject.optString("hits");
                                                if ("0".equals(result)) {
                                                    // On success the keyboard is hidden, the input is
                                                    // emptied and the reply target is reset, so the next
                                                    // comment defaults to the publisher again. The list
                                                    // is cleared before getData because parsing appends
                                                    // to `data`. Without the clear, every row would
                                                    // appear twice.
                                                    hideInput(ZJZXPLXQActivity.this,pinglun_fabiaopinglun_send);
                                                    pinglun_fabiaopinglun_et.setText("");
                                                    othermember = null;
                                                    Toast.makeText(ZJZXPLXQActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                                    if(data!=null){
                                                        data.clear();
                                                        adapter.setList(data);
                                                    }
                                                    //重新获取数据
                                                    getData(postId);
                                                }

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                } catch (
                        UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Sends a GET to delete a post by its id. If the first object's "result" is "0", the activity
     * finishes, since the post it shows no longer exists. Any other reply leaves the screen as it
     * is.
     */
    private void delete(int id) {
        //删除自己的动态
        String url = "http://203.0.113.10:8080/ttzc/dynamic/delete.jhtml?id="
                +id;
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析
                        Log.e("删除返回值",response);
                        // This handler reads the same reply shape as the comment post: an array
                        // whose first object carries "result".
                        if(response!=null){
                            try {
                                JSONArray jsonArray=new JSONArray(response);
                                if(jsonArray.length()!=0){
                                    JSONObject jsonObject=jsonArray.optJSONObject(0);
                                    String result=jsonObject.optString("result");
                                    if("0".equals(result)){
                                        Log.e("删除","成功");
                                        ZJZXPLXQActivity.this.finish();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Sends a GET to delete a comment by its comment id. On "result" "0" it clears `data` and
     * refetches, using the same clear-then-reload order as after posting.
     */
    private void deleteComment(int id) {
        //删除自己的评论
        String url = "http://203.0.113.10:8080/ttzc/dynamic/deleteComment.jhtml?id="
                +id;
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //解析
                        Log.e("删除评论返回值",response);
                        // The list is cleared before getData because parseJsonTolist appends
                        // rather than replaces.
                        if(response!=null){
                            try {
                                JSONArray jsonArray=new JSONArray(response);
                                if(jsonArray.length()!=0){
                                    JSONObject jsonObject=jsonArray.optJSONObject(0);
                                    String result=jsonObject.optString("result");
                                    if("0".equals(result)){
                                        Log.e("删除","成功");
                                        if(data!=null){
                                            data.clear();
                                            adapter.setList(data);
                                        }
                                        //重新获取数据
                                        getData(postId);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //解析
    private void parseJsonTolist(String response) {
        // The response is expected to be an array of three arrays. Element 0 holds the status
        // object, element 1 holds the post and element 2 holds the comments. A JSONException is
        // only printed, so the list keeps whatever it had.
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                // Takes the first object of the first sub-array. Its "result" later decides
                // whether the input bar is shown.
                JSONObject jsonObject = jsonArray.optJSONArray(0).optJSONObject(0);
                result=jsonObject.optString("result");
                //帖子信息
                JSONArray jsonArray1 = jsonArray.optJSONArray(1);
                // Only the first object of the post array is used. It produces two rows, the post
                // and a row that holds only cnumber.
                if (jsonArray1.length() > 0) {
                    JSONObject myjsonObject = jsonArray1.optJSONObject(0);
                    DongTaiBean dt = new DongTaiBean();
                    dt.setCnumber(myjsonObject.optString("cnumber"));
                    dt.setContent(myjsonObject.optString("expertcontent"));//帖子内容
                    dt.setHit(myjsonObject.optString("hit"));//帖子点赞数
                    dt.setImg(myjsonObject.optString("expertimg"));//帖子图片
                    dt.setMImg(myjsonObject.optString("mImg"));//帖子用户头像
                    dt.setDate(myjsonObject.optString("expertdate"));//发帖日期
                    dt.setNickname(myjsonObject.optString("nickname"));//名称
                    //存入的是该贴子的id
                    dt.setId(myjsonObject.optInt("expertid"));
                    //存入的是该贴子发布者的mid
                    dt.setMid(myjsonObject.optInt("id"));
                    dt.setAddress(myjsonObject.optString("address"));//地址
                    dt.setVideo(myjsonObject.optString("video"));//视频
                    dt.setResult(myjsonObject.optString("hitresult"));
                    Log.e("评论详情存入的id", myjsonObject.opt("id")+"");
                    data.add(dt);
                    // This second row carries only cnumber. It keeps comments starting at index 2,
                    // which matches the position >= 2 check on row taps.
                    DongTaiBean dongTaiBean2=new DongTaiBean();
                    dongTaiBean2.setCnumber(myjsonObject.optString("cnumber"));
                    data.add(dongTaiBean2);
                }

                JSONArray jsonArray2 = jsonArray.optJSONArray(2);
                if (jsonArray2.length() != 0) {
                    // Each comment becomes one row. id holds the commenter (myid), mid holds the
                    // comment id (comentId), and otherid/othernickname hold the member it replied
                    // to. An empty array adds no comment rows.
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject1 = jsonArray2.optJSONObject(i);
                        DongTaiBean dongTaiBean = new DongTaiBean();
                        dongTaiBean.setContent(jsonObject1.optString("comentcontent"));//评论内容
                        dongTaiBean.setImg(jsonObject1.optString("myimg"));//评论人头像
                        dongTaiBean.setNickname(jsonObject1.optString("mynickname"));//评论人昵称
                        //用于评论人的删除，根据传回的值，查看自己的发的评论id和返回的id是否相同，如果相同显示删除评论
                        dongTaiBean.setId(jsonObject1.optInt("myid"));//评论人id
                        dongTaiBean.setDate(jsonObject1.optString("date"));//评论时间
                        dongTaiBean.setMid(jsonObject1.optInt("comentId"));//评论id
                        dongTaiBean.setOtherid(jsonObject1.optInt("otherid"));
                        dongTaiBean.setOthernickname(jsonObject1.optString("othernickname"));
                        data.add(dongTaiBean);
                    }
                }

               Log.e("评论详情data。size", data.size()+"");
                // The adapter and the input bar's visibility are updated on the main thread. A
                // result of "2" hides the bar, and any other value, including an empty string,
                // shows it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(data);
                        if("2".equals(result)){
                            relativeLayout.setVisibility(View.GONE);
                        }else{
                            relativeLayout.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //输入完评论后，隐藏软键盘
    private void hideInput(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // The window token of the passed view identifies the window whose soft keyboard is closed.
        // A flag of 0 means no extra hide conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
