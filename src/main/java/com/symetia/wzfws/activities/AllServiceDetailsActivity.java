/*
 * Shows all service details by handing a new AllServiceDetailsFragment to BaseFragmentActivity
 * through onLoadFragment; the onInitView override only defers to the base class.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.AllServiceDetailsFragment;

public class AllServiceDetailsActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new AllServiceDetailsFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
	}
}
