/*
 * Reuses FilterView's tab bar and drop-downs and only changes the two tab titles. FilterView still
 * fills index 0 from the sort entries and index 1 from the filter entries.
 */
package com.dralavan.tiantianzhengchong.stickyHeaderListView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同城服务列表的筛选栏：综合（全部、按时间）与距离（按地址远近）两组
 */
public class FuWuFilterView extends FilterView {

    public FuWuFilterView(Context context) {
        super(context);
    }

    public FuWuFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"综合", "距离"};
    }
}
