/*
 * Holds three lists of filter entries for category, sort and filter, each starting empty. Each
 * setter stores the list it is given, replacing the current reference without copying it.
 */
package com.dralavan.tiantianzhengchong.stickyHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏的数据：分类、排序、筛选三组条目（筛选栏显示排序和筛选两组）
 */
public class FilterData {

    /**
     * Starts as an empty list, so reading the lists before any setter runs gives no entries
     * instead of null.
     */
    private List<FilterEntity> category = new ArrayList<>();
    private List<FilterEntity> sorts = new ArrayList<>();
    private List<FilterEntity> filters = new ArrayList<>();

    public void setCategory(List<FilterEntity> category) {
        this.category = category;
    }

    public List<FilterEntity> getSorts() {
        return sorts;
    }

    public void setSorts(List<FilterEntity> sorts) {
        this.sorts = sorts;
    }

    public List<FilterEntity> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterEntity> filters) {
        this.filters = filters;
    }
}
