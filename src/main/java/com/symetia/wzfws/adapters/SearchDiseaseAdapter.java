/*
 * Lists disease search results as one TextView row per ServiceObjectBean, showing its Disease
 * field. The list passed in is kept as it is and read on every call.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.ServiceObjectBean;

import java.util.List;

/**
 * List adapter for disease search results; each row shows the Disease name of its bean.
 */
public class SearchDiseaseAdapter extends BaseAdapter {

    private Context context;
    private List<ServiceObjectBean> data;

    public SearchDiseaseAdapter(Context context, List<ServiceObjectBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The first adapter is made with a null list, which shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The holder is stored as the view's tag, so a recycled row skips the view lookup and
            // only gets new text.
            convertView = View.inflate(context, R.layout.item_search_disease, null);
            holder.disease_name = (TextView) convertView.findViewById(R.id.disease_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text comes straight from Disease, so a null Disease leaves the row blank.
        holder.disease_name.setText(data.get(position).Disease);
        return convertView;
    }

    class ViewHolder {
        TextView disease_name;
    }
}
