/*
 * Shows the images in Bimp.tempSelectBitmap full screen, one page each, starting at the page the
 * intent names. The pager, the title and the delete button all read that shared list live.
 * location is the one index they share: swipes move it, delete removes the item at it and clamps
 * it, and each change is echoed in the "n/total" title.
 */
package com.symetia.wzfws.activities.MyPhoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symetia.wzfws.R;
import com.symetia.wzfws.utils.Bimp;

import java.io.File;

/**
 * 预览已选图片: pages through Bimp.tempSelectBitmap; an image can be taken out of the selection,
 * and the album grid is told to refresh through the "data.broadcast.action" broadcast.
 */
public class GalleryActivity extends Activity {

    private ViewPager pager;
    private TextView title;
    /**
     * 0-based index of the page on screen, kept in step with the pager by the page listener.
     */
    private int location = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_gallery);
        Intent intent = getIntent();
        // "position" is the 1-based number of the image shown first
        location = Integer.parseInt(intent.getStringExtra("position")) - 1;

        title = (TextView) findViewById(R.id.gallery_title);
        findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.gallery_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is shared with the album screens, so they see the removal too; the
                // broadcast lets them redraw.
                Bimp.tempSelectBitmap.remove(location);
                sendBroadcast(new Intent("data.broadcast.action"));
                if (Bimp.tempSelectBitmap.size() == 0) {
                    finish();
                    return;
                }
                // Clamp when the last page was removed. Example: three images with the third shown
                // (location 2); after removal the size is 2, so location becomes 1 and the title
                // reads 2/2.
                if (location >= Bimp.tempSelectBitmap.size()) {
                    location = Bimp.tempSelectBitmap.size() - 1;
                }
                // A new adapter makes the pager build every page again. PagerAdapter's default
                // getItemPosition keeps pages it already holds, so only notifying the change could
                // leave the removed image on screen.
                pager.setAdapter(new GalleryAdapter());
                pager.setCurrentItem(location);
                updateTitle();
            }
        });

        pager = (ViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new GalleryAdapter());
        pager.setCurrentItem(location);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                location = position;
                updateTitle();
            }
        });
        updateTitle();
    }

    private void updateTitle() {
        // location + 1 turns the 0-based index into the 1-based number shown, e.g. index 0 of 4
        // reads 1/4.
        title.setText((location + 1) + "/" + Bimp.tempSelectBitmap.size());
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Bimp.tempSelectBitmap.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a bare ImageView filling the pager; Glide scales the file to fit inside
            // it without cropping.
            ImageView img = new ImageView(GalleryActivity.this);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(GalleryActivity.this)
                    .load(new File(Bimp.tempSelectBitmap.get(position).getImagePath()))
                    .fitCenter().into(img);
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the view itself as the page object, which is why
            // isViewFromObject compares identity.
            container.removeView((View) object);
        }
    }
}
