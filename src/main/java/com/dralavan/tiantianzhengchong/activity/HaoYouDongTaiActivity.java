/*
 * Shows a paged list of friends' posts with pull-to-refresh and pull-to-load-more, plus per-row
 * delete and share actions. getData fetches one page, and parseJsonTolist appends the rows to the
 * shared data list that backs the adapter. Every reload (resume, refresh, successful delete) first
 * clears data and resets count to 0, then requests the first page. loadSeq lets late responses
 * from an older first-page request be ignored, and the first page is cached in preferences as a
 * fallback when the network fails. Sharing stores the chosen row's text, image and link in fields,
 * which the popup's buttons read when tapped.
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

public class HaoYouDongTaiActivity extends Activity implements View.OnClickListener {

    private ImageView haoyoudongtai_back;
    private ImageButton dongtai_fabu_img;
    private XRefreshView xrefreshview;
    private ListView dongtai_listview;
    /**
     * Offset of the last page requested. It grows by 10 on each load-more, is reset to 0 on every
     * reload, and is rolled back when a load-more request fails.
     */
    private int count = 0;
    /**
     * Generation counter for first-page loads. Callbacks compare the value they captured against
     * it to drop responses that a newer reload has superseded.
     */
    private int loadSeq = 0;
    private int number = 10;
    private boolean isfirst = true;
    /**
     * The single list handed to the adapter. Rows are only appended to it, so callers must clear
     * it before asking for page 0.
     */
    private List<DongTaiBean> data;
    private DongTaiListAdapter adapter;
    /**
     * Static so the refresh time outlives this activity instance; restoreLastRefreshTime reads it
     * back when a new instance builds its views.
     */
    public static long lastRefreshTime;
    private int uid;
    private UMShareAPI mShareAPI = null;
    private UMShareListener umShareListener;
    private String shared_url;
    private String share_text;
    private UMImage share_image;
    private int share_id;
    private String image;
    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dongtai);
        data = new ArrayList<DongTaiBean>();
        uid = PreferencesUtils.getInt(this,"uid");
        mShareAPI = UMShareAPI.get(this);
        Log.e("uid",".....uid"+uid);
        initview();
        // Receives the outcome of any share started from the popup. Success shows a dialog whose
        // button only closes it; an error or a cancel shows a toast with the platform name.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(HaoYouDongTaiActivity.this);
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
                Toast.makeText(HaoYouDongTaiActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(HaoYouDongTaiActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * 获取数据方法
     * @param count
     * @param number
     */
    private void getData(final int count, final int number,int uid) {
        // Only a first-page request (count 0) starts a new generation; a load-more request joins
        // the current one. For example, refresh A gets seq 1 and refresh B gets seq 2; when A
        // answers late, 1 != 2 and its rows are discarded instead of being appended after B's.
        final int seq = count == 0 ? ++loadSeq : loadSeq;
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/friend/queryDynamic.jhtml?fans=" + uid + "&count=" + count + "&number=" + number).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(seq!=loadSeq){
                            return;
                        }
                        // A failed load-more undoes its offset step so the next pull retries the
                        // same page. With count 20 and number 10, count goes back to 10, and the
                        // next onLoadMore raises it to 20 again.
                        if(count!=0){
                            HaoYouDongTaiActivity.this.count = count - number;
                            return;
                        }
                        // A failed first page falls back to the JSON cached by the last successful
                        // first-page response. A null result means nothing has been cached yet,
                        // and the list stays as it is.
                        String response=PreferencesUtils.getString(HaoYouDongTaiActivity.this,"dongtai_tag");
                        if(response!=null){
                            parseJsonTolist(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(seq!=loadSeq){
                            return;
                        }
                        Log.e("好友动态返回",response);
                        if(response!=null){
                            parseJsonTolist(response);
                            // Only page 0 is cached, so the offline fallback shows just the first
                            // page.
                            if(count==0){
                                PreferencesUtils.putJsonArray(HaoYouDongTaiActivity.this,"dongtai_tag",response);
                            }
                        }

                    }
                });
    }

    /**
     * 解析数据
     * @param response
     */
    private void parseJsonTolist(String response) {
        // A malformed response only prints the exception; data and the load-more state stay
        // unchanged.
        try {
            JSONArray jsonArray=new JSONArray(response);
            if(jsonArray.length()!=0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is expected to be an object. Missing keys become empty strings
                    // or 0 through the opt getters rather than throwing.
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
                    dongTaiBean.setId(jsonObject.optInt("dynamicId"));
                    dongTaiBean.setAddress(jsonObject.optString("address"));
                    dongTaiBean.setResult(jsonObject.optString("hitresult"));
                    dongTaiBean.setVideo(jsonObject.optString("video"));
                    data.add(dongTaiBean);
                    Log.e("动态data",data.size()+"");
                }
                if(this!=null){
                    // The adapter is updated through runOnUiThread, so the UI thread is where it
                    // receives the list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(data);
                        }
                    });
                    // Pages are requested 10 rows at a time, so a short page marks the end of the
                    // feed. For example, 7 rows disables pull-to-load, while exactly 10 keeps it
                    // on, even if nothing is left on the server.
                    if(jsonArray.length()<10){
                        xrefreshview.setPullLoadEnable(false);
                    }else {
                        xrefreshview.setPullLoadEnable(true);
                    }
                }
            }else{
                // An empty array still refreshes the adapter, so a cleared list shows as empty,
                // and it also turns off loading more.
                adapter.setList(data);
                xrefreshview.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initview(){
        dongtai_fabu_img = (ImageButton) findViewById(R.id.dongtai_fabu_img);
        dongtai_fabu_img.setOnClickListener(this);
        haoyoudongtai_back = (ImageView) findViewById(R.id.haoyoudongtai_back);
        haoyoudongtai_back.setOnClickListener(this);
        xrefreshview = (XRefreshView) findViewById(R.id.dongtai_xrefreshview);
        dongtai_listview = (ListView) findViewById(R.id.dongtai_listview);
        adapter = new DongTaiListAdapter(HaoYouDongTaiActivity.this);
        // The adapter reports row button taps with a state code. Here 3 opens the share popup, 0
        // deletes the row's post, and any other value is ignored.
        adapter.setOnButtonClickListener(new DongTaiListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View view, int id, int position, int uid, int state) {
                if(state==3){
                    // The share fields are written before the popup is shown, because its button
                    // listeners read them only when tapped.
                    image=data.get(position).getImg();
                    images=getListString(image);
                    // The image field may hold several URLs joined by "|"; only the first is
                    // shared. No image is attached when the list is empty or the first entry is an
                    // empty string, for example when img is "".
                    share_image=images.isEmpty()||images.get(0).isEmpty()?null:new UMImage(HaoYouDongTaiActivity.this,images.get(0));
                    share_id=data.get(position).getId();
                    shared_url="http://www.share.example/download/down.html";
                    share_text=data.get(position).getContent();
                    new PopupWindows(HaoYouDongTaiActivity.this,view);
                }else if(state==0) {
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
                // Opens the detail screen for the tapped post, passing its id and its result text
                // as extras.
                Intent intent = new Intent(HaoYouDongTaiActivity.this, PingLunXiangQingActivity.class);
                intent.putExtra("id", data.get(position).getId());
                intent.putExtra("result",data.get(position).getResult());
                Log.e("动态传入的id",data.get(position).getId()+"");
                startActivity(intent);
            }
        });
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        // Auto refresh stays off because onResume already requests the first page.
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second, then stops the refresh indicator and records the refresh time
                // before reloading. The list is cleared and count reset first, so page 0 replaces
                // the old rows instead of being appended after them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        if(data!=null){
                            data.clear();
                            adapter.setList(data);
                            count=0;
                        }
                        getData(0, 10,uid);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the offset by one page before requesting it. Starting from 0,
                        // successive pulls ask for offsets 10, 20, 30 with 10 rows each.
                        count += 10;
                        number = 10;
                        Log.e("打印count和number","count="+count+",number="+number);
                        getData(count, number,uid);
                        // The load-more indicator stops right after the request is sent, not when
                        // the response arrives.
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction means the list was pulled down; any other value, including
                // 0, is reported as pulling up.
                if (direction > 0) {
                    Toast.makeText(HaoYouDongTaiActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HaoYouDongTaiActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

//    删除动态
    private void delete(int deleteid){
        // Asks the server to delete one post by id; a network error only shows a toast.
        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/dynamic/delete.jhtml?id="+deleteid).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(HaoYouDongTaiActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除返回值",response);
                        if(response!=null){
                            try {
                                JSONArray jsonArray=new JSONArray(response);
                                if(jsonArray.length()!=0){
                                    JSONObject jsonObject=jsonArray.optJSONObject(0);
                                    String result=jsonObject.optString("result");
                                    // Success is a JSON array whose first object has result "0".
                                    // Any other result, an empty array or bad JSON leaves the list
                                    // untouched and shows nothing.
                                    if("0".equals(result))
                                    {
                                        Log.e("删除","成功");
                                        // After a successful delete, the whole list is reloaded
                                        // from page 0 instead of removing one row, so the loaded
                                        // pages shrink back to the first 10 rows.
                                        if(data.size()!=0){
                                            data.clear();
                                            adapter.setList(data);
                                        }
                                        count=0;
                                        getData(0,10,uid);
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
        // The publish button opens the chooser screen with extras that mark the post kind and a
        // type value of 10; the back image closes this screen.
        switch (v.getId()) {
            case R.id.dongtai_fabu_img:
                Intent intent = new Intent(this, FabiaoXuanZeActivity.class);
                intent.putExtra("dongtaiorhuodong","dongtai");
                intent.putExtra("type",10);
                startActivity(intent);
                break;
            case R.id.haoyoudongtai_back:
                finish();
                break;
        }
    }

    //String转集合的；
    private List<String> getListString(String str){
        List<String> stringUrls = new ArrayList<>();
        if(str != null ){
            if(!str.contains("|")){
                stringUrls.add(str);
            }else {
                String[] strs = str.split("\\|");
                for(int i = 0; i < strs.length; i++) {
                    stringUrls.add(strs[i]);
                }
            }
        }
        return stringUrls;
    }

    /**
     * Full-screen share sheet that shows itself from its constructor, anchored to the bottom of
     * the given view. It offers four share targets and a cancel button.
     */
    class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.layout_share, null);

            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));

            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.pop_ll_shape);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // Together with focusable and outside-touchable, setting a background drawable lets a
            // touch outside the content or the back key dismiss the window.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            ImageView share_qq = (ImageView) view.findViewById(R.id.shape_qq);
            share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each share button builds the same request, differing only in platform: text,
                    // target link and callback are always set, and the image is attached only when
                    // one was found for the row.
                    if (share_image != null) {
                        new ShareAction(HaoYouDongTaiActivity.this)
                                .setPlatform(SHARE_MEDIA.QQ)//传入平台
                                .setCallback(umShareListener)//设置回调
                                .withText(share_text)//分享内容
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(HaoYouDongTaiActivity.this)
                                .setPlatform(SHARE_MEDIA.QQ)//传入平台
                                .setCallback(umShareListener)//设置回调
                                .withText(share_text)//分享内容
                                .withTargetUrl(shared_url)
                                .share();
                    }

                }
            });

            ImageView share_qzone = (ImageView) view
                    .findViewById(R.id.shape_qzone);
            share_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (share_image != null) {
                        new ShareAction(HaoYouDongTaiActivity.this)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)//设置回调
                                .withText(share_text)//分享内容
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(HaoYouDongTaiActivity.this)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)//设置回调
                                .withText(share_text)//分享内容
                                .withTargetUrl(shared_url)
                                .share();
                    }

                }
            });

            ImageView share_wx = (ImageView) view
                    .findViewById(R.id.shape_weixin);
            share_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (share_image != null) {
                        new ShareAction(HaoYouDongTaiActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)//设置回调
                                .withText(share_text)//分享内容
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(HaoYouDongTaiActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)//设置回调
                                .withText(share_text)//分享内容
                                .withTargetUrl(shared_url)
                                .share();
                    }

                }
            });

            ImageView share_circle = (ImageView) view
                    .findViewById(R.id.shape_wxcircle);
            share_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (share_image != null) {
                        new ShareAction(HaoYouDongTaiActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)//设置回调
                                .withText(share_text)//分享内容
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    }else {
                        new ShareAction(HaoYouDongTaiActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)//设置回调
                                .withText(share_text)//分享内容
                                .withTargetUrl(shared_url)
                                .share();
                    }

                }
            });

            TextView share_cancle = (TextView) view
                    .findViewById(R.id.share_cancle);
            share_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses the popup. The share buttons leave it open while the
                    // share runs.
                    dismiss();
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the activity result on to the share API, which it needs to finish shares that
        // return through another app.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result", "onActivityResult");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so this is where the list
        // is first loaded. Clearing data and resetting count first keeps page 0 from being
        // appended to rows already shown.
        if(data.size()!=0){
            data.clear();
            adapter.setList(data);
        }
        count=0;
        getData(0,10,uid);
    }
}
