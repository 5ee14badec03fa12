/*
 * Hosts LookPhotoVideo1Fragment, created fresh in each onLoadFragment call; onInitView adds
 * nothing, so every other behavior comes from BaseFragmentActivity.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.LookPhotoVideo1Fragment;

//这个看是看预警的视频和照片的    报管理界面进来的activity
public class LookPhotoVideo1Activity extends BaseFragmentActivity {

	@Override
	protected Fragment onLoadFragment() {
		return new LookPhotoVideo1Fragment();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
	}

}
