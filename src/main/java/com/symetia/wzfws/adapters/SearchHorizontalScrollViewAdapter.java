package com.symetia.wzfws.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Item source for views.SearchHorizonetalScrollView: subclasses give the count and build each
 * item view once; the selected item is marked with the selected state.
 */
public abstract class SearchHorizontalScrollViewAdapter {

    public abstract int getCount();

    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Marks view as the selected child of container and clears the selected state of the others.
     */
    public void updateSelectItem(LinearLayout container, View view, int pos) {
        // The view is matched by identity; a view that is not in container leaves every child
        // unselected.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setSelected(child == view);
        }
    }
}
