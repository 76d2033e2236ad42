/*
 * Shows the signed-in user's profile header and a menu list, filling the header from a
 * personal-center request keyed by the uid stored in preferences. getData fetches the profile,
 * stores the raw response under "mine_data" and passes it to parseJson; on failure it parses that
 * stored copy instead. parseJson reads the first object of the JSON array and writes avatar,
 * nickname, counts, level and gender icon into the views that initView assigns, posting the writes
 * to the UI thread. Menu rows and header views each open another screen, chosen by list position
 * or view id. getData runs from onCreateView and again on every onResume.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.redpacketui.utils.RedPacketUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dralavan.tiantianzhengchong.HuanXin.NewFriendsMsgActivity;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.FeedBackActivity;
import com.dralavan.tiantianzhengchong.activity.GuanZhuActivity;
import com.dralavan.tiantianzhengchong.activity.MineMessageActivity;
import com.dralavan.tiantianzhengchong.activity.MyFaBuActivity;
import com.dralavan.tiantianzhengchong.activity.MyPetsActivity;
import com.dralavan.tiantianzhengchong.activity.MyYuYueActivity;
import com.dralavan.tiantianzhengchong.activity.NotificationCenterActivity;
import com.dralavan.tiantianzhengchong.activity.PingLunActivity;
import com.dralavan.tiantianzhengchong.activity.YuYueMineActivity;
import com.dralavan.tiantianzhengchong.activity.ZhaoHaoYouActivity;
import com.dralavan.tiantianzhengchong.adapter.MineAdapter;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener{
    private View rootView;
    private ListView mine_listview;
    private MineAdapter adapter;
    private SimpleDraweeView mine_user_head;
    private TextView mine_user_name;
    /**
     * Read from preferences in onCreateView and sent as the id query parameter of the
     * personal-center request.
     */
    private int uid;
    //粉丝关注点评
    private TextView mine_tv_jf;
    private TextView mine_tv_fs;
    private TextView mine_tv_gz;
    private LinearLayout mine_fs;
    private LinearLayout mine_jf;
    private LinearLayout mine_gz;
    //性别级别
    private ImageView mine_gender;
    private TextView mine_user_level;
    //设置按钮
    private ImageView mine_shezhi;
    //加好友按钮
    private ImageView mine_jiahaoyou;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_mine,container,false);
        uid=PreferencesUtils.getInt(getActivity(),"uid");
        // The request only starts here; parseJson's view updates are posted to the UI thread and
        // use the fields initView assigns next.
        getData();
        initView(view);
        return view;
    }

    private void initView(View rootView) {

        mine_listview= (ListView) rootView.findViewById(R.id.mine_listView);
        adapter=new MineAdapter(getActivity());
        mine_listview.setAdapter(adapter);
        mine_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to rows of MineAdapter, so reordering its rows changes
                // which screen opens; positions 2, 6, 9 and above 11 have no case and ignore taps.
                switch (position){
                    case 0:
                        getActivity().startActivity(new Intent(getActivity(), MyPetsActivity.class));
                        break;
                    case 1:
                        getActivity().startActivity(new Intent(getActivity(), GuanZhuActivity.class));
                        break;
                    case 3:
                        getActivity().startActivity(new Intent(getActivity(), YuYueMineActivity.class));
                        break;
                    case 4:
                        getActivity().startActivity(new Intent(getActivity(), MyFaBuActivity.class));
                        break;
                    case 5:
                        getActivity().startActivity(new Intent(getActivity(), MyYuYueActivity.class));
                        break;

                    case 7:
                        // Row 7 goes through RedPacketUtil.startChangeActivity rather than an
                        // Intent built here.
                        RedPacketUtil.startChangeActivity(getActivity());
                        break;

                    case 8:
                        startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));

                        break;

                    case 10:
                        getActivity().startActivity(new Intent(getActivity(), NotificationCenterActivity.class));
                        break;
                    case 11:
                        getActivity().startActivity(new Intent(getActivity(), FeedBackActivity.class));
                        break;

                }
            }
        });

        mine_user_head=(SimpleDraweeView)rootView.findViewById(R.id.mine_user_head);
        mine_user_head.setOnClickListener(this);
        mine_user_name=(TextView)rootView.findViewById(R.id.mine_user_name);
        mine_user_level=(TextView)rootView.findViewById(R.id.mine_user_level);
        mine_tv_jf=(TextView)rootView.findViewById(R.id.mine_tv_jf);
        mine_tv_fs=(TextView)rootView.findViewById(R.id.mine_tv_fs);
        mine_tv_gz=(TextView)rootView.findViewById(R.id.mine_tv_gz);
        mine_fs=(LinearLayout)rootView.findViewById(R.id.mine_fs);
        mine_jf=(LinearLayout)rootView.findViewById(R.id.mine_jf);
        mine_gz=(LinearLayout)rootView.findViewById(R.id.mine_gz);
        mine_fs.setOnClickListener(this);
        mine_gz.setOnClickListener(this);
        // mine_jf has its own listener, so onClick's switch never sees it and has no branch for
        // it.
        mine_jf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PingLunActivity.class));
            }
        });
        mine_gender=(ImageView)rootView.findViewById(R.id.mine_user_gender);

        mine_shezhi=(ImageView)rootView.findViewById(R.id.mine_shezhi);
        // Both header icons are hidden but still registered with onClick; the switch handles
        // mine_jiahaoyou but has no branch for mine_shezhi, so showing the settings icon alone
        // gives a tap no action.
        mine_shezhi.setVisibility(View.GONE);
        mine_shezhi.setOnClickListener(this);
        mine_jiahaoyou=(ImageView)rootView.findViewById(R.id.mine_jiahaoyou);
        mine_jiahaoyou.setVisibility(View.GONE);
        mine_jiahaoyou.setOnClickListener(this);

    }
    public void getData(){
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:8080/ttzc/login/personalCenter.jhtml?id="+uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("minefragment", "personalCenter request failed", e);
                        // A failed request falls back to the last stored response; if the fragment
                        // is detached or the stored copy is null, the header keeps what it showed
                        // before.
                        if (getActivity()!=null){
                            String cached=PreferencesUtils.getString(getActivity(),"mine_data");
                            if (cached!=null){
                                parseJson(cached);
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response!=null && getActivity()!=null){
                            // Stored before parsing; onError reads the same key back with
                            // getString.
                            PreferencesUtils.putJsonArray(getActivity(),"mine_data",response);
                            parseJson(response);
                        }
                    }
                });

    }

    private void parseJson(String response) {
        try {
            JSONArray jsonArray=new JSONArray(response);
            // An empty array changes nothing, and only the first object is used even if more
            // arrive.
            if (jsonArray.length()!=0){
                JSONObject jsonObject=jsonArray.optJSONObject(0);
                // optString and optInt give "" and 0 for absent keys, so missing fields show as
                // blank text or a zero count rather than throwing.
                final String img=jsonObject.optString("img");
                final String nickname=jsonObject.optString("nickname");
                final int fnumber=jsonObject.optInt("fnumber");
                final int fcount=jsonObject.optInt("fcount");
                final String gender=jsonObject.optString("gender");
                final String level=jsonObject.optString("level");
                Log.e("minefragment",img+nickname+fnumber+fcount);
                if (getActivity()!=null){
                    // The values are final locals so the Runnable can capture them; the view
                    // writes themselves run on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (img!=null){
                                mine_user_head.setImageURI(Uri.parse(img));
                            }
                            mine_user_name.setText(nickname);
                            mine_tv_fs.setText(""+fnumber);
                            mine_tv_gz.setText(""+fcount);
                            mine_tv_jf.setText(""+level);
                            // Gender "0" picks the nan icon and "1" the nv icon; any other value
                            // leaves the icon as it was.
                            if ("0".equals(gender)){
                                mine_gender.setImageResource(R.mipmap.nan);
                            }else if ("1".equals(gender)){
                                mine_gender.setImageResource(R.mipmap.nv);
                            }
                        }
                    });

                }

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // mine_fs and mine_gz both open GuanZhuActivity, the same screen as menu row 1.
        switch (v.getId()){
            case R.id.mine_user_head:
                startActivity(new Intent(getActivity(), MineMessageActivity.class));
                break;
            case R.id.mine_jiahaoyou:
                startActivity(new Intent(getActivity(), ZhaoHaoYouActivity.class));
                break;
            case R.id.mine_fs:
                startActivity(new Intent(getActivity(), GuanZhuActivity.class));
                break;
            case R.id.mine_gz:
                startActivity(new Intent(getActivity(), GuanZhuActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first right after onCreateView's own request, so
        // coming back from any opened screen refetches the header.
        getData();
    }
}
