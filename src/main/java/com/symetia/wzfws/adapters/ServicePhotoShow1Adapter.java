/*
 * Shows a grid of square thumbnails for ServicePhoto1Bean items, each either an uploaded image
 * (ScdCreType 1) or a video cover with its duration and a video icon. The constructor sizes each
 * cell from the screen width. getView loads pictures through the shared Universal Image Loader
 * instance and stores the loaded path as the image view's tag. That tag lets a recycled cell skip
 * reloading the same path and tells MyImageLoadingListener whether a retry still applies. setData
 * swaps the list without notifying the widget.
 */
package com.symetia.wzfws.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.ServicePhoto1Bean;
import com.symetia.wzfws.utils.DensityUtil;
import com.symetia.wzfws.views.PhotoNewView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ServicePhotoShow1Adapter extends BaseAdapter {
    private Context context;
    private List<ServicePhoto1Bean> data;
    private int width;

    public ServicePhotoShow1Adapter(Context context, List<ServicePhoto1Bean> data) {

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels at construction time; the cell size is not recomputed
        // afterwards, for example after rotation.
        width = wm.getDefaultDisplay().getWidth();

        // For example, on a 1080-pixel-wide screen where 59dp converts to 177 pixels, the cell is
        // (1080 - 177) / 4 = 225 pixels, because integer division drops the remainder.
        width -= DensityUtil.dip2px(context,59);
        width /= 4; //每列图片占宽度1/4
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so getView is not asked for any.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return data == null ? 0 : data.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_service_photo, null);
            holder.image = (PhotoNewView) view.findViewById(R.id.image);
            // Forces a square cell and assumes the image's parent in item_service_photo is a
            // RelativeLayout.
            holder.image.setLayoutParams(new RelativeLayout.LayoutParams(width, width));

            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.video_icon = (ImageView) view.findViewById(R.id.video_icon);
            holder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Uploaded images (ScdCreType 1) load without a listener, so a failure leaves the
        // placeholder with no retry. Every other type loads ScdPhotoPath with the retrying
        // listener and shows the video duration.
        if(data.get(i).ScdCreType== 1){
            String url_path = data.get(i).ScdUploadPath;
            // Expects a non-null path because equals is called on it. When a recycled cell is
            // already tagged with this path, the whole block is skipped, keeping the icon and time
            // state set when that path was loaded.
            if (!url_path.equals(holder.image.getTag())) {
                Log.e("TAG","IMG="+url_path);
                ImageLoader.getInstance().displayImage(data.get(i).ScdUploadPath, holder.image, getDisplayImageOptions(R.drawable.public_money_loadding_01));
                // The tag is what the retry in MyImageLoadingListener compares against, so it must
                // match the path just requested.
                holder.image.setTag(data.get(i).ScdUploadPath);
                holder.video_icon.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);
            }
        }else {
            String url_path1 = data.get(i).ScdPhotoPath;
            if (!url_path1.equals(holder.image.getTag())) {
                ImageLoader.getInstance().displayImage(data.get(i).ScdPhotoPath, holder.image, getDisplayImageOptions(R.drawable.public_money_loadding_01), new ServicePhotoShow1Adapter.MyImageLoadingListener(i,holder.image));
                holder.image.setTag(data.get(i).ScdPhotoPath);
                String str = "";
                // Seconds are zero-padded and minutes are not. For example, 125 gives "2:05" and
                // 3600 gives "60:00".
                if(data.get(i).ScdVideoLength%60<10){
                    str = str + "0"+data.get(i).ScdVideoLength%60;
                }else {
                    str = str + data.get(i).ScdVideoLength%60;
                }
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText((data.get(i).ScdVideoLength/60)+":"+str);
                holder.video_icon.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    public class ViewHolder {
        public PhotoNewView image;
        public TextView time;
        public ImageView video_icon;
    }

    /**
     * Keeps the target image view and position so a failed load can be retried on the same view.
     */
    public class MyImageLoadingListener implements ImageLoadingListener {

        private int position;
        private ImageView image;

        public MyImageLoadingListener(int position,ImageView image) {
            this.position = position;
            this.image = image;
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(final String s, View view, FailReason failReason) {

            // retry loading after one second
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Retries the failed path only while the view is still tagged with it, so a
                    // recycled view is left alone. Each failure schedules another attempt with a
                    // fresh listener.
                    if (s != null && s.equals(image.getTag())) {
                        ImageLoader.getInstance().displayImage(s, image, getDisplayImageOptions(R.drawable.public_money_loadding_01), new MyImageLoadingListener(position, image));
                    }
                }
            }, 1000);
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }


    /**
     * Caches in memory and on disk, shows the given drawable while loading, for an empty URI and
     * on failure, and decodes downsampled by a whole-number factor. A new options object is built
     * on each call.
     */
    private DisplayImageOptions getDisplayImageOptions(int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        return options;
    }


    /**
     * Replaces the list reference only, so the caller must refresh the widget for the change to
     * show.
     */
    public void setData(List<ServicePhoto1Bean> data) {
        this.data = data;
    }
}
