/*
 * Binds message beans into recycler rows of a swipe-menu layout, showing an icon by category, the
 * title, the HTML-rendered content, a relative send time and an unread badge. It extends
 * BaseRecyclerAdapter and supplies onCreate to inflate rows and onBind to fill a bean into a
 * holder. The delete button in each row reports its position, row view and holder to a
 * ConsultClickBack registered with setConsultClickBack; without one, taps do nothing.
 */
package com.symetia.wzfws.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.MessageBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DateUtil;
import com.jcodecraeer.xrecyclerview.SwipeMenuLayout;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<MessageBean> {
    /**
     * Kept from the constructor; onBind works from the item argument it receives rather than from
     * this list.
     */
    private List<MessageBean> datas = null;
    private ConsultClickBack mConsultClickBack;
    public MessageAdapter(List<MessageBean> list) {
        datas = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so layout params come from the
        // RecyclerView while the RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_list_message_ad, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, MessageBean item) {
        // Holders of any other type are left untouched.
        if (viewHolder instanceof ViewHolder) {
            final int position = RealPosition;
            final ViewHolder holder = (ViewHolder) viewHolder;
            // The row root must be a SwipeMenuLayout, or this cast throws ClassCastException.
            final SwipeMenuLayout itemView = (SwipeMenuLayout) viewHolder.itemView;
            // Categories 1 and 2 pick their icons; any other value leaves the image as it was.
            switch (item.getCategory()) {
                case 1:
                    holder.imv.setImageResource(R.drawable.messagelist_system_icon);
                    break;
                case 2:
                    holder.imv.setImageResource(R.drawable.messagelist_order_icon);
                    break;

            }
            holder.txvName.setText(item.getTitle());
            // The description view is filled but always hidden; the content shows through
            // txvContent, rendered from HTML markup.
            holder.txvDesc.setVisibility(View.GONE);
            holder.txvDesc.setText(item.getContent());
            holder.txvContent.setText(Html.fromHtml(item.getContent()));
            holder.txvContent.setVisibility(View.VISIBLE);
            long time = item.getSendTime();
            // The send time is formatted to a string, turned back into a timestamp, and then into
            // display text by DateUtil.displayTime.
            holder.txvTime.setText(DateUtil.displayTime(DateTimeUtil.getTimeStamp(DateTimeUtil.format2String(time))));
            int count = item.getUnreadCnt();
            // A positive count shows the badge; zero or less hides it with INVISIBLE, which keeps
            // its space in the layout.
            if (count > 0) {
                holder.txvCount.setVisibility(View.VISIBLE);
            } else {
                holder.txvCount.setVisibility(View.INVISIBLE);
            }
            // Counts above 99 are capped in the text: 150 shows 99+, while 99 shows 99.
            if (item.getUnreadCnt() > 99) {
                holder.txvCount.setText("99+");
            } else {
                holder.txvCount.setText(String.valueOf(item.getUnreadCnt()));
            }
            // The listener captures the position at bind time, so it reports that value even if
            // the item moves without being rebound.
            holder.del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mConsultClickBack != null) {
                        mConsultClickBack.onDelBack(position, itemView, holder);
                    }
                }
            });
        }
    }

    class ViewHolder extends Holder {
        ImageView civ;
        ImageView imv;
        TextView txvName;
        TextView txvDesc;
        TextView txvContent;
        TextView txvTime;
        TextView txvCount;
        TextView del_btn;

        public ViewHolder(View convertView) {
            super(convertView);
            civ = (ImageView) convertView.findViewById(R.id.civ_fragment_message_item_icon);
            imv = (ImageView) convertView.findViewById(R.id.imv_fragment_message_item_icon);
            txvName = (TextView) convertView.findViewById(R.id.txv_fragment_message_item_name);
            txvDesc = (TextView) convertView.findViewById(R.id.txv_fragment_message_item_desc);
            txvContent = (TextView) convertView.findViewById(R.id.txv_fragment_message_item_content);
            txvTime = (TextView) convertView.findViewById(R.id.txv_fragment_message_item_time);
            txvCount = (TextView) convertView.findViewById(R.id.txv_fragment_message_item_count);
            del_btn = (TextView) convertView.findViewById(R.id.del_btn);
        }
    }


    public void setConsultClickBack(ConsultClickBack consultClickBack) {
        this.mConsultClickBack = consultClickBack;
    }

    /**
     * Callback for the delete button; it receives the row's swipe layout and holder so the
     * receiver can act on the row view as well as the data.
     */
    public interface ConsultClickBack {
        void onDelBack(int position, SwipeMenuLayout itemView, RecyclerView.ViewHolder
                viewHolder);
    }
}
