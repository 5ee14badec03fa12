package com.symetia.wzfws.views.WheelView.loopview;

/** Told the index of the item a LoopView settles on after the user scrolled it to another item. */
public interface OnItemSelectedListener {

    /**
     * index is a position in the wheel's item list; calls to setCurrentPosition never trigger it.
     */
    void onItemSelected(int index);
}
