/*
 * Hosts ServiceAddVideoFragment, created anew in onLoadFragment; the onInitView override forwards
 * to the base class without adding setup of its own.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceAddVideoFragment;

//录制视频
public class ServiceAddVideoActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new ServiceAddVideoFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
