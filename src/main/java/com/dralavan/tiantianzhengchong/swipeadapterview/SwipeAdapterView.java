/*
 * Shows up to MAX_VISIBLE adapter items as a card stack, with item 0 on top and each deeper card
 * shifted down by stackOffset. Only the top card gets a touch listener. Dragging it past a quarter
 * of the view width, or calling swipeTopCard, animates it off screen and reports the exit
 * direction at once. The stack never removes data itself: when the animation ends it asks the
 * listener to drop item 0, then rebuilds on the next layout. The adapter observer, layout and
 * touch code share needsRebuild and flying, which keep a rebuild from replacing cards while one is
 * flying.
 */
package com.dralavan.tiantianzhengchong.swipeadapterview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 卡片堆：叠放适配器最前面的几张卡片，拖动最上面一张向左或向右超过阈值即滑出。
 * 滑出时回调onLeftCardExit/onRightCardExit，滑出动画结束后回调removeFirstObjectInAdapter，
 * 由调用方把这一项从适配器删掉；剩余不多时回调onAdapterAboutToEmpty。
 */
public class SwipeAdapterView extends AdapterView<Adapter> {

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * @param progress        拖动进度，-1（向左到阈值）到1（向右到阈值）
         * @param scrollXProgress 水平拖动距离占本视图宽度的比例
         */
        void onScroll(float progress, float scrollXProgress);
    }

    public interface OnItemClickListener {
        void onItemClicked(View v, Object dataObject);
    }

    /** 同时叠放的卡片数 */
    private static final int MAX_VISIBLE = 4;
    /** 剩余项不多于此数时回调onAdapterAboutToEmpty */
    private static final int MIN_ADAPTER_STACK = 6;
    /**
     * Milliseconds for both the exit animation and the snap-back in resetCard.
     */
    private static final long EXIT_DURATION = 200;

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    /**
     * A data change only marks the cards stale; they are rebuilt in the next onLayout, not here.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            needsRebuild = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            needsRebuild = true;
            requestLayout();
        }
    };
    /**
     * The view for adapter item 0, which is the last child added; null when there are no cards.
     */
    private View topCard;
    /** 最上面一张正在滑出 */
    private boolean flying = false;
    /** 适配器数据变了，下次布局时重新生成卡片 */
    private boolean needsRebuild = true;
    /**
     * Pixels a finger must move before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    /**
     * Vertical step between stacked cards, 8 dp in pixels; for example, 24 px at density 3.
     */
    private final int stackOffset;

    public SwipeAdapterView(Context context) {
        this(context, null);
    }

    public SwipeAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stackOffset = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter stops its changes from triggering rebuilds here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        needsRebuild = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        // The top card is always item 0, so there is no selection to move.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured against this view's measured size as an exact parent spec, so
        // their own layout params decide how much of it they take.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // No rebuild happens while a card is flying, so the animating view is not removed
        // mid-flight; the end action sets needsRebuild again and requests layout.
        if (needsRebuild && !flying) {
            rebuildCards();
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 子视图从底到顶排列，最后一个是第0项
            int position = count - 1 - i;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int childLeft = (getWidth() - w) / 2;
            // Item 0 sits at the top padding and each deeper item drops by stackOffset. For
            // example, with 4 children and stackOffset 24, child 0 (item 3) goes 72 px down and
            // child 3 (item 0) 0 px.
            int childTop = getPaddingTop() + position * stackOffset;
            child.layout(childLeft, childTop, childLeft + w, childTop + h);
        }
    }

    /**
     * 按适配器重新生成叠放的卡片，第0项在最上面
     */
    private void rebuildCards() {
        // Cleared first so a layout requested during the rebuild does not start another rebuild.
        needsRebuild = false;
        // The in-layout variant is used because this runs inside onLayout.
        removeAllViewsInLayout();
        topCard = null;
        if (adapter == null) {
            return;
        }
        // At most MAX_VISIBLE cards; an empty adapter gives zero and leaves topCard null.
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        // Cards are added from the deepest position up so that item 0 is the last child and draws
        // on top; for example, 10 items adds positions 3, 2, 1, 0.
        for (int position = count - 1; position >= 0; position--) {
            // No old view is offered for reuse, so the adapter builds each card view afresh on
            // every rebuild.
            View child = adapter.getView(position, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            // Passing true keeps the addition from requesting another layout while already inside
            // one.
            addViewInLayout(child, -1, lp, true);
            // Measured here because onMeasure ran before these children existed.
            measureChild(child, widthSpec, heightSpec);
            if (position == 0) {
                topCard = child;
                // Only the top card gets drag handling; the lower cards get no touch listener from
                // this view.
                topCard.setOnTouchListener(new CardTouchListener());
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 不拖动，让最上面一张向右（toRight）或向左滑出，同拖过阈值一样；正在滑出或没有卡片时不动
     */
    public void swipeTopCard(boolean toRight) {
        if (topCard != null && !flying) {
            exitTopCard(toRight);
        }
    }

    /**
     * 最上面一张滑出：立即回调滑出方向，动画结束后请调用方删除这一项
     */
    private void exitTopCard(final boolean toRight) {
        final View card = topCard;
        // The exiting card is always adapter item 0, read now before the listener removes it.
        Object dataObject = adapter.getItem(0);
        // Set before the callbacks so any layout they trigger skips the rebuild and further
        // touches on the card are ignored.
        flying = true;
        if (flingListener != null) {
            if (toRight) {
                flingListener.onRightCardExit(dataObject);
            } else {
                flingListener.onLeftCardExit(dataObject);
            }
        }
        // Moves the card past either edge by at least its own width; for example, a 1080 px view
        // and a 1000 px card translate it to 2080 or -2080.
        float exitX = toRight ? getWidth() + card.getWidth() : -getWidth() - card.getWidth();
        card.animate().translationX(exitX).setDuration(EXIT_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // flying is cleared and needsRebuild set before the removal, so the adapter's
                // change notice and the requestLayout below rebuild the stack without the removed
                // item.
                flying = false;
                needsRebuild = true;
                if (flingListener != null) {
                    flingListener.removeFirstObjectInAdapter();
                    // Counted after the removal; for example, going from 7 to 6 items reports 6.
                    // Without a listener nothing is removed, and the same item is rebuilt on top.
                    if (adapter.getCount() <= MIN_ADAPTER_STACK) {
                        flingListener.onAdapterAboutToEmpty(adapter.getCount());
                    }
                }
                requestLayout();
            }
        }).start();
    }

    /**
     * 拖动最上面一张卡片
     */
    private class CardTouchListener implements OnTouchListener {
        private float downX, downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View card, MotionEvent event) {
            // Touches during the exit animation are consumed and ignored.
            if (flying) {
                return true;
            }
            // Raw screen coordinates are used because the card itself moves under the finger,
            // which would shift view-relative positions.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            // A drag counts as a swipe once it passes a quarter of the view width; for example,
            // 270 px for a 1080 px view.
            float threshold = getWidth() / 4f;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    // Keeps parent views from taking over the gesture once it starts on the card.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Once movement exceeds the touch slop in any direction, the touch stays a
                    // drag until the finger lifts.
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        card.setTranslationX(dx);
                        card.setTranslationY(dy);
                        // Tilts up to 15 degrees for a drag as wide as the view; for example, dx
                        // 540 on 1080 gives 7.5 degrees. The max with 1 avoids dividing by zero
                        // before layout.
                        card.setRotation(dx / Math.max(getWidth(), 1) * 15);
                        if (flingListener != null) {
                            // dx over the threshold, clamped to -1..1; for example, dx 135 with a
                            // threshold of 270 gives 0.5.
                            float progress = Math.max(-1f, Math.min(1f, dx / Math.max(threshold, 1)));
                            flingListener.onScroll(progress, dx / Math.max(getWidth(), 1));
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A lift without a drag is reported as a tap on item 0.
                    if (!dragging) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClicked(card, adapter.getItem(0));
                        }
                    } else if (Math.abs(dx) > threshold) {
                        // The sign of dx picks the side: positive exits to the right.
                        exitTopCard(dx > 0);
                    } else {
                        resetCard(card);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    resetCard(card);
                    return true;
                default:
                    return true;
            }
        }

        private void resetCard(View card) {
            dragging = false;
            // Animates the card back to rest and reports zero progress so the listener can reset
            // its own visuals.
            card.animate().translationX(0).translationY(0).rotation(0).setDuration(EXIT_DURATION).start();
            if (flingListener != null) {
                flingListener.onScroll(0, 0);
            }
        }
    }
}
