/*
 * Builds the FilterEntity lists for the filter bar: getSortData for the first group and
 * getFilterData for the second, while getCategoryData returns the same entries as getSortData.
 */
package com.dralavan.tiantianzhengchong.stickyHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 约赏列表筛选栏的条目。各列表界面按key（显示文字）选服务器的查询状态，
 * value即该状态：全部查询4、时间从远到近6、时间从近到远5、价格从高到低8、价格从低到高7。
 */
public class ModelUtil {

    /**
     * 分类：与排序同一组条目（TCFWItemActivity的分类与排序也是同一组）
     */
    public static List<FilterEntity> getCategoryData() {
        return getSortData();
    }

    /**
     * 排序：全部、按时间
     */
    public static List<FilterEntity> getSortData() {
        // A new list is built on every call, so one caller's changes never reach another caller's
        // list.
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("全部查询", "4"));
        list.add(new FilterEntity("时间从远到近", "6"));
        list.add(new FilterEntity("时间从近到远", "5"));
        return list;
    }

    /**
     * 筛选：按价格
     */
    public static List<FilterEntity> getFilterData() {
        List<FilterEntity> list = new ArrayList<>();
        list.add(new FilterEntity("价格从高到低", "8"));
        list.add(new FilterEntity("价格从低到高", "7"));
        return list;
    }
}
