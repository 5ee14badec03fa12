/*
 * Hosts a new PhysicalConditionFagment in the base fragment activity and keeps a static fragment
 * reference, set through setOneFragment, that the back key is routed to.
 */
package com.symetia.wzfws.activities.HealthRecords.PhysicalCondition;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.HealthRecords.PhysicalCondition.PhysicalConditionFagment;

public class PhysicalConditionActivity extends BaseFragmentActivity {
    private static PhysicalConditionFagment oneFragment = null;

    @Override
    protected android.support.v4.app.Fragment onLoadFragment () {
        return new PhysicalConditionFagment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    public static PhysicalConditionFagment getOneFragment() {
        return oneFragment;
    }

    public static void setOneFragment(PhysicalConditionFagment oneFragment) {
        PhysicalConditionActivity.oneFragment = oneFragment;
    }

    /**
     * While a fragment is registered, back calls its onDownK instead of closing; the static field
     * is shared by every instance, so setting it back to null restores normal back.
     */
    public void onBackPressed() {
        if (oneFragment != null) {
            oneFragment.onDownK();
        } else {
            super.onBackPressed();
        }
    }

}
