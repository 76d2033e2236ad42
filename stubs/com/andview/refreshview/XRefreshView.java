/*
 * Stand-in for XRefreshView (com.andview.refreshview), which no registry here serves. Written from
 * the app's calls: a container around the list from the layout. Dragging down while the list is at
 * its top (or setAutoRefresh(true)) calls onRefresh; reaching the end of the list by scrolling, or
 * dragging up at its end, calls onLoadMore(false) once until stopLoadMore. onRelease(direction)
 * reports the end of a drag (positive = down).
 */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andview.refreshview.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XRefreshView extends FrameLayout {

    /** The app's listener: onRefresh and onLoadMore are the screen's own; onRelease may be left. */
    public abstract static class SimpleXRefreshListener {
        public abstract void onRefresh();

        public abstract void onLoadMore(boolean isSilence);

        public void onRelease(float direction) {
            LogUtils.i("onRelease " + direction);
        }
    }

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int pullDistance;

    private SimpleXRefreshListener listener;
    private AbsListView listView;
    private AbsListView.OnScrollListener absListViewScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean listAtEnd;
    private long lastRefreshTime;

    private float downY;
    private boolean pulling;
    /** 1 while pulling down, -1 while pulling up. */
    private int pullSign;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = bar(context, Gravity.TOP);
        footer = bar(context, Gravity.BOTTOM);
        footer.setText("正在加载...");
    }

    private TextView bar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.DKGRAY);
        bar.setBackgroundColor(0xFFEEEEEE);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pullDistance, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the layout's one child, a list, comes after the bars (children 0 and 1); the bars are drawn above it
        listView = (AbsListView) getChildAt(2);
        header.bringToFront();
        footer.bringToFront();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (absListViewScrollListener != null) {
                    absListViewScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (absListViewScrollListener != null) {
                    absListViewScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // the end counts when the list was scrolled there: a list that fits loads by a drag up
                boolean atEnd = totalItemCount > 0 && !view.canScrollList(1) && view.canScrollList(-1);
                if (atEnd && !listAtEnd) {
                    startLoadMore();
                }
                listAtEnd = atEnd;
            }
        });
    }

    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener listener) {
        absListViewScrollListener = listener;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Refreshes once the view is attached, as if pulled down. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    /** When the last refresh ended (ms), or what restoreLastRefreshTime gave. */
    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void stopRefresh() {
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        header.setVisibility(GONE);
        offsetContent(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        offsetContent(pullDistance);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    private void offsetContent(float dy) {
        listView.setTranslationY(dy);
    }

    /** Watches every touch (the list can't keep a drag from it) and takes over a pull at an edge. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float pulled = pullSign > 0 ? Math.max(dy, 0) : Math.min(dy, 0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && (dy > touchSlop && pullRefreshEnable && !refreshing && !listView.canScrollList(-1)
                        || dy < -touchSlop && pullLoadEnable && !loadingMore && !listView.canScrollList(1))) {
                    pulling = true;
                    pullSign = dy > 0 ? 1 : -1;
                    pulled = dy;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    showPull(pulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release(pulled);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showPull(float dy) {
        if (pullSign > 0) {
            header.setText(dy >= pullDistance ? "松开刷新" + lastTimeText() : "下拉刷新" + lastTimeText());
            header.setVisibility(VISIBLE);
            offsetContent(Math.min(dy, 2 * pullDistance));
        } else {
            footer.setText(-dy >= pullDistance ? "松开加载更多" : "上拉加载更多");
            footer.setVisibility(VISIBLE);
            offsetContent(Math.max(dy, -2 * pullDistance));
        }
    }

    private String lastTimeText() {
        if (lastRefreshTime <= 0) {
            return "";
        }
        return "\n上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(lastRefreshTime));
    }

    private void release(float dy) {
        header.setVisibility(GONE);
        footer.setText("正在加载...");
        footer.setVisibility(GONE);
        offsetContent(0);
        if (listener != null) {
            listener.onRelease(dy);
        }
        if (dy >= pullDistance) {
            startRefresh();
        } else if (-dy >= pullDistance) {
            startLoadMore();
        }
    }
}
