/*
 * Immutable once built: the constructor sets a string resource id, a drawable resource id and a
 * Fragment class, and the class offers only getters.
 */
package com.dralavan.tiantianzhengchong.bean;

/**
 * 底部导航的一个tab：标题(字符串资源)、图标(drawable资源)和要显示的Fragment
 */
public class TabHostBean {

    private int title;
    private int icon;
    private Class<?> fragment;

    public TabHostBean(int title, int icon, Class<?> fragment) {
        this.title = title;
        this.icon = icon;
        this.fragment = fragment;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getFragment() {
        return fragment;
    }
}
