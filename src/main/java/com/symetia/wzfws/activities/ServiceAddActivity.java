/*
 * Supplies a new ServiceAddFragment via onLoadFragment, with no state of its own and no other
 * overrides of BaseFragmentActivity.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceAddFragment;

/**
 * 日常服务添加
 */
public class ServiceAddActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new ServiceAddFragment();
	}

}
