/*
 * Hosts a DrugQingKuangFragment. While one is registered through setFragment, back presses go to
 * its onDownK rather than the default back handling.
 */
package com.symetia.wzfws.activities.HealthRecords.DiabetesSF;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.DiabetesSF.DrugQingKuangFragment;

/**
 * 用药情况
 * 
 */
public class DrugQingKuangActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new DrugQingKuangFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

	}

	/**
	 * Reached through getFragment and setFragment despite its name. Static, so one value is shared
	 * by every instance and stays set until setFragment(null).
	 */
	private static DrugQingKuangFragment oneFragment = null;

	public static DrugQingKuangFragment getFragment() {
		return oneFragment;
	}

	public static void setFragment(DrugQingKuangFragment oneFragment) {
		DrugQingKuangActivity.oneFragment = oneFragment;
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
