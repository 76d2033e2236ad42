/*
 * Shows the paused posts by querying with state 3.
 */
package com.dralavan.tiantianzhengchong.fragment;

/**
 * 我的发布 · 已暂停（state=3）：列表和操作同“全部”页。
 */
public class MyFaBuYiQuXiaoFragment extends MyFaBuQuanBuFragment {

    @Override
    protected String state() {
        return "3";
    }
}
