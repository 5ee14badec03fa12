/*
 * Hosts a HeaBasicMsgTwoFragment. While one is registered through setFragment, back presses go to
 * its onDownK rather than the default back handling.
 */
package com.symetia.wzfws.activities.HealthRecords.BasicInfo;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.BasicInfo.HeaBasicMsgTwoFragment;

/**
 * 基本信息子选项：1皮肤，2面容，3饮食，4运动，5睡眠
 *
 */
public class HeaBasicMsgTwoActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new HeaBasicMsgTwoFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }

    /**
     * Shares its name with the imported Fragment type. Java keeps them apart because
     * onLoadFragment uses the name as a type and the other members use it as a value. Being
     * static, it is shared by every instance.
     */
    private static HeaBasicMsgTwoFragment Fragment = null;

    public static HeaBasicMsgTwoFragment getFragment() {
        return Fragment;
    }

    public static void setFragment(HeaBasicMsgTwoFragment oneFragment) {
        HeaBasicMsgTwoActivity.Fragment = oneFragment;
    }

    @Override
    public void onBackPressed() {
        if (Fragment != null) {
            Fragment.onDownK();
        } else {
            super.onBackPressed();
        }
    }
}
