/*
 * Feeds a list widget with service records, one row per ServiceListChildBean in the list passed to
 * the constructor. getView inflates a row only when no recycled view is given, and caches its
 * child views in a ViewHold stored as the view's tag. It then fills the time, person and content,
 * and picks label texts and visibility from event_type, serv_class, can_delete and the city value
 * set through setCityNature. Rows are recycled, so each bind sets every label and visibility it
 * touches.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.ServiceListChildBean;
import com.symetia.wzfws.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyServiceListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The empty list is replaced by the constructor argument, which is held by reference, so later
	 * changes to that list appear once the widget refreshes.
	 */
	private List<ServiceListChildBean> mMySeviceList = new ArrayList<ServiceListChildBean>();
	/**
	 * Stays 0 until setCityNature is called; only the value 2 lets the type row show.
	 */
	private int CityNature;
	public MyServiceListAdapter(Context context, List<ServiceListChildBean> list) {
		mContext = context;
		mMySeviceList = list;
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHold viewHold = null;
		if (null == view) {
			viewHold = new ViewHold();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.item_list_my_service, null, false);


            viewHold.type_layout = ((LinearLayout) view.findViewById(R.id.type_layout));

            viewHold.tvType = (TextView) view.findViewById(R.id.tvType);
			viewHold.tvTime = (TextView) view.findViewById(R.id.tvTime);
			viewHold.tv_Per_t = (TextView) view.findViewById(R.id.tv_Per_t);
			viewHold.tvPer = (TextView) view.findViewById(R.id.tvPer);
			viewHold.tvContent_t = (TextView) view.findViewById(R.id.tvContent_t);
			viewHold.tvContent = (TextView) view.findViewById(R.id.tvContent);

			viewHold.money_layout = (LinearLayout) view.findViewById(R.id.money_layout);
			viewHold.tvMoney = (TextView) view.findViewById(R.id.tvMoney);
			viewHold.view1 = view.findViewById(R.id.view1);
			view.setTag(viewHold);
		}else {
			viewHold = (ViewHold) view.getTag();
		}

		ServiceListChildBean mOrderInfo = (ServiceListChildBean) mMySeviceList.get(position);

		String tsStr = "";
		try {
			// serv_time is divided by 1000 before formatting; any exception is swallowed and
			// leaves the time text empty.
			tsStr = DateTimeUtil.format2String(mOrderInfo.serv_time / 1000,"yyyy-MM-dd HH:mm");
		}catch (Exception e){
		}
		viewHold.tvTime.setText(tsStr);
		viewHold.tvPer.setText(mOrderInfo.obj_name);
		viewHold.tvContent.setText(mOrderInfo.serv_content);

		// Hidden first so a recycled row that showed a price hides it again, unless this item
		// takes the paid branch below.
		viewHold.money_layout.setVisibility(View.GONE);
		// event_type 2 rows get the event labels and always read as unpaid. Other rows are paid
		// only when serv_class is 1; for example, serv_price 50 shows "50元".
		if(mOrderInfo.event_type == 2){
			viewHold.tv_Per_t.setText("参加对象：");
			viewHold.tvContent_t.setText("活动主题：");
			viewHold.tvType.setText("无偿服务");
		}else {
			viewHold.tv_Per_t.setText("服务对象：");
			viewHold.tvContent_t.setText("服务内容：");
			if(mOrderInfo.serv_class == 1){
				viewHold.money_layout.setVisibility(View.VISIBLE);
				viewHold.tvType.setText("有偿服务");
				viewHold.tvMoney.setText(mOrderInfo.serv_price+"元");
			}else {
				viewHold.tvType.setText("无偿服务");
			}
		}
		// Runs after the type branch, so dashes overwrite the type, content and person set above
		// while the time and price stay.
		if(mOrderInfo.can_delete==1){
			viewHold.tvType.setText("——");
			viewHold.tvContent.setText("——");
			viewHold.tvPer.setText("——");
		}

		// The type row shows only when CityNature is 2 and event_type is not 2; every other case
		// hides it, including the default CityNature of 0.
		if(CityNature == 2){
			if(mOrderInfo.event_type == 2){
                viewHold.type_layout.setVisibility(View.GONE);
            }else {
                viewHold.type_layout.setVisibility(View.VISIBLE);
            }
		}else {
            viewHold.type_layout.setVisibility(View.GONE);
        }



        return view;
	}
	
	/**
	 * Child views of one row, looked up once per inflated row and reused through the view tag.
	 */
	static class ViewHold {
		TextView tvType;
		TextView tvTime;
		TextView tv_Per_t;
		TextView tvPer;
		TextView tvContent_t;
		TextView tvContent;

		LinearLayout money_layout;
		TextView tvMoney;
		View view1;
		LinearLayout type_layout;
	}

	public void setCityNature(int cityNature) {
		CityNature = cityNature;
	}
}
