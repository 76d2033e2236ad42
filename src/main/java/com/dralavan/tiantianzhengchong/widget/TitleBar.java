/*
 * Builds a title bar in code: a back image pinned left, a single-line centred title, and a bottom
 * divider. The setters only forward to these three child views, which exist once either
 * constructor has run.
 */
package com.dralavan.tiantianzhengchong.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回图标、居中标题、底部分割线
 */
public class TitleBar extends RelativeLayout {

    private ImageView leftImage;
    private TextView titleText;
    private View divider;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // A minimum height of 48 dp, which is 144 px at density 3.
        setMinimumHeight((int) (48 * density));

        leftImage = new ImageView(context);
        int pad = (int) (12 * density);
        // 12 dp of padding on each side makes the image view, and so its tap area, larger than the
        // icon.
        leftImage.setPadding(pad, pad, pad, pad);
        // MATCH_PARENT makes the image span the bar's full height.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImage, leftParams);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, regardless of the image's width.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        // The divider has no background, and so shows nothing, until setDividerColor is called.
        divider = new View(context);
        // The height is density truncated but at least 1 px: 1 px at density 1.5, 3 px at density
        // 3.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density));
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener l) {
        // The listener is set on the image, so only taps on the image trigger it.
        leftImage.setOnClickListener(l);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }
}
