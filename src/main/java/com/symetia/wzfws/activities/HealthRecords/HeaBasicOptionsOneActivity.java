/*
 * Hosts a HeaBasicOptionsOneFragment. While one is registered through setOneFragment, back presses
 * go to its onDownK rather than the default back handling.
 */
package com.symetia.wzfws.activities.HealthRecords;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.OptionsItems.HeaBasicOptionsOneFragment;

/**
 * 其他信息子选项：慢性病史、手术史、外伤、输血
 * 
 */
public class HeaBasicOptionsOneActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new HeaBasicOptionsOneFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

	}

	/**
	 * Static, so one value is shared by every instance of this activity and stays set until
	 * setOneFragment(null) is called; while it is non-null, super.onBackPressed is skipped.
	 */
	private static HeaBasicOptionsOneFragment oneFragment = null;

	public static HeaBasicOptionsOneFragment getOneFragment() {
		return oneFragment;
	}

	public static void setOneFragment(
			HeaBasicOptionsOneFragment oneFragment) {
		HeaBasicOptionsOneActivity.oneFragment = oneFragment;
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
