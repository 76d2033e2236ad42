/*
 * Pairs a TabHost with fragments: each tab's own content is an empty view, and the real page is a
 * fragment placed in a separate container. setup must run before addTab, which uses the stored
 * context and FragmentManager. Each addTab records a TabInfo, reusing any fragment the manager
 * already holds under the tab's tag. onTabChanged builds a single transaction that adds or shows
 * the chosen tab's fragment and hides the other visible ones. A fragment is therefore created on
 * first selection and kept afterwards.
 */
package com.dralavan.tiantianzhengchong.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航的TabHost：每个tab对应一个Fragment，显示在容器(containerId)里。
 * 第一次切到某个tab时创建它的Fragment，之后只做显示/隐藏。
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;

    /**
     * fragment stays null until the tab is first selected or a fragment is found under its tag.
     */
    private static class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 布局里要有TabWidget(android:id/tabs)和tabcontent
     *
     * @param containerId 显示Fragment的容器的id
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        setOnTabChangedListener(this);
    }

    /**
     * 添加一个tab，选中时在容器里显示clss的Fragment(args为其参数)
     */
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        final Context ctx = context;
        // TabHost needs content for every tab; a zero-size view fills that slot while the fragment
        // shows the page.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View v = new View(ctx);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // Activity重建后，FragmentManager已恢复了这个tab的Fragment
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        // The info must be listed before addTab(tabSpec), since the callback that call may fire
        // looks the tag up in tabs.
        tabs.add(info);
        // 加第一个tab时TabHost会切到它，回调onTabChanged
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (TabInfo info : tabs) {
            if (info.tag.equals(tabId)) {
                if (info.fragment == null) {
                    // Added under the tab's tag so that findFragmentByTag in addTab finds it after
                    // recreation.
                    info.fragment = Fragment.instantiate(context, info.clss.getName(), info.args);
                    ft.add(containerId, info.fragment, info.tag);
                } else {
                    ft.show(info.fragment);
                }
            } else if (info.fragment != null && !info.fragment.isHidden()) {
                // Only visible fragments are hidden, so uncreated or already hidden ones add
                // nothing to the transaction.
                ft.hide(info.fragment);
            }
        }
        // Unlike commit, this does not throw when state has already been saved, but the change may
        // then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
