/*
 * Lets the user pick service content from a tree fetched from the server and returns the choice to
 * the calling activity. A previous choice arrives as JSON in the intent's "data" extra. Once the
 * list loads, decomposeSelData splits off the free-text 其他 entry, disposeData groups the fetched
 * items under one header per pid and copies the old selection flags onto them, and disPoseHead
 * renders newData as a tree. On submit or back, disposeSelData rebuilds selData and price from the
 * flags held in newData. Submit returns them as result code 1; back compares them with the
 * original JSON to decide whether to ask before leaving.
 */
package com.symetia.wzfws.fragments.service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.ServiceContentBean;
import com.symetia.wzfws.fragments.service.holder.BlocFristHolder;
import com.symetia.wzfws.fragments.service.holder.BlocSecondHolder;
import com.symetia.wzfws.fragments.service.holder.BlocThreeHolder;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.views.FragmentTopBar;
import com.symetia.wzfws.views.TreeView.model.TreeNode;
import com.symetia.wzfws.views.TreeView.view.AndroidTreeView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营服务
 */
public class ServiceSelectFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.title_bar)
    private FragmentTopBar title_bar;
    @InjectView(R.id.container)
    private RelativeLayout container;
    @InjectView(R.id.icon)
    private ImageView icon;
    @InjectView(R.id.other_layout)
    private LinearLayout other_layout;
    /**
     * Set true only when the incoming selection contains a 其他 entry; it decides which image the
     * icon shows on click.
     */
    private boolean isSelOther = false;
    @InjectView(R.id.other_text)
    private EditText other_text;
    @InjectView(R.id.submit)
    private Button submit;
    /**
     * Raw JSON of the previous selection, kept unchanged so the back handler can compare the
     * rebuilt selection against it; null or empty means there was no earlier choice.
     */
    private String selDataString;
    /**
     * Sum of price over the second-level items kept by disposeSelData; reset to zero on each call.
     */
    private double price;
    /**
     * Previous selection without its 其他 entry; its headers and their children are matched by
     * hsc_id against the fresh list.
     */
    private List<ServiceContentBean> selOldData;
    /**
     * Parsed from the intent first, then replaced by the output of each disposeSelData call; that
     * later value is what submit sends back.
     */
    private List<ServiceContentBean> selData;
    private List<ServiceContentBean> data;
    /**
     * Intent extra key for the service class; when absent the class defaults to 2, the only value
     * that shows the free-text 其他 row.
     */
    public static final String SERVCLASS = "SERVCLASS";
    private int ServClass;
    /**
     * Each header's child list holds the fetched items sharing its pid, and each of those holds an
     * empty child list.
     */
    private List<ServiceContentBean> newData;//第一层实体bean
    /**
     * Rebuilt on every load; disPoseHead drops the old one together with the container's views.
     */
    private AndroidTreeView tView;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_select;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
        // With no earlier selection getStringExtra gives null, Gson then yields null for selData,
        // and decomposeSelData accepts that.
        selDataString = getActivity().getIntent().getStringExtra("data");
        ServClass = getActivity().getIntent().getIntExtra(SERVCLASS, 2);
        // The anonymous TypeToken subclass captures the generic list type so Gson builds
        // ServiceContentBean elements.
        Type type = new TypeToken<List<ServiceContentBean>>() {
        }.getType();
        selData = new Gson().fromJson(selDataString, type);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        submit.setOnClickListener(this);
        icon.setOnClickListener(this);
        title_bar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds selData from the current tree and the 其他 text so it can be serialised
                // and compared with the JSON received at start.
                disposeSelData();
                //对比两次数据是否一样
                if(!TextUtils.isEmpty(selDataString)){
                    // Only an identical serialisation finishes at once; any other result asks
                    // before discarding the edit.
                    if(new Gson().toJson(selData).equals(selDataString)){
                        getActivity().finish();
                    }else{
                        DialogUtil.showNormalDialog(getActivity(), new String[]{"是否放弃此次编辑？"," ","取消","确定"}, new DialogOnClickListenter() {
                            @Override
                            public void cancle(Dialog dialog) {
                                // Cancel only closes the dialog and keeps the screen; sure also
                                // finishes the activity without setting a result.
                                dialog.dismiss();
                            }

                            @Override
                            public void sure(Dialog dialog) {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        });
                    }
                }else{
                    // With no earlier selection there is nothing to compare, so back leaves
                    // directly.
                    getActivity().finish();
                }
            }
        });
        // Class 2, also the default, shows the free-text 其他 row; other classes hide it, though
        // disposeSelData still reads its text.
        if (ServClass == 2) {
            other_layout.setVisibility(View.VISIBLE);
        } else {
            other_layout.setVisibility(View.GONE);
        }
        // The loading views are wired before the first fetch, since the retry link calls
        // GetSerContList again.
        initLoadingUi();
        GetSerContList();
    }

    private void initLoadingUi() {
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the error layout back to the spinner before refetching; onFailure does the
                // reverse.
                rlLoading60.setVisibility(View.GONE);
                rlLoading0.setVisibility(View.VISIBLE);
                GetSerContList();
            }
        });
    }

    /**
     * A top-level entry named 其他 restores the free-text box from its first child and marks the
     * icon, so it must carry at least one child; every other entry goes to selOldData. A null or
     * empty selData leaves selOldData empty, and disposeData then restores nothing.
     */
    private void decomposeSelData() {
        selOldData = new ArrayList<>();
        if (selData != null) {
            if (selData.size() > 0) {
                for (ServiceContentBean bean : selData) {
                    if ("其他".equals(bean.hsc_serv_content)) {
                        isSelOther = true;
                        icon.setImageResource(R.drawable.address_select_hl);
                        other_text.setText(bean.child.get(0).hsc_serv_content);
                    } else {
                        selOldData.add(bean);
                    }
                }
            }
        }
    }

    //服务内容数据处理
    private void disposeData(List<ServiceContentBean> data) {
        //标记以前选择过的内容
        for (ServiceContentBean bean : selOldData) {
            // Old entries are headers; only their children are matched against fetched items by
            // hsc_id, copying selNumber and isSelect, so a fetched item absent from the old
            // selection keeps its parsed values.
            for (ServiceContentBean beanChild : bean.child) {
                for (ServiceContentBean bean1 : data) {
                    if (beanChild.hsc_id == bean1.hsc_id) {
                        bean1.selNumber = beanChild.selNumber;
                        bean1.isSelect = beanChild.isSelect;
                    }
                }
            }
        }
        newData = new ArrayList<>();
        // heads is a field reused across loads, so it is cleared here; otherwise a second load
        // would find every pid already present and build no headers.
        heads.clear();
        for (ServiceContentBean bean : data) {//第一层
            // One header per distinct pid, in order of first appearance. Example: items A(pid 1),
            // B(pid 2), C(pid 1) give headers 1 and 2, later filled as 1→[A, C] and 2→[B].
            if (!heads.contains(bean.pid)) {
                ServiceContentBean bean1 = new ServiceContentBean();
                bean1.hsc_id = bean.pid;
                // The header takes its id from pid and its label from the item's serv_class.
                bean1.hsc_serv_content = bean.serv_class;
                // Header selection state is restored from the old header with the same id.
                for (ServiceContentBean beanOld : selOldData) {
                    if (bean1.hsc_id == beanOld.hsc_id) {
                        bean1.isSelect = beanOld.isSelect;
                        bean1.selNumber = beanOld.selNumber;
                    }
                }
                newData.add(bean1);
                heads.add(bean.pid);
            }
        }
        //处理第二层
        for (int i = 0; i < newData.size(); i++) {
            List<ServiceContentBean> fristData = new ArrayList<>();
            for (ServiceContentBean bean : data) {
                if (bean.pid == newData.get(i).hsc_id) {
                    bean.ServClass = ServClass;
                    fristData.add(bean);
                }
            }
            newData.get(i).child = fristData;
            // Every second-level item gets a fresh empty child list, replacing any parsed one;
            // disposeSelData iterates these lists, and disPoseSecondData then builds no third
            // level from them.
            for(int j=0;j<newData.get(i).child.size();j++){
                List<ServiceContentBean> secondData=new ArrayList<>();
                newData.get(i).child.get(j).child=secondData;
            }
        }
    }

    /**
     * pids already turned into headers during the current disposeData call.
     */
    private List<Integer> heads = new ArrayList<>();

    /**
     * Headers use BlocFristHolder, their children BlocSecondHolder and grandchildren
     * BlocThreeHolder, each level added only when its child list is non-empty. A null list leaves
     * the container untouched.
     */
    private void disPoseHead(List<ServiceContentBean> BData) {
        if (BData != null) {
            if (container != null) {
                // Old views are removed first so a reload does not stack a second tree.
                container.removeAllViews();
                tView=null;
            }
            TreeNode root = TreeNode.root();
            int lenght = BData.size();
            for (int i = 0; i < lenght; i++) {
                TreeNode icon = new TreeNode(new BlocFristHolder.IconTreeItem(BData.get(i))).setViewHolder(new BlocFristHolder(getActivity()));
                if (BData.get(i).child != null) {
                    if (BData.get(i).child.size() > 0) {
                        disPoseSecondData(BData.get(i).child, icon);
                    }
                }
                // Only the first header starts expanded.
                if (i == 0) {
                    icon.setExpanded(true);
                }
                root.addChildren(icon);
            }
            tView = new AndroidTreeView(getActivity(), root);
            tView.setDefaultAnimation(false);
            tView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
            container.addView(tView.getView());
        }
    }

    private void disPoseSecondData(List<ServiceContentBean> BData, TreeNode node) {
        int lenght = BData.size();
        for (int i = 0; i < lenght; i++) {
            TreeNode icon = new TreeNode(new BlocSecondHolder.IconTreeItem(BData.get(i))).setViewHolder(new BlocSecondHolder(getActivity()));
            if (BData.get(i).child != null) {
                if (BData.get(i).child.size() > 0) {
                    disPoseThreeData(BData.get(i).child, icon);
                }
            }
            node.addChild(icon);
        }
    }

    private void disPoseThreeData(List<ServiceContentBean> BData, TreeNode node) {
        int lenght = BData.size();
        for (int i = 0; i < lenght; i++) {
            TreeNode icon = new TreeNode(new BlocThreeHolder.IconTreeItem(BData.get(i))).setViewHolder(new BlocThreeHolder(getActivity()));
            node.addChild(icon);
        }
    }

    //数据处理
    private int disposeSelData() {
        // 服务内容
        price = 0;
        // selData is replaced on every call, so after a -1 return it still holds the tree part of
        // the selection without the 其他 entry.
        selData = new ArrayList<>();
        // newData stays null until the content list has loaded
        if (newData != null) {
            // A header counts as chosen when isSelect is set or selNumber is positive; its child
            // list is then cut down to the chosen children.
            for (ServiceContentBean bean : new Gson().<List<ServiceContentBean>>fromJson(new Gson().toJson(newData), new TypeToken<List<ServiceContentBean>>() {
            }.getType())) {
                if (bean.isSelect || bean.selNumber > 0) {//第二层选择
                    List<ServiceContentBean> childData = new ArrayList<>();//第三层
                    for (ServiceContentBean beanChild : bean.child) {
                        // Children are kept when isSelect is set or selNumber is non-zero, and
                        // each kept child's price is added once. Example: a chosen header with
                        // children priced 10 (selected) and 20 (not) yields price 10 and a header
                        // holding only the first child.
                        if (beanChild.isSelect || beanChild.selNumber != 0) {//第三层选择
                            List<ServiceContentBean> child2Data = new ArrayList<>();//第四层
                            for (ServiceContentBean beanChild2 : beanChild.child) {

                                // Grandchildren are kept only on isSelect; selNumber is not
                                // checked at this level.
                                if (beanChild2.isSelect) {
                                    child2Data.add(beanChild2);
                                }
                            }
                            price += beanChild.price;
                            // This prunes child lists of copied beans, so newData keeps every
                            // entry after the call.
                            beanChild.child = child2Data;
                            childData.add(beanChild);
                        }
                    }
                    bean.child = childData;
                    selData.add(bean);
                }
            }
        }
        // The free text becomes a top-level 其他 entry with one child holding the text, the same
        // shape decomposeSelData reads back.
        ServiceContentBean bean = new ServiceContentBean();
        bean.hsc_serv_content = "其他";
        List<ServiceContentBean> childData = new ArrayList<>();
        // Blank or whitespace-only text adds no 其他 entry; trimmed text shorter than 5 characters
        // shows a toast and returns -1 before anything is added.
        if (!TextUtils.isEmpty(other_text.getText().toString().trim())) {
            if(other_text.getText().toString().trim().length()<5){
                ToastUtil.show("服务内容不少于5个字");
                return -1;
            }
            ServiceContentBean childBean = new ServiceContentBean();
            childBean.hsc_serv_content = other_text.getText().toString().trim();
            childData.add(childBean);
            bean.child = childData;
            selData.add(bean);
        }
        // 0 means selData and price are ready to use.
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                // The image follows isSelOther, which this handler does not change.
                if (isSelOther) {
                    icon.setImageResource(R.drawable.address_select_hl);
                } else {
                    icon.setImageResource(R.drawable.address_select_nl);
                }
                break;
            case R.id.submit:
                // A -1 code has already shown its toast, so nothing else happens.
                int code=disposeSelData();
                if(code==0){
                    // An empty result, with no header chosen and no 其他 text, is refused.
                    if(selData.size()==0){
                        ToastUtil.show("请选择服务内容");
                    }else{
                        Intent intent = new Intent();
                        String jsonStr = new Gson().toJson(selData);
                        intent.putExtra("content", jsonStr);
                        intent.putExtra("price", price);
                        // The caller receives result code 1 with extras content, the selection
                        // JSON, and price, a double.
                        getActivity().setResult(1, intent);
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    public void GetSerContList() {
        ApiService.getInstance().service.GetSerContListNew(
                HeaderUtil.getHeader(getActivity(), App.getInstance().getLoginUser()), new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        // The spinner overlay is hidden for any response, including a non-zero
                        // status, which leaves the tree empty.
                        rlLoading.setVisibility(View.GONE);
                        JSONObject meta = response.getJSONObject("Meta");
                        String responseString = response.getString("Response");
                        int status = meta.getInt("Status");
                        meta.getString("Message");

                        if (status == 0) {
                            Type type = new TypeToken<List<ServiceContentBean>>() {
                            }.getType();
                            data = new Gson().fromJson(responseString, type);
                            // Order matters: decomposeSelData fills selOldData, disposeData reads
                            // it to restore flags and builds newData, and disPoseHead renders
                            // newData.
                            decomposeSelData();//分解以前选择过的数据
                            disposeData(data);
                            disPoseHead(newData);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        // Shows the retry layout instead of the spinner; tapping tvAgain fetches
                        // again.
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }
                });
    }
}
