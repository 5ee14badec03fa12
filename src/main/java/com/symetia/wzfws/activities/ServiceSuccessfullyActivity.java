/*
 * Supplies a new ServiceSuccessfullyFragment via onLoadFragment and adds nothing else to
 * BaseFragmentActivity.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceSuccessfullyFragment;

/**
 * 得到定位之后观察人员信息界面
 */
public class ServiceSuccessfullyActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new ServiceSuccessfullyFragment();
	}

}
