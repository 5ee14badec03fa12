/*
 * Shows a grid of ServicePhoto1Bean items and opens LookPhotoVideo1Activity on a tap. The owner
 * pushes the list in through setData. setData builds the adapter on its first call and refreshes
 * it on later calls. A tap sends the whole current list as JSON, plus detype and the tapped
 * position.
 */
package com.symetia.wzfws.fragments.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LookPhotoVideo1Activity;
import com.symetia.wzfws.adapters.ServicePhotoShow1Adapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServicePhoto1Bean;
import com.symetia.wzfws.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ServicePhotoShow1Fragment extends BaseFragment {

    @InjectView(R.id.myGrdView)
    private MyGridView myGridView;

    private ServicePhotoShow1Adapter adapter;

    private List<ServicePhoto1Bean> data;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_photo;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    /**
     * Defaults to 2 and is read at tap time, so setDetype works any time before a tap.
     */
    int detype=2;
    public void setDetype(int detype) {
        this.detype = detype;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),LookPhotoVideo1Activity.class);
                // The full list is serialized on every tap so the viewer can page from the tapped
                // position.
                intent.putExtra("data", new Gson().toJson(data));
                intent.putExtra("detype",detype);
                intent.putExtra("position",position);
                startActivity(intent);
            }

        });
        // Resets the list to empty, so a tap before setData sends an empty JSON array. setData
        // must therefore come after view init, or its list is replaced.
        initData();
    }
    private void initData() {
        data=new ArrayList<>();
    }

    /**
     * Needs a non-null list and an injected grid. The adapter is bound to the grid only on the
     * first call; later calls hand the new list to the existing adapter and notify it.
     */
    public void setData(List<ServicePhoto1Bean> data){
        this.data=data;
        Log.e("TAG","data.size"+data.size());
        if(adapter==null){
            adapter=new ServicePhotoShow1Adapter(getActivity(),data);
            myGridView.setAdapter(adapter);
        }else{
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }

    }
}
