/*
 * Shows one category of square posts in a pull-to-refresh list, loads them from the server in
 * pages of ten, and lets the user open, share, delete or publish posts. getData requests a page at
 * the offset held in count, and parseJsonTolist appends the parsed posts to the shared data list
 * and hands it to the adapter. Every full reload (onResume, pull-to-refresh, successful delete)
 * clears data, resets count to zero and bumps loadSeq, so answers to requests started before it
 * are dropped. The adapter's share button fills the share_* fields, which the popup's platform
 * handlers then read.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.DongTaiListAdapter;
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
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

public class GuangChangItemActivity extends Activity implements View.OnClickListener{
    private XRefreshView xrefreshview;
    /**
     * Static, so the last pull-to-refresh time outlives this screen for the life of the process;
     * initview restores it into the refresh header.
     */
    public static long lastRefreshTime;
    private ImageButton guangchangitem_back;
    private TextView guangchangitem_title;
    private ListView dongtai_listview;
    private String title;
    private List<DongTaiBean> data;
    private DongTaiListAdapter adapter;
    /**
     * count is the offset sent with the latest page request (0, 10, 20, ...) and number the page
     * size; type and uid go with every query.
     */
    private int count=0,number=10,type,uid;
    /**
     * Generation counter for list loads: each request from offset zero increments it, and
     * callbacks carrying an older value are ignored.
     */
    private int loadSeq = 0;
    private ImageButton dongtai_fabu_img;
    /**
     * Share state for the post whose share button was tapped last; set in the adapter callback and
     * read by the PopupWindows handlers.
     */
    private String shared_url,share_text,image;
    private int share_id;
    private UMImage share_image;
    private UMShareAPI mShareAPI = null;
    private UMShareListener umShareListener;
    private boolean isfirst=true;
    private List<String> images;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the category name and type from the launching intent and the user id from
        // preferences before initview, which needs the title; no list request starts here because
        // onResume follows and loads the first page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guang_chang_item);
        data=new ArrayList<>();

        title=getIntent().getStringExtra("name");
        dongtai_fabu_img= (ImageButton) findViewById(R.id.dongtai_fabu_img);
        dongtai_fabu_img.setOnClickListener(this);
        type=getIntent().getIntExtra("type",0);
        uid= PreferencesUtils.getInt(GuangChangItemActivity.this,"uid");
        Log.e("type,uid","type:"+type+"uid:"+uid);

        mShareAPI = UMShareAPI.get( this );

        initview();

        /**
         * 分享监听
         */
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                AlertDialog.Builder alertDialog=new AlertDialog.Builder(GuangChangItemActivity.this);
                alertDialog.setMessage("分享成功");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(GuangChangItemActivity.this,platform + " 分享失败" , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(GuangChangItemActivity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };

    }

    /**
     * 获取广场数据
     * @param count
     * @param number
     */
    private void getData(final int count, int number) {
        // A request from offset zero opens a new generation, while a later page joins the current
        // one. Example: with loadSeq at 2 a refresh calls getData(0,10) and makes it 3, so a page
        // request still in flight with seq 2 is discarded when it returns.
        final int seq = count == 0 ? ++loadSeq : loadSeq;
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/api/square/queryClass.jhtml?type=" +type+ "&count=" + count + "&number=" + number +"&id="+uid)
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (seq != loadSeq) {
                            return;
                        }
                        // Steps the offset back so the failed page is asked for again on the next
                        // pull-up: with count 20 and number 10 the field returns to 10, and
                        // onLoadMore raises it to 20 again.
                        if (count > 0) {
                            GuangChangItemActivity.this.count = count - number;
                        }
                        Toast.makeText(GuangChangItemActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != loadSeq) {
                            return;
                        }
                        Log.e("返回值", response);
                        if (response != null) {
                            parseJsonTolist(response);
                        }
                    }

                });
    }

    /**
     * Appends every post in the reply to data and never clears it; callers do that before a
     * reload. Missing keys become empty strings or zero through the opt getters, and malformed
     * JSON is only logged, leaving the list and load-more state as they were.
     */
    private void parseJsonTolist(String response) {
        Log.e("广场", response);
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    DongTaiBean bean = new DongTaiBean();
                    bean.setCnumber(jsonObject.optString("cnumber"));
                    bean.setContent(jsonObject.optString("content"));
                    bean.setHit(jsonObject.optString("hit"));
                    bean.setImg(jsonObject.optString("img"));
                    bean.setMImg(jsonObject.optString("mImg"));
                    bean.setMid(jsonObject.optInt("mid"));
                    bean.setDate(jsonObject.optString("date"));
                    bean.setNickname(jsonObject.optString("nickname"));
                    bean.setId(jsonObject.optInt("id"));
                    bean.setAddress(jsonObject.optString("address"));
                    bean.setResult(jsonObject.optString("hitresult"));
                    bean.setVideo(jsonObject.optString("video"));
                    bean.setState(jsonObject.optString("state"));
                    data.add(bean);
                }
                Log.e("动态data", data.size() + "~~~~~~~~~~~~~~~~~");
                if (this != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(data);
                        }
                    });
                    // A page shorter than ten items is taken as the last one, so pull-up loading
                    // is switched off; for example 7 items disable it and 10 keep it on.
                    if(jsonArray.length()<10){
                        xrefreshview.setPullLoadEnable(false);
                    }else{
                        xrefreshview.setPullLoadEnable(true);
                    }
                }
            }else {
                // An empty reply means nothing more to load: the adapter gets the current list
                // (empty right after a reload) and pull-up is disabled.
                adapter.setList(data);
                xrefreshview.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the title bar, the list and its adapter callbacks, and the refresh view; must run
     * after setContentView and before any getData, whose results go through adapter and
     * xrefreshview.
     */
    private void initview() {
        guangchangitem_back= (ImageButton) findViewById(R.id.guangchangitem_back);
        guangchangitem_back.setOnClickListener(this);
        guangchangitem_title= (TextView) findViewById(R.id.guangchangitem_title);
        guangchangitem_title.setText(title);
        guangchangitem_back= (ImageButton) findViewById(R.id.guangchangitem_back);
        guangchangitem_back.setOnClickListener(this);
        xrefreshview= (XRefreshView) findViewById(R.id.guangchangitem_xrefreshview);
        dongtai_listview= (ListView) findViewById(R.id.guangchangitem_listview);
        adapter=new DongTaiListAdapter(GuangChangItemActivity.this);
        //设置点击事件
        adapter.setOnButtonClickListener(new DongTaiListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View view, int id, int position, int uid, int what) {
                // what 3 is the share button and 0 the delete button; other values do nothing
                // here.
                if(what==3){
                    image=data.get(position).getImg();
                     // img may hold several URLs joined by '|'; only the first is shared, and when
                     // it is missing or empty the share is sent as text and link only.
                     images=getListString(image);
                    share_image = images.isEmpty()||images.get(0).isEmpty()?null:new UMImage(GuangChangItemActivity.this,images.get(0));
                    share_id= data.get(position).getId();
                    shared_url ="http://download.example/download/down.html";
                    share_text=data.get(position).getContent();
                    /**
                     * 弹出分享的popupwindow
                     */
                    new PopupWindows(GuangChangItemActivity.this,view);
                }else if(what==0){//删除
                    int deleteid=data.get(position).getId();
                    Log.e("删除","删除"+deleteid);
                    // Deletion reloads the whole list on success, so position is only read here
                    // and not kept.
                    delete(deleteid);
                }

            }
        });
        dongtai_listview.setAdapter(adapter);
        dongtai_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //该item的点击事件
                Intent intent=new Intent(GuangChangItemActivity.this, PingLunXiangQingActivity.class);
                // The detail screen gets only the post id; position indexes data, which matches
                // what the adapter was last given.
                intent.putExtra("id",data.get(position).getId());
                startActivity(intent);
            }
        });

        // 设置是否可以下拉刷新
        xrefreshview.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        xrefreshview.setPullLoadEnable(true);
        // 设置上次刷新的时间
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        // 设置是否可以自动刷新
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Both pull handlers wait one second on the main thread before acting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        // Clears the list and offset before reloading; getData(0,10) then opens a
                        // new generation so no older page can append to the fresh list.
                        if (data.size()>0){
                            data.clear();
                            adapter.setList(data);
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
                        // The offset advances before the request, so successive pull-ups ask for
                        // 10, 20, 30 and so on; onError steps it back on failure. stopLoadMore is
                        // called at once, not when the reply arrives.
                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count=" + count + ",number=" + number);
                        getData(count,number);
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction means a pull down, anything else a pull up.
                if (direction > 0) {
                    Toast.makeText(GuangChangItemActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GuangChangItemActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 删除动态
     * @param deleteid
     */
    private void delete(int deleteid) {
        // Deletes a post by id; only a reply whose first element has result "0" counts as success
        // and triggers a reload from offset zero, while other results and parse errors change
        // nothing and network errors show a toast.
        OkHttpUtils.get().url("http://203.0.113.10:8080/api/dynamic/delete.jhtml?id="+deleteid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(GuangChangItemActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("删除返回值",response);
                if (response!=null){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            String result=jsonArray.optJSONObject(0).optString("result");
                            if ("0".equals(result)){
                                Log.e("删除","成功");
                                if (data.size()>0){
                                    data.clear();
                                    adapter.setList(data);
                                    count=0;
                                }
                                getData(0,10);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The publish button opens the chooser in post mode with the current type, so a new post
        // belongs to this category.
        switch (v.getId()){
            case R.id.guangchangitem_back:
                finish();
                break;
            case R.id.dongtai_fabu_img://跳转到发表活动或动态填写页面
                Intent intent=new Intent(GuangChangItemActivity.this, FabiaoXuanZeActivity.class);
                intent.putExtra("dongtaiorhuodong","dongtai");
                intent.putExtra("type",type);
                startActivity(intent);
                break;
        }
    }

    /**
     * 分享
     */
    @SuppressWarnings("deprecation")
    class PopupWindows extends PopupWindow {
        /**
         * The constructor inflates the share sheet, sizes it to the whole screen and shows it at
         * the bottom of parent right away, so creating an instance is all a caller needs to do.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.layout_share, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.pop_ll_shape);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // A background drawable is set so that, with focusable and outside-touchable on, a
            // touch outside or the back key can dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // 设置popwindow的位置
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            ImageView share_qq= (ImageView) view.findViewById(R.id.shape_qq);
            share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * QQ分享
                     */
                    if (share_image!=null) {
                        new ShareAction(GuangChangItemActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(GuangChangItemActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });
            ImageView share_qzone= (ImageView) view.findViewById(R.id.shape_qzone);
            share_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * QQ空间分享
                     */
                    if (share_image!=null) {
                        new ShareAction(GuangChangItemActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(GuangChangItemActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }

                }
            });
            ImageView share_wx= (ImageView) view.findViewById(R.id.shape_weixin);
            share_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 微信分享
                     */
                    if (share_image!=null) {
                        new ShareAction(GuangChangItemActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(GuangChangItemActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });
            ImageView share_circle= (ImageView) view.findViewById(R.id.shape_wxcircle);
            share_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 朋友圈
                     */
                    if (share_image!=null) {
                        new ShareAction(GuangChangItemActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(GuangChangItemActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });

            // 分享取消
            TextView share_cancle = (TextView) view.findViewById(R.id.share_cancle);
            share_cancle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Cancel only closes the sheet; nothing is shared.
                    dismiss();
                }
            });

        }

    }
    /**
     * string转成list
     * @param str
     * @return
     */
    private List<String> getListString(String str){
        // Splits a '|'-separated string into a list: null gives an empty list and a string without
        // '|' one element. Example: "a.jpg|b.jpg" gives [a.jpg, b.jpg], "|b.jpg" gives ["",
        // b.jpg], whose empty first entry makes the share text-only, and "a.jpg|" gives [a.jpg]
        // since split drops trailing empty strings.
        List<String> stringUrls=new ArrayList<>();
        if (str!=null){
            if (str.contains("|")){
                String[] strs=str.split("\\|");
                for (int i=0;i<strs.length;i++){
                    stringUrls.add(strs[i]);
                }
            }else {
                stringUrls.add(str);
            }
        }
        return stringUrls;
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so this is both the first load and the reload
        // when coming back from the detail or publish screens; it always starts again from offset
        // zero and drops posts loaded earlier.
        super.onResume();
        if (data.size()>0){
            data.clear();
            adapter.setList(data);
            count=0;
        }
        getData(0,10);
    }
}
