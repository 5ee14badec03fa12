/*
 * Map screen whose only logic of its own is returning a new MapFragment from onLoadFragment;
 * onInitView just calls the base version.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.map.MapFragment;

public class MapActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new MapFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
	}
}
