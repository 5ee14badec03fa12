/*
 * Shows a grid of ServicePhotoBean items inside a container that is visible only when the list is
 * non-empty. Tapping an item opens LookPhotoVideoActivity. The tap passes the list as JSON,
 * detype, type and the tapped position. The owner supplies the list through setData, which creates
 * the adapter on the first call and refreshes it after that. It also toggles the container's
 * visibility.
 */
package com.symetia.wzfws.fragments.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LookPhotoVideoActivity;
import com.symetia.wzfws.adapters.ServicePhotoShowAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServicePhotoBean;
import com.symetia.wzfws.utils.DensityUtil;
import com.symetia.wzfws.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ServicePhotoShowNewFragment extends BaseFragment {

    @InjectView(R.id.myGrdView)
    private MyGridView myGridView;
    @InjectView(R.id.photo_show_layout)
    private LinearLayout photo_show_layout;

    private ServicePhotoShowAdapter adapter;

    private List<ServicePhotoBean> data;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_photo;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    /**
     * Defaults to 2 and is read at tap time.
     */
    int detype=2;
    public void setDetype(int detype) {
        this.detype = detype;
    }


    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // Adds a top padding of dip2px(12) pixels and hides the container until setData reports at
        // least one item.
        photo_show_layout.setPadding(0, DensityUtil.dip2px(12),0,0);
        photo_show_layout.setVisibility(View.GONE);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),LookPhotoVideoActivity.class);
                intent.putExtra("data", new Gson().toJson(data));
                intent.putExtra("detype",detype);
                intent.putExtra("position",position);
                // type defaults to 1 and, like detype, is read when the tap happens, so setType
                // can come any time before.
                intent.putExtra("type",type);
                startActivity(intent);
            }

        });
        // Resets the list to empty. Call setData only after view init, or its list is replaced and
        // taps send an empty array.
        initData();
    }
    private void initData() {
        data=new ArrayList<>();
    }

    /**
     * The list must be non-null and the grid injected. The first call binds a new adapter; later
     * calls reuse it and notify it.
     */
    public void setData(List<ServicePhotoBean> data){
        this.data=data;
        Log.e("TAG","data.size"+data.size());
        if(adapter==null){
            adapter=new ServicePhotoShowAdapter(getActivity(),data);
            myGridView.setAdapter(adapter);
        }else{
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }

        // An empty list hides the whole container. For example, a size of 0 leaves it GONE, and 3
        // makes it VISIBLE.
        if (data.size()>0){
            photo_show_layout.setVisibility(View.VISIBLE);
        }else{
            photo_show_layout.setVisibility(View.GONE);
        }

    }

    private int type=1;
    public void setType(int type){
        this.type=type;
    }
}
