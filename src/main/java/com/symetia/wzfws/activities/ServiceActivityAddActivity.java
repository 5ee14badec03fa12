/*
 * Supplies a new ServiceActivityAddFragment via onLoadFragment; the activity holds no state and
 * overrides nothing else from BaseFragmentActivity.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceActivityAddFragment;

/**
 * 活动服务添加
 */
public class ServiceActivityAddActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new ServiceActivityAddFragment();
	}

}
