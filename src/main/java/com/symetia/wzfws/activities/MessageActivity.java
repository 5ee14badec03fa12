/*
 * Returns a new MessageFragment from onLoadFragment so BaseFragmentActivity can host it; the
 * onInitView override only forwards to the base class.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.message.MessageFragment;

//消息主界面Activity
public class MessageActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MessageFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }
}
