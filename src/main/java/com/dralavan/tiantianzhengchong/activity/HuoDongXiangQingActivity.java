/*
 * Shows the detail page of one activity record and lets the viewer follow its creator and join or
 * leave the record. onCreate reads the record id and header texts from the launching Intent,
 * requests the detail list from the server, and binds the views. parseJsonToList splits the JSON
 * array reply into the header (element 0) and members (the rest) and hands both to the UI thread.
 * The fields follow and isjion hold the server's "0"/"1" states; onClick reads them to choose
 * which request to send, and the four request methods update those fields and the buttons from
 * each reply.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.GalleryAdapter;
import com.dralavan.tiantianzhengchong.bean.ChengYuanBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoDongXiangQingActivity extends Activity implements View.OnClickListener {

    private SimpleDraweeView huodong_xq_qzheadimager;
    private SimpleDraweeView huodong_xq_glheadimager;
    private TextView huodongxiangqing_bt_join;
    private TextView huodongxiangqing_bt_price;
    private TextView huodong_xq_title;
    private TextView huodong_time;
    private TextView huodong_xq_address;
    private TextView huodong_xq_pay;
    private TextView huodong_xq_zrname;
    private TextView huodong_xq_cwname;
    private TextView huodong_xq_cwage;
    private TextView huodong_xq_gz;
    private TextView huodong_xq_pnumber;
    private TextView huodong_xq_hdxq;
    private TextView huodong_xq_wxts;
    private RecyclerView cq_xq_qcy_rv;
    private GalleryAdapter adapter;
    /**
     * Member entries parsed from reply elements 1 onward. getData appends to this list, so every
     * refetch clears it first, or members would be listed twice.
     */
    private List<ChengYuanBean> mdatas;
    private ImageView huodong_xq_qcy_gd;
    private ImageButton huodong_xq_back;
    private LinearLayout cq_xq_rl;
    /**
     * Record id, read from the Intent extra named "uid". It is sent as the id parameter of the
     * detail, join and leave requests, and passed on to the member list screen.
     */
    private int id;
    private String name;
    private String time;
    private String address;
    /**
     * "1" when the viewer follows the creator and "0" when not, as returned in followresult.
     * onClick sends addFollow when it is "0" and deleteFollow for any other value.
     */
    private String follow = "0";
    /**
     * Join state from the Identification key. "0" makes the join button send joinActity and any
     * other value sends backActity; an empty string from a missing key counts as already joined.
     */
    private String isjion = "0";
    /**
     * The viewer's own id, read from preferences under "uid" and sent as member or fans in every
     * request.
     */
    private int uid;
    /**
     * Creator id from the id key of reply element 0. It is compared with uid to decide whether the
     * follow and join controls are styled, and it is the follow target and the profile opened from
     * the creator's head image.
     */
    private int mid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huo_dong_xiang_qing);
        mdatas = new ArrayList<>();
        Intent intent = getIntent();
        id = intent.getIntExtra("uid",0);
        name = intent.getStringExtra("name");
        time = intent.getStringExtra("time");
        address = intent.getStringExtra("address");
        //根据SP获取用户uid
        uid = PreferencesUtils.getInt(HuoDongXiangQingActivity.this,"uid");
        Log.e("活动传入的值","id:"+id+"uid"+uid);
        // getData is called with count 0 and number 8, the same pair used by each refresh after
        // joining or leaving. 8 is also the member count at which the more-members button appears.
        int count = 0;
        int number = 8;
        // getData runs before initView, but its reply arrives asynchronously. Its handlers use the
        // views and the adapter that initView assigns, so initView has to run in this same
        // onCreate pass.
        getData(count,number);
        initView();
    }

    /**
     * 请求网络获取数据
     */
    private void getData(final int count, final int number) {
        // Builds the GET query from the record id, the paging pair and the viewer id. The reply is
        // a JSON array whose first element is the record detail and whose later elements are
        // members.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/actity/listforComment.jhtml?id="+id+"&count="+count+"&number="+number+"&member="+uid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id1) {
                Log.i("观察返回出来的String response",response);
                // The raw reply is stored in preferences under huodongxiangqing_data before
                // parsing, so it is kept even if parsing then fails.
                if (response!=null) {
                    //将获取的数据存入SP中
                    PreferencesUtils.putString(HuoDongXiangQingActivity.this,"huodongxiangqing_data",response);
                    //解析数据
                    parseJsonToList(response,id1);
                }
            }
        });
    }

    /**
     * 解析数据，填充到相应的组件
     * @param response
     * @param id1
     */
    private void parseJsonToList(String response, int id1) {
        try {
            // A reply that is not a JSON array throws JSONException, which is only printed and
            // leaves the views unchanged; an empty array also changes nothing.
            JSONArray jsonArray = new JSONArray(response);
            //获取到数据
            if (jsonArray.length()!=0) {
                //解析活动详情的数据并设置到相应的组件上
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                // optString gives empty text for a missing key, so a detail without Identification
                // shows the 已报名 state. optInt gives 0 for a missing key, so a detail without price
                // shows 免费.
                String nickname = jsonObject.optString("nickname");
                String reminder = jsonObject.optString("reminder");
                int price = jsonObject.optInt("price");
                String membersImg = jsonObject.optString("membersImg");
                String actityimg = jsonObject.optString("actityimg");
                String number = jsonObject.optString("number");
                String petname = jsonObject.optString("petname");
                String age = jsonObject.optString("age");
                mid = jsonObject.optInt("id");
                String content = jsonObject.optString("content");
                isjion = jsonObject.optString("Identification");
                follow = jsonObject.optString("followresult");
                //打印查看得到的值
                Log.e("得到的值",",nickname:"+nickname+",reminder:"+reminder+",price:"+price+"," +
                        "membersImg:"+membersImg+",actityimg:"+actityimg+",number:"+number+",petname:"+petname+",age:"+age
                +",content:"+content+",isjion:"+isjion);

                //设置相应的组件 - 填充数据
                setTitleView(actityimg,nickname,price,membersImg,content,reminder,number,petname,age);

                //解析成员列表的数据并加入到Adapter中
                for (int i=1;i<jsonArray.length();i++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    ChengYuanBean chengYuanBean = new ChengYuanBean();
                    int id2 = object.optInt("id");
                    String img = object.optString("img");
                    chengYuanBean.setId(id2);
                    chengYuanBean.setImg(img);
                    mdatas.add(chengYuanBean);
                    Log.e("宠圈详情解析的mdatas","listsize="+mdatas.size());
                }

                // runOnUiThread runs the block at once when already on the UI thread and otherwise
                // posts it there, so the adapter and the button are always changed on the UI
                // thread.
                HuoDongXiangQingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(mdatas);
                        //设置成员更多按钮是否显示
                        if (mdatas.size() < 8) {
                            huodong_xq_qcy_gd.setVisibility(View.GONE);
                        } else {
                            huodong_xq_qcy_gd.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


    }


    /**
     * Fills the header views on the UI thread from the parsed detail. Title, time and address come
     * from the launching Intent rather than from the reply.
     */
    private void setTitleView(final String img, final String nickname, final int price, final String membersImg, final String content, final String reminder, final String number, final String petname, final String age) {
        HuoDongXiangQingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //填充数据
                huodong_xq_qzheadimager.setImageURI(Uri.parse(img));
                huodong_xq_glheadimager.setImageURI(Uri.parse(membersImg));
                // A price of 0 shows 免费 on both price views; any other value gets 元 appended, so
                // 25 becomes 25元.
                if (price == 0) {
                    huodongxiangqing_bt_price.setText("免费");
                    huodong_xq_pay.setText("免费");
                }else {
                    huodongxiangqing_bt_price.setText(price+"元");
                    huodong_xq_pay.setText(price+"元");
                }
                huodong_xq_zrname.setText(nickname);
                huodong_xq_hdxq.setText(content);
                huodong_xq_wxts.setText(reminder);
                huodong_xq_pnumber.setText(number);
                huodong_xq_cwname.setText(petname+"|");
                huodong_xq_cwage.setText(age);
                huodong_xq_address.setText(address);
                huodong_xq_title.setText(name);
                huodong_time.setText(time);

                //不是自己创建的活动才显示关注和报名状态
                if (uid != mid) {

                    huodong_xq_gz.setVisibility(View.VISIBLE);
                    if ("0".equals(follow)) {
                        huodong_xq_gz.setText("关注");
                        huodong_xq_gz.setBackgroundResource(R.drawable.edit_corners_padding_black);
                        huodong_xq_gz.setTextColor(Color.parseColor("#333333"));
                    } else if ("1".equals(follow)) {
                        huodong_xq_gz.setText("已关注");
                        huodong_xq_gz.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
                        huodong_xq_gz.setTextColor(Color.parseColor("#f08200"));
                    }
                     //判断是否参加了活动，已报名的话背景改为灰色
                     if ("0".equals(isjion)) {
                        huodongxiangqing_bt_join.setBackgroundColor(Color.parseColor("#f47d33"));
                        huodongxiangqing_bt_join.setText("我要参加");
                     }else {
                        huodongxiangqing_bt_join.setBackgroundColor(Color.parseColor("#666666"));
                        huodongxiangqing_bt_join.setText("已报名");
                    }
                }
            }
        });
    }

    /**
     * 初始化控件，设置控件点击事件
     */
    private void initView() {
        // The creator's head image, the join button, the follow button, the more-members image and
        // the back button all route their clicks to onClick.
        huodong_xq_qzheadimager = (SimpleDraweeView) findViewById(R.id.huodong_xq_qzheadimager);
        huodong_xq_glheadimager = (SimpleDraweeView) findViewById(R.id.huodong_xq_glheadimager);
        huodong_xq_glheadimager.setOnClickListener(this);
        huodongxiangqing_bt_price = (TextView) findViewById(R.id.huodongxiangqing_bt_price);
        huodongxiangqing_bt_join = (TextView) findViewById(R.id.huodong_xq_jion);
        huodongxiangqing_bt_join.setOnClickListener(this);
        huodong_xq_title = (TextView) findViewById(R.id.huodong_xq_title);
        huodong_time = (TextView) findViewById(R.id.huodong_xq_time);
        huodong_xq_address = (TextView) findViewById(R.id.huodong_xq_address);
        huodong_xq_pay = (TextView) findViewById(R.id.huodong_xq_pay);
        huodong_xq_zrname = (TextView) findViewById(R.id.huodong_xq_zrname);
        huodong_xq_cwname = (TextView) findViewById(R.id.huodong_xq_cwname);
        // The pet name and age views start GONE; setTitleView still fills their text.
        huodong_xq_cwname.setVisibility(View.GONE);
        huodong_xq_cwage = (TextView) findViewById(R.id.huodong_xq_cwage);
        huodong_xq_cwage.setVisibility(View.GONE);
        huodong_xq_gz = (TextView) findViewById(R.id.huodong_xq_gz);
        huodong_xq_gz.setOnClickListener(this);
        huodong_xq_pnumber = (TextView) findViewById(R.id.huodong_xq_pnumber);
        huodong_xq_hdxq = (TextView) findViewById(R.id.huodong_xq_hdxq);
        huodong_xq_wxts = (TextView) findViewById(R.id.huodong_xq_wxts);
        cq_xq_qcy_rv = (RecyclerView) findViewById(R.id.huodong_xq_qcy_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Members are laid out in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cq_xq_qcy_rv.setLayoutManager(linearLayoutManager);
        adapter = new GalleryAdapter(this);
        adapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
            // The clicked position indexes mdatas, the list handed to the adapter, and opens the
            // profile for that member's id. The local uid here hides the field of the same name.
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                int uid = mdatas.get(position).getId();
                intent.setClass(HuoDongXiangQingActivity.this, MineHomeActivity.class);
                intent.putExtra("uid", uid);
                Log.e("活动详情传入的id",uid+"");
                startActivity(intent);
            }
        });
        cq_xq_qcy_rv.setAdapter(adapter);
        huodong_xq_qcy_gd = (ImageView) findViewById(R.id.huodong_xq_qcy_gd);
        huodong_xq_qcy_gd.setOnClickListener(this);
        huodong_xq_back = (ImageButton)findViewById(R.id.huodong_xq_back);
        huodong_xq_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (v.getId()) {
            case R.id.huodong_xq_back:
                //返回，结束当前界面
                finish();
                break;
            case R.id.huodong_xq_glheadimager:
                //跳转到创建者个人详情界面
                Intent intent1 = new Intent();
                intent1.setClass(HuoDongXiangQingActivity.this,MineHomeActivity.class);
                // mid stays 0 until a detail reply has been parsed, so a tap before then passes 0
                // as the uid extra.
                intent1.putExtra("uid",mid);
                startActivity(intent1);
                break;
            case R.id.huodong_xq_gz:
                //关注-取消/加入关注
                Log.e("进入了方法","进入了方法");
                // The button is restyled at once, before the request returns. follow itself
                // changes only when the reply arrives, and the request's error and failure
                // branches restore the previous style.
                if ("0".equals(follow)) {
                    Log.e("进入了加入的方法","进入了加入的方法");
                    follow(mid,uid);
                    huodong_xq_gz.setText("已关注");
                    huodong_xq_gz.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
                    huodong_xq_gz.setTextColor(Color.parseColor("#f08200"));
                }else {
                    Log.e("进入了退出的方法","进入了退出的方法");
                    unfollow(mid,uid);
                    huodong_xq_gz.setText("关注");
                    huodong_xq_gz.setBackgroundResource(R.drawable.edit_corners_padding_black);
                    huodong_xq_gz.setTextColor(Color.parseColor("#333333"));
                }
                break;
            case R.id.huodong_xq_qcy_gd:
                //成员更多按钮-跳转到HuoDongChengYuanListActivity
                Intent intent = new Intent();
                intent.setClass(HuoDongXiangQingActivity.this,HuoDongChengYuanListActivity.class);
                // The record id is passed on under the extra name "uid", the same name this screen
                // reads it from.
                intent.putExtra("uid",id);
                startActivity(intent);
                break;
            case R.id.huodong_xq_jion:
                //我要参加 / 已报名按钮
                Log.e("进入了方法","进入了方法");
                // Works like the follow button: the button is restyled first, then joinActity or
                // backActity sets isjion from the reply. They revert the button on a network error
                // or a non-"0" result.
                if ("0".equals(isjion)) {
                    Log.e("进入了加入的方法","进入了加入的方法");
                    joinActity(id,uid);
                    huodongxiangqing_bt_join.setBackgroundColor(Color.parseColor("#666666"));
                    huodongxiangqing_bt_join.setText("已报名");
                }else {
                    Log.e("进入了退出的方法","进入了退出的方法");
                    backActity(id,uid);
                    huodongxiangqing_bt_join.setBackgroundColor(Color.parseColor("#f47d33"));
                    huodongxiangqing_bt_join.setText("我要参加");
                }
                break;
        }

    }

    /**
     * 退出活动网络请求
     * @param id
     * @param uid
     */
    private void backActity(int id, int uid) {
        Log.e("进入了退出的方法","进入了退出的方法");
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/actity/backActity.jhtml?id="+id+"&member="+uid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error puts the button back to the joined state because the leave was
                // not confirmed. isjion keeps its previous value.
                huodongxiangqing_bt_join.setBackgroundColor(Color.parseColor("#666666"));
                huodongxiangqing_bt_join.setText("已报名");
            }

            @Override
            public void onResponse(String response, int id1) {
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result = jsonObject.optString("result");
                            // A result of "0" means the leave succeeded. The member list is
                            // cleared and the first page is fetched again, and that refetch
                            // re-runs setTitleView with the server's new Identification and
                            // followresult.
                            if ("0".equals(result)) {
                                //退出活动成功
                                Log.e("进入了退出的方法","进入了退出的方法0");
                                isjion = "0";
                                if (mdatas!=null) {
                                    mdatas.clear();
                                    adapter.setList(mdatas);
                                }
                                getData(0,8);
                                huodongxiangqing_bt_join.setBackgroundColor(Color.parseColor("#f47d33"));
                                huodongxiangqing_bt_join.setText("我要参加");
                            }else {
                                //退出活动失败
                                Log.e("进入了退出的方法","进入了退出的方法1");
                                // Any other result, or an array element without result, keeps the
                                // viewer marked as joined.
                                isjion = "1";
                                huodongxiangqing_bt_join.setBackgroundColor(Color.parseColor("#666666"));
                                huodongxiangqing_bt_join.setText("已报名");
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
     * 报名活动请求
     * @param id
     * @param uid
     */
    private void joinActity(int id, int uid) {
        Log.e("进入了加入的方法","进入了加入的方法");
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/actity/joinActity.jhtml?id="+id+"&member="+uid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error puts the button back to the not-joined state; isjion keeps its
                // previous value.
                huodongxiangqing_bt_join.setBackgroundColor(Color.parseColor("#f47d33"));
                huodongxiangqing_bt_join.setText("我要参加");
            }

            @Override
            public void onResponse(String response, int id1) {
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result = jsonObject.optString("result");
                            if ("0".equals(result)) {
                                //加入成功
                                Log.e("进入了加入的方法","进入了加入的方法0");
                                // Clearing before getData keeps the refetched members from being
                                // appended after the old ones. isjion is set to "1" right after
                                // the call, and the refetch later overwrites it with the server's
                                // Identification.
                                if (mdatas!=null) {
                                    mdatas.clear();
                                    adapter.setList(mdatas);
                                }
                                getData(0,8);
                                isjion = "1";
                                huodongxiangqing_bt_join.setBackgroundColor(Color.parseColor("#666666"));
                                huodongxiangqing_bt_join.setText("已报名");
                            }else {
                                //加入失败
                                Log.e("进入了加入的方法","进入了加入的方法1");
                                // A non-"0" result resets isjion to "0" and restores the 我要参加
                                // label.
                                isjion = "0";
                                huodongxiangqing_bt_join.setBackgroundColor(Color.parseColor("#f47d33"));
                                huodongxiangqing_bt_join.setText("我要参加");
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
     * 取消关注的网络请求
     * @param id
     * @param uid
     */
    private void unfollow(int id, int uid) {
        Log.e("进入了取消关注操作","2");
        // The creator id goes in as follow and the viewer id as fans. A result of "0" in the first
        // array element means the follow was removed.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/friend/deleteFollow.jhtml?follow="+id+"&fans="+uid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                huodong_xq_gz.setText("已关注");
                huodong_xq_gz.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
                huodong_xq_gz.setTextColor(Color.parseColor("#f08200"));
            }

            @Override
            public void onResponse(String response, int id1) {
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result_str = jsonObject.optString("result");
                            // On success only follow is updated, since onClick already restyled
                            // the button. On failure follow goes back to "1" and the 已关注 style is
                            // restored.
                            if ("0".equals(result_str)) {
                                //取消关注成功
                                Log.e("进入了取消关注操作","3");
                                follow = "0";
                            }else {
                                //取消关注失败
                                Log.e("进入了取消关注操作","4");
                                follow = "1";
                                huodong_xq_gz.setText("已关注");
                                huodong_xq_gz.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
                                huodong_xq_gz.setTextColor(Color.parseColor("#f08200"));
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
     * 关注的网络请求
     * @param id
     * @param uid
     */
    private void follow(int id, int uid) {
        Log.e("进入了关注操作","2");
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/friend/addFollow.jhtml?follow="+id+"&fans="+uid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error restores the 关注 style and leaves follow at its earlier value.
                huodong_xq_gz.setText("关注");
                huodong_xq_gz.setBackgroundResource(R.drawable.edit_corners_padding_black);
                huodong_xq_gz.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onResponse(String response, int id1) {
                Log.e("查看返回值respose",response);
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result_str = jsonObject.optString("result");
                            Log.e("查看结果",result_str);
                            // Mirrors unfollow: "0" sets follow to "1", and any other result sets
                            // it to "0" and restores the 关注 style.
                            if ("0".equals(result_str)) {
                                //关注成功
                                Log.e("进入了关注操作","3");
                                follow = "1";
                            }else {
                                //关注失败
                                Log.e("进入了关注操作","4");
                                follow = "0";
                                huodong_xq_gz.setText("关注");
                                huodong_xq_gz.setBackgroundResource(R.drawable.edit_corners_padding_black);
                                huodong_xq_gz.setTextColor(Color.parseColor("#333333"));
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }


}
