/*
 * Shows photo or video entries passed in as JSON through the hosting activity's intent as
 * swipeable pages, with a "current/total" counter in the title. onArguments decodes the list and
 * the start position. onInitView builds one LookItemVideo1Fragment per entry and attaches them
 * through HomePageAdapter, and a page-change listener keeps the counter in step. When the delete
 * control is shown, confirming the dialog removes the current entry from both data and
 * fragmentList at the same index, and the activity finishes once the list is empty. On destroy,
 * the remaining list is broadcast back as JSON to receivers in this app's package.
 */
package com.symetia.wzfws.fragments.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServicePhoto1Bean;
import com.symetia.wzfws.utils.DialogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LookPhotoVideo1Fragment extends BaseFragment implements View.OnClickListener {
	@InjectView(R.id.hos_home_back)
	private ImageView hos_home_back;
	@InjectView(R.id.hos_home_maps)
	private LinearLayout hos_home_maps;
	@InjectView(R.id.title)
	private TextView title;
	/**
	 * Holds one page per entry of data, in the same order; index i here must match index i in data
	 * because a deletion removes the same index from both lists.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	@InjectView(R.id.myviewpager)
	private ViewPager myviewpager;
	App app;
	private FragmentStatePagerAdapter adapter;
	Activity activity;
	/**
	 * Decoded from the intent in onArguments and shrunk by each confirmed deletion; its final
	 * contents are what onDestroy broadcasts.
	 */
	private List<ServicePhoto1Bean> data;
	int positionInt = 0;
	/**
	 * Overwritten in onArguments by the "detype" extra, which defaults to 1 there, so the initial
	 * 2 only lasts until the arguments are read.
	 */
	int detype = 2;
	int setposition=0;
	/*
	 * 初始化参数
	 */
	protected void onArguments(Bundle savedInstanceState) {
		super.onArguments(savedInstanceState);
		Type type = new TypeToken<List<ServicePhoto1Bean>>() {}.getType();
		// The TypeToken lets Gson build a List of ServicePhoto1Bean rather than a list of generic
		// maps.
		data = (List<ServicePhoto1Bean>) new Gson().fromJson(getActivity().getIntent().getStringExtra("data"), type);
		detype = getActivity().getIntent().getIntExtra("detype", 1);
		setposition=getActivity().getIntent().getIntExtra("position", 0);
	}

	protected int onViewRes(android.os.Bundle savedInstanceState) {
		return R.layout.look_photo_video_fragment;

	}

	@Override
	protected void onInitView(View view, android.os.Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();
		// A detype of 1 hides the delete control but keeps its space, and 2 shows it; any other
		// value leaves the visibility set by the layout.
		switch (detype) {
		case 1:
			hos_home_maps.setVisibility(View.INVISIBLE);
			break;

		case 2:
			hos_home_maps.setVisibility(View.VISIBLE);
			break;

		}
		title.setText("1/" + data.size());
		hos_home_maps.setOnClickListener(this);
		hos_home_back.setOnClickListener(this);
		initFragments();
		initViewbb();
	}

	/* 初始化fragment */
	private void initFragments() {
		myviewpager.removeAllViews();
		fragmentList.clear();
		for (int i = 0; i < data.size(); i++) {
			Bundle bundle = new Bundle();
			LookItemVideo1Fragment deparframnt = new LookItemVideo1Fragment();
			bundle.putSerializable("ServicePhotoBean", data.get(i));
			// Each page receives its own index in the list under "voidtype", alongside its bean.
			bundle.putInt("voidtype", i);
			deparframnt.setArguments(bundle);
			fragmentList.add(deparframnt);
		}

	}

	/**
	 * 初始化界面
	 */
	private void initViewbb() {
		// ViewPager滑动监听
		myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setSelector(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// ViewPager加载Fragment适配
		adapter = new HomePageAdapter(activity, getActivity().getSupportFragmentManager(), fragmentList);
		myviewpager.setAdapter(adapter);
		// The listener is registered before this call so that, if the start position changes the
		// selection, onPageSelected can update the title.
		myviewpager.setCurrentItem(setposition);
	}

	/*
	 * 设置当前标题
	 */
	private void setSelector(int position) {
		positionInt = position;
		title.setText((position + 1) + "/" + data.size() + "");
		myviewpager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hos_home_back:
			getActivity().finish();
			break;
		case R.id.hos_home_maps:
			final Dialog dialog=new  Dialog(activity, R.style.NormalDialog);
			View view = DialogUtil.showDialog(activity,
					R.layout.logout_dialog, dialog);
			TextView logout_dialog_text = (TextView) view
					.findViewById(R.id.logout_dialog_text);
			logout_dialog_text.setText("是否删除该照片或视频");
			TextView cancel = (TextView) view.findViewById(R.id.cancel);
			TextView ok = (TextView) view.findViewById(R.id.ok);
			ok.setText("删除");
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					positionInt = myviewpager.getCurrentItem();
					// Removing the entry from data and then the page at the same index from
					// fragmentList keeps the two lists aligned, so the count in the title matches
					// the adapter's getCount.
					data.remove(positionInt);
					if(data!=null&&data.size()!=0){
						fragmentList.remove(positionInt);
						// A new adapter is attached over the shortened fragmentList so the pager
						// rebuilds its pages instead of keeping the deleted one.
						adapter = new HomePageAdapter(activity, getActivity().getSupportFragmentManager(), fragmentList);
						myviewpager.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						positionInt = myviewpager.getCurrentItem();
						
						if(positionInt==0){
							title.setText((positionInt + 1) + "/" + data.size() + "");
						}else{
							title.setText(positionInt  + "/" + data.size() + "");
						}
					}else{
						// With no entries left, finishing the activity ends this screen, and
						// onDestroy then broadcasts an empty list.
						activity.finish();
						return ;
					}
					
				}
			});
			
			break;
		}
	}

	/**
	 * ViewPager的Fragment适配器
	 */
	public class HomePageAdapter extends FragmentStatePagerAdapter {
		private List<Fragment> fragments = null;
		private Context context;

		public HomePageAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.context = context;
			this.fragments = fragments;
			this.notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate
			// all pages, so no page stays in a slot after its entry is removed.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Intent ii = new Intent();
		// setPackage limits delivery of this broadcast to receivers inside this app's own package.
		ii.setAction("com.symetia.wzfws.broadcast.photo");
		ii.setPackage(App.getInstance().getApplicationContext().getPackageName());
		ii.putExtra("data", new Gson().toJson(data));
		App.getInstance().getApplicationContext().sendBroadcast(ii);
	}
}
