/*
 * Builds a home screen that fills a banner carousel, an activity grid and two lists from HTTP JSON
 * arrays. It also offers a daily sign-in button, a city label and shortcut tiles. onCreateView
 * starts three fetches and a one-shot location request, then wires the views. The location
 * callback uploads the coordinates and starts the fourth fetch, for nearby services, which needs
 * them. Each fetch saves its raw response in preferences on success and falls back to that saved
 * copy on error, then parses it into bean lists held in fields that the UI-thread updates and the
 * click listeners both read by position.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.dralavan.tiantianzhengchong.HuanXin.ChatActivity;
import com.dralavan.tiantianzhengchong.HuanXin.ui.GroupSimpleDetailActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.BannerXQActivity;
import com.dralavan.tiantianzhengchong.activity.CityPickerActivity;
import com.dralavan.tiantianzhengchong.activity.FuwuXiangQingActivity;
import com.dralavan.tiantianzhengchong.activity.HongChongBangActivity;
import com.dralavan.tiantianzhengchong.activity.HuoDongXiangQingActivity;
import com.dralavan.tiantianzhengchong.activity.PeiLiuActivity;
import com.dralavan.tiantianzhengchong.activity.TianTianTouTiaoActivity;
import com.dralavan.tiantianzhengchong.activity.ZhuangJiaZaiXianActivity;
import com.dralavan.tiantianzhengchong.adapter.FirstGridViewAdapter;
import com.dralavan.tiantianzhengchong.adapter.HomeListAdapter;
import com.dralavan.tiantianzhengchong.adapter.HomeListXSAdapter;
import com.dralavan.tiantianzhengchong.adapter.HomeListZBFWAdapter;
import com.dralavan.tiantianzhengchong.banner.GlideImageLoader;
import com.dralavan.tiantianzhengchong.bean.ChongQuanBean;
import com.dralavan.tiantianzhengchong.bean.HomeBannerBean;
import com.dralavan.tiantianzhengchong.bean.HomeRmspBean;
import com.dralavan.tiantianzhengchong.bean.HomeXsBean;
import com.dralavan.tiantianzhengchong.bean.HomeZbfwBean;
import com.dralavan.tiantianzhengchong.bean.HuoDongBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.widget.MyListView;
import com.dralavan.tiantianzhengchong.widget.NoScrollGridView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the city label and the four shortcut tiles itself through onClick; grid and
 * list item clicks use anonymous listeners set up in initView.
 */
public class HomeFragment extends Fragment implements View.OnClickListener{


    /**
     * Request code used when starting CityPickerActivity. onActivityResult does not compare
     * against it, so any successful result carrying a picked_city extra updates the label.
     */
    public  static final int REQUEST_CODE_PICK_CITY = 2333;
    /**
     * Same value as Activity.RESULT_OK (-1), the code a finished activity reports on success.
     */
    public  static final int RESULT_OK = -1;
    /**
     * Kept across view recreations: onCreateView inflates only while this is null and otherwise
     * returns the same view tree.
     */
    private View rootView;
    private Banner banner;
    private RelativeLayout home_left_City;
    private TextView home_tv_City;
    private NoScrollGridView gv_first,gv_second;
    private FirstGridViewAdapter firstGridViewAdapter;
    private MyListView lv_home_sq,lv_home_zbfw,lv_home_xs;
    private HomeListAdapter homeListAdapter;
    private HomeListZBFWAdapter homeListZBFWAdapter;
    private HomeListXSAdapter homeListXSAdapter;
    private RelativeLayout home_bt_hcb,home_bt_xs,home_bt_zjzx,home_bt_fx;
    private LinearLayout home_ll;
    private RelativeLayout home_rmsp_more_rl;
    private TextView home_rmsp_more;
    /**
     * User id read from preferences in onCreateView, 0 when absent. It is sent as a query
     * parameter in the community, sign-in and location upload requests.
     */
    private int uid;
    /**
     * Name of the SharedPreferences file that holds the last sign-in date.
     */
    private  String MY_RMBCost = "MY_RMBCost";
    /**
     * Key inside the MY_RMBCost file under which the date string built in qiandao is stored after
     * a sign-in reply of 0 or 1.
     */
    private  String TodayTime="TodayTime";
    /**
     * list_rmsq collects the parsed community entries. list_sqs is the copy handed to the adapter,
     * with one empty bean added at index 0.
     */
    private List<ChongQuanBean> list_rmsq,list_sqs;
    private List<HomeRmspBean> list_rmsp;
    /**
     * list_zbfw collects the parsed nearby services. list_zbfws is the adapter copy, with an empty
     * bean at index 0.
     */
    private List<HomeZbfwBean> list_zbfw,list_zbfws;
    private List<HomeXsBean> list_xs;
    /**
     * Activity beans shown in gv_first. paseJsonToListShangPing appends to it, and the grid click
     * listener indexes it by position.
     */
    private List<HuoDongBean> data;
    /**
     * Replaced with a new list on each banner parse; initBanner copies its image URLs into
     * banner_image.
     */
    private List<HomeBannerBean> list_banner;
    private AMapLocationClient mLocationClient;
    /**
     * Last city name from a successful location fix, trailing 市 included.
     */
    private String city;
    /**
     * Both stay 0.0 until a fix succeeds; getData(3) sends whatever they hold at that moment.
     */
    private double longitude,latitude;//经纬度
    /**
     * Image URLs given to the Banner. The list is created in onCreateView and appended to by
     * initBanner.
     */
    private List<String> banner_image;

    /**
     * Fetches start before initView. Their results reach the adapters only through main-thread
     * tasks, and those cannot run until this main-thread call has returned with the adapters
     * built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a recreated view the old tree is reused rather than inflated again, but the lookups
        // and setup below still run every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        //初始化banner
        banner = (Banner) rootView.findViewById(R.id.banner);
        home_rmsp_more_rl = (RelativeLayout) rootView.findViewById(R.id.home_rmsp_more_rl);
        home_rmsp_more = (TextView) rootView.findViewById(R.id.home_rmsp_more);
        //获取uid
        uid = PreferencesUtils.getInt(getActivity(), "uid", 0);
        // The lists are made fresh on each view creation so parsed results start empty. They must
        // exist before getData, because the callbacks append to them.
        list_rmsp = new ArrayList<HomeRmspBean>();
        list_rmsq = new ArrayList<ChongQuanBean>();
        list_xs = new ArrayList<HomeXsBean>();
        list_zbfw = new ArrayList<HomeZbfwBean>();
        data = new ArrayList<HuoDongBean>();
        banner_image = new ArrayList<String>();
        //加载数据
        getData(0);
        getData(1);
        getData(2);
        //初始化定位
        initLocation();
        //初始化控件
        initView(rootView);

        // A reused rootView may still be attached to the container of the previous view. Returning
        // a view that already has a parent would make the framework throw when adding it again, so
        // it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }


    /**
     * Starts one asynchronous GET per type: 0 banner, 1 activities, 2 community (needs uid), 3
     * nearby services (needs longitude and latitude); any other value does nothing. On success
     * each branch saves the raw string under its own preferences key and parses it. On error it
     * parses the saved string for that key instead, so the section shows the last good data when
     * offline.
     */
    private void getData(int type) {
        switch (type) {
            case 0:
                OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/banner/query.jhtml?type=0&count=0&number=3").build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Returns when the fragment is detached, since reading preferences needs a
                        // Context.
                        if (getActivity() == null) return;
                        String response = PreferencesUtils.getString(getActivity(), "home_banner_data");
                        // With no saved copy the banner section is left as it is.
                        if (response != null) {
                            paseJsonToListBanner(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("banner返回值", response);
                        // The response is saved before parsing, so a reply that later fails to
                        // parse still replaces the cached copy.
                        if (response != null && getActivity() != null) {
                            PreferencesUtils.putJsonArray(getActivity(), "home_banner_data", response);//保存数据
                            paseJsonToListBanner(response);
                        }
                    }
                });
                break;
            case 1:
                OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/actity/listforAndroid.jhtml?count=0&number=2").build().execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //失败返回缓存
                        if (getActivity() == null) return;
                        String response = PreferencesUtils.getString(getActivity(), "home_rmsp_data");
                        if (response != null) {
                            paseJsonToListShangPing(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("热门返回值", response);
                        if (response != null && getActivity() != null) {
                            PreferencesUtils.putJsonArray(getActivity(), "home_rmsp_data", response);//保存数据
                            paseJsonToListShangPing(response);
                        }
                    }
                });
                break;
            case 2:
                // uid is appended as it stands, so a user with no stored id sends 0.
                OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/circle/recommend.jhtml?count=0&number=2&user=" + uid).build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() == null) return;
                        String response = PreferencesUtils.getString(getActivity(), "home_sq_data");
                        if (response != null) {
                            paseJsonToListSheQu(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("社区返回值", response);
                        if (response != null && getActivity() != null) {
                            PreferencesUtils.putJsonArray(getActivity(), "home_sq_data", response);//保存数据
                            paseJsonToListSheQu(response);
                        }
                    }
                });
                break;
            // Called only from the location callback, after the coordinates have been set by a
            // successful fix or left at their previous values.
            case 3:
                OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/waiter/queryList.jhtml?count=0&number=2&longitude="+longitude+"&latitude="+latitude)
                        .build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() == null) return;
                        String response = PreferencesUtils.getString(getActivity(), "home_fuwu_data");
                        if (response != null) {
                            paseJsonToListZhouBianFuWu(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("周边服务返回值", response);
                        if (response != null && getActivity() != null) {
                            PreferencesUtils.putJsonArray(getActivity(), "home_fuwu_data", response);//保存数据
                            paseJsonToListZhouBianFuWu(response);
                        }
                    }
                });
                break;

        }
    }

    /**
     * Parses a JSON array of objects with img, title and id into list_banner, then asks the UI
     * thread to build the carousel. An empty array leaves the banner untouched, and a string that
     * is not a JSON array is logged and ignored.
     */
    private void paseJsonToListBanner(String response){
        // A new list on every call, so the cached and live paths never mix entries in list_banner.
        list_banner = new ArrayList<HomeBannerBean>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject;
                HomeBannerBean homeBannerBean;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    homeBannerBean = new HomeBannerBean();
                    homeBannerBean.setImg(jsonObject.optString("img"));
                    homeBannerBean.setTitle(jsonObject.optString("title"));
                    homeBannerBean.setId(jsonObject.optInt("id"));
                    list_banner.add(homeBannerBean);
                }
                // getActivity() is null once the fragment is detached; the parsed list is then
                // kept but nothing is drawn.
                if (getActivity() != null) {
                    // runOnUiThread runs the task at once when already on the main thread and
                    // otherwise queues it there, so the view work is done on the main thread
                    // either way.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initBanner();//不是耗时操作，因此在主线程加载
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one HuoDongBean per array element to data instead of starting a fresh list. price
     * and id become 0 when missing, since optInt falls back to 0, and missing strings become
     * empty.
     */
    private void paseJsonToListShangPing(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject;
                HuoDongBean huoDongBean;
                Log.e("活动jsonArray.length()","jsonArray.length()"+jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    huoDongBean = new HuoDongBean();
                    huoDongBean.setImg(jsonObject.optString("img"));
                    huoDongBean.setAddress(jsonObject.optString("address"));
                    huoDongBean.setTitle(jsonObject.optString("title"));
                    huoDongBean.setPrice(jsonObject.optInt("price"));
                    huoDongBean.setStartDate(jsonObject.optString("startDate"));
                    huoDongBean.setEndDate(jsonObject.optString("endDate"));
                    huoDongBean.setId(jsonObject.optInt("id"));
                    data.add(huoDongBean);
                    Log.e("活动list。size",":"+data.size());
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data.size() != 0) {
                                //当有活动数据时，显示"查看更多"按钮
                                home_rmsp_more_rl.setVisibility(View.VISIBLE);
                            }
                            // The adapter gets the same list object the grid click listener
                            // indexes, so grid positions and data entries line up.
                            firstGridViewAdapter.setList(data);//不是耗时操作，因此在主线程加载
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the community entries to list_rmsq, then rebuilds list_sqs with an empty placeholder
     * at index 0 followed by every entry in order. For example, two parsed entries give list_sqs
     * of size 3, [placeholder, entry0, entry1], so list position n reads list_rmsq.get(n - 1).
     */
    private void paseJsonToListSheQu(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject;
                ChongQuanBean chongQuanBean;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    chongQuanBean = new ChongQuanBean();
                    chongQuanBean.setPnumber(jsonObject.optInt("pnumber"));
                    chongQuanBean.setImg(jsonObject.optString("img"));
                    chongQuanBean.setTile(jsonObject.optString("title"));
                    Log.e("标题",jsonObject.optString("title"));
                    chongQuanBean.setContent(jsonObject.optString("content"));
                    chongQuanBean.setId(jsonObject.optInt("id"));
                    // groupid is kept as a string; the click handler uses it to look up the chat
                    // group.
                    chongQuanBean.setGroupid(jsonObject.optString("groupid"));
                    list_rmsq.add(chongQuanBean);
                    Log.e("测试rmsqlist集合", "" + list_rmsq.size());
                }
                list_sqs = new ArrayList<>();
                for (int i=0;i<list_rmsq.size()+1;i++){
                    if (i==0){
                        list_sqs.add(new ChongQuanBean());
                    }else{
                        list_sqs.add(list_rmsq.get(i-1));
                    }
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter receives the padded list, which is why the click
                            // listener skips position 0.
                            homeListAdapter.setList(list_sqs);//不是耗时操作，因此在主线程加载
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the community parser: name maps to title, area to address, and star and id to
     * ints (0 when missing). list_zbfws gets an empty HomeZbfwBean at index 0, ahead of all parsed
     * services.
     */
    private void paseJsonToListZhouBianFuWu(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                JSONObject jsonObject;
                HomeZbfwBean homeZbfwBean;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    homeZbfwBean = new HomeZbfwBean();
                    homeZbfwBean.setImg(jsonObject.optString("img"));
                    homeZbfwBean.setTitle(jsonObject.optString("name"));
                    homeZbfwBean.setAddress(jsonObject.optString("area"));
                    homeZbfwBean.setStar(jsonObject.optInt("star"));
                    homeZbfwBean.setId(jsonObject.optInt("id"));
                    list_zbfw.add(homeZbfwBean);
                    Log.e("测试rmsqlist集合", "" + list_zbfw.size());
                }
                list_zbfws = new ArrayList<>();
                for (int i=0;i<list_zbfw.size()+1;i++){
                    if (i==0){
                        list_zbfws.add(new HomeZbfwBean());
                    }else{
                        list_zbfws.add(list_zbfw.get(i-1));
                    }
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            homeListZBFWAdapter.setList(list_zbfws);//不是耗时操作，因此在主线程加载
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the widgets, builds the three adapters empty and attaches the listeners; the parse
     * methods fill the adapters later through setList. It must run before any parse result reaches
     * the UI thread, because those tasks use firstGridViewAdapter, homeListAdapter and
     * homeListZBFWAdapter directly.
     */
    private void initView(View view) {
        //初始化城市控件
        home_left_City = (RelativeLayout) view.findViewById(R.id.home_left_City);
        home_tv_City = (TextView) view.findViewById(R.id.home_tv_City);
        home_left_City.setOnClickListener(this);

        //签到
        TextView home_right_bt = (TextView) view.findViewById(R.id.home_right_bt);
        // Sets the first label from the stored date and installs the sign-in click handler.
        qiandao(home_right_bt);

        //热门商品
        gv_first = (NoScrollGridView) view.findViewById(R.id.gridview_type_first);
        firstGridViewAdapter = new FirstGridViewAdapter(getActivity());
        gv_first.setAdapter(firstGridViewAdapter);
        // Reads data by grid position. The activity id goes out under the extra name uid, and the
        // time as startDate-endDate; for startDate S and endDate E the extra is S-E.
        gv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = data.get(position).getTitle();
                int uid = data.get(position).getId();
                String address = data.get(position).getAddress();
                String time = data.get(position).getStartDate()+"-"+data.get(position).getEndDate();
                Intent intent = new Intent(getActivity(), HuoDongXiangQingActivity.class);
                intent.putExtra("name",name);
                intent.putExtra("uid",uid);
                intent.putExtra("time",time);
                intent.putExtra("address",address);
                Log.e("活动的值", "id:" + uid );
                startActivity(intent);
            }
        });

        //宠圈
        lv_home_sq = (MyListView) view.findViewById(R.id.home_lv_sq);
        homeListAdapter = new HomeListAdapter(getActivity(), 0);
        lv_home_sq.setAdapter(homeListAdapter);
        lv_home_sq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 is the placeholder bean, which has no group id.
                if (position !=0){
                    final String groupid = list_sqs.get(position).getGroupid();
                    final int qzoneid = list_sqs.get(position).getId();
                    final String name = list_sqs.get(position).getTile();
                    final String image = list_sqs.get(position).getImg();
                    // getGroupFromServer fetches from the server and can throw HyphenateException,
                    // so it is called on a new thread rather than the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupid);
                                Log.e("条件",""+group.getMembers().contains(EMClient.getInstance().getCurrentUser()));
                                // Members of the group go straight to the group chat (chatType 2,
                                // group id as userId), after the circle's id, name and image are
                                // saved to preferences. Other users get the group detail screen
                                // with the same group id, name and image.
                                if (group.getMembers().contains(EMClient.getInstance().getCurrentUser())){
                                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                                    intent.putExtra("chatType",2);
                                    intent.putExtra("userId",groupid);
                                    PreferencesUtils.putInt(getActivity(),"groupid",qzoneid);
                                    PreferencesUtils.putString(getActivity(),"qzonename",name);
                                    PreferencesUtils.putString(getActivity(),"qzoneimage",image);
                                    // Started with request code 0. onActivityResult handles its
                                    // result through the same RESULT_OK branch, and the label
                                    // changes only if a picked_city extra comes back.
                                    startActivityForResult(intent,0);
                                    Log.e("groupid",groupid);
                                }else {
                                    Intent intent = new Intent(getActivity(), GroupSimpleDetailActivity.class);
                                    intent.putExtra("groupinfo",groupid);
                                    intent.putExtra("imageUrl",image);
                                    intent.putExtra("name",name);
                                    startActivity(intent);
                                }
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                // The Toast has to be shown on the UI thread, and only while the
                                // fragment still has an activity.
                                final FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, "获取群组信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                    }).start();
                }


            }
        });

        //周边服务
        lv_home_zbfw = (MyListView) view.findViewById(R.id.home_lv_zbfw);
        homeListZBFWAdapter = new HomeListZBFWAdapter(getActivity(), 0);
        lv_home_zbfw.setAdapter(homeListZBFWAdapter);
        lv_home_zbfw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the placeholder row; any other row opens the service detail with that
                // bean's id.
                if (position != 0) {
                    int mid = list_zbfws.get(position).getId();
                    Intent intent = new Intent(getActivity(), FuwuXiangQingActivity.class);
                    intent.putExtra("id", mid);
                    startActivity(intent);
                }


            }
        });

        home_bt_hcb = (RelativeLayout) view.findViewById(R.id.hongchongbang_rl);
        home_bt_hcb.setOnClickListener(this);

        home_bt_xs = (RelativeLayout) view.findViewById(R.id.peiliu_rl);
        home_bt_xs.setOnClickListener(this);

        //专家在线
        home_bt_zjzx = (RelativeLayout) view.findViewById(R.id.zhuangjiazaixian_rl);
        home_bt_zjzx.setOnClickListener(this);

        //天天头条
        home_bt_fx = (RelativeLayout) view.findViewById(R.id.tttt_rl);
        home_bt_fx.setOnClickListener(this);

        home_ll = (LinearLayout) view.findViewById(R.id.home_ll);

    }

    /**
     * Labels the sign-in button from the stored date and installs a click handler that calls the
     * sign-in endpoint. today is built once, as year年month月day日 from the device clock, and both
     * the first label and every later click compare the stored string against it.
     */
    private void qiandao(final TextView home_right_bt) {
        final SharedPreferences my_rmb_data = getActivity().getSharedPreferences(MY_RMBCost, Context.MODE_PRIVATE);
        Time t = new Time();
        t.setToNow();
        // Time.month counts from 0, so January is 0 here and shown as 1.
        int month = t.month + 1;
        final String today = t.year + "年" + month + "月" + t.monthDay + "日";
        // A missing key gives the empty default, which cannot equal today because today always
        // contains 年.
        String signedDate = my_rmb_data.getString(TodayTime, "").toString();
        if (signedDate.equals(today)) {
            home_right_bt.setText("已签到");
        } else {
            home_right_bt.setText("签到");
        }
        home_right_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on each click, so a date saved by an earlier click's reply is seen.
                final SharedPreferences my_rmb_data = getActivity().getSharedPreferences(MY_RMBCost, Context.MODE_PRIVATE);
                String signedDate = my_rmb_data.getString(TodayTime, "").toString();
                // Already signed for today: no request is sent.
                if (signedDate.equals(today)) {
                    Toast.makeText(getActivity(), "今日已签到！", Toast.LENGTH_SHORT).show();
                } else {
                    OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/signer/addSigner.jhtml?id=" + uid).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("签到返回值", response);
                            if (response != null) {
                                try {
                                    JSONArray jsonArray = new JSONArray(response);
                                    if (jsonArray.length() != 0) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                                        String result = jsonObject.optString("result");
                                        // Result 0 (signed now) and 1 (already signed) both record
                                        // today, so the next click stops locally. Any other value
                                        // stores nothing, and the next click sends the request
                                        // again.
                                        if ("0".equals(result) || "1".equals(result)) {
                                            // commit writes synchronously to the SharedPreferences
                                            // captured before the request, so the date is saved
                                            // even if the fragment has detached meanwhile.
                                            my_rmb_data.edit().putString(TodayTime, today).commit();
                                        }
                                        // When detached the date is already saved, but there is no
                                        // activity left for UI updates.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        if ("0".equals(result)) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    home_right_bt.setText("已签到");
                                                    Toast.makeText(getActivity(), "签到成功！", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else if ("1".equals(result)) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    home_right_bt.setText("已签到");
                                                    Toast.makeText(getActivity(), "今天已经签到过了！", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getActivity(), "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String city = data.getStringExtra("picked_city");
            if (city != null) {
                home_tv_City.setText(city);
            }
        }
    }

    /**
     * Requests a single low-power fix. On success the listener stores the city and coordinates in
     * fields and preferences, shows the city without a trailing 市 and uploads the coordinates for
     * uid. getData(3) runs after every callback, so nearby services load whether or not the fix
     * succeeded.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getActivity());
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Asks for a single result rather than periodic updates.
        option.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(option);
        //注册监听函数
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 means the fix succeeded; any other code skips straight to
                    // getData(3) with the previous coordinates.
                    if (aMapLocation.getErrorCode() == 0) {
                         city = aMapLocation.getCity();
                         latitude = aMapLocation.getLatitude();//获取纬度
                         longitude = aMapLocation.getLongitude();//获取经度
                        float accuracy = aMapLocation.getAccuracy();//精度信息
                        Log.e("onLocationChanged", "city: " + city);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        // For example, 广州市 is shown as 广州, and a name without the suffix is shown
                        // unchanged. The preference written next keeps the full name.
                        String real_city = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
                        PreferencesUtils.putString(getActivity(),"city",city);
                        PreferencesUtils.putString(getActivity(),"latitude",String.valueOf(latitude));
                        PreferencesUtils.putString(getActivity(),"longitude",String.valueOf(longitude));
                        home_tv_City.setText(real_city);
                        //上传经纬度到服务器
                        OkHttpUtils.get().url("http://203.0.113.10:8080/ttzc/login/modifyMember.jhtml?id="+uid+"&longitude="+longitude+"&latitude="+latitude)
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (response != null) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        if (jsonArray.length() != 0) {
                                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                                            String result = jsonObject.optString("result");
                                            if ("0".equals(result)) {

                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
                // Also runs for null and failed results; after a failed first fix, longitude and
                // latitude are still 0.0.
                getData(3);
            }
        });
        // Called after setLocationOption and setLocationListener, so the request uses those
        // settings and its result reaches the listener.
        mLocationClient.startLocation();
    }

    /**
     * Configures and starts the carousel from list_banner and does nothing for an empty list.
     * Image URLs are appended to banner_image in list order, so slide i comes from
     * list_banner.get(i).
     */
    private void initBanner(){
        if (list_banner.size() != 0) {
            for (int i=0;i<list_banner.size();i++){
                banner_image.add(list_banner.get(i).getImg());
            }
            //设置banner样式（圆点指示器）
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(banner_image);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.DepthPage);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置指示器位置（居中）
            banner.setIndicatorGravity(6);
            // Only the slide position is passed on to BannerXQActivity, not the banner's id or
            // title.
            banner.setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(getActivity(), BannerXQActivity.class);
                    intent.putExtra("position",position);
                    startActivity(intent);
                }
            });
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.home_left_City:
                Intent intent = new Intent(getActivity(), CityPickerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PICK_CITY);
                break;
            case R.id.hongchongbang_rl:
                startActivity(new Intent(getActivity(), HongChongBangActivity.class));
                break;
            case R.id.peiliu_rl:
                startActivity(new Intent(getActivity(), PeiLiuActivity.class));
                break;
            case R.id.zhuangjiazaixian_rl:
                startActivity(new Intent(getActivity(), ZhuangJiaZaiXianActivity.class));
                break;
            case R.id.tttt_rl:
                startActivity(new Intent(getActivity(), TianTianTouTiaoActivity.class));
                break;

        }
        ft.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }


}
