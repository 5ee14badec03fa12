/*
 * Returns a new SearchDiseaseFragment from onLoadFragment; everything else, including view setup,
 * is inherited from BaseFragmentActivity.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.SearchDiseaseFragment;

//搜索高危病症
public class SearchDiseaseActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new SearchDiseaseFragment();
    }

}
