/*
 * Fills list rows for service records in one of three layouts chosen by StatusType, which starts
 * at 1 and is changed with setType. Every row shows a status label whose text comes from the bean
 * for the current type; its colour and background are picked by matching that text, and a rejected
 * status also greys the other texts. The three label/value pairs then show service time, the
 * getPattName value and the service name for type 1; name, trigger time and alarm kind for type 2;
 * and name, phone and plan for any other type. Rows are recycled through a ViewHold kept in the
 * view tag.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.MySeviceListBean;
import com.symetia.wzfws.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAllServiceListAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument, so the list is read by reference rather than copied.
     */
    private List<MySeviceListBean> mMySeviceList = new ArrayList<>() ;
    private Context mContext;
    /**
     * Chooses both the status text passed to getStatusString and which set of labels getView
     * writes; values other than 1 and 2 all use the third layout.
     */
    private int StatusType = 1;

    public MyAllServiceListAdapter(Context context, List<MySeviceListBean> mySeviceList) {
        mContext = context;
        mMySeviceList = mySeviceList;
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
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_all_my_service, null, false);
            viewHold.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            viewHold.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            viewHold.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            viewHold.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHold.tvPer = (TextView) convertView.findViewById(R.id.tvPer);
            viewHold.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            viewHold.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            viewHold.view1 = (View) convertView.findViewById(R.id.view1);

            convertView.setTag(viewHold);
        }
        // Read from the tag in both cases, so a freshly inflated row goes through the same path as
        // a recycled one.
        viewHold = (ViewHold) convertView.getTag();
        final MySeviceListBean mOrderInfo = mMySeviceList.get(position);

        // The divider view shows only under the last row; every other row hides it, which also
        // clears it on recycled rows.
        if (position == mMySeviceList.size() - 1) {
            viewHold.view1.setVisibility(View.VISIBLE);
        } else {
            viewHold.view1.setVisibility(View.GONE);
        }
        viewHold.tvStatus.setText(mOrderInfo.getStatusString(StatusType));
        // Colour and background are chosen by comparing the status text with five fixed labels;
        // any other text, null included, falls to the last branch.
        if ("待接单".equals(mOrderInfo.getStatusString(StatusType))) {
            viewHold.tvStatus.setTextColor(0xff0096ff);
            viewHold.tvStatus.setBackgroundResource(R.drawable.bg_bt_staue1);
        } else if ("已接单".equals(mOrderInfo.getStatusString(StatusType))) {
            viewHold.tvStatus.setTextColor(0xffff9600);
            viewHold.tvStatus.setBackgroundResource(R.drawable.bg_bt_staue2);
        } else if ("已完成".equals(mOrderInfo.getStatusString(StatusType))) {
            viewHold.tvStatus.setTextColor(0xff00a928);
            viewHold.tvStatus.setBackgroundResource(R.drawable.bg_bt_staue3);
        } else if ("已驳回".equals(mOrderInfo.getStatusString(StatusType))) {
            viewHold.tvStatus.setTextColor(0xffd1d1d1);
            viewHold.tvStatus.setBackgroundResource(R.drawable.bg_bt_staue0);
        } else if ("服务中".equals(mOrderInfo.getStatusString(StatusType))) {
            viewHold.tvStatus.setTextColor(0xff0096ff);
            viewHold.tvStatus.setBackgroundResource(R.drawable.bg_bt_staue1);
        } else {
            viewHold.tvStatus.setTextColor(0xff303030);
            viewHold.tvStatus.setBackgroundResource(R.drawable.bg_bt_staue0);
        }
        int textCollor1 = 0xff757575;
        int textCollor2 = 0xff303030;
        // The same rejected label greys the six detail texts; every other state restores the two
        // normal colours, so recycled rows do not keep the grey.
        if ("已驳回".equals(mOrderInfo.getStatusString(StatusType))) {
            viewHold.tv1.setTextColor(0xffd1d1d1);
            viewHold.tv2.setTextColor(0xffd1d1d1);
            viewHold.tv3.setTextColor(0xffd1d1d1);
            viewHold.tvTime.setTextColor(0xffd1d1d1);
            viewHold.tvPer.setTextColor(0xffd1d1d1);
            viewHold.tvContent.setTextColor(0xffd1d1d1);
        } else {
            viewHold.tv1.setTextColor(textCollor1);
            viewHold.tv2.setTextColor(textCollor1);
            viewHold.tv3.setTextColor(textCollor1);
            viewHold.tvTime.setTextColor(textCollor2);
            viewHold.tvPer.setTextColor(textCollor2);
            viewHold.tvContent.setTextColor(textCollor2);
        }
        if (StatusType == 1) {
            viewHold.tv1.setText("服务时间：");
            // Zero means no time and gives empty text.
            if (mOrderInfo.getServTime() != 0) {
                String tsStr = "";
                try {
                    // The value is cast to long and divided by 1000 with integer division before
                    // formatting, so 1500 becomes 1; if formatting throws, the text stays empty.
                    tsStr = DateTimeUtil.format2String((long) mOrderInfo.getServTime() / 1000, "yyyy-MM-dd HH:mm");
                } catch (Exception e) {

                }
                viewHold.tvTime.setText(tsStr);
            } else {
                viewHold.tvTime.setText("");
            }
            viewHold.tv2.setText("服务对象：");
            viewHold.tvPer.setText(mOrderInfo.getPattName());
            viewHold.tv3.setText("服务项目：");
            viewHold.tvContent.setText(mOrderInfo.getServName());
        } else if (StatusType == 2) {
            viewHold.tv1.setText("姓名：");
            viewHold.tvTime.setText(mOrderInfo.getPattName());
            viewHold.tv2.setText("触发时间：");
            if (mOrderInfo.getAddTime() != 0) {
                String tsStr = "";
                try {
                    tsStr = DateTimeUtil.format2String((long) mOrderInfo.getAddTime() / 1000, "yyyy-MM-dd HH:mm");
                } catch (Exception e) {

                }
                viewHold.tvPer.setText(tsStr);
            } else {
                viewHold.tvPer.setText("");
            }
            viewHold.tv3.setText("警报类型：");
            // Only serv id 1 gives the first alarm label; every other id, zero included, gives the
            // second.
            if (mOrderInfo.getServId() == 1) {
                viewHold.tvContent.setText("SOS报警");
            } else {
                viewHold.tvContent.setText("围栏报警");
            }
        } else {
            viewHold.tv1.setText("姓名：");
            viewHold.tvTime.setText(mOrderInfo.getPattName());
            viewHold.tv2.setText("联系电话：");
            // Phone and plan name are read directly from the bean's public fields.
            viewHold.tvPer.setText(mOrderInfo.Telephone);
            viewHold.tv3.setText("计划名称：");
            viewHold.tvContent.setText(mOrderInfo.PlanName);
        }


        return convertView;
    }

    /**
     * Changes the layout used for rows bound after this call; rows already drawn keep theirs until
     * they are bound again.
     */
    public void setType(int type) {
        StatusType = type;
    }

    static class ViewHold {


        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tvTime;
        TextView tvPer;
        TextView tvContent;
        TextView tvStatus;
        View view1;

    }

}
