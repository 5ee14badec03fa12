/*
 * Returns a new ServiceSelectFragment from onLoadFragment; no other behavior of
 * BaseFragmentActivity is overridden.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceSelectFragment;

//选择服务
public class ServiceSelectActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new ServiceSelectFragment();
    }

}
