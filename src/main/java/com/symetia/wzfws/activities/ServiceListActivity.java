/*
 * Hosts ServiceListFragment, returned new from onLoadFragment; which kind of list is shown is not
 * decided here, and onInitView only defers to the base class.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceListFragment;

//日常服务,活动服务,三级预警等列表fragment
public class ServiceListActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new ServiceListFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
