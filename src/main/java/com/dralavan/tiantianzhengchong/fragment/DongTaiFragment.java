/*
 * Shows a paged feed of posts fetched from a server as a JSON array, with pull-to-refresh,
 * load-more, share and delete for each post, and a button that starts composing a new post.
 * getData requests a page by offset and size. parseJsonTolist appends the parsed DongTaiBean items
 * to the shared data list and hands that list to the adapter. Each full reload (refresh,
 * successful delete, returning to the fragment) clears data and resets count to 0 before
 * requesting offset 0 again. Sharing takes two steps: the adapter callback fills the share_*
 * fields, then PopupWindows reads them when a share target is tapped.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.LogUtils;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.FabiaoXuanZeActivity;
import com.dralavan.tiantianzhengchong.activity.PingLunXiangQingActivity;
import com.dralavan.tiantianzhengchong.adapter.DongTaiListAdapter;
import com.dralavan.tiantianzhengchong.bean.DongTaiBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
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
 * Holds the list, paging state and share state for the feed. data is the single list backing the
 * adapter, so any code that clears it must also reset count and reload page 0, as refresh, delete
 * and onResume do.
 */
public class DongTaiFragment extends Fragment implements View.OnClickListener {
    private XRefreshView xrefreshview;
    private ListView dongtai_listview;
    private List<DongTaiBean> data;
    private ImageButton dongtai_fabu_img;
    /**
     * Static, so the last pull-to-refresh time outlives this fragment instance; initview restores
     * it into the refresh view.
     */
    public static long lastRefreshTime;
    private DongTaiListAdapter adapter;
    /**
     * Offset of the most recently requested page. Each load-more advances it by 10, and every full
     * reload resets it to 0.
     */
    private int count = 0;
    /**
     * Page size sent with load-more requests; every request made in this class uses 10.
     */
    private int number = 10;
    /**
     * True only until the first onResume, which lets that resume skip a reload because
     * onCreateView has already started the first fetch.
     */
    private boolean isfirst = true;
    private int uid;
//分享
    private UMShareAPI mShareAPI = null;
    /**
     * The adapter's share callback fills these fields just before it creates the popup. The
     * popup's click handlers read them later, so they always describe the post chosen most
     * recently.
     */
    private int share_id;//分享的id
    private UMImage share_image;//分享的图片
    private String shared_url;//分享的路径
    private String share_text;//分享的内容
    private String image;//图片
    private List<String> images;
    private UMAuthListener umAuthListener;
    private UMShareListener umShareListener;

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dongtai, container, false);
        data = new ArrayList<>();
        // The user id stored in preferences under "uid" is sent as the fans parameter of every
        // feed request.
        uid = PreferencesUtils.getInt(getActivity(), "uid");
        mShareAPI = UMShareAPI.get(getActivity());
        Log.e("uid", ".....uid"+uid);
        // Fetches the first page (offset 0, size 10) for this user.
        getData(0,10,uid);
        initview(view);
        //分享
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("分享成功");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                alertDialog.show();

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(getActivity(), platform + " 分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
        return view;

    }

    /**
     * Requests number posts starting at offset start. If a later page fails, count is rolled back
     * one page so the next load-more asks for the same offset again. Example: count is 20, the
     * request for start 20 fails, count becomes 10, and the next load-more adds 10 and retries 20.
     * A failed first page falls back to the cached JSON instead.
     */
    private void getData(final int start,final int number,final int uid) {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/friend/queryDynamic.jhtml?fans=" + uid + "&count=" + start + "&number=" + number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (start != 0) {
                            DongTaiFragment.this.count = start - number;
                            return;
                        }
                        // 请求失败时使用缓存的数据
                        String cached = PreferencesUtils.getString(getActivity(),"dongtai");
                        // A cached string is parsed as if it had just arrived, so the list shows
                        // the last first page that was fetched successfully.
                        if (cached!=null){
                            parseJsonTolist(cached);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            parseJsonTolist(response);
                            // Only first-page responses are cached, so the cache always holds a
                            // page that starts at offset 0.
                            if (start == 0) {
                                PreferencesUtils.putString(getActivity(),"dongtai",response);
                            }
                        }
                    }
                });
    }

    /**
     * Appends one DongTaiBean per array element to data instead of replacing it, which is why
     * callers clear data before reloading page 0. Missing keys become empty strings or 0 through
     * the opt getters. A body that is not a JSON array is logged and leaves the list and the
     * load-more state unchanged.
     */
    private void parseJsonTolist(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    DongTaiBean bean = new DongTaiBean();
                    bean.setCnumber(jsonObject.optString("cnumber"));//评论数目
                    bean.setContent(jsonObject.optString("content"));//内容
                    bean.setHit(jsonObject.optString("hit"));//点赞的数目
                    bean.setImg(jsonObject.optString("img"));//图片
                    bean.setMImg(jsonObject.optString("mImg"));//头像
                    bean.setMid(jsonObject.optInt("mid"));
                    bean.setDate(jsonObject.optString("date"));//日期
                    bean.setNickname(jsonObject.optString("nickname"));//昵称
                    bean.setId(jsonObject.optInt("dynamicId"));//动态id
                    bean.setAddress(jsonObject.optString("address"));//动态发送位置
                    bean.setResult(jsonObject.optString("hitresult"));//点赞结果
                    bean.setVideo(jsonObject.optString("video"));
                    data.add(bean);
                    Log.e("动态data", data.size() + "~~~~~~~~~~~~~~~~~");
                }
                if (getActivity() != null) {
                    // The adapter update is posted to the UI thread because it changes the list
                    // the ListView displays.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(data);
                        }
                    });
                    // A page of fewer than 10 items is taken as the last one and turns load-more
                    // off; a full page of 10 keeps it on. A feed of exactly 20 posts therefore
                    // needs a third, empty request before load-more is disabled.
                    if (jsonArray.length() < 10) {
                        xrefreshview.setPullLoadEnable(false);
                    } else {
                        xrefreshview.setPullLoadEnable(true);
                    }
                }

            } else {
                // An empty page means there are no more posts: the adapter is refreshed with what
                // is already loaded and load-more is switched off.
                adapter.setList(data);
                xrefreshview.setPullLoadEnable(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires up the publish button, the list and its adapter callbacks, and the refresh view's
     * pull-down and pull-up handlers.
     */
    private void initview(View view) {
        dongtai_fabu_img = (ImageButton) view.findViewById(R.id.dongtai_fabu_img);
        dongtai_fabu_img.setOnClickListener(this);

        xrefreshview = (XRefreshView) view.findViewById(R.id.dongtai_xrefreshview);
        dongtai_listview = (ListView) view.findViewById(R.id.dongtai_listview);
        adapter = new DongTaiListAdapter(getActivity());
        adapter.setOnButtonClickListener(new DongTaiListAdapter.onButtonClickListener (){
            @Override
            public void onClick(View v, int id, int position, int uid, int type) {
                if (type==3) {
                    image = data.get(position).getImg();
                    // A post's images come as one string. Only the first URL becomes the share
                    // picture. An empty list or an empty first entry, for example from "" or
                    // "|a.jpg", leaves share_image null, so the text-only share path is used.
                    images = getListString(image);
                    share_image = images.isEmpty() || images.get(0).isEmpty() ? null : new UMImage(getActivity(), images.get(0));
                    share_id = data.get(position).getId();
                    shared_url = "http://203.0.113.10:8080/ttzc/allComment/forComment.jhtml?id=" + share_id;
                    share_text = data.get(position).getContent();
                    // The popup shows itself from its constructor, so no reference to it needs to
                    // be kept.
                    PopupWindows popupWindows = new PopupWindows(getActivity(), v);
                }else if (type==0){
                    int deleteid=data.get(position).getId();
                    Log.e("删除","删除"+deleteid);
                    // The delete request uses the post's dynamicId.
                    delete(deleteid);
                }
            }
        });

        dongtai_listview.setAdapter(adapter);
        dongtai_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the post's detail screen, passing its id and its hitresult value under
                // "result".
                Intent intent = new Intent(getActivity(), PingLunXiangQingActivity.class);
                intent.putExtra("id", data.get(position).getId());
                intent.putExtra("result", data.get(position).getResult());
                Log.e("动态传入的id", data.get(position).getId() + "");
                startActivity(intent);
            }
        });
        // 设置下拉刷新是否可用
        xrefreshview.setPullRefreshEnable(true);
        // 设置上拉加载是否可用
        xrefreshview.setPullLoadEnable(true);
        // 设置上次刷新的时间
        xrefreshview.restoreLastRefreshTime(lastRefreshTime);
        // 不自动刷新
        xrefreshview.setAutoRefresh(false);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // After one second, ends the refresh animation, stores its time in the static
                // field, empties data and reloads from offset 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.stopRefresh();
                        lastRefreshTime = xrefreshview.getLastRefreshTime();
                        if (data != null) {
                            data.clear();
                            count = 0;
                        }
                        getData(0, 10, uid);

                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // After one second, advances count by one page (10, 20, 30, …) and requests that
                // page. The loading footer stops right after the request is sent; parseJsonTolist
                // later decides whether load-more stays enabled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        count = count + 10;
                        number = 10;
                        Log.e("打印count和number", "count="+count + ",number="+number);
                        getData(count, number, uid);
                        xrefreshview.stopLoadMore();
                    }
                }, 1000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is the pull-down gesture; any other value is the pull-up.
                if (direction > 0) {
                    Toast.makeText(getActivity(), "下拉", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity(), "上拉", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Scroll events are only logged.
        xrefreshview.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                LogUtils.i("onScrollStateChanged");
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.i("onScroll");
            }
        });
    }

    /**
     * Sends a delete request for the given post id. The response is expected to be a JSON array
     * whose first object carries "result". Only "0" counts as success and triggers a full reload
     * from offset 0. Any other value, an empty array or an unparsable body leaves the list as it
     * is.
     */
    private void delete(int deleteid) {
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/dynamic/delete.jhtml?id="+deleteid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getActivity returns null once the fragment is detached, so the toast is
                        // shown only while attached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("删除返回值",response);
                       if (response!=null){
                           try {
                           JSONArray jsonArray = new JSONArray(response);
                           if (jsonArray.length()!=0){
                               JSONObject jsonObject = jsonArray.optJSONObject(0);
                               String result = jsonObject.optString("result");
                               if ("0".equals(result)){
                                   Log.e("删除","成功");
                                   if (data != null) {
                                       data.clear();

                                   }
                                   count = 0;
                                   getData(0, 10, uid);

                               }

                           }

                           }catch (JSONException e){
                               e.printStackTrace();

                           }
                       }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        // The publish button opens the compose-choice screen, marking the request with "dongtai"
        // under "dongtaiorhuodong".
        switch (view.getId()) {
            case R.id.dongtai_fabu_img:
                //发布动态
                Intent aintent = new Intent(getActivity(), FabiaoXuanZeActivity.class);
                aintent.putExtra("dongtaiorhuodong", "dongtai");
                startActivity(aintent);
                break;
        }

    }

    /**
     * Splits an image field on '|'. Null gives an empty list, a string without '|' gives a
     * one-element list (even when it is empty), and "a|b" gives [a, b]. String.split drops
     * trailing empty parts, so "a|" gives [a], while a leading separator keeps an empty first
     * entry.
     */
    private List<String> getListString(String img) {
        List<String> urls = new ArrayList<>();
        if (img != null) {
            // 多张图片以 | 分隔，这里拆分
            if (!img.contains("|")) {
                urls.add(img);
            } else {
                String[] parts = img.split("\\|");
                for (int i = 0; i < parts.length; i++) {
                    urls.add(parts[i]);
                }
            }
        }
        return urls;
    }

    /**
     * Forwards every activity result to the share API instance obtained in onCreateView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result", "onActivityResult");
    }

    /**
     * Full-screen share sheet that appears at the bottom of the screen as soon as it is
     * constructed. Each of its four targets shares share_text and shared_url, adds share_image
     * only when it is not null, and reports through umShareListener.
     */
    class PopupWindows extends PopupWindow {

        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.layout_share, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.pop_ll_shape);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // A background drawable is set together with focusable and outside-touchable so that
            // touches outside the content dismiss the popup; older platform versions ignore
            // outside touches when there is no background.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            ImageView share_qq = (ImageView) view.findViewById(R.id.shape_qq);
            share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two branches differ only in the withMedia call, and the same pattern
                    // repeats for the other three targets.
                    if (share_image != null) {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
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
                public void onClick(View view) {
                    if (share_image != null) {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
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
                public void onClick(View view) {
                    if (share_image != null) {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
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
                public void onClick(View view) {
                    if (share_image != null) {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withText(share_text)
                                .withMedia(share_image)
                                .withTargetUrl(shared_url)
                                .share();
                    } else {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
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
                public void onClick(View view) {
                    // Cancel only dismisses the popup; the share fields keep their values until
                    // the next share callback overwrites them.
                    dismiss();
                }
            });

        }
    }

    /**
     * Every resume after the first clears data and reloads from offset 0, so the list is fetched
     * again after returning from another screen. The first resume is skipped because onCreateView
     * has already requested page 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isfirst){
            if (data != null) {
                data.clear();

            }
            count = 0;
            getData(0, 10, uid);
        }
        isfirst=false;
    }
}
