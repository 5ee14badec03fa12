/*
 * Lists service recipients from ServiceObjectBean items in a list widget, recycling rows through a
 * ViewHolder kept in the view tag. Each row shows the account, name, phone, a joined address and a
 * service count, with dashes for an empty account or phone.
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

public class SeviceObjectMyAddAdapter extends BaseAdapter {

    private Context context;

    private List<ServiceObjectBean> data;

    public SeviceObjectMyAddAdapter(Context context, List<ServiceObjectBean> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_sevice_search_object_my,null);
            holder.number_text = (TextView) view.findViewById(R.id.number_text);
            holder.name_text = (TextView) view.findViewById(R.id.name_text);
            holder.phone_text = (TextView) view.findViewById(R.id.phone_text);
            holder.address_text = (TextView) view.findViewById(R.id.address_text);
            holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // TextUtils.isEmpty is true for both null and "", so either case shows dashes.
        if(TextUtils.isEmpty(data.get(i).Account)){
            holder.number_text.setText("------");
        }else {
            holder.number_text.setText(""+ data.get(i).Account);
        }

        if(TextUtils.isEmpty(data.get(i).PattTel)){
            holder.phone_text.setText("------");
        }else {
            holder.phone_text.setText(""+data.get(i).PattTel);
        }
        // No fallback here: concatenating with "" prints a null name as the text "null".
        holder.name_text.setText(""+data.get(i).PattName);
        // Four parts are joined with no separator. The row hides only when all four are empty
        // strings; a null part becomes "null" through concatenation, which makes the joined text
        // non-empty.
        if(TextUtils.isEmpty(data.get(i).ProvName+data.get(i).CityName+data.get(i).CoutName+data.get(i).StreetName)){
            holder.address_text.setVisibility(View.GONE);
        }else {
            holder.address_text.setText(""+data.get(i).ProvName+data.get(i).CityName+data.get(i).CoutName+data.get(i).StreetName);
            holder.address_text.setVisibility(View.VISIBLE);
        }
        // The count is followed by the 次 suffix; for example, 3 shows "3次".
        holder.tvNum.setText(data.get(i).ServCnt+"次");


        return view;
    }

    class ViewHolder{
        TextView number_text;
        TextView name_text;
        TextView phone_text;
        TextView address_text;
        TextView tvNum;
    }
}
