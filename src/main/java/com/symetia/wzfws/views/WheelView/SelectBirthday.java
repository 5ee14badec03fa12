package com.symetia.wzfws.views.WheelView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;
import com.symetia.wzfws.views.WheelView.loopview.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom popup with year, month and day wheels for a past date such as a birthday. The caller sets
 * its own click listener on btn_submit and reads the date with getAge(); the popup closes after that
 * listener has run.
 */
public class SelectBirthday extends PopupWindow {

    /**
     * The year wheel runs from 1900 to this year; position p is year 1900 + p.
     */
    private static final int FIRST_YEAR = 1900;
    private static final int DIM_COLOR = 0x66000000;

    public View btn_submit;

    private final LoopView yearView;
    private final LoopView monthView;
    private final LoopView dayView;
    private final int lastYear;

    /** initialDate is "yyyy-MM-dd"; the wheels open on today when it does not parse. */
    public SelectBirthday(Activity activity, String initialDate, String title) {
        super(LayoutInflater.from(activity).inflate(R.layout.pickers_birthday_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        setBackgroundDrawable(new ColorDrawable(DIM_COLOR));
        setOutsideTouchable(true);
        ((TextView) view.findViewById(R.id.pickers_title)).setText(title);
        yearView = (LoopView) view.findViewById(R.id.pickers_wheel1);
        monthView = (LoopView) view.findViewById(R.id.pickers_wheel2);
        dayView = (LoopView) view.findViewById(R.id.pickers_wheel3);
        yearView.setNotLoop();
        SubmitButton submit = (SubmitButton) view.findViewById(R.id.pickers_ok);
        // The button closes this popup after its click listener, so that listener can still read
        // getAge.
        submit.owner = this;
        btn_submit = submit;

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.pickers_blank).setOnClickListener(close);
        view.findViewById(R.id.pickers_cancel).setOnClickListener(close);

        Calendar start = Calendar.getInstance();
        // Taken from the clock before parsing overwrites start, so the last year is always this
        // year.
        lastYear = start.get(Calendar.YEAR);
        try {
            // Locale.US gives ASCII digits. SimpleDateFormat is lenient by default, so
            // "2001-02-30" opens on 2 March.
            start.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(initialDate));
        } catch (ParseException | NullPointerException e) {
            start = Calendar.getInstance();
        }
        // Years outside 1900 to this year are clamped, e.g. 1850 opens on 1900.
        int year = Math.max(FIRST_YEAR, Math.min(start.get(Calendar.YEAR), lastYear));

        List<String> years = new ArrayList<>();
        for (int y = FIRST_YEAR; y <= lastYear; y++) {
            years.add(y + "年");
        }
        yearView.setItems(years);
        yearView.setCurrentPosition(year - FIRST_YEAR);
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        monthView.setItems(months);
        // Calendar.MONTH counts from 0, the same as the wheel position, so January is 0.
        monthView.setCurrentPosition(start.get(Calendar.MONTH));
        // The year and month must be set first, because the day count is read from them.
        fillDays(start.get(Calendar.DAY_OF_MONTH));

        OnItemSelectedListener monthLength = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps the day where the month allows, e.g. 31 becomes 28 on moving to February
                // 2001.
                fillDays(dayView.getSelectedItem() + 1);
            }
        };
        yearView.setListener(monthLength);
        monthView.setListener(monthLength);
    }

    private void fillDays(int wanted) {
        // February gives 29 in 2000 and 28 in 1900.
        int count = chosen().getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= count; d++) {
            days.add(d + "日");
        }
        dayView.setItems(days);
        // Wheel position is day minus 1.
        dayView.setCurrentPosition(Math.min(wanted, count) - 1);
    }

    /** First day of the chosen month when the day wheel is not yet filled, else the chosen day. */
    private Calendar chosen() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day, so the date compares as midnight.
        calendar.clear();
        calendar.set(FIRST_YEAR + yearView.getSelectedItem(), monthView.getSelectedItem(), 1);
        return calendar;
    }

    /** The chosen date as "yyyy-MM-dd", or "0000" when it is after today. */
    public String getAge() {
        return getAge(0);
    }

    /**
     * The chosen date as "yyyy-MM-dd", or "0000" when it is more than daysAhead days after today.
     */
    public String getAge(int daysAhead) {
        Calendar date = chosen();
        // Wheel position p is day p + 1.
        date.set(Calendar.DAY_OF_MONTH, dayView.getSelectedItem() + 1);
        Calendar limit = Calendar.getInstance();
        // The limit is midnight today plus daysAhead. With 0, today passes and tomorrow gives
        // "0000".
        limit.set(Calendar.HOUR_OF_DAY, 0);
        limit.set(Calendar.MINUTE, 0);
        limit.set(Calendar.SECOND, 0);
        limit.set(Calendar.MILLISECOND, 0);
        limit.add(Calendar.DAY_OF_MONTH, daysAhead);
        if (date.after(limit)) {
            return "0000";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
    }

    /** The confirm button: runs the listener the caller set, then closes its popup. */
    public static class SubmitButton extends TextView {
        /**
         * Null leaves a plain button that closes nothing.
         */
        PopupWindow owner;

        public SubmitButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean performClick() {
            // super.performClick runs the caller's listener before the popup closes.
            boolean handled = super.performClick();
            if (owner != null) {
                owner.dismiss();
            }
            return handled;
        }
    }
}
