/*
 * Hosts a DiabetesSFTwoFragment. While one is registered through setFragment, back presses go to
 * its onDownK rather than the default back handling.
 */
package com.symetia.wzfws.activities.HealthRecords.DiabetesSF;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.DiabetesSF.DiabetesSFTwoFragment;

/**
 * 糖尿病随访
 * 
 */
public class DiabetesSFTwoActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new DiabetesSFTwoFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

	}

	/**
	 * Reached through getFragment and setFragment despite its name. Static, so one value is shared
	 * by every instance and stays set until setFragment(null).
	 */
	private static DiabetesSFTwoFragment oneFragment = null;

	public static DiabetesSFTwoFragment getFragment() {
		return oneFragment;
	}

	public static void setFragment(DiabetesSFTwoFragment oneFragment) {
		DiabetesSFTwoActivity.oneFragment = oneFragment;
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
