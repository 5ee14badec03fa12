/*
 * Returns a new SearchServiceFragment from onLoadFragment and inherits all other behavior from
 * BaseFragmentActivity unchanged.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.SearchServiceFragment;

//搜索服务
public class SearchServiceActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new SearchServiceFragment();
    }

}
