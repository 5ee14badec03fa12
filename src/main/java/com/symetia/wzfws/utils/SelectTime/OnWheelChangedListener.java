package com.symetia.wzfws.utils.SelectTime;

//Wheel changed listener interface.

//It is using by wheel view when wheel has been changed.
public interface OnWheelChangedListener {
    /**
     * oldValue and newValue are the wheel's item positions before and after the change.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
