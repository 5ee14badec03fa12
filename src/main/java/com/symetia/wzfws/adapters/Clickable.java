package com.symetia.wzfws.adapters;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text range that hands the tap to a click listener; the range is drawn in the link
 * blue without an underline.
 */
public class Clickable extends ClickableSpan {

    private final View.OnClickListener mListener;

    public Clickable(View.OnClickListener listener, Context context) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // The listener must not be null; the tap goes straight to it.
        mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Opaque link blue in ARGB, replacing the text's own color.
        ds.setColor(0xff0096ff);
        ds.setUnderlineText(false);
    }
}
