/*
 * Gives a wheel its item count, item texts and maximum item length.
 */
package com.symetia.wzfws.utils.SelectTime;

//Wheel adapter interface.

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();

}
