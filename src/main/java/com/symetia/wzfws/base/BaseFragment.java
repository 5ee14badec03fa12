/*
 * Gives every screen fragment one set-up path: the subclass names its layout, its annotated view
 * fields are filled by reflection from the inflated root, and its start-up hooks run once the view
 * exists. It also keeps the latest PermissionHelper, so permission results forwarded from the host
 * activity, and resumes, reach it. It offers helpers for the shared title bar and for returning to
 * login.
 */
package com.symetia.wzfws.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LoginActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.utils.PermissionHelper;

import java.lang.reflect.Field;

/**
 * Base of every screen fragment. Hook order: onArguments, inflate onViewRes, inject the
 * {@link InjectView} fields, onFragmentCreated, onInitView.
 */
public abstract class BaseFragment extends Fragment {

    /** The inflated root of the fragment. */
    protected View rootView;

    /**
     * Replaced on every checkPermisson call, so only the most recent request gets results and
     * resume calls.
     */
    private PermissionHelper permissionHelper;

    protected abstract int onViewRes(Bundle savedInstanceState);

    protected void onArguments(Bundle savedInstanceState) {
    }

    protected void onFragmentCreated(Bundle savedInstanceState) {
    }

    protected void onInitView(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the layout is chosen, so onViewRes can depend on values read from the
        // arguments.
        onArguments(savedInstanceState);
        rootView = inflater.inflate(onViewRes(savedInstanceState), container, false);
        // Done before the view is returned, so every annotated field is set by the time
        // onFragmentCreated and onInitView run.
        injectViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFragmentCreated(savedInstanceState);
        onInitView(view, savedInstanceState);
    }

    private void injectViews(View root) {
        // getDeclaredFields sees only the fields declared in the concrete subclass, not those
        // inherited from a class between it and BaseFragment. An id missing from the layout leaves
        // its field null.
        for (Field field : getClass().getDeclaredFields()) {
            InjectView inject = field.getAnnotation(InjectView.class);
            if (inject != null) {
                try {
                    field.setAccessible(true);
                    field.set(this, root.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void checkPermisson(PermissionHelper.OnPermissionListener listener, String... permissions) {
        permissionHelper = new PermissionHelper(this);
        permissionHelper.checkPermisson(listener, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissionHelper != null) {
            permissionHelper.onResume();
        }
    }

    /** Opens the login screen, after the token has expired or the user logged out. */
    public void goLoginActivity(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        // Clearing the task removes the screens beneath, so pressing back from login does not
        // return to a logged-in page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** Fills the common title bar of the fragment's layout; back closes the screen. */
    public void initCommonTitle(String title, String rightText, boolean showBack) {
        ((TextView) rootView.findViewById(R.id.tv_common_title)).setText(title);
        ((TextView) rootView.findViewById(R.id.tv_common_title_right)).setText(rightText);
        // Needs rootView, so call it from onFragmentCreated or onInitView, not before onCreateView
        // has run.
        View back = rootView.findViewById(R.id.imv_common_title_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }
}
