/*
 * Hosts a HeaBasicMsgOneFragment. While one is registered through setOneFragment, back presses go
 * to its onDownK rather than the default back handling.
 */
package com.symetia.wzfws.activities.HealthRecords.BasicInfo;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.BasicInfo.HeaBasicMsgOneFragment;

/**
 * 一般状况子选项：眼科、听力、运动功能
 * 
 */
public class HeaBasicMsgOneActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new HeaBasicMsgOneFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

	}

	/**
	 * Static, so one value is shared by every instance of this activity and stays set until
	 * setOneFragment(null) is called; while it is non-null, super.onBackPressed is skipped.
	 */
	private static HeaBasicMsgOneFragment oneFragment = null;

	public static HeaBasicMsgOneFragment getOneFragment() {
		return oneFragment;
	}

	public static void setOneFragment(
			HeaBasicMsgOneFragment oneFragment) {
		HeaBasicMsgOneActivity.oneFragment = oneFragment;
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
