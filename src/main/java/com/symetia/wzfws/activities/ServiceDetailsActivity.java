package com.symetia.wzfws.activities;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.symetia.wzfws.R;
import com.symetia.wzfws.base.BaseFragmentActivity;
import com.symetia.wzfws.fragments.service.ServiceDetailsFragment;

/**
 * One single service record. The fragment asks for permissions through this activity, so their results go on to it.
 */
public class ServiceDetailsActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new ServiceDetailsFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handed on to the fragment in the base container, which processes the result; that
        // fragment must be present there.
        getSupportFragmentManager().findFragmentById(R.id.base_fragment_container)
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
