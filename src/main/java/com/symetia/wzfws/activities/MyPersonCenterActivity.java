/*
 * Returns a new MyPersonCenterFragment from onLoadFragment for BaseFragmentActivity to host; the
 * onInitView override adds nothing to the inherited view setup.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.personCenter.MyPersonCenterFragment;

//个人中心
public class MyPersonCenterActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyPersonCenterFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
