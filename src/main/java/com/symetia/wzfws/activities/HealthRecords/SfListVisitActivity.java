/*
 * Hosts an SfListVisitFragment and holds shared constants: two string keys and four category
 * codes.
 */
package com.symetia.wzfws.activities.HealthRecords;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.SfListVisitFragment;

/**
 * 随访记录
 * 
 */
public class SfListVisitActivity extends BaseFragmentActivity {
	public static final String TYPE = "TYPE";
	public static final String ABSTRACTBEANS = "abstractBeans";
	/**
	 * 高血压
	 */
	public static final int HIGHBLOOD = 0x1;
	/**
	 * 糖尿病
	 */
	public static final int DIABETES = 0x2;

	/**
	 * 辅助检查
	 */
	public static final int ASSISTEXAM = 0x3;

	/**
	 * 身体情况
	 */
	public static final int SHENTIQINGK = 0x4;

	@Override
	protected Fragment onLoadFragment() {
		// A new fragment is made on each call. No static reference to it is kept, so unlike its
		// siblings this activity has no back-press override.
		return new SfListVisitFragment();
	}
}
