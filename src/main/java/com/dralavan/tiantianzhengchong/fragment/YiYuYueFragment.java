/*
 * Inherits all behaviour from QuanBuFragment except the value that state() returns.
 */
package com.dralavan.tiantianzhengchong.fragment;

/**
 * 我的预约 · 已预约（state=1）：列表和操作同“全部”页。
 */
public class YiYuYueFragment extends QuanBuFragment {

    @Override
    protected String state() {
        return "1";
    }
}
