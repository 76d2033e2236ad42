/*
 * Builds an AlertDialog holding five NumberPickers for year, month, day, hour and minute, each
 * followed by a unit label, all starting at the current time. show() sets the picker fields that
 * updateDayRange and getTime read, so it must run before either of them. Changing the year or
 * month clamps the day picker to that month's length. The positive button passes the formatted
 * time to the ResultHandler, and cancel reports nothing.
 */
package com.dralavan.tiantianzhengchong.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框：年、月、日、时、分，确定后把"yyyy-MM-dd HH:mm"交给ResultHandler
 */
public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * The year picker runs from YEARS_BEFORE years before the current year to YEARS_AFTER years
     * after it.
     */
    private static final int YEARS_BEFORE = 30;
    private static final int YEARS_AFTER = 10;

    private final Context context;
    private final ResultHandler handler;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    public TimeSelector(Context context, ResultHandler resultHandler) {
        this.context = context;
        this.handler = resultHandler;
    }

    /**
     * 弹出选择框，初始为当前时间
     */
    public void show() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        yearPicker = addPicker(layout, year - YEARS_BEFORE, year + YEARS_AFTER, year, "年");
        // Calendar months are 0-based, so one is added to show 1 to 12.
        monthPicker = addPicker(layout, 1, 12, now.get(Calendar.MONTH) + 1, "月");
        // The first day range comes from the current month and later changes only through
        // updateDayRange.
        dayPicker = addPicker(layout, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH),
                now.get(Calendar.DAY_OF_MONTH), "日");
        hourPicker = addPicker(layout, 0, 23, now.get(Calendar.HOUR_OF_DAY), "时");
        minutePicker = addPicker(layout, 0, 59, now.get(Calendar.MINUTE), "分");

        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        // Only year and month affect the length of the month; hour and minute need no check.
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);

        new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.handle(getTime());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker addPicker(LinearLayout layout, int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(true);
        // Keeps the inner text field from taking focus, so values change by scrolling and no
        // keyboard appears.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 五个选择器平分对话框宽度
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView label = new TextView(context);
        label.setText(unit);
        layout.addView(label);
        return picker;
    }

    /**
     * 年月变化后，日的上限跟着当月天数变
     */
    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so only the chosen year, month and day 1 are set.
        c.clear();
        // The picker month is 1-based and Calendar's is 0-based, hence the -1; February of a leap
        // year gives a max of 29.
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A day past the new month's end is pulled back to its last day; for example, 31 becomes
        // 30 when switching to a 30-day month.
        if (dayPicker.getValue() > max) {
            dayPicker.setValue(max);
        }
        dayPicker.setMaxValue(max);
    }

    private String getTime() {
        // Zero-padded, with Locale.US keeping the digits ASCII; for example, month 3, day 5, hour
        // 9 and minute 7 give 03-05 09:07.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", yearPicker.getValue(),
                monthPicker.getValue(), dayPicker.getValue(), hourPicker.getValue(),
                minutePicker.getValue());
    }
}
