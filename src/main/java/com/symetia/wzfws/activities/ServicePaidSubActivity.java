/*
 * Supplies a new ServicePaidSubFragment through onLoadFragment and inherits everything else from
 * BaseFragmentActivity.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServicePaidSubFragment;

public class ServicePaidSubActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new ServicePaidSubFragment();
    }

}
