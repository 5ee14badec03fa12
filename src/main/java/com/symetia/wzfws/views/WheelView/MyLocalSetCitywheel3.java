/*
 * Shows one non-looping wheel by reusing the three-wheel pickers_wheel_pop layout with its second
 * and third wheels hidden, and uses MyLocalSetCitywheel's row helpers for the names, the starting
 * position and reading back the choice. The rows are kept as given and the wheel is filled once,
 * in the constructor. The getters map the wheel's current position back to a row, so the confirm
 * listener can call them after the popup has closed.
 */
package com.symetia.wzfws.views.WheelView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;

/**
 * Bottom popup with one wheel over {id, name} rows (the streets of a county). The listener given to
 * the constructor runs on confirm; the getters then give the chosen row.
 */
public class MyLocalSetCitywheel3 extends PopupWindow {

    private static final int DIM_COLOR = 0x66000000;

    private final LoopView itemView;
    private final String[][] items;

    /** Opens on the row whose id is currentId, or on the first row. */
    public MyLocalSetCitywheel3(Activity activity, int currentId, String[][] items,
                                final View.OnClickListener okListener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pickers_wheel_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.items = items;
        View view = getContentView();
        setBackgroundDrawable(new ColorDrawable(DIM_COLOR));
        setOutsideTouchable(true);
        ((TextView) view.findViewById(R.id.pickers_title)).setText("选择街道");
        itemView = (LoopView) view.findViewById(R.id.pickers_wheel1);
        // Hiding the other two wheels leaves only the first wheel of the shared layout visible.
        view.findViewById(R.id.pickers_wheel2).setVisibility(View.GONE);
        view.findViewById(R.id.pickers_wheel3).setVisibility(View.GONE);
        itemView.setNotLoop();
        itemView.setItems(MyLocalSetCitywheel.names(items));
        // An id not found among the rows, or null rows, opens the wheel on row 0.
        itemView.setCurrentPosition(MyLocalSetCitywheel.indexOf(items, currentId));

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.pickers_blank).setOnClickListener(close);
        view.findViewById(R.id.pickers_cancel).setOnClickListener(close);
        // Confirm dismisses first and then calls okListener; the blank view and cancel only
        // dismiss without telling the caller.
        view.findViewById(R.id.pickers_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
    }

    /**
     * Parses the selected row's id; gives 0 when items is null or the position is at or past the
     * end, and column 0 must hold a decimal int.
     */
    public int getmCurrentProviceID() {
        return MyLocalSetCitywheel.idAt(items, itemView.getSelectedItem());
    }

    /**
     * Gives the selected row's name, or an empty string under the same bounds rule as the id.
     */
    public String getmCurrentProviceName() {
        return MyLocalSetCitywheel.nameAt(items, itemView.getSelectedItem());
    }
}
