/*
 * Hosts ServiceRecordSubmitFragment and keeps the created instance so back presses reach that same
 * fragment.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceRecordSubmitFragment;

/**
 * onBackPressed();在这个方法里面不直接super父类方法
 * 而是交给fragment的onDownK处理返回键事件
 */
public class ServiceRecordSubmitActivity extends BaseFragmentActivity {
	/**
	 * Set only inside onLoadFragment; until then it is null and back uses the default.
	 */
	ServiceRecordSubmitFragment Fragment;
	@Override
	protected Fragment onLoadFragment() {
		return Fragment = new ServiceRecordSubmitFragment();
	}
	@Override
	public void onBackPressed() {
		if(Fragment!=null){
			Fragment.onDownK();
		}else{
			super.onBackPressed();
		}
		
	}
}
