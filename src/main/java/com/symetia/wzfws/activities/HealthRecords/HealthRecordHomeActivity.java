/*
 * Hosts a HealthRecordHomeFragment, returning a new one on each onLoadFragment call. It adds
 * nothing else to the base activity and keeps no back-press hook.
 */
package com.symetia.wzfws.activities.HealthRecords;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.HealthRecordHomeFragment;

public class HealthRecordHomeActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new HealthRecordHomeFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

	}

}
