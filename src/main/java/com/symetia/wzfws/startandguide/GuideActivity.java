/*
 * Shows a full-screen, portrait-only guide of three images in a ViewPager, with a row of dots that
 * highlights the current page. A button on the last page opens LoginActivity and closes the guide.
 * The page bitmaps are decoded in onCreate, shared by the adapter and the dot list through
 * matching indexes, and recycled in onDestroy.
 */
package com.symetia.wzfws.startandguide;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LoginActivity;
import com.symetia.wzfws.utils.ImageUtil;

import java.util.ArrayList;

public class GuideActivity extends Activity {
	private ViewPager pager;

	// 图片索引值
	private int[] imageId = new int[] { R.drawable.guide1,
			R.drawable.guide2, R.drawable.guide3 };
	/**
	 * One dot per guide image, in page order; onPageSelected uses the page position directly as an
	 * index into this list.
	 */
	ArrayList<ImageView> indicators;
	ArrayList<Bitmap> bitmaps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.guide_activity);
		indicators = new ArrayList<ImageView>();
		bitmaps = new ArrayList<Bitmap>();
		LinearLayout indicator_container = (LinearLayout) this
				.findViewById(R.id.indicator_container);
		// All bitmaps are decoded up front and kept until the activity is destroyed. indicators
		// and bitmaps grow in step, so index i refers to the same page in both.
		for (int i = 0; i < imageId.length; i++) {
			Bitmap bitmap = ImageUtil.readBitMap(this, imageId[i]);
			bitmaps.add(bitmap);
			// 加入引导图标
			ImageView img = new ImageView(this);
			// The pager opens on page 0, so the first dot starts highlighted and the rest start
			// plain.
			if (i == 0) {
				img.setBackgroundResource(R.drawable.indicator_guide_hl);
			} else {
				img.setBackgroundResource(R.drawable.indicator_guide);
			}
			indicators.add((ImageView) img);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// getDimension returns pixels as a float, and the cast truncates it. Each dot gets the
			// dp_5 margin on both sides and is sized to dp_8 square.
			lp.setMargins((int) this.getResources().getDimension(R.dimen.dp_5),
					0, (int) this.getResources().getDimension(R.dimen.dp_5), 0);
			lp.width = (int) this.getResources().getDimension(R.dimen.dp_8);
			lp.height = (int) this.getResources().getDimension(R.dimen.dp_8);
			img.setLayoutParams(lp);
			indicator_container.addView(img);
		}

		// 设置滑动监听
		pager = (ViewPager) this.findViewById(R.id.pager);
		// With three pages, a limit of 3 keeps every page alive, so instantiateItem normally runs
		// once per page and destroyItem is seldom reached.
		pager.setOffscreenPageLimit(imageId.length);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Resets every dot on each selection. For example, selecting page 2 of 3
				// highlights dot 2 and sets dots 0 and 1 to plain.
				for (int i = 0; i < indicators.size(); i++) {
					if (position == i) {
						indicators.get(i).setBackgroundResource(
								R.drawable.indicator_guide_hl);
					} else {
						indicators.get(i).setBackgroundResource(
								R.drawable.indicator_guide);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		pager.setAdapter(new PagerAdapter() {
			// 关键重写方法
			@Override
			public int getCount() {
				// Equals imageId.length, because onCreate adds exactly one bitmap per resource id.
				return bitmaps.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Inflated with no parent and then added straight to pager. Here pager is the
				// container the adapter is attached to, so isViewFromObject can compare the view
				// with the returned object by identity.
				View view = getLayoutInflater().inflate(R.layout.guidepager,
						null);
				ImageView image = (ImageView) view.findViewById(R.id.image);
				Button finish = (Button) view.findViewById(R.id.finish);
				// Only the last page shows the finish button; for example, with three bitmaps only
				// position 2 shows it.
				if (position == bitmaps.size() - 1) {
					finish.setVisibility(View.VISIBLE);
				} else {
					finish.setVisibility(View.GONE);
				}
				finish.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
						startActivity(intent);
						GuideActivity.this.finish();
					}
				});
				image.setImageBitmap(bitmaps.get(position));
				pager.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
									Object object) {// 从ViewPager中删除集合中对应索引的view对象
				View view = (View) object;
				// Removes exactly the view that instantiateItem returned for this page.
				pager.removeView(view);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bitmaps are recycled only at destroy, so no page draws them again;
		// the isRecycled check skips any already freed.
		for (int i = 0; i < bitmaps.size(); i++) {
			if (!bitmaps.get(i).isRecycled()) {
				bitmaps.get(i).recycle();
				// Requests a collection after each recycled bitmap, so three bitmaps lead to up to
				// three calls.
				System.gc();
			}
		}
	}

}
