package com.symetia.wzfws.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one list of items. Subclasses make the holders in onCreate and fill
 * them in onBind; a tap on a row is reported to the OnItemClickListener with the row's list
 * index and item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the count is 0 until addDatas is called.
     */
    private List<T> mDatas = new ArrayList<>();

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the shown items with the given list. The list is kept by reference, so later
     * removals from it by the caller are seen here; the caller notifies the change.
     */
    public void addDatas(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Position is where the item sits at bind time; it is passed to onBind as RealPosition.
        final T data = mDatas.get(position);
        onBind(viewHolder, position, data);
        // The listener holds the item, not the position, and is replaced on each bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The index is looked up at tap time, so a row moved up by a removal without
                    // a rebind still reports its current place in the list.
                    int pos = mDatas.indexOf(data);
                    // An item no longer in the list reports nothing; with equal items, indexOf
                    // reports the first match.
                    if (pos >= 0) {
                        mListener.onItemClick(pos, data);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, final int viewType);

    /**
     * @param RealPosition the item's index in the list
     */
    public abstract void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, T data);

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * data is the bound item typed as Object; the listener casts it.
         */
        void onItemClick(int position, Object data);
    }
}
