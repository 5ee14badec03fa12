/*
 * Hosts SecuAlertServiceDetailsFrg, created new in onLoadFragment; onInitView forwards to
 * BaseFragmentActivity unchanged, and the activity keeps no state.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.SecuAlertServiceDetailsFrg;

//处理预警的详情界面,从列表过来的
public class secualeServiceDetailsAct extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new SecuAlertServiceDetailsFrg();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }
}
