/*
 * Makes a GridView report the full height of all its rows, so it fits inside a scrolling parent
 * and never scrolls itself.
 */
package com.dralavan.tiantianzhengchong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView等滚动布局里的GridView：按全部条目的高度测量，自身不滚动
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted by 2 to fit the 30 bits a MeasureSpec keeps for it, and AT_MOST lets
        // every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
