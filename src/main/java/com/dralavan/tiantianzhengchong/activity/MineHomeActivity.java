/*
 * Shows a user's profile page: a header with avatar, name and counts, then a paged list of that
 * user's posts loaded from the server. getData fetches one page and passes the JSON to
 * parseJsonTolist. That method fills the header from the first array element and appends the other
 * elements to data, the list the adapter shows. Pull-to-refresh, onResume and a successful delete
 * reset count to 0 and reload the first page, load-more advances count by 10, and loadSeq lets a
 * newer first-page load discard replies from older requests. Header views follow, unfollow or open
 * a chat with the profile owner, while list buttons delete a post or open a share popup whose
 * result returns through onActivityResult.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.MyConnectionListener;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.DongTaiListAdapter;
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.StringUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its own back, follow and message views. The chat listeners registered in
 * onCreate are removed again in onDestroy.
 */
public class MineHomeActivity extends Activity implements View.OnClickListener{

    /**
     * Assigned in onCreate and removed from the chat manager in onDestroy; being static, it refers
     * to the listener of the instance created most recently.
     */
    private static EMMessageListener emMessageListener;
    private ImageButton minehome_back;
    private SimpleDraweeView minehome_ll_bg;
    private SimpleDraweeView minehome_user_head;
    private TextView minehome_tv_jgz;

    private XRefreshView xrefreshview;
    private ListView dongtai_listview;
    private DongTaiListAdapter adapter;
    private TextView minehome_tv_fsx;

    /**
     * Posts currently shown, in the order the server sent them. The header view sits above them in
     * the list, so list position p maps to data index p-1.
     */
    private List<DongTaiBean> data;

    private TextView minehome_user_name;
    private String nickname;

    private TextView minehome_tv_jf;
    private TextView minehome_tv_fs;
    private TextView minehome_tv_gz;

    private String follow;
    private View headerView;
    /**
     * Id of the profile being shown, read from the intent extra named uid; it is 0 when the extra
     * is absent.
     */
    private int mid;
    /**
     * Id of the signed-in user, read from preferences. When it equals mid, the follow and message
     * views are hidden.
     */
    private int uid;

    private String image;
    private List<String> images;
    /**
     * Offset of the most recently requested page. Every full reload resets it to 0, and each
     * load-more raises it by 10.
     */
    private int count=0;
    /**
     * Generation counter for full reloads. Each getData call with offset 0 increments it, and
     * replies tagged with an older value are ignored.
     */
    private int loadSeq = 0;
    /**
     * Page size sent to the server with each load-more.
     */
    private int number=10;
    /**
     * Static so the last pull-to-refresh time survives across instances of this page and can be
     * restored into the refresh view in initView.
     */
    public static long lastRefreshTime;
    private UMShareAPI mShareAPI = null;
    private UMShareListener umShareListener;
    private UMImage share_image;
    private String shared_url;
    private String share_text;
    private boolean isfirst=true;
    private MyConnectionListener connectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_home);
        // Registered with the chat client here and removed again in onDestroy.
        connectionListener = new MyConnectionListener(this);
        EMClient.getInstance().addConnectionListener(connectionListener);
        //注册一个消息监听
        emMessageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //消息到达时触发回调
                EMClient.getInstance().chatManager().importMessages(messages);
            }
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {}
            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {}
            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {}
            @Override
            public void onMessageChanged(EMMessage message, Object change) {}
        };

        //将监听方法注册到环信监听集合中
        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);

        data = new ArrayList<>();
        mid = getIntent().getIntExtra("uid",0);
        uid = PreferencesUtils.getInt(this,"uid",0);
        Log.e("接收到的uid",mid+"uid:"+uid);

        mShareAPI = UMShareAPI.get(this);

        // Must run after mid and uid are assigned, because it compares them to decide whether the
        // follow and message views are shown.
        initView();

        // Passed to every share action in the popup, so it is only read when a share button is
        // tapped, after onCreate has returned.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MineHomeActivity.this);
                alertDialog.setMessage("分享成功");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                // The dialog only confirms success; its button does nothing beyond closing it.
                alertDialog.show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(MineHomeActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(MineHomeActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
    }

    //初始化界面
    private void initView() {
        minehome_back = (ImageButton) findViewById(R.id.minehome_back);
        minehome_back.setOnClickListener(this);

        xrefreshview = (XRefreshView) findViewById(R.id.minehome_xrefreshview);
        dongtai_listview = (ListView) findViewById(R.id.minehome_listview);
        // Inflated against the list view with attachToRoot false so it receives list layout
        // params. It is attached as a list header in onResume, not here.
        headerView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, dongtai_listview, false);

        minehome_ll_bg = (SimpleDraweeView) headerView.findViewById(R.id.minehome_ll_bg);
        minehome_user_head = (SimpleDraweeView) headerView.findViewById(R.id.minehome_user_head);
        minehome_tv_jgz = (TextView) headerView.findViewById(R.id.minehome_tv_jgz);
        minehome_user_name = (TextView) headerView.findViewById(R.id.minehome_user_name);
        minehome_tv_fsx = (TextView) headerView.findViewById(R.id.minehome_tv_fsx);
        minehome_tv_jf = (TextView) headerView.findViewById(R.id.minehome_tv_jf);
        minehome_tv_fs = (TextView) headerView.findViewById(R.id.minehome_tv_fs);
        minehome_tv_gz = (TextView) headerView.findViewById(R.id.minehome_tv_gz);

        // On the viewer's own profile there is no one to follow or message, so both views are
        // hidden and get no click handling.
        if (mid==uid){
            minehome_tv_jgz.setVisibility(View.GONE);
            minehome_tv_fsx.setVisibility(View.GONE);
        }else {
            minehome_tv_jgz.setOnClickListener(this);
            minehome_tv_fsx.setOnClickListener(this);
        }

        adapter = new DongTaiListAdapter(this);
        adapter.setOnButtonClickListener(new DongTaiListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View v, int id, int position, int uid,int type) {
                // Type 3 is the share button: the post's image string is split into a list, and
                // its first entry becomes the shared image, sent along with the post text and the
                // download link.
                if (type==3){
                    image = data.get(position).getImg();
                    images = StringUtil.getListString(image);
                    share_image = new UMImage(MineHomeActivity.this,images.get(0));
                    shared_url="http://www.shareapp.example/download/down.html";
                    share_text = data.get(position).getContent();
                    new PopupWindows(MineHomeActivity.this,v);
                }else if (type==0){
                    // Type 0 is delete. Here position indexes data directly, unlike the item click
                    // listener below, which subtracts one for the header.
                    int deleteid = data.get(position).getId();
                    Log.e("删除","删除"+deleteid);
                    delete(deleteid);
                }
            }
        });
        dongtai_listview.setAdapter(adapter);

        dongtai_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so tapping it opens nothing. Tapping position 3
                // opens the post at data index 2.
                if (position!=0){
                    Intent intent = new Intent(MineHomeActivity.this,PingLunXiangQingActivity.class);
                    intent.putExtra("id",data.get(position-1).getId());
                    startActivity(intent);
                }
            }
        });

        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        // Shows the time kept in the static field, so the "last refreshed" label carries over from
        // a previous visit to this page.
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second, then stops the refresh indicator, clears the list and requests
                // the first page again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        if (data != null) {
                            data.clear();
                            adapter.setList(data);
                            // Resetting count makes the next load-more ask for offset 10 rather
                            // than continuing from the old position.
                            count=0;
                        }
                        getData(0,10);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page: starting from count 0 this requests offset 10,
                        // then 20, and so on. getData rolls count back if that request fails.
                        count +=10;
                        number =10;
                        Log.e("打印count和number","count="+count+",number="+number);
                        getData(count,number);
                        // The indicator stops as soon as the request is sent, without waiting for
                        // its reply.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction means the list was pulled down; anything else is treated as
                // a pull up.
                if (direction > 0) {
                    Toast.makeText(MineHomeActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MineHomeActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    private void getData(final int count, final int number) {
        // Offset 0 means a full reload, so it starts a new generation, while a load-more joins the
        // current one. For example, a load-more sent with loadSeq 3 is dropped if a refresh raises
        // loadSeq to 4 before its reply arrives. That way old posts are not appended to the
        // freshly cleared list.
        final int seq = count == 0 ? ++loadSeq : loadSeq;
        // count and number are sent as offset and page size, and mid selects whose posts are
        // returned. The reply is a JSON array handled by parseJsonTolist.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/login/getPersonal.jhtml?id=" + mid + "&count=" + count + "&number=" + number+"&member="+uid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (seq != loadSeq) {
                    return;
                }
                // Rolls back a failed load-more so the next one retries the same page, but only if
                // no later load-more has moved count since. Example: with count at 20, the request
                // for offset 20 fails, count drops to 10, and the next load-more asks for 20
                // again. Had count already reached 30, it would be left alone.
                if (count > 0 && MineHomeActivity.this.count == count) {
                    MineHomeActivity.this.count = count - number;
                }
            }
            @Override
            public void onResponse(String response, int id) {
                if (seq != loadSeq) {
                    return;
                }
                if (response != null) {
                    parseJsonTolist(response);
                    // The latest reply is stored in preferences under minehome_tag; every page
                    // overwrites the previous one.
                    PreferencesUtils.putString(MineHomeActivity.this,"minehome_tag",response);
                }
            }
        });
    }

    private void parseJsonTolist(String response) {
        try {
            // Element 0 is the profile header and elements 1 onward are posts. A reply with a
            // single element therefore updates the header and adds no posts.
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length()!=0){
                JSONObject object = jsonArray.optJSONObject(0);
                final String imgurl = object.optString("img");
                nickname = object.optString("nickname");
                Log.e("nickname",nickname);
                final int fnumber = object.optInt("fnumber");
                final int fcount = object.optInt("fcount");
                final int level = object.optInt("level");
                // followresult "0" means the viewer does not follow this profile. Any other value
                // is shown as followed, and a tap on the follow view then unfollows.
                follow = object.optString("followresult");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        minehome_user_head.setImageURI(Uri.parse(imgurl));
                        minehome_ll_bg.setImageURI(Uri.parse(imgurl));
                        minehome_user_name.setText(nickname);
                        minehome_tv_jf.setText(""+level);
                        minehome_tv_fs.setText(""+fnumber);
                        minehome_tv_gz.setText(""+fcount);
                        if ("0".equals(follow)){
                            minehome_tv_jgz.setText("关注");
                            minehome_tv_jgz.setBackgroundResource(R.drawable.edit_corners_bg_whiteline);
                            minehome_tv_jgz.setTextColor(Color.parseColor("#ffffff"));
                        }else {
                            minehome_tv_jgz.setText("已关注");
                            minehome_tv_jgz.setBackgroundResource(R.drawable.edit_corners_bg_yellowline);
                            minehome_tv_jgz.setTextColor(Color.parseColor("#f08200"));
                        }
                    }
                });

                // Posts are appended rather than replaced, so load-more pages accumulate. Full
                // reloads clear data themselves before calling getData.
                for (int i = 1; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    DongTaiBean dongTaiBean = new DongTaiBean();
                    dongTaiBean.setCnumber(jsonObject.optString("cnumber"));
                    dongTaiBean.setContent(jsonObject.optString("content"));
                    dongTaiBean.setHit(jsonObject.optString("hit"));
                    dongTaiBean.setImg(jsonObject.optString("img"));
                    dongTaiBean.setMImg(jsonObject.optString("mImg"));
                    dongTaiBean.setMid(jsonObject.optInt("mid"));
                    dongTaiBean.setDate(jsonObject.optString("date"));
                    dongTaiBean.setNickname(jsonObject.optString("nickname"));
                    dongTaiBean.setId(jsonObject.optInt("id"));
                    dongTaiBean.setAddress(jsonObject.optString("address"));
                    dongTaiBean.setResult(jsonObject.optString("hitresult"));
                    dongTaiBean.setVideo(jsonObject.optString("video"));
                    data.add(dongTaiBean);
                    Log.e("动态data", data.size()+"~~~~~~~~~~~~~~~~~");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(data);
                    }
                });
                // The length includes the header element. With a page size of 10, header plus 10
                // posts (11) or header plus 9 posts (10) keeps load-more enabled, while header
                // plus 8 posts (9) turns it off.
                if (jsonArray.length()<10){
                    xrefreshview.setPullLoadEnable(false);
                }else {
                    xrefreshview.setPullLoadEnable(true);
                }
            }else {
                // An empty array means neither a header nor posts came back, so load-more is
                // turned off.
                xrefreshview.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.minehome_back:
                finish();
                break;
            case R.id.minehome_tv_jgz:
                // The label is switched before the server answers, and follow or unfollow switch
                // it back if the request fails or the result is not "0". The follow field itself
                // changes only when a reply arrives.
                if ("0".equals(follow)){
                    Log.e("进入了加入的方法","进入了加入的方法");
                    follow(mid,uid);
                    minehome_tv_jgz.setText("已关注");
                    minehome_tv_jgz.setBackgroundResource(R.drawable.edit_corners_bg_yellowline);
                    minehome_tv_jgz.setTextColor(Color.parseColor("#f08200"));
                }else {
                    Log.e("进入了退出的方法","进入了退出的方法");
                    unfollow(mid,uid);
                    minehome_tv_jgz.setText("关注");
                    minehome_tv_jgz.setBackgroundResource(R.drawable.edit_corners_bg_whiteline);
                    minehome_tv_jgz.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.minehome_tv_fsx:
                // Opens a chat with the profile owner; this view is only clickable when viewing
                // someone else's profile.
                getChatUser();
                break;
        }
    }

    private void getChatUser() {
        // Looks up the profile owner's chat account by mid and opens a chat with it, titled with
        // the nickname from the last profile load. A failed request or an empty reply array opens
        // nothing.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/huanxin/query.jhtml?id="+mid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response!=null){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length()!=0){
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            jsonObject.optString("result");
                            final String hxuserid = jsonObject.optString("hxuser");
                            jsonObject.optString("hxpassword");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The chat screen receives the looked-up account id as userId
                                    // and the displayed nickname as toChatName.
                                    startActivity(new Intent(MineHomeActivity.this, ChatActivity.class).putExtra("userId",hxuserid)
                                            .putExtra("toChatName", nickname));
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

    //取消关注
    private void unfollow(int id,int uid) {
        Log.e("进入了取消关注操作","2");
        // Deletes the link in which follow is the profile owner and fans is the viewer.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/friend/deleteFollow.jhtml?follow="+id+"&fans="+uid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request restores the followed look that onClick removed.
                minehome_tv_jgz.setText("已关注");
                minehome_tv_jgz.setBackgroundResource(R.drawable.edit_corners_bg_yellowline);
                minehome_tv_jgz.setTextColor(Color.parseColor("#f08200"));
            }

            @Override
            public void onResponse(String response, int id) {
                if (response!=null){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length()!=0){
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result_str = jsonObject.optString("result");
                            // Result "0" means success: follow becomes "0", so the next tap
                            // follows again. Any other result puts back the followed look and
                            // keeps follow as "1".
                            if ("0".equals(result_str)){
                                Log.e("进入了取消关注操作","3");
                                follow = "0";
                            }else {
                                Log.e("进入了取消关注操作","4");
                                follow = "1";
                                minehome_tv_jgz.setText("已关注");
                                minehome_tv_jgz.setBackgroundResource(R.drawable.edit_corners_bg_yellowline);
                                minehome_tv_jgz.setTextColor(Color.parseColor("#f08200"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //关注
    private void follow(int id, int uid) {
        Log.e("进入了关注操作","2");
        // Adds a link in which follow is the profile owner and fans is the viewer.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/friend/addFollow.jhtml?follow="+id+"&fans="+uid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request restores the not-followed look that onClick replaced.
                minehome_tv_jgz.setText("关注");
                minehome_tv_jgz.setBackgroundResource(R.drawable.edit_corners_bg_whiteline);
                minehome_tv_jgz.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("查看返回值respose",response);
                if (response!=null){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length()!=0){
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result_str = jsonObject.optString("result");
                            Log.e("查看结果",result_str);
                            // Result "0" means success: follow becomes "1", so the next tap
                            // unfollows. Any other result puts back the not-followed look and
                            // keeps follow as "0".
                            if ("0".equals(result_str)){
                                Log.e("进入了关注操作","3");
                                follow = "1";
                            }else {
                                Log.e("进入了关注操作","4");
                                follow = "0";
                                minehome_tv_jgz.setText("关注");
                                minehome_tv_jgz.setBackgroundResource(R.drawable.edit_corners_bg_whiteline);
                                minehome_tv_jgz.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //删除
    private void delete(int deleteid) {
        // Deletes the post with the given id on the server; the list changes only after a
        // successful reply.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/dynamic/delete.jhtml?id="+deleteid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only shows a toast; the list is left as it was.
                Toast.makeText(MineHomeActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("删除返回值",response);
                if (response!=null){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result = jsonObject.optString("result");
                            // Only result "0" counts as success. The list is then cleared and
                            // reloaded from the first page, which also refreshes the header
                            // counts; any other result leaves the list unchanged.
                            if ("0".equals(result)) {
                                Log.e("删除","成功");
                                if (data!=null){
                                    data.clear();
                                    adapter.setList(data);
                                }
                                count=0;
                                getData(0,10);
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
//分享
    class PopupWindows extends PopupWindow {

        /**
         * Builds and immediately shows a full-screen share sheet at the bottom of the clicked
         * view's window. Each platform button shares share_text, share_image and shared_url, which
         * the adapter callback sets just before constructing this popup.
         */
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_share, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.pop_ll_shape);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(WindowManager.LayoutParams.FILL_PARENT);
            setHeight(WindowManager.LayoutParams.FILL_PARENT);
            // A background drawable is set so that touches outside the content and the back key
            // can dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // Showing happens inside the constructor, so creating an instance is all a caller
            // needs to do.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            //qq分享
            ImageView share_qq = (ImageView) view.findViewById(R.id.shape_qq);
            share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The image is attached only when one was prepared; otherwise only text and
                    // link are shared. The other three platform buttons follow the same pattern.
                    if (share_image!= null){
                        new ShareAction(MineHomeActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(MineHomeActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });

            //qq空间
            ImageView share_qzone = (ImageView) view.findViewById(R.id.shape_qzone);
            share_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (share_image!= null){
                        new ShareAction(MineHomeActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(MineHomeActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });

            //微信
            ImageView share_wx = (ImageView) view.findViewById(R.id.shape_weixin);
            share_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (share_image!= null){
                        new ShareAction(MineHomeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(MineHomeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });

            //微信朋友圈
            ImageView share_circle = (ImageView) view.findViewById(R.id.shape_wxcircle);
            share_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (share_image!= null){
                        new ShareAction(MineHomeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(MineHomeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });

            //取消按钮
            TextView share_cancle = (TextView) view.findViewById(R.id.share_cancle);
            share_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only closes the sheet; no share action is started.
                    PopupWindows.this.dismiss();
                }
            });

        }
    }

    //把分享的回调结果交给友盟处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share platforms report back through activity results, so forwarding them here is what
        // lets umShareListener receive onResult, onError or onCancel.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result", "onActivityResult");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is removed in onStop, so it is added again when the page returns. The count
        // check prevents a second copy when onResume runs without a preceding onStop.
        if (dongtai_listview.getHeaderViewsCount() == 0) {
            dongtai_listview.addHeaderView(headerView);
        }
        // Every resume drops loaded pages and reloads from offset 0. This also refreshes follow
        // state and counts after returning from a post or a chat.
        if (data.size()!=0){
            data.clear();
            adapter.setList(data);
        }
        count=0;
        getData(0, 10);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the re-add in onResume, so the header is attached exactly once each time the
        // page is visible.
        dongtai_listview.removeHeaderView(headerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, so the chat client stops calling into this
        // page after it is destroyed.
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
    }
}
