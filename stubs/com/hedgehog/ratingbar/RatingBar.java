/*
 * Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar), which no registry here serves.
 * Written from the app's calls: a row of star images (empty, half and full drawables) showing a
 * rating; when clickable, a tap on star i sets the rating to i + 1 (to i + 0.5 on the star's left
 * half when half stars are allowed) and tells OnRatingChangeListener.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private Drawable starEmptyDrawable;
    private Drawable starHalfDrawable;
    private Drawable starFillDrawable;
    private int starCount = 5;
    private float star;
    private boolean halfStar;
    private boolean clickable;
    private float starImageWidth;
    private float starImageHeight;
    private float imagePadding;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildStars();
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        starEmptyDrawable = drawable;
        showStars();
    }

    public void setStarHalfDrawable(Drawable drawable) {
        starHalfDrawable = drawable;
        showStars();
    }

    public void setStarFillDrawable(Drawable drawable) {
        starFillDrawable = drawable;
        showStars();
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        buildStars();
    }

    public void setStar(float star) {
        this.star = star;
        showStars();
    }

    /** Whether ratings go in half stars. */
    public void halfStar(boolean halfStar) {
        this.halfStar = halfStar;
        showStars();
    }

    /** Whether a tap changes the rating. */
    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** In pixels. */
    public void setStarImageWidth(float width) {
        starImageWidth = width;
        buildStars();
    }

    /** In pixels. */
    public void setStarImageHeight(float height) {
        starImageHeight = height;
        buildStars();
    }

    /** The gap after each star, in pixels. */
    public void setImagePadding(float padding) {
        imagePadding = padding;
        buildStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            final int index = i;
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams lp = new LayoutParams(
                    starImageWidth > 0 ? Math.round(starImageWidth) : LayoutParams.WRAP_CONTENT,
                    starImageHeight > 0 ? Math.round(starImageHeight) : LayoutParams.WRAP_CONTENT);
            lp.rightMargin = Math.round(imagePadding);
            // where the finger came down decides a half star; a click without a touch rates the whole star
            final float[] touchX = {-1};
            image.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    touchX[0] = event.getX();
                    return false;
                }
            });
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickable) {
                        return;
                    }
                    boolean leftHalf = touchX[0] >= 0 && touchX[0] < v.getWidth() / 2f;
                    touchX[0] = -1;
                    star = halfStar && leftHalf ? index + 0.5f : index + 1;
                    showStars();
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(star);
                    }
                }
            });
            addView(image, lp);
        }
        showStars();
    }

    private void showStars() {
        // with half stars the rating shows in steps of 0.5, else in whole stars
        float shown = halfStar ? (float) Math.floor(star * 2) / 2 : (float) Math.floor(star);
        for (int i = 0; i < getChildCount(); i++) {
            Drawable drawable;
            if (shown >= i + 1) {
                drawable = starFillDrawable;
            } else if (shown >= i + 0.5f) {
                drawable = starHalfDrawable;
            } else {
                drawable = starEmptyDrawable;
            }
            // each star draws its own copy: one drawable can't sit in several views
            Drawable.ConstantState state = drawable == null ? null : drawable.getConstantState();
            ((ImageView) getChildAt(i)).setImageDrawable(state != null ? state.newDrawable(getResources()) : drawable);
        }
    }
}
