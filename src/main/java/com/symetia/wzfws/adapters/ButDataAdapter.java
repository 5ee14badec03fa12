/*
 * Shows a list of editable cost rows, one per ButDataBean in the caller's list. Each recycled row
 * has a ViewHold that points at the bean it currently shows. Three watchers, attached when the row
 * is inflated, copy the trimmed text of each field into that bean after every edit. getView loads
 * a row's values while no bean is attached, so refilling a row never overwrites data. Deletion is
 * left to the caller through DelBack, which receives the row index.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.ButDataBean;

import java.util.List;

/**
 * List adapter for material cost rows. Each row edits the name, amount and price of its
 * ButDataBean in place, so the caller reads the input back from its own list; the delete
 * button reports the row through DelBack.
 */
public class ButDataAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The same list the caller holds, not a copy: edits land in its beans, and the caller removes
     * rows from it and refreshes.
     */
    private List<ButDataBean> mList;
    private DelBack mDelBack;

    public ButDataAdapter(Context context, List<ButDataBean> list) {
        mContext = context;
        mList = list;
    }

    public void setDelBack(DelBack delBack) {
        mDelBack = delBack;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold viewHold;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_but_data, parent, false);
            viewHold.but_name_edt = (EditText) convertView.findViewById(R.id.but_name_edt);
            viewHold.but_amount_edt = (EditText) convertView.findViewById(R.id.but_amount_edt);
            viewHold.but_price_edt = (EditText) convertView.findViewById(R.id.but_price_edt);
            viewHold.but_del_btn = (TextView) convertView.findViewById(R.id.but_del_btn);
            // The watchers are added once and write into whichever bean the row shows now.
            viewHold.but_name_edt.addTextChangedListener(new FieldWatcher(viewHold, 0));
            viewHold.but_amount_edt.addTextChangedListener(new FieldWatcher(viewHold, 1));
            viewHold.but_price_edt.addTextChangedListener(new FieldWatcher(viewHold, 2));
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        ButDataBean bean = mList.get(position);
        // Unbound while the texts are set, so filling the row writes nothing back.
        viewHold.bean = null;
        viewHold.but_name_edt.setText(bean.ItemName);
        // Amount and Price are strings, as the watcher shows by storing text into them, and no
        // number is parsed in this adapter.
        viewHold.but_amount_edt.setText(bean.Amount);
        viewHold.but_price_edt.setText(bean.Price);
        viewHold.bean = bean;

        // Set again on each bind so the callback gets the position this row shows now, not the one
        // it was first built for.
        viewHold.but_del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelBack != null) {
                    mDelBack.delBack(position);
                }
            }
        });
        return convertView;
    }

    private static class FieldWatcher implements TextWatcher {
        private final ViewHold viewHold;
        private final int field;

        FieldWatcher(ViewHold viewHold, int field) {
            this.viewHold = viewHold;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Read when the change happens, so a recycled row writes into the bean bound to it
            // last.
            ButDataBean bean = viewHold.bean;
            if (bean == null) {
                return;
            }
            // Trimmed before storing: typing " 12 " into the amount field leaves Amount as "12".
            String text = s.toString().trim();
            switch (field) {
                case 0:
                    bean.ItemName = text;
                    break;
                case 1:
                    bean.Amount = text;
                    break;
                default:
                    bean.Price = text;
                    break;
            }
        }
    }

    static class ViewHold {
        EditText but_name_edt;
        EditText but_amount_edt;
        EditText but_price_edt;
        TextView but_del_btn;
        ButDataBean bean;
    }

    public interface DelBack {
        void delBack(int position);
    }
}
