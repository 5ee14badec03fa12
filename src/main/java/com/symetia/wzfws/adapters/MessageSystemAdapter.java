/*
 * Lists message beans in a plain ListView, each row giving the title, a relative send time and the
 * content rendered from HTML with a coloured tag appended. Rows are recycled through a ViewHolder
 * in the view tag, and the update view is hidden for every row. A helper builds a SpannableString
 * with two clickable ranges: one opens a dialog via DialogUtil.callDialog, and the other passes
 * taps to the listener set through setAlterlistener.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.MessageBean;
import com.symetia.wzfws.utils.DateTimeUtil;
import com.symetia.wzfws.utils.DateUtil;
import com.symetia.wzfws.utils.DialogUtil;

import java.util.List;

public class MessageSystemAdapter extends BaseAdapter {
    private List<MessageBean> datas = null;
    private boolean isSys;

    /**
     * Both listeners start null and are filled only by their setters.
     */
    private ActionButtonOnClickListener listener = null;

    private ActionButtonOnClickListener alterlistener = null;

    public MessageSystemAdapter(List<MessageBean> list, boolean isSystem) {
        datas = list;
        isSys = isSystem;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setActionButtonOnClickListener(
            ActionButtonOnClickListener listener) {
        this.listener = listener;
    }

    public void setAlterlistener(ActionButtonOnClickListener alterlistener) {
        this.alterlistener = alterlistener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The context is taken from the parent, so the adapter needs none of its own.
        Context context = parent.getContext();
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_message_type2, null, false);
            vh.txvName = (TextView) convertView.findViewById(R.id.txv_message_name);
            vh.txvContent = (TextView) convertView.findViewById(R.id.txv_message_content);
            vh.txvDate = (TextView) convertView.findViewById(R.id.txv_message_date);
            vh.tv_system_update = (TextView) convertView.findViewById(R.id.tv_system_update);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MessageBean item = datas.get(position);
        vh.txvName.setText(item.getTitle());
        vh.txvDate.setText(DateUtil.displayTime(DateTimeUtil.getTimeStamp(DateTimeUtil.format2String(item.getSendTime()))));
        // The font tag is appended as markup so that Html.fromHtml below renders it in the given
        // colour after the bean's content.
        String str = item.getContent()+"<font color='#0096ff'>【温州服务商端】</font>";
        vh.txvContent.setText(Html.fromHtml(str));

        // Hidden on every bind, including for recycled rows.
        vh.tv_system_update.setVisibility(View.GONE);
        return convertView;
    }


    /**
     * Applies two spans of type Clickable over ranges found by text search, on a new
     * SpannableString built over coeten, which must not be null.
     */
    private SpannableString getClickableSpan(String coeten, final Context
            context) {

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.callDialog(context);
            }
        };
        View.OnClickListener lTWO = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no alter listener is set.
                if (alterlistener != null) {
                    alterlistener.onClick();
                }
            }
        };
        int startONE = 0;
        int endONE = 0;
        String SteingON = "（400-555-0100）";
        int startTWO = 0;
        int endTWO = 0;
        String SteingTWO = "处重新提交";

        SpannableString spanableInfo = new SpannableString(coeten);
        // When the first marker is absent, start and end stay 0 and the span below covers an empty
        // range at the start.
        if (coeten.contains(SteingON)) {
            startONE = coeten.indexOf(SteingON);
            endONE = startONE + SteingON.length();
        }

        if (coeten.contains(SteingTWO)) {
            // This range skips the marker's first character: a marker of length 5 at index 10
            // gives start 11 and end 15, so characters 11 to 14 are clickable. If the marker is
            // absent, both stay 0.
            startTWO = coeten.indexOf(SteingTWO) + 1;
            endTWO = SteingTWO.length() + startTWO - 1;
        }

        spanableInfo.setSpan(new Clickable(l, context), startONE, endONE, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);//设置可点击
        spanableInfo.setSpan(new Clickable(lTWO, context), startTWO, endTWO, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);//设置可点击
        return spanableInfo;
    }

    public interface ActionButtonOnClickListener {
        public void onClick();
    }
}
