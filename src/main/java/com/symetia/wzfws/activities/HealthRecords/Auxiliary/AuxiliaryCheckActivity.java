/*
 * Hosts an AuxiliaryCheckFragment. While a fragment is registered through setOneFragment, back
 * presses go to that fragment's onDownK instead of the default back handling.
 */
package com.symetia.wzfws.activities.HealthRecords.Auxiliary;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.Auxiliary.AuxiliaryCheckFragment;

/**
 * 辅助检查
 * 
 */
public class AuxiliaryCheckActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new AuxiliaryCheckFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

	}

	/**
	 * Static, so every instance of this activity shares one value, and it stays set until
	 * setOneFragment(null) is called; while it is non-null, onBackPressed never reaches super.
	 */
	private static AuxiliaryCheckFragment oneFragment = null;

	public static AuxiliaryCheckFragment getOneFragment() {
		return oneFragment;
	}

	public static void setOneFragment(AuxiliaryCheckFragment oneFragment) {
		AuxiliaryCheckActivity.oneFragment = oneFragment;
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
