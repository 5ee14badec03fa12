/*
 * Renders the status filter choices as grid cells, one per ServiceStautsBean. Selection lives in
 * each bean's isSelect flag, which the caller sets. The adapter only reads the flag in getView and
 * draws the cell highlighted or plain, so moving the highlight means changing the flags and
 * refreshing.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.ServiceStautsBean;

import java.util.List;

/**
 * Grid adapter for the status filter: each cell shows the status Name, highlighted while its
 * isSelect flag is set.
 */
public class ServiceStatueAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list, held by reference; a refresh redraws whatever flags have been changed on
     * its beans.
     */
    private List<ServiceStautsBean> mList;

    public ServiceStatueAdapter(Context context, List<ServiceStautsBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_statue, parent, false);
            viewHold.tvStatueName = (TextView) convertView.findViewById(R.id.tvStatueName);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        ServiceStautsBean bean = mList.get(position);
        viewHold.tvStatueName.setText(bean.Name);
        // Both branches set text color and background, so a recycled cell loses the old state.
        if (bean.isSelect) {
            // Highlighted cell: white text on the highlight background.
            viewHold.tvStatueName.setTextColor(0xffffffff);
            viewHold.tvStatueName.setBackgroundResource(R.drawable.bg_statue_item_hl);
        } else {
            // Plain cell: dark grey text on the normal background.
            viewHold.tvStatueName.setTextColor(0xff303030);
            viewHold.tvStatueName.setBackgroundResource(R.drawable.bg_statue_item_nl);
        }
        return convertView;
    }

    static class ViewHold {
        TextView tvStatueName;
    }
}
