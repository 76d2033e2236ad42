/*
 * Shows a grid of nine service entries, each with an icon and a label, and opens the matching
 * activity when one is tapped. The arrays NAMES, PAGES and ICONS are read by the same index, so
 * grid position i uses entry i of each. Adding or moving an entry means changing all three arrays
 * at the same place, or a tap will open the wrong page or go out of bounds.
 */
package com.dralavan.tiantianzhengchong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;
import com.dralavan.tiantianzhengchong.activity.ChunZhongPeiDuiActivity;
import com.dralavan.tiantianzhengchong.activity.DaiLiuActivity;
import com.dralavan.tiantianzhengchong.activity.ErShouShiChangActivity;
import com.dralavan.tiantianzhengchong.activity.JiYangActivity;
import com.dralavan.tiantianzhengchong.activity.LingYangActivity;
import com.dralavan.tiantianzhengchong.activity.PeiLiuActivity;
import com.dralavan.tiantianzhengchong.activity.ShangMenXiHuActivity;
import com.dralavan.tiantianzhengchong.activity.SheYingActivity;
import com.dralavan.tiantianzhengchong.activity.SiRenDingZhiActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 约商：九类服务（aboutReward type 0~8）的入口。
 */
public class YueShangFragment extends Fragment {

    /**
     * Labels in grid order; the item loop takes its length from this array.
     */
    private static final String[] NAMES = {"陪遛", "代遛", "寄养", "领养", "摄影", "上门洗护",
            "纯种配对", "二手市场", "私人定制"};
    /**
     * Needs at least as many entries as NAMES and in the same order, because onItemClick indexes
     * it with the grid position.
     */
    private static final Class<?>[] PAGES = {PeiLiuActivity.class, DaiLiuActivity.class,
            JiYangActivity.class, LingYangActivity.class, SheYingActivity.class,
            ShangMenXiHuActivity.class, ChunZhongPeiDuiActivity.class, ErShouShiChangActivity.class,
            SiRenDingZhiActivity.class};
    /**
     * Read with the same index as NAMES; several entries share one drawable.
     */
    private static final int[] ICONS = {R.mipmap.zhanweitu, R.mipmap.zhanweitu, R.mipmap.zhanweitu,
            R.mipmap.chongwu, R.mipmap.sheying_fuwu, R.mipmap.meirong, R.mipmap.zhanweitu,
            R.mipmap.zhanweitu, R.mipmap.zhanweitu};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yueshang, container, false);
        // The shared title bar's left image is hidden on this page.
        view.findViewById(R.id.common_left_imageView).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.common_center_textView)).setText(R.string.store);

        // Each map carries the keys "icon" and "name", which the adapter pairs in order with the
        // icon and name views of the item layout.
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            Map<String, Object> item = new HashMap<>();
            // SimpleAdapter sets an Integer bound to an ImageView as that view's image resource.
            item.put("icon", ICONS[i]);
            item.put("name", NAMES[i]);
            items.add(item);
        }
        GridView gridView = (GridView) view.findViewById(R.id.yueshang_grid);
        gridView.setAdapter(new SimpleAdapter(getActivity(), items, R.layout.item_yueshang_entry,
                new String[]{"icon", "name"}, new int[]{R.id.yueshang_entry_icon, R.id.yueshang_entry_name}));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The grid has no header, so position is the same index used to build the items.
                startActivity(new Intent(getActivity(), PAGES[position]));
            }
        });
        return view;
    }
}
