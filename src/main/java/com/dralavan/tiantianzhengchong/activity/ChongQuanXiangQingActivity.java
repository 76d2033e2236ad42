/*
 * Shows one pet circle: its banner, its introduction, a horizontal strip of members and a
 * pull-to-refresh list of posts, with join/leave and sharing. onCreate reads the circle id, name
 * and image from the launching Intent and the user from preferences. initDatas fetches one JSON
 * array, and parseJsonToList splits it into the title object, the members and the posts, which
 * feed GalleryAdapter and DongTaiListAdapter. The refresh and load-more callbacks in initView call
 * initDatas again with a new post offset, and loadSeq lets only the newest load generation update
 * the screen. Tapping a post's button stores its text and image in shared fields that the
 * PopupWindows share sheet reads.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.adapter.DongTaiListAdapter;
import com.dralavan.tiantianzhengchong.adapter.GalleryAdapter;
import com.dralavan.tiantianzhengchong.bean.ChengYuanBean;
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class ChongQuanXiangQingActivity extends Activity implements View.OnClickListener {
    /**
     * Kept static so the time of the last pull-to-refresh outlives this screen and is restored
     * into the refresh header the next time it opens in the same process.
     */
    public static long lastRefreshTime;
    private RecyclerView cq_xq_qcy_rv;
    private ListView cq_xq_lv;
    //请求返回来的值
    private List<ChengYuanBean> mdatas;
    /**
     * Posts accumulated across pages: load-more appends to this same list object and refresh
     * clears it in place, and the object is handed to adapter_dt each time.
     */
    private List<DongTaiBean> data;
    private GalleryAdapter adapter;
    private DongTaiListAdapter adapter_dt;
    private String chengquanxiangqing_api;
    /**
     * Read from preferences and sent as the member parameter of every post query.
     */
    private int uid;
    private ImageView cq_xq_qcy_gd;
    private XRefreshView xrefreshview;
    /**
     * Circle id from the Intent extra "id", falling back to 0 when the extra is absent; it goes
     * into every request URL and into the member-list screen.
     */
    private int id;
    private String name;
    private String image;
    private TextView cq_xq_qzname;
    private TextView cq_xq_qjs;
    /**
     * Sent as the user parameter of the join and leave requests.
     */
    private String username;
    private ImageView cq_xq_qzheadimager_bg;
    private ImageButton cq_xq_back;
    /**
     * Image URLs of the post whose share button was tapped most recently, as split by
     * getListString.
     */
    private List<String> images;
    /**
     * share_id, shared_url, share_text and share_image are written by the post list's button
     * callback just before the share popup is built, and the popup's buttons read them when
     * tapped.
     */
    private int share_id;
    private String shared_url;
    private String share_text;
    private UMShareListener umShareListener;
    private UMImage share_image;
    /**
     * count and number are sent as 0 and 8 in every query, and nothing in this class changes them.
     */
    private int count = 0;
    private int number = 8;
    private UMShareAPI mShareAPI = null;
    /**
     * Post offset for paging: 0 for a fresh load, raised by 10 on each load-more and reset to 0 on
     * refresh.
     */
    private int pcount = 0;
    /**
     * Load generation counter, raised only by fresh loads; see initDatas.
     */
    private int loadSeq = 0;
    /**
     * Page size of the post query, always 10 here.
     */
    private int pnumber = 10;
    private int mid;
    private SimpleDraweeView cq_xq_glheadimager;
    private TextView cq_xq_glname;
    private TextView cq_xq_pnumber;
    private TextView cq_xq_jr;
    /**
     * Membership flag from the reply key "Identification": "1" means joined, "0" not joined, and
     * null until the first reply arrives, which onClick treats as not joined.
     */
    private String isjion;
    private SimpleDraweeView cq_xq_qzheadimager;

    /**
     * Reads the circle and user, sends the first request, then builds the views. The reply
     * handlers use the adapters, xrefreshview and header views that initView creates. The share
     * listener is assigned last, which is still before any tap on a share button can be handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_quan_xiang_qing);
        mdatas = new ArrayList<>();
        data = new ArrayList<>();
        uid = PreferencesUtils.getInt(ChongQuanXiangQingActivity.this, "uid");
        username = PreferencesUtils.getString(ChongQuanXiangQingActivity.this, "username");
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        name = intent.getStringExtra("name");
        image = intent.getStringExtra("image");
        Log.e("传入宠圈详情的值", id + ":" + name + ":" + image);
        mShareAPI = UMShareAPI.get(this);
        // First load: offset 0 with a page of 10, which also starts a new load generation.
        initDatas(0, 10);
        initView();
        //友盟的回调函数  分享的回调
        umShareListener = new UMShareListener() {
            // On success a dialog is shown whose only button just closes it; failure and cancel
            // show a toast naming the platform.
            @Override
            public void onResult(SHARE_MEDIA platform) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ChongQuanXiangQingActivity.this);
                alertDialog.setMessage("分享成功");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                alertDialog.show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                Toast.makeText(ChongQuanXiangQingActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(ChongQuanXiangQingActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Requests a page of posts starting at pcount, together with the circle header and members. A
     * fresh load (pcount 0) raises loadSeq and captures the new value, while a load-more captures
     * the current value. Both callbacks drop their result when the captured value no longer
     * matches. For example, a load-more sent under seq 1 whose reply arrives after a refresh
     * raised loadSeq to 2 is ignored, so stale rows never join the fresh list.
     */
    private void initDatas(final int pcount, int pnumber) {
        final int seq = pcount == 0 ? ++loadSeq : loadSeq;
        // The parameters pcount and pnumber shadow the fields of the same name, so the URL uses
        // the values passed in, while count, number, id and uid come from fields.
        chengquanxiangqing_api = "http://203.0.113.10:8080/ttzc/circle/queryDynamic.jhtml?id=" + id + "&count=" + count + "&number=" + number + "&pcount=" + pcount + "&pnumber=" + pnumber + "&member=" + uid;
        OkHttpUtils.get().url(chengquanxiangqing_api).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (seq != loadSeq) {
                    return;
                }
                Toast.makeText(ChongQuanXiangQingActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (seq != loadSeq) {
                    return;
                }
                Log.i("观察返回出来的String response", response);
                // A non-null body goes to parseJsonToList; the id handed on is the callback's
                // request id, not the circle id.
                if (response != null) {
                    parseJsonToList(response, id);
                }
            }
        });
    }

    /**
     * Expects a top-level JSON array whose element 0 is the circle object (pnumber,
     * Identification, content), element 1 the members and element 2 the posts. Members and posts
     * are appended to mdatas and data, then handed to the adapters on the UI thread. An empty
     * top-level array changes nothing and shows no message, while malformed JSON is caught and
     * reported with a load-failure toast.
     */
    private void parseJsonToList(String response, int id) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                //获取到宠圈资料的标题名字
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                String pnumber = jsonObject.optString("pnumber");
                // Stored in the field so that setTitleView and the join button both see the latest
                // state.
                isjion = jsonObject.optString("Identification");
                String content = jsonObject.optString("content");
                Log.e("isjion.................", isjion + "mid" + mid);
                //通过Json解析出来，在主线程中将数据显示到UI上
                setTitleView(pnumber, content);
                //进行成员的解析
                JSONArray jsonarray_qcy = jsonArray.optJSONArray(1);
                //有了array把这个中的数据全部添加到成员队列中
                for (int i = 0; i < jsonarray_qcy.length(); i++) {
                    // Each member keeps only its id and avatar image.
                    JSONObject jsonobject_qcy = jsonarray_qcy.optJSONObject(i);
                    ChengYuanBean chengYuanBean = new ChengYuanBean();
                    chengYuanBean.setId(jsonobject_qcy.optInt("id"));
                    chengYuanBean.setImg(jsonobject_qcy.optString("img"));
                    //将成员添加到list中去
                    mdatas.add(chengYuanBean);
                    Log.e("宠圈详情解析的mdatas", "listsize=" + mdatas.size() + "");
                }

                // Element 2 holds this page's posts, and its length also decides below whether
                // load-more stays on.
                JSONArray jsonArray_dt = jsonArray.optJSONArray(2);
                //解析圈动态
                for (int i = 0; i < jsonArray_dt.length(); i++) {
                    JSONObject jsonObject_dt = jsonArray_dt.optJSONObject(i);

                    DongTaiBean dongTaiBean = new DongTaiBean();
                    dongTaiBean.setCnumber(jsonObject_dt.optString("cnumber"));
                    dongTaiBean.setContent(jsonObject_dt.optString("content"));
                    dongTaiBean.setHit(jsonObject_dt.optString("hit"));
                    dongTaiBean.setImg(jsonObject_dt.optString("img"));
                    dongTaiBean.setMImg(jsonObject_dt.optString("mImg"));
                    dongTaiBean.setMid(jsonObject_dt.optInt("mid"));
                    dongTaiBean.setDate(jsonObject_dt.optString("date"));
                    dongTaiBean.setNickname(jsonObject_dt.optString("nickname"));
                    dongTaiBean.setId(jsonObject_dt.optInt("id"));
                    dongTaiBean.setAddress(jsonObject_dt.optString("address"));
                    // The key "hitresult" fills the bean's result, which is separate from "hit".
                    dongTaiBean.setResult(jsonObject_dt.optString("hitresult"));
                    //解析的时候将圈动态中视频的url也获取到
                    dongTaiBean.setVideo(jsonObject_dt.optString("video"));

                    //将每个圈动态中的内容放入到list中
                    data.add(dongTaiBean);
                    Log.e("圈动态data", data.size() + "~~~~~~~~~~~~~~~~~");
                }
                //因为不知道数据何时会回来所以将刷新UI放入到解析函数中来，同时要在这之前将数据全部添加到列表中
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter_dt.setList(data);
                        adapter.setList(mdatas);
                    }
                });

                //根据回来的长度来设置xrefreshView是否能够进行上拉刷新
                if (jsonArray_dt.length() < 10) {
                    xrefreshview.setPullLoadEnable(false);
                } else {
                    xrefreshview.setPullLoadEnable(true);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Toast.makeText(ChongQuanXiangQingActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the header on the UI thread, using the circle name from the Intent and the
     * introduction from the reply. It switches the join button to the joined look only when isjion
     * is "1" and does not reset the button otherwise.
     */
    private void setTitleView(final String pnumber, final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cq_xq_qzname.setText(name);
                cq_xq_qjs.setText(content);
                if ("1".equals(isjion)) {
                    cq_xq_jr.setText("已加入");
                    cq_xq_jr.setTextColor(Color.parseColor("#f08200"));
                    cq_xq_jr.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
                }
            }
        });
    }

    /**
     * Finds the views, builds the list header that holds the banner, introduction, join button and
     * member strip, and wires the adapters, click handlers and pull-to-refresh callbacks. The
     * header is inflated against cq_xq_lv without attaching, so it receives list layout params.
     */
    private void initView() {
        cq_xq_back = (ImageButton) findViewById(R.id.cq_xq_back);
        cq_xq_back.setOnClickListener(this);
        cq_xq_qzname = (TextView) findViewById(R.id.cq_xq_qzname);
        cq_xq_lv = (ListView) findViewById(R.id.cq_xq_lv);
        View view = LayoutInflater.from(this).inflate(R.layout.item_cqxq_head, cq_xq_lv, false);
        cq_xq_qzheadimager_bg = (ImageView) view.findViewById(R.id.cq_xq_qzheadimager_bg);
        // The banner image is loaded only when the Intent carried an image URL.
        if (image != null) {
            ImageLoader.getInstance().displayImage(image, cq_xq_qzheadimager_bg);
        }

        xrefreshview = (XRefreshView) findViewById(R.id.cqxq_xrefreshview);
        cq_xq_qcy_rv = ((RecyclerView) view.findViewById(R.id.cq_xq_qcy_rv));
        cq_xq_qjs = (TextView) view.findViewById(R.id.cq_xq_qjs);
        cq_xq_qcy_gd = (ImageView) view.findViewById(R.id.cq_xq_qcy_gd);
        cq_xq_qcy_gd.setOnClickListener(this);
        cq_xq_jr = (TextView) view.findViewById(R.id.cq_xq_jr);
        cq_xq_jr.setOnClickListener(this);
        // Members scroll horizontally inside the header.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cq_xq_qcy_rv.setLayoutManager(linearLayoutManager);
        adapter = new GalleryAdapter(this);
        cq_xq_qcy_rv.setAdapter(adapter);
        // Older Android versions require addHeaderView before setAdapter, so this order must be
        // kept.
        cq_xq_lv.addHeaderView(view);
        adapter_dt = new DongTaiListAdapter(this);
        adapter_dt.setOnButtonClickListener(new DongTaiListAdapter.onButtonClickListener() {
            @Override
            public void onClick(View v, int id, int position, int uid, int type) {
                String image = data.get(position).getImg();
                images = getListString(image);
                // Only the first of the post's |-separated images is shared. An empty list or an
                // empty first entry, for example from "|a.jpg", leaves share_image null, which
                // means a text-only share.
                share_image = images.isEmpty() || images.get(0).isEmpty() ? null : new UMImage(ChongQuanXiangQingActivity.this, images.get(0));
                //图片分享的id
                share_id = data.get(position).getId();
                shared_url = "http://www.app.example/download/down.html";
                //逻辑部分仅仅需要传递数据给popuwindow即可进行分享 其它有popupwindow自行处理
                share_text = data.get(position).getContent();
                // The popup shows itself from its constructor, anchored to the tapped view, and
                // reads the share fields set just above.
                new PopupWindows(ChongQuanXiangQingActivity.this, v);
            }
        });
        cq_xq_lv.setAdapter(adapter_dt);
        cq_xq_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position包含头部，需换算为数据下标
                int index = position - cq_xq_lv.getHeaderViewsCount();
                if (index < 0 || index >= data.size()) {
                    return;
                }
                //跳到评论互动界面
                Intent intent = new Intent(ChongQuanXiangQingActivity.this, PingLunXiangQingActivity.class);
                intent.putExtra("id", data.get(index).getId());
                startActivity(intent);
            }
        });
        //xrefreshview的配置
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setPullLoadEnable(true);
        // Restores the time saved by earlier refreshes from the static field.
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the spinner is stopped and the refresh time saved. Both
                // lists are then emptied in place and pushed to the adapters, the offset is reset
                // and page 0 is requested. initDatas(0, 10) also raises loadSeq, so any reply
                // still outstanding is discarded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新的代码写在这里
                        xrefreshview.stopRefresh();
                        //每次都有纪录刷新的时间
                        lastRefreshTime = xrefreshview.getLastRefreshTime();

                        //下拉刷新时将原来的数据全部去除然后再重新加载值进去
                        if (data != null) {
                            data.clear();
                            adapter_dt.setList(data);
                            //pcount清零
                            pcount = 0;
                        }

                        if (mdatas != null) {
                            mdatas.clear();
                            adapter.setList(mdatas);
                        }
                        initDatas(0, 10);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                //上拉加载时pcount加10，pnumber固定为10

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Members are cleared so that the reply's members replace the current
                        // ones, while posts keep accumulating. stopLoadMore runs right after the
                        // request is sent, not when its reply arrives.
                        pcount = pcount + 10;
                        pnumber = 10;
                        if (mdatas.size() != 0) {
                            mdatas.clear();
                            adapter.setList(mdatas);
                        }
                        initDatas(pcount, pnumber);

                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is a pull down, and zero or negative a pull up; each
                // release only shows a toast.
                if (direction > 0) {
                    Toast.makeText(ChongQuanXiangQingActivity.this, "下拉", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChongQuanXiangQingActivity.this, "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Handles the back button, the more-members arrow and the join button in the header.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cq_xq_back:
                finish();
                break;
            case R.id.cq_xq_qcy_gd:
                Intent intent = new Intent();
                intent.setClass(ChongQuanXiangQingActivity.this, ChengYuanListActivity.class);
                // The member screen receives the circle id under the key "uid".
                intent.putExtra("uid", id);
                startActivity(intent);
                break;
            case R.id.cq_xq_jr:
                // The button changes at once, before the server answers, while isjion itself
                // changes only in the reply handlers, and a network error restores the previous
                // look. null counts as not joined, so a tap before the first load finishes sends a
                // join.
                if (isjion == null || "0".equals(isjion)) {
                    //加入宠圈操作
                    joinQuanzi(id, username);
                    cq_xq_jr.setText("已加入");
                    cq_xq_jr.setTextColor(Color.parseColor("#f08200"));
                    cq_xq_jr.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
                } else {
                    //退出宠圈操作
                    quitQuanzi(id, username);
                    cq_xq_jr.setText("加入");
                    cq_xq_jr.setTextColor(Color.parseColor("#333333"));
                    cq_xq_jr.setBackgroundResource(R.drawable.edit_corners_padding_black);
                }


                break;
        }
    }

    //退出采用get方式
    private void quitQuanzi(int id, String user) {
        // Sends a GET to leave the circle, with the circle id and username in the query. A reply
        // whose first object has result "0" sets isjion to "0", and any other result sets it to
        // "1". On a network error the button returns to the joined look, while an empty or
        // unparsable reply changes nothing.
        String quitqz_api = "http://203.0.113.10:8080/ttzc/circle/backCircle.jhtml?id=" + id + "&user=" + user;
        Log.e("进入了退出圈子操作", "2");
        OkHttpUtils.get().url(quitqz_api).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ChongQuanXiangQingActivity.this, "退出失败，请检查网络", Toast.LENGTH_SHORT).show();
                cq_xq_jr.setText("已加入");
                cq_xq_jr.setTextColor(Color.parseColor("#f08200"));
                cq_xq_jr.setBackgroundResource(R.drawable.edit_corners_padding_yellow);
            }

            @Override
            public void onResponse(String response, int id) {

                //result为0的话说明退出成功了，
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result = jsonObject.optString("result");
                            if ("0".equals(result)) {
                                Log.e("进入了退出圈子操作", "3");
                                isjion = "0";
                            } else {
                                Log.e("进入了退出圈子操作", "4");
                                isjion = "1";
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //加入宠圈采用get方式
    private void joinQuanzi(int id, String user) {
        // Mirror of quitQuanzi for joining: result "0" sets isjion to "1" and any other result
        // sets it to "0". A network error restores the not-joined look.
        String jionqz_api = "http://203.0.113.10:8080/ttzc/circle/addCircle.jhtml?id=" + id + "&user=" + user;
        Log.e("进入了加入圈子操作", "2");
        OkHttpUtils.get().url(jionqz_api).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ChongQuanXiangQingActivity.this, "加入失败，请检查网络", Toast.LENGTH_SHORT).show();
                cq_xq_jr.setText("加入");
                cq_xq_jr.setTextColor(Color.parseColor("#333333"));
                cq_xq_jr.setBackgroundResource(R.drawable.edit_corners_padding_black);
            }

            @Override
            public void onResponse(String response, int id) {

                //result为0的话说明加入成功了，
                if (response != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() != 0) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String result = jsonObject.optString("result");
                            if ("0".equals(result)) {
                                Log.e("进入了加入圈子操作", "3");
                                isjion = "1";
                            } else {
                                Log.e("进入了加入圈子操作", "4");
                                isjion = "0";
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
     * Full-screen share sheet that shows itself as soon as it is constructed. Each platform button
     * shares share_text and shared_url through umShareListener, adding share_image only when it is
     * non-null. The share buttons leave the sheet open, and only the cancel text closes it.
     */
    class PopupWindows extends PopupWindow {
        public PopupWindows(final Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.layout_share, null);
            // The whole sheet fades in while its inner panel slides up from the bottom.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.pop_ll_shape);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The sheet is shown before its buttons are wired, which works because taps are
            // handled only after the constructor returns.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            ImageView share_qq = (ImageView) view.findViewById(R.id.shape_qq);
            share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two branches differ only in withMedia, and the same pattern repeats
                    // below for QZone, WeChat and WeChat Moments.
                    if (share_image != null) {
                        new ShareAction(ChongQuanXiangQingActivity.this)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(ChongQuanXiangQingActivity.this)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });
            ImageView share_qzone = (ImageView) view.findViewById(R.id.shape_qzone);
            share_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share_image != null) {
                        new ShareAction(ChongQuanXiangQingActivity.this)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(ChongQuanXiangQingActivity.this)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });
            ImageView share_wx = (ImageView) view.findViewById(R.id.shape_weixin);
            share_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share_image != null) {
                        new ShareAction(ChongQuanXiangQingActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(ChongQuanXiangQingActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });
            ImageView share_circle = (ImageView) view.findViewById(R.id.shape_wxcircle);
            share_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share_image != null) {
                        new ShareAction(ChongQuanXiangQingActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(ChongQuanXiangQingActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withTargetUrl(shared_url)
                                .share();
                    }
                }
            });

            TextView share_cancle = (TextView) view.findViewById(R.id.share_cancle);
            share_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel is the only control that closes the sheet from code.
                    dismiss();
                }
            });


        }
    }

    /**
     * 将以 | 分隔的图片地址拆分成列表
     *
     * @param stringPath 图片地址，多个之间用 | 分隔
     * @return 图片地址列表
     */
    private List<String> getListString(String stringPath) {
        // Returns a new list that is empty for null. Input without "|" gives one element, so an
        // empty string gives a list holding one empty string, which is why the share callback
        // checks the first entry for emptiness.
        List<String> list = new ArrayList<>();
        if (stringPath != null) {
            if (!stringPath.contains("|")) {
                list.add(stringPath);

            } else {
                // split takes a regular expression, so the pipe is escaped. Trailing empty pieces
                // are dropped, so "a.jpg|b.jpg|" gives a.jpg and b.jpg, while a leading pipe keeps
                // an empty first piece.
                String[] splitString = stringPath.split("\\|");
                for (int i = 0; i < splitString.length; i++) {
                    list.add(splitString[i]);
                }

            }
        }
        return list;
    }

}
