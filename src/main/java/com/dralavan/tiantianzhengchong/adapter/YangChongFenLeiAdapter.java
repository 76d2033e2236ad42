package com.dralavan.tiantianzhengchong.adapter;

import android.content.Context;

import java.util.List;

/**
 * The pet-kind list of YangChongLeiXingActivity: the same rows as the label pickers, with the
 * hidden tick item_fbbq_img.
 */
public class YangChongFenLeiAdapter extends FaBuBiaoQianListAdapter {

    public YangChongFenLeiAdapter(Context context, List<String> data) {
        super(context, data);
    }
}
