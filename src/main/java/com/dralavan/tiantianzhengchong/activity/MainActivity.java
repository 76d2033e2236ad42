/*
 * Hosts the app's main screen: a FragmentTabHost with five tabs, each built from a bean that pairs
 * a title, an icon and a fragment class. It also logs in to the chat client using the hxuser and
 * hxpassword values that LoginActivity stores in preferences. onCreate runs the version check,
 * builds the tabs and then starts the chat login, in that order. The back key is consumed here and
 * handed to the exit helpers instead of the default back behaviour.
 */
package com.dralavan.tiantianzhengchong.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dralavan.tiantianzhengchong.HuanXin.DemoHelper;
import com.dralavan.tiantianzhengchong.HuanXin.DemoModel;
import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.bean.TabHostBean;
import com.dralavan.tiantianzhengchong.fragment.HomeFragment;
import com.dralavan.tiantianzhengchong.fragment.MineFragment;
import com.dralavan.tiantianzhengchong.fragment.ServiceFragment;
import com.dralavan.tiantianzhengchong.fragment.SheQuFragment;
import com.dralavan.tiantianzhengchong.fragment.YueShangFragment;
import com.dralavan.tiantianzhengchong.update.CheckVersion;
import com.dralavan.tiantianzhengchong.utils.ActivityCollector;
import com.dralavan.tiantianzhengchong.utils.PreferencesUtils;
import com.dralavan.tiantianzhengchong.utils.TwiceConfirmExitUtil;
import com.dralavan.tiantianzhengchong.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it is shared across instances and reachable from other classes. Each onCreate
     * replaces it through initTab.
     */
    public static FragmentTabHost tabHost;
    private List<TabHostBean> tab_list = new ArrayList<>(5);
    private LayoutInflater mlayoutInflater;
    private long exitTime = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //检测版本更新
        CheckVersion.update(this);
        initTab();
        loginHuanXin();
    }

    private void initTab() {

        TabHostBean tab_home = new TabHostBean(R.string.home, R.drawable.selector_icon_home, HomeFragment.class);
        TabHostBean tab_community = new TabHostBean(R.string.community, R.drawable.selector_icon_community, SheQuFragment.class);
        TabHostBean tab_store = new TabHostBean(R.string.store, R.drawable.selector_icon_store, YueShangFragment.class);
        TabHostBean tab_service = new TabHostBean(R.string.service, R.drawable.selector_icon_service, ServiceFragment.class);
        TabHostBean tab_mine = new TabHostBean(R.string.mine, R.drawable.selector_icon_mine, MineFragment.class);

        // Insertion order fixes the tab indices: home 0, community 1, store 2, service 3, mine 4.
        // So setCurrentTab(0) below selects the home tab.
        tab_list.add(tab_home);
        tab_list.add(tab_community);
        tab_list.add(tab_store);
        tab_list.add(tab_service);
        tab_list.add(tab_mine);

        tabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        // Binds the host to the support fragment manager and the realtabcontent container before
        // any tab is added.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (TabHostBean tab : tab_list) {
            // Each tab's tag is its resolved title text, and its indicator is a newly inflated
            // view. The fragment is passed as a class with a null argument Bundle.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tab.getTitle()));
            tabSpec.setIndicator(getIndicater(tab));   //设置TabSpec的指示器
            tabHost.addTab(tabSpec, tab.getFragment(), null);       //设置TabSpec下要显示的Fragment

        }
        //去掉颜色分割线
        tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        //设置当前的tab为 0
        tabHost.setCurrentTab(0);
    }

    /**
     * Inflates item_indicator with no parent and fills it from the bean. The icon is set as the
     * image view's background, and getTitle is a string resource id that setText resolves.
     */
    private View getIndicater(TabHostBean tab) {
        LayoutInflater mlayoutInflater = this.mlayoutInflater;
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_indicator, null);

        ImageView img_item = (ImageView) view.findViewById(R.id.img_item);
        TextView text_item = (TextView) view.findViewById(R.id.text_item);
        img_item.setBackgroundResource(tab.getIcon());
        text_item.setText(tab.getTitle());
        return view;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            List<Activity> activityList = new ArrayList<>();
            activityList.add(MainActivity.this);
            TwiceConfirmExitUtil.getInstance().showToast(getApplicationContext(), activityList);
            ActivityCollector.finishAll();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 登录环信
     */
    private void loginHuanXin() {
        // Turns off message notification, sound and vibration in the chat settings model before
        // the login starts.
        DemoModel settings = DemoHelper.getInstance().getModel();
        settings.setSettingMsgNotification(false);
        settings.setSettingMsgSound(false);
        settings.setSettingMsgVibrate(false);
        // Uses whatever credentials LoginActivity's login callbacks last stored at this point.
        final String hxuser = PreferencesUtils.getString(MainActivity.this, "hxuser");
        final String hxpwd = PreferencesUtils.getString(MainActivity.this, "hxpassword");
        EMClient.getInstance();
        EMClient.getInstance().login(hxuser, hxpwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // On success, groups and conversations are loaded first. The nickname and avatar
                // saved at login are then pushed to the profile manager, and the chat user name is
                // recorded.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                //更新用户信息
                String nickname = PreferencesUtils.getString(MainActivity.this,"nickname");
                String imageurl = PreferencesUtils.getString(MainActivity.this,"userimage");
                Log.e("TAG","登录成功！！"+hxuser+"nickname:"+nickname+",imageurl:"+imageurl);
                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickname);
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(imageurl);

                //存储环信id
                DemoHelper.getInstance().setCurrentUserName(hxuser);
            }

            @Override
            public void onError(int code, String error) {
                // Failure is only logged. The tabs stay usable and no retry is made here.
                Log.e("TAG", "登录失败" + hxuser);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

}
