/*
 * Hosts a new HighbloodOneFragment in the base fragment activity and keeps a static, settable
 * fragment reference that the back key is routed to.
 */
package com.symetia.wzfws.activities.HealthRecords.Highbloods;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.Highbloods.HighbloodOneFragment;

public class HighbloodOneActivity extends BaseFragmentActivity{

    private static HighbloodOneFragment oneFragment = null;

    @Override
    protected Fragment onLoadFragment() {
        return new HighbloodOneFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }
    public static HighbloodOneFragment getFragment() {
        return oneFragment;
    }

    public static void setFragment(HighbloodOneFragment oneFragment) {
        HighbloodOneActivity.oneFragment = oneFragment;
    }

    /**
     * While a fragment is registered through setFragment, back calls its onDownK and the activity
     * stays open; setting it back to null restores normal back.
     */
    public void onBackPressed() {
        if (oneFragment != null) {
            oneFragment.onDownK();
        } else {
            super.onBackPressed();
        }
    }
}
