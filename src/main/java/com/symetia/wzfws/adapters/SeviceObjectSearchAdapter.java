/*
 * Binds a list of ServiceObjectBean records to list rows, with one inflated item layout per
 * record. getCount sizes the list from data, and getView fills each row from data.get(position).
 * Recycled rows are reused through the nested ViewHolder kept in each view's tag. The list is held
 * by reference, so after changing it the caller must call notifyDataSetChanged for the rows to
 * update.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.ServiceObjectBean;

import java.util.List;

public class SeviceObjectSearchAdapter extends BaseAdapter {

	private Context context;
	private List<ServiceObjectBean> data;

	public SeviceObjectSearchAdapter(Context context, List<ServiceObjectBean> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, which stops getView from indexing into it.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Fixed null and 0 are returned here, so row content comes only from data inside getView.
		return null;
	}

	@Override
	public long getItemId(int positon) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// only when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_sevice_search_object, null);
			holder.number_text = (TextView) convertView.findViewById(R.id.number_text);
			holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
			holder.phone_text = (TextView) convertView.findViewById(R.id.phone_text);
			holder.address_text = (TextView) convertView.findViewById(R.id.address_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null or empty value shows the label followed by a dashed placeholder, not a bare
		// label.
		if (TextUtils.isEmpty(data.get(position).Account)) {
			holder.number_text.setText("账号：------");
		} else {
			holder.number_text.setText("账号：" + data.get(position).Account);
		}
		if (TextUtils.isEmpty(data.get(position).PattTel)) {
			holder.phone_text.setText("电话：------");
		} else {
			holder.phone_text.setText("电话：" + data.get(position).PattTel);
		}
		holder.name_text.setText("姓名：" + data.get(position).PattName);
		// The four address parts are joined, and the row is hidden only when the joined text is
		// empty; the VISIBLE call is needed because a recycled row may have been hidden earlier.
		if (TextUtils.isEmpty(data.get(position).ProvName + data.get(position).CityName + data.get(position).CoutName + data.get(position).StreetName)) {
			holder.address_text.setVisibility(View.GONE);
		} else {
			holder.address_text.setText("地区：" + data.get(position).ProvName + data.get(position).CityName + data.get(position).CoutName + data.get(position).StreetName);
			holder.address_text.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView number_text;
		TextView name_text;
		TextView phone_text;
		TextView address_text;
	}

}
