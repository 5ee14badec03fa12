/*
 * Feeds a list view with option beans, one row per bean showing its name. A row whose select flag
 * equals 1 shows the check image and a highlight text colour, and any other row hides the image
 * and uses the other colour. The list is held by reference from the constructor or
 * setOptionsOneBeas, and row views are recycled through a Holder kept in each view's tag.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;

import java.util.ArrayList;
import java.util.List;

public class BasicOptiOneListAdapter extends BaseAdapter {

    /**
     * Replaced, not copied, by the constructor and the setter; getCount and getItem read whichever
     * list was set last, so a null list makes them throw a NullPointerException.
     */
    List<BasicOptionsOneBeas> optionsOneBeas = new ArrayList<>();
    Context context;
    private int index=-1;

    public BasicOptiOneListAdapter(Context context, List<BasicOptionsOneBeas> optionsOneBeas) {
        this.context = context;
        this.optionsOneBeas=optionsOneBeas;
    }

    public void setOptionsOneBeas(List<BasicOptionsOneBeas> optionsOneBeas) {
        this.optionsOneBeas = optionsOneBeas;
    }

    @Override
    public int getCount() {
        return optionsOneBeas.size();
    }

    @Override
    public Object getItem(int position) {
        return optionsOneBeas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated and its two child views looked up only when no recycled view is
        // offered; otherwise the Holder stored in the tag is reused.
        Holder holder;
        if (convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_basic_opti_one_list,null);
            holder.item_basic_opti_name= (TextView) convertView.findViewById(R.id.item_basic_opti_name);
            holder.item_basic_opti_img= (ImageView) convertView.findViewById(R.id.item_basic_opti_img);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        // Hidden first so a recycled row does not keep a stale check image; the branches below set
        // it again for each bean.
        holder.item_basic_opti_img.setVisibility(View.GONE);
        if (optionsOneBeas!=null && optionsOneBeas.size()>0){
            BasicOptionsOneBeas data = optionsOneBeas.get(position);
            holder.item_basic_opti_name.setText(data.getBasicname());
            // Both branches set visibility and colour, since a recycled view may carry the other
            // state.
            if (data.getSelect()==1){
                holder.item_basic_opti_img.setVisibility(View.VISIBLE);
                holder.item_basic_opti_name.setTextColor(context.getResources().getColor(R.color.driving_0096ff));
            }else {
                holder.item_basic_opti_img.setVisibility(View.GONE);
                holder.item_basic_opti_name.setTextColor(context.getResources().getColor(R.color.textcolor_5d5c5c));
            }
            if (data.getBasicid()==-1){
            }
        }

        return convertView;
    }

    class Holder{
        TextView item_basic_opti_name;
        ImageView item_basic_opti_img;
    }
}
