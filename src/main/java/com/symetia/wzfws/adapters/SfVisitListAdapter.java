/*
 * Fills a list with one date line per VisitListBean. The list object belongs to the caller, so
 * pages it appends appear after a refresh without a new adapter. Each row reads only visit_time
 * and formats it as year-month-day, leaving the row empty when there is no time.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.VisitListBean;
import com.symetia.wzfws.utils.DateTimeUtil;

import java.util.List;

/**
 * List adapter for health-record entries (follow-ups, checks, conditions); each row shows the
 * record date. The list is shared with the caller, which appends pages to it.
 */
public class SfVisitListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Not copied, so the adapter sees every append the caller makes.
     */
    private List<VisitListBean> mList;

    public SfVisitListAdapter(Context context, List<VisitListBean> list) {
        mContext = context;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sf_visit_list, parent, false);
            viewHold.sf_visit_time = (TextView) convertView.findViewById(R.id.sf_visit_time);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        VisitListBean bean = mList.get(position);
        // visit_time is in milliseconds; 0 means no date and shows blank.
        if (bean.visit_time != 0) {
            // The pattern keeps only the day, so two records from the same day look alike in the
            // list.
            viewHold.sf_visit_time.setText(DateTimeUtil.format2String2(bean.visit_time, "yyyy-MM-dd"));
        } else {
            viewHold.sf_visit_time.setText("");
        }
        return convertView;
    }

    static class ViewHold {
        TextView sf_visit_time;
    }
}
