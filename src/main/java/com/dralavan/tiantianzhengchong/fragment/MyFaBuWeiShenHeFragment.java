/*
 * Shows the unreviewed posts by querying with state 0.
 */
package com.dralavan.tiantianzhengchong.fragment;

/**
 * 我的发布 · 未审核（state=0）：列表和操作同“全部”页。
 */
public class MyFaBuWeiShenHeFragment extends MyFaBuQuanBuFragment {

    @Override
    protected String state() {
        return "0";
    }
}
