/*
 * Supplies a new ServiceRecordFragment through onLoadFragment; all view handling is inherited from
 * BaseFragmentActivity.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceRecordFragment;

/**
 * 
 * 描述：服务记录主类
 */
//服务记录
public class ServiceRecordActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new ServiceRecordFragment();
	}

}
