/*
 * Shows the approved posts by querying with state 1.
 */
package com.dralavan.tiantianzhengchong.fragment;

/**
 * 我的发布 · 已审核（state=1）：列表和操作同“全部”页。
 */
public class MyFaBuYiShenHeFragment extends MyFaBuQuanBuFragment {

    @Override
    protected String state() {
        return "1";
    }
}
