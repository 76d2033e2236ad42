/*
 * Holds one drop-down entry: key is the text shown and passed to listeners, and value is its code.
 */
package com.dralavan.tiantianzhengchong.stickyHeaderListView;

/**
 * 筛选栏下拉列表的一项：key为显示的文字（各界面按它选查询条件），value为其代码
 */
public class FilterEntity {

    private String key;
    private String value;

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }
}
