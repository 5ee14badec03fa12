/*
 * Shows the closing screen after a service submission: as soon as the view is set up it sets the
 * activity result to 1 and deletes the locally stored service bean through SpfServiceUtil, and its
 * button only closes the activity.
 */
package com.symetia.wzfws.fragments.service;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.utils.SpfServiceUtil;

/**
 * 运营服务
 */
public class ServiceSuccessfullyFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.submit)
    private Button submit;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {

        return R.layout.fragment_service_successfully;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        submit.setOnClickListener(this);
        // The result is set before any click, so the caller also gets code 1 when the user leaves
        // by back.
        getActivity().setResult(1);
        Location();
    }

    private void Location() {
        SpfServiceUtil.getInstance(App.getInstance()).delServiceBean();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                getActivity().finish();
                break;

        }
    }

}
