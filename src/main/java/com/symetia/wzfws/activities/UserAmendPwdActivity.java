/*
 * Returns a new UserAmendPwdFragment from onLoadFragment; the onInitView override only calls the
 * base version and adds no setup.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.personCenter.UserAmendPwdFragment;

//修改密码
public class UserAmendPwdActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new UserAmendPwdFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
