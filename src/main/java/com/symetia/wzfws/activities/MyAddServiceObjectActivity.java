/*
 * Supplies a new MyAddServiceObjectFragment through onLoadFragment and otherwise relies on
 * BaseFragmentActivity, not even overriding onInitView.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.MyAddServiceObjectFragment;

/**
 * 功能描述:我管理的服务对象 列表
 */
public class MyAddServiceObjectActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new MyAddServiceObjectFragment();
	}

}
