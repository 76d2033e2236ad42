/*
 * A TextView subclass that only passes its constructors through, so it behaves exactly like
 * TextView.
 */
package com.dralavan.tiantianzhengchong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 动态、评论正文的TextView
 */
public class MagicTextView extends TextView {

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
