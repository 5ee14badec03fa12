/*
 * Returns a new ServiceObjectSearchFragment from onLoadFragment; the activity itself has no logic
 * beyond what BaseFragmentActivity provides.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceObjectSearchFragment;

//因为我自己添加的服务对象要搜索  或者添加
public class ServiceObjectSearchActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new ServiceObjectSearchFragment();
    }

}
