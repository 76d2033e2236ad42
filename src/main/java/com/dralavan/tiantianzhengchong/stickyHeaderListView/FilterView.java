/*
 * Builds a horizontal bar of equal-width tabs and can show a drop-down PopupWindow under the bar
 * that lists the sort or filter entries from FilterData. Tapping a tab only reports its index to
 * OnFilterClickListener, and the caller decides whether to call showFilterLayout. setFilterData
 * must run first because it creates the tabs. The show, dismiss and entry-click paths share
 * openPosition: the dismiss listener resets it and the tab colour, and an entry click relabels
 * that tab and forwards the entity to the sort or filter listener.
 */
package com.dralavan.tiantianzhengchong.stickyHeaderListView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 列表上方的筛选栏：两个标签（排序组、筛选组），点标签回调OnFilterClickListener，
 * showFilterLayout(position)在栏下弹出该组的下拉列表，点列表项回调对应监听并收起。
 */
public class FilterView extends LinearLayout {

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(FilterEntity entity);
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(FilterEntity entity);
    }

    /** 标签的位置：0 排序组，1 筛选组 */
    private static final int POSITION_SORT = 0;
    private static final int POSITION_FILTER = 1;
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#f08200");

    private Activity activity;
    private FilterData filterData;
    private TextView[] tabs;
    private PopupWindow popupWindow;
    /**
     * -1 means no list is open; otherwise it is the index of the tab whose list is showing, kept
     * in step with popupWindow.
     */
    private int openPosition = -1;

    private OnFilterClickListener onFilterClickListener;
    private OnItemSortClickListener onItemSortClickListener;
    private OnItemFilterClickListener onItemFilterClickListener;

    public FilterView(Context context) {
        super(context);
        init();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 两个标签的名字
     */
    protected String[] getTabTitles() {
        // The number of tabs follows this array's length, but only index 0 reports to the sort
        // listener and index 1 to the filter listener.
        return new String[]{"综合", "价格"};
    }

    public void setFilterData(Activity activity, FilterData filterData) {
        this.activity = activity;
        this.filterData = filterData;
        // Clears earlier tabs, so calling this again rebuilds the bar instead of appending to it.
        removeAllViews();
        String[] titles = getTabTitles();
        tabs = new TextView[titles.length];
        int minHeight = dp(44);
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click listener reports its own index.
            final int position = i;
            TextView tab = new TextView(activity);
            tab.setText(titles[i] + " ▼");
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(COLOR_NORMAL);
            tab.setGravity(Gravity.CENTER);
            tab.setMinHeight(minHeight);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFilterClickListener != null) {
                        onFilterClickListener.onFilterClick(position);
                    }
                }
            });
            // Zero width with weight 1 makes every tab take an equal share of the bar.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
    }

    /**
     * 在栏下弹出position标签的下拉列表；它已弹出时收起
     */
    public void showFilterLayout(int position) {
        // Read before hideFilterLayout, because dismissing runs the listener that resets
        // openPosition to -1. For example, with list 0 open, tapping 0 again gives wasOpen true
        // and only closes it, while asking for 1 closes 0 and opens 1.
        boolean wasOpen = openPosition == position;
        hideFilterLayout();
        // The filterData check also covers the case where setFilterData never ran, in which tabs
        // would still be null.
        if (wasOpen || filterData == null || position < 0 || position >= tabs.length) {
            return;
        }
        // Index 0 lists getSorts(); any other index lists getFilters().
        final List<FilterEntity> entries = position == POSITION_SORT ? filterData.getSorts() : filterData.getFilters();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final FilterEntity entity : entries) {
            TextView item = new TextView(activity);
            item.setText(entity.getKey());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(COLOR_NORMAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(dp(16), 0, dp(16), 0);
            item.setMinHeight(dp(44));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEntryClick(entity);
                }
            });
            list.addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View divider = new View(activity);
            divider.setBackgroundColor(Color.parseColor("#dddddd"));
            // A one-pixel grey line follows every entry, including the last.
            list.addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Set before showing so the dismiss listener and onEntryClick know which tab the list
        // belongs to.
        openPosition = position;
        tabs[position].setTextColor(COLOR_SELECTED);
        // Matches the bar's width once it is laid out; before the first layout getWidth() is 0, so
        // MATCH_PARENT is used. The focusable flag lets the popup take touches and the back key.
        popupWindow = new PopupWindow(list, getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Together with setOutsideTouchable, this lets a tap outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (openPosition >= 0) {
                    tabs[openPosition].setTextColor(COLOR_NORMAL);
                }
                openPosition = -1;
            }
        });
        popupWindow.showAsDropDown(this);
    }

    /**
     * Dismissing runs the dismiss listener; the reference is then dropped so a repeated call does
     * nothing.
     */
    private void hideFilterLayout() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /**
     * 选中一项：标签显示所选项，收起下拉列表，回调对应监听
     */
    private void onEntryClick(FilterEntity entity) {
        // Saved first because hideFilterLayout resets openPosition to -1 through the dismiss
        // listener.
        int position = openPosition;
        hideFilterLayout();
        // The tab shows the chosen key in place of its title until setFilterData rebuilds the
        // tabs.
        tabs[position].setText(entity.getKey() + " ▼");
        if (position == POSITION_SORT) {
            if (onItemSortClickListener != null) {
                onItemSortClickListener.onItemSortClick(entity);
            }
        } else if (position == POSITION_FILTER) {
            if (onItemFilterClickListener != null) {
                onItemFilterClickListener.onItemFilterClick(entity);
            }
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density, truncating; for example, 44 dp at density 2.75
        // gives 121 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener onItemSortClickListener) {
        this.onItemSortClickListener = onItemSortClickListener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.onItemFilterClickListener = onItemFilterClickListener;
    }
}
