package com.symetia.wzfws.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView. The header is the list's first row (adapter position 0, not
 * clickable), so item positions in the click listener are the data index + 1; the footer is its
 * last row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list takes the tag's attributes (divider, selector, ...); it gets its own id and
        // stays visible whatever the tag says about the wrapper.
        ListView listView = new ListView(context, attrs) {
            @Override
            public void setVisibility(int visibility) {
                // An empty adapter would hide the list for its empty view; the list holds the
                // header and footer that a pull opens, so it stays shown under the empty view.
                super.setVisibility(getEmptyView() != null ? VISIBLE : visibility);
            }
        };
        listView.setId(android.R.id.list);
        listView.setVisibility(View.VISIBLE);
        listView.addHeaderView(getHeaderLayout(), null, false);
        listView.addFooterView(getFooterLayout(), null, false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getVisibility() != View.VISIBLE || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        if (listView.getVisibility() != View.VISIBLE || listView.getChildCount() == 0) {
            return true;
        }
        // the footer may have no height and so not be laid out: look at the row above it
        int lastRow = listView.getCount() - 1 - listView.getFooterViewsCount();
        if (listView.getLastVisiblePosition() < lastRow) {
            return false;
        }
        View child = listView.getChildAt(lastRow - listView.getFirstVisiblePosition());
        return child != null && child.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    protected void onFooterHeightChanged() {
        ListView listView = getRefreshableView();
        listView.setSelection(listView.getCount() - 1);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * The view shown over the list while its adapter is empty.
     */
    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }
}
