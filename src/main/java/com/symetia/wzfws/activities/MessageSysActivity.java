/*
 * Same shell as MessageActivity but supplies MessageSystemFragment from onLoadFragment; onInitView
 * only forwards to BaseFragmentActivity and the activity keeps no state.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.message.MessageSystemFragment;

//系统消息界面Activity
public class MessageSysActivity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new MessageSystemFragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
	}
}
