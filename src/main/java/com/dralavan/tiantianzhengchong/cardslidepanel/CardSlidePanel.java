/*
 * Stacks up to three cards from a list the caller holds, with the card at currentIndex on top, and
 * lets that top card be dragged off. fillData restarts at index 0, and showCards rebuilds the
 * whole stack each time. Only the top card gets a CardTouchListener. A drag past a quarter of the
 * panel width calls vanish, which animates the card out and then advances currentIndex, reports
 * the card and rebuilds the stack. The flying flag blocks touches while an exit runs. onMeasure
 * and onLayout leave room for deeper cards and shift and shrink them.
 */
package com.dralavan.tiantianzhengchong.cardslidepanel;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavan.tiantianzhengchong.R;

import java.util.List;

/**
 * 找好友的卡片堆：叠放数据列表从当前项起的几张卡片（card_new_item），
 * 最上面一张拖过阈值即向左/右滑出，回调onCardVanish(index, type)（type 0 向左，1 向右），
 * 再显示下一张并回调onShow；点卡片回调onItemClick。
 */
public class CardSlidePanel extends ViewGroup {

    public interface CardSwitchListener {
        /** 第index项成为最上面一张 */
        void onShow(int index);

        /** 第index项滑出，type 0 向左，1 向右 */
        void onCardVanish(int index, int type);

        void onItemClick(View cardView, int index);
    }

    private static final int VANISH_TYPE_LEFT = 0;
    private static final int VANISH_TYPE_RIGHT = 1;
    /**
     * This also sets how much height onMeasure holds back for the stacked offsets.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * In milliseconds. The same duration serves both the exit and the snap back.
     */
    private static final long EXIT_DURATION = 200;

    private List<CardDataItem> dataList;
    /** 最上面一张卡片的数据下标 */
    private int currentIndex = 0;
    private CardSwitchListener cardSwitchListener;
    private View topCard;
    /**
     * True from the start of vanish until its end action, and reset by fillData. While it is true,
     * touches are swallowed.
     */
    private boolean flying = false;
    private final int touchSlop;
    /**
     * The step is 10dp, so at a density of 3 each deeper card sits 30px lower.
     */
    private final int stackOffset;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stackOffset = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    /**
     * 从第0项起显示这些卡片。列表由调用方持有，下标即其中的下标。
     */
    public void fillData(List<CardDataItem> dataList) {
        this.dataList = dataList;
        // Resetting flying unblocks touches on the new cards. An exit still running on an old card
        // then stops at the parent check in its end action.
        currentIndex = 0;
        flying = false;
        showCards();
    }

    /**
     * 按当前项重新叠放卡片
     */
    private void showCards() {
        removeAllViews();
        topCard = null;
        if (dataList == null) {
            return;
        }
        // With 5 items and a currentIndex of 3, end is 5 and cards 4 and 3 are shown. Once
        // currentIndex reaches the list size, no card is added, topCard stays null and onShow is
        // not called.
        int end = Math.min(dataList.size(), currentIndex + MAX_VISIBLE);
        // 从底到顶加入，当前项在最上面
        for (int index = end - 1; index >= currentIndex; index--) {
            View card = createCard(dataList.get(index));
            // Children added later draw above earlier ones, so the current card is added last and
            // ends up both on top and as the last child.
            addView(card);
            if (index == currentIndex) {
                topCard = card;
                // Lower cards have no touch listener, so only the top card reacts.
                card.setOnTouchListener(new CardTouchListener(index));
            }
        }
        if (topCard != null && cardSwitchListener != null) {
            cardSwitchListener.onShow(currentIndex);
        }
    }

    private View createCard(CardDataItem item) {
        View card = LayoutInflater.from(getContext()).inflate(R.layout.card_new_item, this, false);
        ImageView portrait = (ImageView) card.findViewById(R.id.fx_zhy_head_bg);
        ImageView head = (ImageView) card.findViewById(R.id.fx_zhy_head);
        TextView name = (TextView) card.findViewById(R.id.fx_zhy_name);
        portrait.setImageURI(Uri.parse(item.imagePath));
        // Both image views get the same URI, taken from item.imagePath.
        head.setImageURI(Uri.parse(item.imagePath));
        name.setText(item.userName);
        return card;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // Cards get the panel height minus two offsets, so the deepest card still fits. For
        // example, 600px with a 30px offset gives 540px, and the deepest card ends at 60 + 540.
        // Math.max keeps the height from going negative on small panels.
        int heightSpec = MeasureSpec.makeMeasureSpec(
                Math.max(getMeasuredHeight() - (MAX_VISIBLE - 1) * stackOffset, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // These specs are the parent bounds. Each card's own layout params decide its size
            // within them.
            measureChild(getChildAt(i), widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 越靠下的卡片越往下错开、越小
            int depth = count - 1 - i;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = (getWidth() - w) / 2;
            int top = getPaddingTop() + depth * stackOffset;
            child.layout(left, top, left + w, top + h);
            float scale = 1f - depth * 0.04f;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * 最上面一张滑出，动画结束后回调并显示下一张
     */
    private void vanish(final View card, final int index, final int type) {
        flying = true;
        // Moving by the panel width plus the card width takes the card fully past the edge,
        // whatever its start position.
        float exitX = type == VANISH_TYPE_RIGHT ? getWidth() + card.getWidth() : -getWidth() - card.getWidth();
        card.animate().translationX(exitX).setDuration(EXIT_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // 期间fillData换了数据，这张卡片已不在
                if (card.getParent() != CardSlidePanel.this) {
                    return;
                }
                flying = false;
                // Advances from the index of the card that left, not from the current value of
                // currentIndex.
                currentIndex = index + 1;
                // 调用方的列表已清空（如重新筛选）时不再回调
                if (cardSwitchListener != null && index < dataList.size()) {
                    cardSwitchListener.onCardVanish(index, type);
                }
                // The rebuild makes the next card the top card, which triggers onShow.
                showCards();
            }
        }).start();
    }

    /**
     * 拖动最上面一张卡片
     */
    private class CardTouchListener implements OnTouchListener {
        private final int index;
        private float downX, downY;
        private boolean dragging;

        CardTouchListener(int index) {
            this.index = index;
        }

        @Override
        public boolean onTouch(View card, MotionEvent event) {
            if (flying) {
                return true;
            }
            // Raw screen coordinates are used because the card itself moves under the finger, so
            // coordinates relative to the view would shift during the drag.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    // Stops enclosing views, such as a scrolling container, from taking over the
                    // gesture after it starts.
                    requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Movement within the touch slop still counts as a tap, so a slightly shaky
                    // tap calls onItemClick instead of dragging.
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        card.setTranslationX(dx);
                        card.setTranslationY(dy);
                        // The tilt grows with horizontal distance: a drag across the full panel
                        // width tilts 15 degrees, and half the width tilts 7.5. Math.max avoids
                        // dividing by zero before layout.
                        card.setRotation(dx / Math.max(getWidth(), 1) * 15);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        if (cardSwitchListener != null && index < dataList.size()) {
                            cardSwitchListener.onItemClick(card, index);
                        }
                    } else if (Math.abs(dx) > getWidth() / 4f) {
                        vanish(card, index, dx > 0 ? VANISH_TYPE_RIGHT : VANISH_TYPE_LEFT);
                    } else {
                        card.animate().translationX(0).translationY(0).rotation(0).setDuration(EXIT_DURATION).start();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture snaps the card back and reports no click.
                    card.animate().translationX(0).translationY(0).rotation(0).setDuration(EXIT_DURATION).start();
                    return true;
                default:
                    return true;
            }
        }
    }
}
