/*
 * Stand-in for SVProgressHUD (com.bigkoo.svprogresshud), which no registry here serves. Written from
 * the app's calls: a box with a status text laid over the screen's content. showWithStatus shows
 * a spinner and blocks touches until dismiss; the success and error forms show a mark and go away
 * by themselves after a short while.
 */
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {

    private static final long AUTO_DISMISS_MS = 1000;

    private final Activity activity;
    private final FrameLayout overlay;
    private final ProgressBar spinner;
    private final TextView mark;
    private final TextView status;
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        activity = (Activity) context;
        float density = context.getResources().getDisplayMetrics().density;

        overlay = new FrameLayout(context);
        overlay.setClickable(true); // touches stop here while the box shows

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (110 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        spinner = new ProgressBar(context);
        box.addView(spinner);
        mark = new TextView(context);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(32);
        mark.setGravity(Gravity.CENTER);
        box.addView(mark);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setTextSize(15);
        status.setGravity(Gravity.CENTER);
        status.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(status);

        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showWithStatus(String text) {
        show(null, text);
    }

    public void showSuccessWithStatus(String text) {
        show("✓", text);
        overlay.postDelayed(dismissRunnable, AUTO_DISMISS_MS);
    }

    public void showErrorWithStatus(String text) {
        show("✕", text);
        overlay.postDelayed(dismissRunnable, AUTO_DISMISS_MS);
    }

    public void dismiss() {
        overlay.removeCallbacks(dismissRunnable);
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
    }

    /** A spinner when markText is null, else the mark; the box is put over the content once. */
    private void show(String markText, String text) {
        overlay.removeCallbacks(dismissRunnable);
        spinner.setVisibility(markText == null ? View.VISIBLE : View.GONE);
        mark.setVisibility(markText == null ? View.GONE : View.VISIBLE);
        mark.setText(markText);
        status.setText(text);
        if (overlay.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        overlay.bringToFront();
    }
}
