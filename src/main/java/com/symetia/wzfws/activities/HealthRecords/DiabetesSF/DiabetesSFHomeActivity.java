/*
 * Hosts a DiabetesSFHomeFragment, a new one on each onLoadFragment call. Unlike its sibling
 * activities, it keeps no static fragment slot and has no back-press override of its own.
 */
package com.symetia.wzfws.activities.HealthRecords.DiabetesSF;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.DiabetesSF.DiabetesSFHomeFragment;

/**
 * 糖尿病随访
 * 
 */
public class DiabetesSFHomeActivity extends BaseFragmentActivity {
	@Override
	protected Fragment onLoadFragment() {
		return new DiabetesSFHomeFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

	}

}
