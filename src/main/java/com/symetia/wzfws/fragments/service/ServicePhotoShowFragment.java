/*
 * Shows a grid of ServicePhotoBean items and opens LookPhotoVideoActivity on a tap. The owner
 * pushes the list in through setData. setData builds the adapter on its first call and refreshes
 * it on later calls. A tap passes the current list as JSON, detype and the tapped position to the
 * viewer.
 */
package com.symetia.wzfws.fragments.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.LookPhotoVideoActivity;
import com.symetia.wzfws.adapters.ServicePhotoShowAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServicePhotoBean;
import com.symetia.wzfws.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ServicePhotoShowFragment extends BaseFragment {

    @InjectView(R.id.myGrdView)
    private MyGridView myGridView;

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
     * Defaults to 2 and is read when a tap happens, so it can be changed any time before then.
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
                Intent intent=new Intent(getActivity(),LookPhotoVideoActivity.class);
                // The whole list is serialized on each tap so the viewer can move between items
                // from the tapped position.
                intent.putExtra("data", new Gson().toJson(data));
                intent.putExtra("detype",detype);
                intent.putExtra("position",position);
                startActivity(intent);
            }

        });
        // Replaces the list with an empty one, so a tap before setData sends an empty array.
        // Calling setData before view init would have its list replaced here.
        initData();
    }
    private void initData() {
        data=new ArrayList<>();
    }

    /**
     * The list must be non-null and the grid already injected. The first call creates the adapter
     * and binds it to the grid; later calls reuse the adapter and notify it of the new list.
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

    }
}
