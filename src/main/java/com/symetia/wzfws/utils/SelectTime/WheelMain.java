/*
 * Binds five WheelViews found in the given view to numeric adapters for year (1900 to 2100),
 * month, day, hour and minute, seeds them from the caller's values, and formats their positions
 * back into a date string. Changes to the year or month wheel rebuild the day adapter from
 * Calendar's length of that month. initDateTimePicker must run before getTime, because it is what
 * looks up the wheels. Without time the hour and minute wheels are hidden and left out of the
 * result. Setting screenheight before init scales the text of every wheel.
 */
package com.symetia.wzfws.utils.SelectTime;

import android.view.View;

import com.symetia.wzfws.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the year/month/day (and, with time, hour/minute) wheels of a time picker view and reads
 * the chosen time back. The day wheel follows the length of the chosen month.
 */
public class WheelMain {

    /**
     * Year wheel indices are offsets from START_YEAR: index 0 is 1900 and index 200 is 2100, and
     * getTime adds the offset back.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final View view;
    private final boolean hasSelectTime;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;

    /** Screen height in pixels; when set, the wheel text is sized from it. */
    public int screenheight;

    public WheelMain(View view, boolean hasSelectTime) {
        this.view = view;
        this.hasSelectTime = hasSelectTime;
    }

    /** month is zero based, as Calendar.MONTH. */
    public void initDateTimePicker(int year, int month, int day, int h, int m) {
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_hours = (WheelView) view.findViewById(R.id.hour);
        wv_mins = (WheelView) view.findViewById(R.id.min);

        wv_year.setAdapter(new NumericAdapter(START_YEAR, END_YEAR, "%04d"));
        wv_year.setLabel("年");
        // The year wheel is not cyclic, so a year outside 1900 to 2100 is clamped to the nearest
        // end by setCurrentItem.
        wv_year.setCurrentItem(year - START_YEAR);

        wv_month.setAdapter(new NumericAdapter(1, 12, "%02d"));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // The month index equals Calendar's zero-based month, so index 0 shows "01".
        wv_month.setCurrentItem(month);

        // The day adapter is sized for the starting month, e.g. 29 items for month 1 of 2024.
        wv_day.setAdapter(new NumericAdapter(1, daysOf(year, month), "%02d"));
        wv_day.setCyclic(true);
        wv_day.setLabel("日");
        wv_day.setCurrentItem(day - 1);

        wv_hours.setAdapter(new NumericAdapter(0, 23, "%02d"));
        wv_hours.setCyclic(true);
        wv_hours.setLabel("时");
        wv_hours.setCurrentItem(h);

        wv_mins.setAdapter(new NumericAdapter(0, 59, "%02d"));
        wv_mins.setCyclic(true);
        wv_mins.setLabel("分");
        wv_mins.setCurrentItem(m);

        // GONE rather than INVISIBLE, so the hidden wheels take no room in the layout.
        int visibility = hasSelectTime ? View.VISIBLE : View.GONE;
        wv_hours.setVisibility(visibility);
        wv_mins.setVisibility(visibility);

        // Added after the initial setCurrentItem calls, so it fires only on later changes. The new
        // adapter makes WheelView clamp the day: day 31 (index 30) becomes day 30 after a switch
        // to April.
        OnWheelChangedListener monthLength = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int days = daysOf(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem());
                wv_day.setAdapter(new NumericAdapter(1, days, "%02d"));
            }
        };
        wv_year.addChangingListener(monthLength);
        wv_month.addChangingListener(monthLength);

        if (screenheight > 0) {
            // Division comes first: a 1920-pixel screen gives 1920 / 100 = 19, times 3 = 57-pixel
            // text.
            int textSize = screenheight / 100 * 3;
            wv_year.setTextSize(textSize);
            wv_month.setTextSize(textSize);
            wv_day.setTextSize(textSize);
            wv_hours.setTextSize(textSize);
            wv_mins.setTextSize(textSize);
        }
    }

    /** "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" for a picker without time. */
    public String getTime() {
        // Both month and day adapters start at 1, so their indices get 1 added; Locale.US keeps
        // the digits ASCII.
        String date = String.format(Locale.US, "%04d-%02d-%02d", wv_year.getCurrentItem() + START_YEAR,
                wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
        if (!hasSelectTime) {
            return date;
        }
        return date + String.format(Locale.US, " %02d:%02d", wv_hours.getCurrentItem(), wv_mins.getCurrentItem());
    }

    private static int daysOf(int year, int month) {
        // clear() drops the current time fields so only year, month and day 1 are set;
        // getActualMaximum then gives 29 for February 2024 and 28 for February 2023.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Whole numbers from min to max, formatted with the given pattern. */
    private static class NumericAdapter implements WheelAdapter {
        private final int min;
        private final int max;
        private final String format;

        NumericAdapter(int min, int max, String format) {
            this.min = min;
            this.max = max;
            this.format = format;
        }

        @Override
        public int getItemsCount() {
            // Both ends are included: 1 to 12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            if (index < 0 || index >= getItemsCount()) {
                // WheelView.onDraw skips rows whose item is null.
                return null;
            }
            return String.format(Locale.US, format, min + index);
        }

        @Override
        public int getMaximumLength() {
            // Width of the longer formatted end, e.g. 4 for "%04d"; WheelView multiplies this by a
            // digit's width to measure itself.
            return Math.max(String.format(Locale.US, format, min).length(),
                    String.format(Locale.US, format, max).length());
        }
    }
}
