/*
 * Hosts a HeaBasicOptionsTwoFragment. While one is registered through setOneFragment, back presses
 * go to its onDownK rather than the default back handling.
 */
package com.symetia.wzfws.activities.HealthRecords;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.OptionsItems.HeaBasicOptionsTwoFragment;

/**
 * 其他信息子选项：家族病史
 * 
 */
public class HeaBasicOptionsTwoActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new HeaBasicOptionsTwoFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

	}

	/**
	 * Static, so one value is shared by every instance of this activity and stays set until
	 * setOneFragment(null) is called; while it is non-null, super.onBackPressed is skipped.
	 */
	private static HeaBasicOptionsTwoFragment oneFragment = null;

	public static HeaBasicOptionsTwoFragment getOneFragment() {
		return oneFragment;
	}

	public static void setOneFragment(
			HeaBasicOptionsTwoFragment oneFragment) {
		HeaBasicOptionsTwoActivity.oneFragment = oneFragment;
	}

	@Override
	public void onBackPressed() {
		if (oneFragment != null) {
			oneFragment.onDownK();
		} else {
			super.onBackPressed();
		}
	}
}
