/*
 * Binds service records into a RecyclerView through BaseRecyclerAdapter, where each row's root is
 * a SwipeMenuLayout that can reveal a delete button. onCreate inflates a row, and its ViewHolder
 * looks up the child views once. onBind fills the texts from the ServiceListChildBean and chooses
 * labels, price, swipe state and type-row visibility. A tap on delete closes the swipe menu and
 * reports the row's position and holder to the ConsultClickBack registered through
 * setConsultClickBack. The value from setCityNature decides whether the type row may show.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.ServiceListChildBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.jcodecraeer.xrecyclerview.SwipeMenuLayout;

public class ServiceListNewAdapter extends BaseRecyclerAdapter<ServiceListChildBean> {

    private Context mContext;
    public ServiceListNewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stays 0 until setCityNature is called, and is read on every bind, so a new value affects
     * only rows bound afterwards.
     */
    private int CityNature;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself
        // while the layout root's params are still resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_service_new, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder baseholder, final int position, final ServiceListChildBean data) {
        // Holders of any other type are left unbound.
        if (baseholder instanceof ViewHolder) {
            final ViewHolder viewHold = (ViewHolder) baseholder;

            // Casts the row root to SwipeMenuLayout, so item_list_service_new must have one at its
            // root or this throws ClassCastException.
            SwipeMenuLayout itemView = (SwipeMenuLayout) baseholder.itemView;
            ServiceListChildBean mOrderInfo = data;

            String tsStr = "";
            try {
                // Any exception from formatting is swallowed, leaving the time text empty.
                tsStr = DateTimeUtil.format2String(mOrderInfo.serv_time / 1000,"yyyy-MM-dd HH:mm");
            }catch (Exception e){
            }
            viewHold.tvTime.setText(tsStr);
            viewHold.tvPer.setText(mOrderInfo.obj_name);
            viewHold.tvContent.setText(mOrderInfo.serv_content);

            // Hidden by default so recycled rows do not keep an old price. Only a non-event row
            // with serv_class 1 shows it; for example, price 30 gives "30元".
            viewHold.money_layout.setVisibility(View.GONE);
            if(mOrderInfo.event_type == 2){
                viewHold.tvType.setText("无偿服务");
            }else {
                if(mOrderInfo.serv_class == 1){
                    viewHold.money_layout.setVisibility(View.VISIBLE);
                    viewHold.tvType.setText("有偿服务");
                    viewHold.tvMoney.setText(mOrderInfo.serv_price+"元");
                }else {
                    viewHold.tvType.setText("无偿服务");
                }
            }
            // can_delete 0 locks swiping and hides the delete controls. Any other value enables
            // them and replaces type, content and person with dashes, overriding the type label
            // set above. Both branches set all three states so a recycled row does not inherit
            // them.
            if(mOrderInfo.can_delete == 0){
                itemView.setSwipeEnable(false);
                viewHold.del_btn.setVisibility(View.GONE);
                viewHold.del_line.setVisibility(View.GONE);
            }else {
                viewHold.del_btn.setVisibility(View.VISIBLE);
                viewHold.del_line.setVisibility(View.VISIBLE);
                itemView.setSwipeEnable(true);
                viewHold.tvType.setText("——");
                viewHold.tvContent.setText("——");
                viewHold.tvPer.setText("——");
            }

            // A new listener replaces the previous one on each bind and keeps the position passed
            // to this bind. The menu closes even when no callback is registered.
            viewHold.del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SwipeMenuLayout) viewHold.itemView).smoothCloseMenu();
                    if (mConsultClickBack != null) {
                        mConsultClickBack.onDelBack(position,viewHold);
                    }
                }
            });
            // Field captions follow event_type so event rows and service rows label their person
            // and content differently.
            if(data.event_type == 2){
                viewHold.tv_Per_t.setText("参加对象：");
                viewHold.tvContent_t.setText("活动主题：");
            }else {
                viewHold.tv_Per_t.setText("服务对象：");
                viewHold.tvContent_t.setText("服务内容：");
            }



            // The type row is visible only when CityNature is 2 and the item is not event_type 2;
            // every other combination hides it.
            if(CityNature == 2){
                if(data.event_type == 2){
                    viewHold.type_layout.setVisibility(View.GONE);
                }else {
                    viewHold.type_layout.setVisibility(View.VISIBLE);
                }
            }else {
                viewHold.type_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Child views looked up once when the holder is created and reused on every later bind.
     */
    public class ViewHolder extends Holder {
        TextView tvType;
        TextView tvTime;
        TextView tv_Per_t;
        TextView tvPer;
        TextView tvContent_t;
        TextView tvContent;
        LinearLayout money_layout;
        TextView tvMoney;
        View view1;

        View del_line;
        View smMenuViewRight;
        TextView del_btn;
        LinearLayout type_layout;
        public ViewHolder(View convertView) {
            super(convertView);
            type_layout = (LinearLayout) convertView.findViewById(R.id.type_layout);
            tvType = (TextView) convertView.findViewById(R.id.tvType);
            tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            tv_Per_t = (TextView) convertView.findViewById(R.id.tv_Per_t);
            tvPer = (TextView) convertView.findViewById(R.id.tvPer);
            tvContent_t = (TextView) convertView.findViewById(R.id.tvContent_t);
            tvContent = (TextView) convertView.findViewById(R.id.tvContent);

            money_layout = (LinearLayout) convertView.findViewById(R.id.money_layout);
            tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            del_btn = (TextView) convertView.findViewById(R.id.del_btn);
            smMenuViewRight = convertView.findViewById(R.id.smMenuViewRight);
            view1 = convertView.findViewById(R.id.view1);
            del_line = convertView.findViewById(R.id.del_line);
        }
    }


    /**
     * Null until setConsultClickBack is called; delete taps then only close the menu.
     */
    private ConsultClickBack mConsultClickBack;

    public void setConsultClickBack(ConsultClickBack consultClickBack) {
        mConsultClickBack = consultClickBack;
    }

    /**
     * Receives the adapter position captured at bind time, together with the tapped row's holder.
     */
    public interface ConsultClickBack {
        void onDelBack(int position,RecyclerView.ViewHolder holder);
    }

    public void setCityNature(int cityNature) {
        CityNature = cityNature;
    }
}
