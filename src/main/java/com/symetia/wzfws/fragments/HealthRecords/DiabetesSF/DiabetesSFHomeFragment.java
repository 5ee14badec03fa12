/*
 * Shows a pull-to-refresh list of diabetes follow-up entries through an adapter over the local
 * datas list. onInitView reads the "perSeOne" argument, wires the header clicks, sets up the list
 * and its adapter, starts the loading animation and then calls PattDrugRecList. The retry text
 * calls PattDrugRecList again. The back view pops the fragment back stack.
 */
package com.symetia.wzfws.fragments.HealthRecords.DiabetesSF;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.adapters.DiabetSFHomeAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.DiabeSFHomeList;
import com.symetia.wzfws.beans.PerSeekbean;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshBase;
import com.symetia.wzfws.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DiabetesSFHomeFragment extends BaseFragment  implements View.OnClickListener{

    public static final String TAG = DiabetesSFHomeFragment.class.getSimpleName();
    private Activity activity;
    App app;
    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;
    @InjectView(R.id.tv_record_class_more_done)
    private TextView iv_done;
    @InjectView(R.id.imv_record_class_more_title)
    private TextView iv_title;

    ///列表
    @InjectView(R.id.drug_list_record)
    private PullToRefreshListView drug_list_record;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;


    /**
     * Set from the "perSeOne" argument in onInitView.
     */
    PerSeekbean perSeOne;

    /**
     * 列表Adapter
     */
    private DiabetSFHomeAdapter mAdapter=null;
    private List<DiabeSFHomeList> datas= new ArrayList<DiabeSFHomeList>();


    /**
     * Page counter, starting at 1.
     */
    int PageIndex  = 1;
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.diabetes_sf_home_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();

        // getArguments() must be non-null when the view is built, or this line throws
        // NullPointerException. A value stored under "perSeOne" that is not a PerSeekbean throws
        // ClassCastException.
        perSeOne = (PerSeekbean) getArguments().getSerializable("perSeOne");
        if (perSeOne!=null) {
        }

        iv_back.setOnClickListener(this);
        iv_done.setOnClickListener(this);

        // BOTH turns on the pull-down and the pull-up gestures. Each handler below ends the
        // refresh indicator at once.
        drug_list_record.setMode(PullToRefreshBase.Mode.BOTH);
        drug_list_record.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                drug_list_record.onRefreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                drug_list_record.onRefreshComplete();
            }
        });
        drug_list_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // A fresh list is built on each view initialisation, so entries from an earlier view are
        // not handed to the new adapter.
        datas= new ArrayList<DiabeSFHomeList>();
        mAdapter = new DiabetSFHomeAdapter(datas);
        drug_list_record.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the list view exists before PattDrugRecList runs.
        initLoadingUi();
        PattDrugRecList();
    }
    private void initLoadingUi() {
        // Glide plays the drawable as an animated GIF. The SOURCE strategy caches the original
        // resource data on disk rather than the transformed result.
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PattDrugRecList();
            }
        });
    }
    public void PattDrugRecList() {
    }
    @Override
    public void onClick(View v) {
        // Only the back id is matched, so clicks from the done view fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.imv_record_class_more_back:
                // Pops the top back-stack entry. This returns to the previous screen only if this
                // fragment was added with addToBackStack.
                getActivity(). getSupportFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
