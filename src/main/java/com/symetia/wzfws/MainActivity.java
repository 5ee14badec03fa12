package com.symetia.wzfws;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;

/**
 * The home screen, opened after login: the worker's service records.
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * The screen shows only this fragment, handed to the base class to place.
     */
    @Override
    protected Fragment onLoadFragment() {
        return new MainFragment();
    }
}
