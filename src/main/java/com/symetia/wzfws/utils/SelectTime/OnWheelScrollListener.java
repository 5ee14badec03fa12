package com.symetia.wzfws.utils.SelectTime;

//Wheel scrolled listener interface.

//It is using by wheel view when wheel was scrolled.

public interface OnWheelScrollListener {

    /**
     * Called once when a scroll begins, paired with onScrollingFinished.
     */
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);

}
