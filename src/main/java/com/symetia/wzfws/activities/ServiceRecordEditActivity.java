/*
 * Returns a new ServiceRecordEditFragment from onLoadFragment, leaving every other behavior to
 * BaseFragmentActivity.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceRecordEditFragment;

//服务记录   编辑界面,里面有处理结果
public class ServiceRecordEditActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new ServiceRecordEditFragment();
    }

}
