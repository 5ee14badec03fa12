/*
 * Fills a plain list of follow-up records in which each row shows only a fixed label and its
 * running number. The display never reads the beans' contents, so the row count alone decides what
 * is shown.
 */
package com.symetia.wzfws.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.DiabeSFHomeList;

import java.util.List;

/**
 * List adapter for the diabetes follow-up home list; rows are numbered from 1 in list order.
 */
public class DiabetSFHomeAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to it show once the adapter is refreshed.
     */
    private List<DiabeSFHomeList> mList;

    public DiabetSFHomeAdapter(List<DiabeSFHomeList> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diabet_sf_home, parent, false);
            viewHold.item_diabet_sf_name = (TextView) convertView.findViewById(R.id.item_diabet_sf_name);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // The number is position + 1, so the third row (position 2) reads 随访记录3.
        viewHold.item_diabet_sf_name.setText("随访记录" + (position + 1));
        return convertView;
    }

    static class ViewHold {
        TextView item_diabet_sf_name;
    }
}
