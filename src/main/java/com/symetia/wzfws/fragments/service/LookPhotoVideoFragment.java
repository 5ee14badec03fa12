/*
 * Shows photo or video entries passed in as JSON through the hosting activity's intent as
 * swipeable pages, with a "current/total" counter in the title. onArguments reads the list, the
 * start position, a display mode and a type. onInitView builds one LookItemVideoFragment per entry
 * and attaches them through HomePageAdapter, and a page-change listener keeps the counter in step.
 * Confirming the delete dialog removes the current entry from both data and fragmentList at the
 * same index, and the activity finishes once nothing is left. On destroy, the remaining list is
 * broadcast as JSON, and for type 1 or 2 it is sent once more under a second action.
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
import com.symetia.wzfws.beans.ServicePhotoBean;
import com.symetia.wzfws.utils.DialogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LookPhotoVideoFragment extends BaseFragment implements View.OnClickListener {
	@InjectView(R.id.hos_home_back)
	private ImageView hos_home_back;
	@InjectView(R.id.hos_home_maps)
	private LinearLayout hos_home_maps;
	@InjectView(R.id.title)
	private TextView title;
	/**
	 * One page per entry of data, in the same order; index i here must always correspond to index
	 * i in data, because a deletion removes the same index from both.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	@InjectView(R.id.myviewpager)
	private ViewPager myviewpager;
	App app;
	private FragmentStatePagerAdapter adapter;
	Activity activity;
	/**
	 * Filled from the intent's "data" extra and shrunk by each confirmed deletion; onDestroy sends
	 * whatever remains.
	 */
	private List<ServicePhotoBean> data;
	int positionInt = 0;
	int detype = 2;
	int setposition=0;
	/**
	 * Read from the "type" extra, defaulting to 1; onDestroy uses it to choose the second
	 * broadcast action, and values other than 1 or 2 send none.
	 */
	int type = 1;
	/*
	 * 初始化参数
	 */
	protected void onArguments(Bundle savedInstanceState) {
		super.onArguments(savedInstanceState);
		Type type = new TypeToken<List<ServicePhotoBean>>() {}.getType();
		// Gson needs the TypeToken to produce a List of ServicePhotoBean instead of a list of
		// generic maps.
		data = (List<ServicePhotoBean>) new Gson().fromJson(getActivity().getIntent().getStringExtra("data"), type);
		detype = getActivity().getIntent().getIntExtra("detype", 1);
		this.type = getActivity().getIntent().getIntExtra("type", 1);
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
		// A detype of 1 hides the delete control while keeping its space, and 2 shows it; other
		// values leave the visibility defined in the layout.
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
			LookItemVideoFragment deparframnt = new LookItemVideoFragment();
			bundle.putSerializable("ServicePhotoBean", data.get(i));
			// Each page gets its own list index under "voidtype", together with its bean.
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
		// The page-change listener is set before this call so that a selection change caused by
		// the start position can update the title.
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
					// The entry is removed from data first and the page at the same index from
					// fragmentList next, so both lists keep equal length and the title count
					// agrees with getCount.
					data.remove(positionInt);
					if(data!=null&&data.size()!=0){
						fragmentList.remove(positionInt);
						// Attaching a fresh adapter over the shortened list makes the pager
						// rebuild its pages rather than keep showing the deleted one.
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
						// Finishing the activity when no entries remain ends this screen, and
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
			// POSITION_NONE for every page makes notifyDataSetChanged discard and recreate all
			// pages, so no page keeps an index its entry no longer has.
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
		ii.setAction("com.symetia.wzfws.broadcast.photo");
		// setPackage restricts this broadcast to receivers within this app's own package.
		ii.setPackage(App.getInstance().getApplicationContext().getPackageName());
		ii.putExtra("data", new Gson().toJson(data));
		App.getInstance().getApplicationContext().sendBroadcast(ii);
		// For type 1 the list also goes out under the record_photo action and for type 2 under the
		// record action, each with the same JSON and the same package restriction as the first
		// broadcast.
		if(type == 1){
			Intent i = new Intent();
			i.setAction("com.symetia.wzfws.broadcast.record_photo");
			i.setPackage(App.getInstance().getApplicationContext().getPackageName());
			i.putExtra("data", new Gson().toJson(data));
			App.getInstance().getApplicationContext().sendBroadcast(i);
		}else if(type == 2){
			Intent i = new Intent();
			i.setAction("com.symetia.wzfws.broadcast.record");
			i.setPackage(App.getInstance().getApplicationContext().getPackageName());
			i.putExtra("data", new Gson().toJson(data));
			App.getInstance().getApplicationContext().sendBroadcast(i);
		}
	}
}
