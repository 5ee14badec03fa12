/*
 * Binds a grid of album images to cells that each show a thumbnail, a toggle and a selection dot.
 * A cell is marked when its image id matches one in selectedDataList, which the caller owns and
 * changes; the adapter never adds to or removes from that list. A tap on the toggle goes to the
 * OnItemClickListener with the cell's position, the toggle's new state and the dot view, so the
 * caller decides what the selection becomes and can redraw the dot itself.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片网格: one cell per image, with a toggle over the picture and a dot showing whether the
 * image is in the selected list.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageItem> dataList;
    /**
     * Images already chosen, held by reference, so the caller's additions and removals show on the
     * next redraw.
     */
    private ArrayList<ImageItem> selectedDataList;
    // 1 when the caller passed images that were chosen before; the album screen keeps those
    // selected in its click handler
    private int adtypr = 0;
    private OnItemClickListener mOnItemClickListener;

    public AlbumGridViewAdapter(Context c, List<ImageItem> dataList,
            ArrayList<ImageItem> selectedDataList) {
        mContext = c;
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
    }

    public void setAdtypr(int adtypr) {
        this.adtypr = adtypr;
    }

    @Override
    public int getCount() {
        // A null data list gives an empty grid.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.plugin_camera_select_imageview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            viewHolder.choosetoggle = (ImageView) convertView.findViewById(R.id.choosedbt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageItem item = dataList.get(position);
        // The placeholder fills the cell while the file loads, and stands in for the old thumbnail
        // of a recycled cell.
        Glide.with(mContext).load(new File(item.getImagePath())).centerCrop()
                .placeholder(R.drawable.plugin_camera_no_pictures)
                .into(viewHolder.imageView);

        // Toggle and dot are set on every bind, not only on inflation, because a recycled cell may
        // still show another image's state.
        boolean selected = isSelected(item);
        viewHolder.toggleButton.setChecked(selected);
        viewHolder.choosetoggle.setImageResource(selected ? R.drawable.dothl : R.drawable.dot);
        // The listener is set again on each bind, so it reports the position this cell shows now
        // rather than the one it was inflated for.
        viewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has already changed its state when the click arrives
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(viewHolder.toggleButton, position,
                            viewHolder.toggleButton.isChecked(), viewHolder.choosetoggle);
                }
            }
        });
        return convertView;
    }

    private boolean isSelected(ImageItem item) {
        for (ImageItem selected : selectedDataList) {
            // Images are matched by id with equals, not by object identity, so a separately built
            // ImageItem for the same picture still counts as selected.
            if (selected.getImageId().equals(item.getImageId())) {
                return true;
            }
        }
        return false;
    }

    private class ViewHolder {
        ImageView imageView;
        ToggleButton toggleButton;
        ImageView choosetoggle;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(ToggleButton view, int position, boolean isChecked, ImageView chooseBt);
    }
}
