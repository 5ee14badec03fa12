/*
 * Hosts a HeaBasicMsgSixFragment. While one is registered through setFragment, back presses go to
 * its onDownK rather than the default back handling.
 */
package com.symetia.wzfws.activities.HealthRecords.BasicInfo;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.BasicInfo.HeaBasicMsgSixFragment;

/**
 * 重点人群
 *
 */
public class HeaBasicMsgSixActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new HeaBasicMsgSixFragment();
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
    private static HeaBasicMsgSixFragment Fragment = null;

    public static HeaBasicMsgSixFragment getFragment() {
        return Fragment;
    }

    public static void setFragment(HeaBasicMsgSixFragment oneFragment) {
        HeaBasicMsgSixActivity.Fragment = oneFragment;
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
