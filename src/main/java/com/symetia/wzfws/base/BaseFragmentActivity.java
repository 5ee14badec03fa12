package com.symetia.wzfws.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.symetia.wzfws.R;

/**
 * Base of every screen activity: it shows the fragment of onLoadFragment in one container.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Supplies the first fragment. It is called only when there is no saved state.
     */
    protected abstract Fragment onLoadFragment();

    protected void onInitView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_fragment_activity);
        onInitView();
        // After recreation the fragment manager restores the shown fragment itself. Adding one
        // here as well would stack a second fragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_fragment_container, onLoadFragment()).commit();
        }
    }

    /** Shows the fragment in place of the current one; back returns to the current one. */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.base_fragment_container, fragment).addToBackStack(null).commit();
    }

    /** Shows the fragment in place of the current one, without a way back to it. */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.base_fragment_container, fragment).commit();
    }
}
