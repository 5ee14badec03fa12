/*
 * Date picker popup built on three LoopView wheels. showAtLocation turns minTime and maxTime into
 * the low and high calendars (years 1900 to 2100 when unset), clamps the opening day into that
 * range, then fills the year wheel followed by fillMonths and fillDays. Each of those derives its
 * range from the wheel before it and the bounds. The year and month listeners refill the wheels
 * after them and keep the previous month and day numbers where they still fit. confirm rebuilds
 * the date from the three wheels, adds one hour, clamps it to the bounds and hands it to the
 * TimeBack.
 */
package com.symetia.wzfws.views.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;
import com.symetia.wzfws.views.WheelView.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom popup with year, month and day wheels. The wheels offer only days between the minimum and
 * maximum time (when set). On confirm the chosen day is handed to the TimeBack as milliseconds:
 * its midnight plus one hour, kept within the minimum and maximum.
 */
public class PickerPop extends PopupWindow {

    public interface TimeBack {
        void getTime(long time);
    }

    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;
    private static final long ONE_HOUR = 60 * 60 * 1000;
    private static final int DIM_COLOR = 0x66000000;

    private final LoopView yearView;
    private final LoopView monthView;
    private final LoopView dayView;
    /**
     * The numbers behind each wheel's labels, indexed like the wheel, so a wheel's selected index
     * looks up the year, month or day here.
     */
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();

    private TimeBack timeBack;
    /** 0 means not set. */
    private long minTime;
    /**
     * Like minTime, 0 means not set; a selectedTime of 0 opens on today.
     */
    private long maxTime;
    private long selectedTime;
    /** The bounds in force while the popup is shown. */
    private Calendar low;
    private Calendar high;

    public PickerPop(Context context) {
        // The popup fills the screen and is focusable; its semi-transparent background dims the
        // screen behind.
        super(LayoutInflater.from(context).inflate(R.layout.pickers_wheel_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        setBackgroundDrawable(new ColorDrawable(DIM_COLOR));
        setOutsideTouchable(true);
        ((TextView) view.findViewById(R.id.pickers_title)).setText("选择日期");
        yearView = (LoopView) view.findViewById(R.id.pickers_wheel1);
        monthView = (LoopView) view.findViewById(R.id.pickers_wheel2);
        dayView = (LoopView) view.findViewById(R.id.pickers_wheel3);
        // Only the year wheel never loops; the month and day wheels loop when they hold more than
        // five items.
        yearView.setNotLoop();

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.pickers_blank).setOnClickListener(close);
        view.findViewById(R.id.pickers_cancel).setOnClickListener(close);
        view.findViewById(R.id.pickers_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        yearView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Both numbers are read before refilling; the day list is not touched by
                // fillMonths, so the old day is still found there. This keeps the same month and
                // day selected when the new year offers them.
                fillMonths(months.get(monthView.getSelectedItem()));
                fillDays(days.get(dayView.getSelectedItem()));
            }
        });
        monthView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the days depend on the month, so the year and month wheels stay as they
                // are.
                fillDays(days.get(dayView.getSelectedItem()));
            }
        });
    }

    /** Drops the dimmed backdrop; the screen behind stays as it is. */
    public void CloseBackgroundDrawable() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setTimeBack(TimeBack timeBack) {
        this.timeBack = timeBack;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    /** The day the wheels open on. */
    public void setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
    }

    /** Forgets the bounds and the selection, so the next showing starts afresh. */
    public void Clean() {
        minTime = 0;
        maxTime = 0;
        selectedTime = 0;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        low = Calendar.getInstance();
        if (minTime != 0) {
            low.setTimeInMillis(minTime);
        } else {
            // clear() drops the time of day as well, so the default lower bound is midnight on 1
            // January 1900.
            low.clear();
            low.set(FIRST_YEAR, Calendar.JANUARY, 1);
        }
        high = Calendar.getInstance();
        if (maxTime != 0) {
            high.setTimeInMillis(maxTime);
        } else {
            high.clear();
            high.set(LAST_YEAR, Calendar.DECEMBER, 31);
        }
        // A maximum earlier than the minimum collapses the range to the single day of the minimum.
        if (high.before(low)) {
            high = (Calendar) low.clone();
        }
        Calendar start = Calendar.getInstance();
        if (selectedTime != 0) {
            start.setTimeInMillis(selectedTime);
        }
        // The opening day is clamped into the range, so its year is always present in the year
        // list built below.
        if (start.before(low)) {
            start = (Calendar) low.clone();
        } else if (start.after(high)) {
            start = (Calendar) high.clone();
        }

        years.clear();
        List<String> labels = new ArrayList<>();
        for (int year = low.get(Calendar.YEAR); year <= high.get(Calendar.YEAR); year++) {
            years.add(year);
            labels.add(year + "年");
        }
        yearView.setItems(labels);
        // Cannot miss: start lies between low and high, so its year is in the list.
        yearView.setCurrentPosition(years.indexOf(start.get(Calendar.YEAR)));
        // Calendar months run 0 to 11, while the lists hold 1 to 12.
        fillMonths(start.get(Calendar.MONTH) + 1);
        fillDays(start.get(Calendar.DAY_OF_MONTH));
        super.showAtLocation(parent, gravity, x, y);
    }

    private int selectedYear() {
        return years.get(yearView.getSelectedItem());
    }

    /** Months of the selected year inside the bounds, keeping the wanted month if it is one of them. */
    private void fillMonths(int wanted) {
        int year = selectedYear();
        // Only in the bound years is the month range cut short; other years get 1 to 12.
        int from = year == low.get(Calendar.YEAR) ? low.get(Calendar.MONTH) + 1 : 1;
        int to = year == high.get(Calendar.YEAR) ? high.get(Calendar.MONTH) + 1 : 12;
        months.clear();
        List<String> labels = new ArrayList<>();
        for (int month = from; month <= to; month++) {
            months.add(month);
            labels.add(month + "月");
        }
        monthView.setItems(labels);
        // Index of the wanted month clamped to the range: with months 3 to 12, wanted 5 gives
        // index 2 (May) and wanted 1 gives -2, raised to 0 (March).
        monthView.setCurrentPosition(Math.max(0, Math.min(wanted, to) - from));
    }

    /** Days of the selected month inside the bounds, keeping the wanted day if it is one of them. */
    private void fillDays(int wanted) {
        int year = selectedYear();
        int month = months.get(monthView.getSelectedItem());
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Setting day 1 of a cleared calendar makes getActualMaximum give this month's length,
        // e.g. 29 for February in a leap year.
        calendar.set(year, month - 1, 1);
        int from = 1;
        int to = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == low.get(Calendar.YEAR) && month == low.get(Calendar.MONTH) + 1) {
            from = low.get(Calendar.DAY_OF_MONTH);
        }
        if (year == high.get(Calendar.YEAR) && month == high.get(Calendar.MONTH) + 1) {
            to = high.get(Calendar.DAY_OF_MONTH);
        }
        days.clear();
        List<String> labels = new ArrayList<>();
        for (int day = from; day <= to; day++) {
            days.add(day);
            labels.add(day + "日");
        }
        dayView.setItems(labels);
        // Same clamping as for months: with days 1 to 28, a wanted 31 gives index 27, day 28.
        dayView.setCurrentPosition(Math.max(0, Math.min(wanted, to) - from));
    }

    private void confirm() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear(), months.get(monthView.getSelectedItem()) - 1,
                days.get(dayView.getSelectedItem()));
        // The chosen day's local midnight plus one hour. If a minTime on that same day is later
        // than this, the clamp below returns minTime itself.
        long time = calendar.getTimeInMillis() + ONE_HOUR;
        if (minTime != 0 && time < minTime) {
            time = minTime;
        }
        if (maxTime != 0 && time > maxTime) {
            time = maxTime;
        }
        // Kept, so the next showing opens on this day until Clean is called.
        selectedTime = time;
        dismiss();
        if (timeBack != null) {
            timeBack.getTime(time);
        }
    }
}
