/*
 * A single-list picker popup. The Builder gathers the context, listener and title, and the private
 * constructor inflates the same layout as the date picker. It keeps only the first wheel, set not
 * to loop, and hides the other two. setPicker loads the options and returns the wheel to the first
 * one. Cancel or a tap on the blank area dismisses the popup; OK dismisses it and reports the
 * centred index.
 */
package com.symetia.wzfws.views.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;

import java.util.List;

/**
 * Bottom popup with a wheel over a list of options, made through its Builder. On confirm the
 * listener gets the chosen index as options1 (options2 and options3 are 0: one list only).
 */
public class OptionsPickerView extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        /**
         * Shown as an empty title unless setTitleText is called.
         */
        private String titleText = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private static final int DIM_COLOR = 0x66000000;

    private final LoopView optionsView;

    private OptionsPickerView(final Builder builder) {
        super(LayoutInflater.from(builder.context).inflate(R.layout.pickers_wheel_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        setBackgroundDrawable(new ColorDrawable(DIM_COLOR));
        setOutsideTouchable(true);
        ((TextView) view.findViewById(R.id.pickers_title)).setText(builder.titleText);
        optionsView = (LoopView) view.findViewById(R.id.pickers_wheel1);
        // The option list never wraps from its last entry to its first, however many options it
        // holds.
        optionsView.setNotLoop();
        // GONE rather than INVISIBLE, so the hidden wheels take no room and the one wheel gets the
        // space.
        view.findViewById(R.id.pickers_wheel2).setVisibility(View.GONE);
        view.findViewById(R.id.pickers_wheel3).setVisibility(View.GONE);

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
                dismiss();
                if (builder.listener != null) {
                    // Index of the centred option, which is 0 for an empty list; the 0s fill the
                    // two unused wheel slots of the interface.
                    builder.listener.onOptionsSelect(optionsView.getSelectedItem(), 0, 0, v);
                }
            }
        });
    }

    public void setPicker(List<String> options) {
        optionsView.setItems(options);
        // Each new list opens on its first option; on an empty list this call does nothing and the
        // index stays 0.
        optionsView.setCurrentPosition(0);
    }
}
