/*
 * Drives a screen with an image banner, a list of nearby services topped by a blank header row, a
 * current-address line and five tappable rows. onCreateView inflates or reuses the root view,
 * starts the banner request, binds the views, wires clicks and the list adapter, then starts a
 * one-shot location fix. When the fix arrives, the address text and the stored city are updated,
 * the coordinates are sent to the server with the stored uid, and the nearby-services list is
 * requested by latitude and longitude. Both list requests cache a successful JSON body in
 * preferences and fall back to the cached body on error, then parse it and post UI updates through
 * runOnUiThread.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.FuwuXiangQingActivity;
import com.dralavan.tiantianzhengchong.activity.TianTianTouTiaoActivity;
import com.dralavan.tiantianzhengchong.activity.TongChengFuWuActivity;
import com.dralavan.tiantianzhengchong.activity.XunChongActivity;
import com.dralavan.tiantianzhengchong.activity.ZhuangJiaZaiXianActivity;
import com.dralavan.tiantianzhengchong.adapter.HomeListZBFWAdapter;
import com.dralavan.tiantianzhengchong.banner.GlideImageLoader;
import com.dralavan.tiantianzhengchong.bean.HomeBannerBean;
import com.dralavan.tiantianzhengchong.bean.HomeZbfwBean;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own clicks; onClick dispatches on the view id of the rows registered in initView.
 */
public class ServiceFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by ButterKnife.unbind in
     * onDestroyView; they are package-visible so the view binder can assign them.
     */
    @Bind(R.id.fuwu_address)
    TextView fuwuAddress;
    @Bind(R.id.fuwu_address_rl)
    RelativeLayout fuwuAddressRl;
    @Bind(R.id.fuwu_zhuangjiazaixian_rl)
    RelativeLayout fuwuZhuangjiazaixianRl;
    @Bind(R.id.fuwu_chongwuzixun_rl)
    RelativeLayout fuwuChongwuzixunRl;
    @Bind(R.id.fuwu_tongchengfuwu_rl)
    RelativeLayout fuwuTongchengfuwuRl;
    @Bind(R.id.fuwu_listview)
    ListView fuwuListview;
    @Bind(R.id.fuwu_xunchong_rl)
    RelativeLayout fuwuXunchongRl;
    /**
     * Kept across onDestroyView, so a later onCreateView reuses the same inflated tree instead of
     * inflating again.
     */
    private View rootView;
    private Banner banner;
    private String[] images;
    /**
     * Parsed banner entries; a new list replaces this on each banner parse, and initBanner reads
     * it.
     */
    private List<HomeBannerBean> list_banner;
    /**
     * Parsed nearby-service entries without the header placeholder; cleared only when a non-empty
     * array arrives.
     */
    private List<HomeZbfwBean> list_zbfw;
    private HomeListZBFWAdapter homeListZBFWAdapter;
    private AMapLocationClient mLocationClient;
    private String city;
    /**
     * Read from preferences in onCreateView, with 0 when nothing is stored, and sent with the
     * coordinates after each successful fix.
     */
    private int uid;
    /**
     * These stay 0.0 until a fix succeeds; initData and the fuwuTongchengfuwuRl click use whatever
     * values are current.
     */
    private double latitude;
    private double longitude;
    /**
     * Adapter data: a blank entry at index 0 followed by list_zbfw, so list positions index it
     * directly.
     */
    private List<HomeZbfwBean> list_zbfws;
    /**
     * Image URLs handed to the banner; recreated in onCreateView and appended to by initBanner.
     */
    private List<String> banner_image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only on the first call; later calls reuse rootView, which is why it
        // may still have an old parent below.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_service, container, false);
        }
        uid = PreferencesUtils.getInt(getActivity(), "uid", 0);
        Log.e("ServiceFragment", "onCreateView");

        list_zbfw = new ArrayList<>();
        banner_image = new ArrayList<>();
        // The banner has no @Bind field, so it is looked up by hand; it must be set before
        // getData, whose callback ends in initBanner.
        banner = (Banner) rootView.findViewById(R.id.banner);
        // The banner request starts before binding; its callback runs later and touches only
        // banner and the banner lists, not bound fields.
        getData();
        // Binding must come before initView and initLocation, which use the bound fields; the fix
        // callback writes fuwuAddress, and initData's result goes to the adapter created in
        // initView.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        initLocation();
        // A reused rootView can still be attached to the container of an earlier creation;
        // detaching it keeps the returned view from already having a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Requests nearby services for the current coordinates and is called from the location
     * listener after each fix attempt. A successful body is cached under home_fuwu_data before
     * parsing, and on error the cached body, if any, is parsed instead.
     */
    private void initData() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/waiter/queryList.jhtml?count=0&number=2&" + "longitude=" + longitude + "&latitude=" + latitude)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The fragment may be detached by the time the callback runs; preferences
                        // need a context, so nothing is done without an activity.
                        if (getActivity() == null) return;
                        String response = PreferencesUtils.getString(getActivity(), "home_fuwu_data");
                        if (response != null) {
                            paseJsonToListZhouBianFuWu(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null && getActivity() != null) {
                            PreferencesUtils.putJsonArray(getActivity(), "home_fuwu_data", response);
                            paseJsonToListZhouBianFuWu(response);
                        }
                    }
                });
    }

    /**
     * Rebuilds the adapter data from a JSON array of service objects, reading img, name, area,
     * star and id. An empty or unparsable array leaves the current list and adapter as they were,
     * because clearing happens only after a non-empty array parses.
     */
    private void paseJsonToListZhouBianFuWu(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() != 0) {
                list_zbfw.clear();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(j);
                    HomeZbfwBean homeZbfwBean = new HomeZbfwBean();
                    homeZbfwBean.setImg(jsonObject.optString("img"));
                    homeZbfwBean.setTitle(jsonObject.optString("name"));
                    homeZbfwBean.setAddress(jsonObject.optString("area"));
                    homeZbfwBean.setStar(jsonObject.optInt("star"));
                    homeZbfwBean.setId(jsonObject.optInt("id"));
                    list_zbfw.add(homeZbfwBean);
                    Log.e("测试rmsqlist集合", list_zbfw.size() + "");
                }
                // The first row is a placeholder for the list header
                list_zbfws = new ArrayList<>();
                // Example: two parsed items give list_zbfws three entries: index 0 is a blank
                // bean, index 1 is list_zbfw[0] and index 2 is list_zbfw[1], so a tap at list
                // position 2 reads the second item.
                for (int i = 0; i < list_zbfw.size() + 1; i++) {
                    if (i == 0) {
                        list_zbfws.add(new HomeZbfwBean());
                    } else {
                        list_zbfws.add(list_zbfw.get(i - 1));
                    }
                }
                if (getActivity() != null) {
                    // The adapter is changed only on the main thread; runOnUiThread runs the task
                    // at once if already there, otherwise it posts it.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            homeListZBFWAdapter.setList(list_zbfws);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this fragment as the click listener for the five rows handled in onClick and
     * attaches the nearby-services adapter. It relies on the fields bound by ButterKnife.
     */
    private void initView(View rootView) {
        fuwuAddressRl.setOnClickListener(this);
        fuwuChongwuzixunRl.setOnClickListener(this);
        fuwuTongchengfuwuRl.setOnClickListener(this);
        fuwuZhuangjiazaixianRl.setOnClickListener(this);
        fuwuXunchongRl.setOnClickListener(this);

        homeListZBFWAdapter = new HomeListZBFWAdapter(getActivity(), 0);
        fuwuListview.setAdapter(homeListZBFWAdapter);

        fuwuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header placeholder with no id, so it opens nothing; other
                // positions map straight onto list_zbfws, and the item's id goes to the detail
                // activity.
                if (position != 0) {
                    int mid = list_zbfws.get(position).getId();
                    Intent intent = new Intent(getActivity(), FuwuXiangQingActivity.class);
                    intent.putExtra("id", mid);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Requests banner entries; like initData, it caches a successful body under home_banner_data
     * and parses the cached body when the request fails.
     */
    private void getData() {
        OkHttpUtils.get()
                .url("http://203.0.113.10:8080/ttzc/banner/query.jhtml?type=2&count=0&number=3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() == null) return;
                        String response = PreferencesUtils.getString(getActivity(), "home_banner_data");
                        if (response != null) {
                            paseJsonToListBanner(response);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null && getActivity() != null) {
                            PreferencesUtils.putJsonArray(getActivity(), "home_banner_data", response);
                            paseJsonToListBanner(response);
                        }
                    }
                });
    }

    /**
     * Turns a JSON array of banner objects with img, title and id into list_banner, then starts
     * the banner on the UI thread. list_banner is replaced even when the array is empty or fails
     * to parse, but initBanner runs only for a non-empty array.
     */
    private void paseJsonToListBanner(String response) {
        list_banner = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            images = new String[jsonArray.length()];
            if (jsonArray.length() != 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(j);
                    HomeBannerBean homeBannerBean = new HomeBannerBean();
                    homeBannerBean.setImg(jsonObject.optString("img"));
                    homeBannerBean.setTitle(jsonObject.optString("title"));
                    homeBannerBean.setId(jsonObject.optInt("id"));
                    list_banner.add(homeBannerBean);
                    images[j] = jsonObject.optString("img");
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initBanner();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each banner entry's image URL into banner_image, then configures and starts the
     * banner, autoplaying every 5000 ms. It does nothing when list_banner is empty, and it appends
     * to banner_image, which only onCreateView resets.
     */
    private void initBanner() {
        if (list_banner.size() == 0) {
        } else {
            for (int i = 0; i < list_banner.size(); i++) {
                banner_image.add(list_banner.get(i).getImg());
            }
            banner.setBannerStyle(1);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(banner_image);
            banner.setBannerAnimation(Transformer.DepthPage);
            banner.isAutoPlay(true);
            banner.setDelayTime(5000);
            banner.setIndicatorGravity(6);
            banner.start();
        }
    }

    /**
     * Starts a one-shot, battery-saving location request; tapping the address row calls this
     * again. Any earlier client is stopped and destroyed first, so repeated taps leave a single
     * active client.
     */
    private void initLocation() {
        //初始化client
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位参数
        option.setOnceLocation(true);
        // With once-location set, each startLocation yields one callback to the listener below.
        mLocationClient.setLocationOption(option);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null location is ignored, including the nearby-services request. Only error
                // code 0 counts as a fix; any other code shows the retry prompt, and tapping the
                // address row answers it by rerunning initLocation.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        city = amapLocation.getCity();
                        latitude = amapLocation.getLatitude();
                        longitude = amapLocation.getLongitude();
                        float accuracy = amapLocation.getAccuracy();
                        String address = amapLocation.getAddress();
                        String province = amapLocation.getProvince();
                        city = amapLocation.getCity();
                        String district = amapLocation.getDistrict();
                        String street = amapLocation.getStreet();
                        String streetNum = amapLocation.getStreetNum();
                        Log.e("onLocationChanged", "当前: " + province + city + district + street + streetNum);
                        Log.e("onLocationChanged", "address: " + address);
                        Log.e("onLocationChanged", "latitude: " + latitude);
                        Log.e("onLocationChanged", "longitude: " + longitude);
                        Log.e("onLocationChanged", "accuracy: " + accuracy);
                        fuwuAddress.setText("当前: " + province + city + district + street + streetNum);
                        // Saves the city under the preference key city.
                        PreferencesUtils.putString(getActivity(), "city", city);
                        // Reports the new coordinates with the stored uid; the reply is parsed but
                        // changes nothing on this screen, and request errors are ignored.
                        OkHttpUtils.get()
                                .url("http://203.0.113.10:8080/ttzc/login/modifyMember.jhtml?id=" + uid + "&longitude=" + longitude + "&latitude=" + latitude)
                                .build()
                                .execute(new StringCallback() {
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
                    } else {
                        fuwuAddress.setText("定位失败，请点击重新定位");
                    }
                    // 周边服务按定位的经纬度查询（定位失败时为0）
                    initData();
                }
            }
        });
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Appends items read with img, title, address, star and id keys to list_zbfw without clearing
     * it, and hands list_zbfw itself, with no header placeholder, to the adapter.
     */
    private void parseJsonToList(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length() != 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(j);
                    HomeZbfwBean homeZbfwBean = new HomeZbfwBean();
                    homeZbfwBean.setImg(jsonObject.optString("img"));
                    homeZbfwBean.setTitle(jsonObject.optString("title"));
                    homeZbfwBean.setAddress(jsonObject.optString("address"));
                    homeZbfwBean.setStar(jsonObject.optInt("star"));
                    homeZbfwBean.setId(jsonObject.optInt("id"));
                    list_zbfw.add(homeZbfwBean);
                }

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            homeListZBFWAdapter.setList(list_zbfw);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Stops, destroys and nulls the location client so a pending fix no longer reaches views that
     * are about to be unbound; unbind then clears the bound fields while rootView itself is kept.
     */
    @Override
    public void onDestroyView() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
        //ButterKnife.unbind(this)方法调用
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the five rows registered in initView; any other id falls through the switch.
        switch (v.getId()) {
            case R.id.fuwu_address_rl:
                Log.e("fuwu_address_rl", "onclick");
                initLocation();
                break;
            case R.id.fuwu_tongchengfuwu_rl:
                Intent intent = new Intent(getActivity(), TongChengFuWuActivity.class);
                // The coordinates go as double extras and are 0.0 if no fix has succeeded yet.
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivity(intent);
                break;
            case R.id.fuwu_chongwuzixun_rl:
                startActivity(new Intent(getActivity(), TianTianTouTiaoActivity.class));
                break;
            case R.id.fuwu_zhuangjiazaixian_rl:
                startActivity(new Intent(getActivity(), ZhuangJiaZaiXianActivity.class));
                break;
            case R.id.fuwu_xunchong_rl:
                startActivity(new Intent(getActivity(), XunChongActivity.class));
                break;
        }
    }
}
