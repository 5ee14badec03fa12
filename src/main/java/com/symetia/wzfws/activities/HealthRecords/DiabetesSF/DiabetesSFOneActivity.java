/*
 * Hosts a DiabetesSFOneFragment. While one is registered through setFragment, back presses go to
 * its onDownK rather than the default back handling.
 */
package com.symetia.wzfws.activities.HealthRecords.DiabetesSF;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.DiabetesSF.DiabetesSFOneFragment;

/**
 * 糖尿病随访
 * 
 */
public class DiabetesSFOneActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new DiabetesSFOneFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

	}

	/**
	 * Reached through getFragment and setFragment despite its name. Static, so one value is shared
	 * by every instance and stays set until setFragment(null).
	 */
	private static DiabetesSFOneFragment oneFragment = null;

	public static DiabetesSFOneFragment getFragment() {
		return oneFragment;
	}

	public static void setFragment(DiabetesSFOneFragment oneFragment) {
		DiabetesSFOneActivity.oneFragment = oneFragment;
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
