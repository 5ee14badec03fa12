/*
 * Shows a list of contact entries, each row giving a numbered label pair plus the contact's name
 * and phone, with an image that opens a dialog for that phone number through
 * DialogUtil.callDialog2. The Activity from the constructor serves both for inflating rows and for
 * the dialog. The backing list is held by reference and can be swapped with setmMySeviceList, and
 * rows are recycled through a ViewHold kept in the view tag.
 */
package com.symetia.wzfws.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.LianxiSeviceListBean;
import com.symetia.wzfws.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class LianxiServiceListAdapter extends BaseAdapter {

    /**
     * The initial empty list is overwritten by the constructor argument, so the list passed in is
     * what the adapter reads.
     */
    private List<LianxiSeviceListBean> mMySeviceList = new ArrayList<>() ;
    private Activity mContext;

    public LianxiServiceListAdapter(Activity context, List<LianxiSeviceListBean> mySeviceList) {
        mContext = context;
        mMySeviceList = mySeviceList;
    }

    public void setmMySeviceList(List<LianxiSeviceListBean> mMySeviceList) {
        this.mMySeviceList = mMySeviceList;
    }

    @Override
    public int getCount() {
        return mMySeviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMySeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHold viewHold;
        // Child views are looked up once per inflated row and cached in the tag for later binds.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_lianxi_service, null, false);
            viewHold.lianxi_item_one = (TextView) convertView.findViewById(R.id.lianxi_item_one);
            viewHold.lianxi_item_name = (TextView) convertView.findViewById(R.id.lianxi_item_name);
            viewHold.lianxi_item_two = (TextView) convertView.findViewById(R.id.lianxi_item_two);
            viewHold.lianxi_item_phone = (TextView) convertView.findViewById(R.id.lianxi_item_phone);
            viewHold.lianxi_item_boda = (ImageView) convertView.findViewById(R.id.lianxi_item_boda);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // Final so the click listener below can capture this row's bean.
        final LianxiSeviceListBean mOrderInfo = mMySeviceList.get(position);

        // Labels number rows from 1, so position 0 reads as entry 1 and position 2 as entry 3.
        viewHold.lianxi_item_one.setText("紧急联系人" + (position+1));
        viewHold.lianxi_item_two.setText("联系电话" + (position+1));
        viewHold.lianxi_item_name.setText(mOrderInfo.getName());
        viewHold.lianxi_item_phone.setText(mOrderInfo.getPhone());

        // A new listener is set on each bind, replacing the one from the row's previous bean, so a
        // recycled row dials its current entry.
        viewHold.lianxi_item_boda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.callDialog2(mContext,mOrderInfo.getPhone());
            }
        });

        return convertView;
    }

    static class ViewHold {


        TextView lianxi_item_one;
        TextView lianxi_item_name;
        TextView lianxi_item_two;
        TextView lianxi_item_phone;
        ImageView lianxi_item_boda;

    }

}
