package com.symetia.wzfws.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture cell of the credential grids, filled by the image loader.
 */
public class PhotoNewView extends ImageView {

    /**
     * Adds no behaviour to ImageView; the three constructors let layouts and code create it like
     * one.
     */
    public PhotoNewView(Context context) {
        super(context);
    }

    public PhotoNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
