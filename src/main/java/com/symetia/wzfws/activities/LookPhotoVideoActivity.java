/*
 * Hosts LookPhotoVideoFragment, created fresh in onLoadFragment, which is a different fragment
 * from the one LookPhotoVideo1Activity hosts; onInitView only forwards to the base class.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.LookPhotoVideoFragment;

//这个看是看 服务记录的视频和照片的    报管理界面进来的activity
public class LookPhotoVideoActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new LookPhotoVideoFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
