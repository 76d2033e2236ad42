/*
 * Lays out post images as a grid. setUrlList rebuilds the children: one ImageView per shown URL,
 * loaded through ImageLoader, plus a "+N" label when some are left out. onMeasure derives the cell
 * and single-image sizes from the width and stores them in fields that onLayout reads afterwards.
 * Images are placed by index in three columns, a lone image is drawn larger, and the label sits
 * over the last image's cell.
 */
package com.dralavan.tiantianzhengchong.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的九宫格图片：一张图时显示大图，多张时三列排列。
 * 默认最多显示9张，超出的数量以“+N”盖在第9张上；setIsShowAll(true)时全部显示。
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private final List<String> urlList = new ArrayList<>();
    private boolean isShowAll = false;
    private int gap;
    private int cellSize;
    /** 一张图时的边长 */
    private int singleSize;

    public NineGridTestLayout(Context context) {
        super(context);
        init();
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 4 dp in pixels; at density 2 this is 8 px.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean isShowAll) {
        // Only setUrlList reads this, so it must be set before the URLs to have effect.
        this.isShowAll = isShowAll;
    }

    /**
     * 显示这些图片地址；为空时隐藏
     */
    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            urlList.addAll(urls);
        }
        // Old children are dropped each time, so every call fully replaces the grid.
        removeAllViews();
        if (urlList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // For example, 12 URLs without show-all give 9 images and a label reading +3.
        int shown = isShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
        for (int i = 0; i < shown; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#eeeeee"));
            addView(image);
            ImageLoader.getInstance().displayImage(urlList.get(i), image);
        }
        if (shown < urlList.size()) {
            TextView more = new TextView(getContext());
            more.setText("+" + (urlList.size() - shown));
            more.setTextColor(Color.WHITE);
            more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            more.setGravity(Gravity.CENTER);
            more.setBackgroundColor(Color.parseColor("#66000000"));
            addView(more);
        }
        requestLayout();
    }

    private int imageCount() {
        int count = getChildCount();
        // setUrlList adds the label last, so checking the last child's type is enough to exclude
        // it.
        return count > 0 && getChildAt(count - 1) instanceof TextView ? count - 1 : count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = imageCount();
        int height = 0;
        // Width 300 px and gap 8 px give cells of (300 - 16) / 3 = 94 px and a single image of 200
        // px.
        cellSize = Math.max((width - gap * (COLUMNS - 1)) / COLUMNS, 0);
        singleSize = Math.max(width * 2 / 3, 0);
        if (count == 1) {
            height = singleSize;
        } else if (count > 1) {
            // Rows are rounded up: 4 images need (4 + 2) / 3 = 2 rows, giving a height of 2 * 94 +
            // 8 = 196 px with the numbers above.
            int rows = (count + COLUMNS - 1) / COLUMNS;
            height = rows * cellSize + (rows - 1) * gap;
        }
        int size = count == 1 ? singleSize : cellSize;
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // The label is measured here too, so it gets the cell size like the images.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Width takes the spec's size whatever its mode; only the height follows the content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = imageCount();
        if (count == 1) {
            getChildAt(0).layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + singleSize, getPaddingTop() + singleSize);
            return;
        }
        // With no children count is 0, so neither this loop nor the label step lays anything out.
        for (int i = 0; i < count; i++) {
            layoutCell(getChildAt(i), i);
        }
        if (getChildCount() > count) {
            // “+N”盖在最后一张图上
            layoutCell(getChildAt(count), count - 1);
        }
    }

    private void layoutCell(View child, int index) {
        // Index 4 lands in column 1, row 1, so left and top both equal padding + 94 + 8 with the
        // numbers above.
        int left = getPaddingLeft() + (index % COLUMNS) * (cellSize + gap);
        int top = getPaddingTop() + (index / COLUMNS) * (cellSize + gap);
        child.layout(left, top, left + cellSize, top + cellSize);
    }
}
