/*
 * Hosts AddMyPersonSeekFargment and lets a registered fragment take over the back key: while the
 * static reference set through setAddMyPersonSeekFragment is non-null, back presses call its
 * onDownK instead of the default behavior.
 */
package com.symetia.wzfws.activities;

import android.support.v4.app.Fragment;

import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.AddMyPersonSeekFargment;

//我找个人
public class MyPersonSeekingmActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new AddMyPersonSeekFargment();
    }
// 点击返回时交给相应的fragment处理
    //我找个人列表界面   获取实例
    private static AddMyPersonSeekFargment addMyPersonSeekFargment = null;
/**
 * The field is static, so one registration is shared by every instance of this activity; passing
 * null restores default back handling.
 */
public static void setAddMyPersonSeekFragment(AddMyPersonSeekFargment addMyPersonSeekFargment) {
    MyPersonSeekingmActivity.addMyPersonSeekFargment = addMyPersonSeekFargment;
}
    @Override
    protected void onInitView() {
        super.onInitView();
    }

    //返回键最外面点击
    @Override
    public void onBackPressed() {
        if (addMyPersonSeekFargment != null) {
            addMyPersonSeekFargment.onDownK();
        } else {
            super.onBackPressed();
        }
    }
}
