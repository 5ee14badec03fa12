/*
 * Supplies a new ServiceExplainFragment through onLoadFragment and otherwise behaves exactly as
 * BaseFragmentActivity.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceExplainFragment;

public class ServiceExplainActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new ServiceExplainFragment();
    }

}
