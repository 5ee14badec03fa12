/*
 * Login screen: a new LocalLoginFragment is supplied through onLoadFragment for
 * BaseFragmentActivity to host, and onInitView adds nothing beyond the base setup.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.login.LocalLoginFragment;

public class LoginActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new LocalLoginFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
