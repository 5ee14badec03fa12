/*
 * Turns a JSON array passed as the "content" argument into a numbered list of text lines inside
 * content_layout. onArguments parses the string with Gson into data. onInitView needs data to be
 * set already: it either hides the empty layout or hands the list to diaposeData, which calls
 * addTitle once per line. One counter numbers parents and children alike.
 */
package com.symetia.wzfws.fragments.service;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServiceContentBean;
import com.symetia.wzfws.utils.DensityUtil;
import com.symetia.wzfws.utils.PriceUtil;

import java.lang.reflect.Type;
import java.util.List;

public class ServiceContentShowFragment extends BaseFragment{

	@InjectView(R.id.content_layout)
	private LinearLayout content_layout;
	
	/**
	 * This is null when the "content" argument is missing, because Gson returns null for null
	 * input; onInitView then hides the layout.
	 */
	private List<ServiceContentBean> data;
	public String contentString;
	
	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.fragment_service_content_show;
	}

	protected void onArguments(Bundle savedInstanceState) {
		super.onArguments(savedInstanceState);
		Type type = new TypeToken<List<ServiceContentBean>>(){}.getType();
		contentString = getArguments().getString("content");
		data = new Gson().fromJson(contentString, type);
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		if(data == null || data.size()==0){
			content_layout.removeAllViews();
			content_layout.setVisibility(View.GONE);
		}else{
			content_layout.setVisibility(View.VISIBLE);
			diaposeData(data);
		}
	}
	
	/**
	 * A parent with children adds one line per child; a parent without children adds one line for
	 * itself. Example: parent A with children a1 (ServClass 1) and a2, then childless parent B,
	 * gives "1.a1-------<price>元", "2.a2", "3.B".
	 */
	private void diaposeData(List<ServiceContentBean> data) {

		int number = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).child != null && data.get(i).child.size() > 0) {
				for (int j = 0; j < data.get(i).child.size(); j++) {
					number++;
					if (data.get(i).child.get(j).ServClass == 1) {
						// Class-1 children whose parent's text is "其他" get no price suffix.
						if ("其他".equals(data.get(i).hsc_serv_content)) {
							addTitle(number + "." + data.get(i).child.get(j).hsc_serv_content);
						} else {
							addTitle(number + "." + data.get(i).child.get(j).hsc_serv_content + "-------"
									
									+ com.symetia.wzfws.utils.PriceUtil.price(data.get(i).child.get(j).price)+ "元");
						}

					} else {
						addTitle(number + "." + data.get(i).child.get(j).hsc_serv_content);
					}
				}
			} else {
				number++;
				addTitle(number + "." + data.get(i).hsc_serv_content);
			}

		}
	}
	
	private void addTitle(String str) {
		TextView textView = new TextView(getActivity());
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The 8dp bottom padding, converted to pixels, spaces the lines apart; size 14 is in sp
		// and the color is an opaque grey in ARGB.
		textView.setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 8));
		textView.setTextSize(14);
		textView.setTextColor(0xff757575);
		textView.setText(str);
		content_layout.addView(textView);
	}
	
	private void addContent(String str) {
		TextView textView = new TextView(getActivity());
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setTextSize(12);
		textView.setTextColor(0xffa3a3a3);
		textView.setText(str);
		content_layout.addView(textView);
	}

}
