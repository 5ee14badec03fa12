/*
 * Runs a picker screen for one health-record field and hands the marked options back to the
 * calling activity. It reads its settings and any earlier choice from the arguments, then fills
 * the list in one of two ways: a fixed 无/有 pair, or options fetched by a dictionary request. The
 * arguments set the mode. DanXInt 0 means one tap picks and closes, while other values allow
 * several picks confirmed with the done button. YouWuInt 1 skips the request, and QiTaShow 1 adds
 * an 其他 row with id -1 whose text comes from a footer field. optionsOneBeas is the shared list:
 * the adapter draws it, taps edit its select flags (1 means chosen), and the result carries it
 * back under the key optionsOneBeas.
 */
package com.symetia.wzfws.fragments.HealthRecords.OptionsItems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.HeaBasicOptionsOneActivity;
import com.symetia.wzfws.adapters.BasicOptiOneListAdapter;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.BasicOptionsOneBeas;
import com.symetia.wzfws.utils.DialogOnClickListenter;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.KeyboardUtil;
import com.symetia.wzfws.utils.StringUtil;
import com.symetia.wzfws.utils.ToastUtil;
import com.symetia.wzfws.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the back and done buttons only; list taps go through the
 * anonymous listener set in setAdapterInit.
 */
public class HeaBasicOptionsOneFragment extends BaseFragment implements View.OnClickListener {


    Activity activity;
    App app;
    @InjectView(R.id.imv_record_class_more_back)
    private ImageView iv_back;
    @InjectView(R.id.tv_record_class_more_done)
    private TextView more_done;
    @InjectView(R.id.imv_record_class_more_title)
    private TextView more_title;


    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;//加载失败动画
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    /**
     * rlLoading covers the list while options are not ready; inside it the request handlers show
     * rlLoading0 while waiting and rlLoading60 after a failure, never both at once.
     */
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;

    @InjectView(R.id.basic_option_one_liat)
    private ListView basic_option_one_liat;

    @InjectView(R.id.duoxuan_showu_lay)
    private LinearLayout duoxuan_showu_lay;

    /**
     * These three footer views stay null unless addFooterView has run, which happens only when
     * QiTaShow is 1 or the title is 失能老人.
     */
    private LinearLayout footerViewLayout;
    private EditText item_basic_opti_edt;
    private TextView item_basic_opti_sntext;

    private BasicOptiOneListAdapter listAdapter;
    /**
     * The live option list; the adapter, the tap handler, setQiTaTian and the result intent all
     * read this field, so replacing it in the request callback is seen everywhere.
     */
    private List<BasicOptionsOneBeas> optionsOneBeas = new ArrayList<BasicOptionsOneBeas>();
    /**
     * The list passed in by the caller, used only to restore select flags and 其他 text by matching
     * basicid; add111 records whether it arrived non-empty.
     */
    private List<BasicOptionsOneBeas> optiona111 = new ArrayList<BasicOptionsOneBeas>();

    private boolean add111 = false;
    /**
     * The three flags come from the arguments and default to 0 when absent.
     */
    private int DanXInt = 0;
    private int QiTaShow = 0;
    private int YouWuInt = 0;
    private String TitleText = "";
    private String KeyWord = "";

    private int widthtt;


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.hea_basic_options_one_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        widthtt = wm.getDefaultDisplay().getWidth();

        // Arguments take precedence; without them the hosting activity's intent extras must supply
        // the same keys, as the reads below assume a non-null bundle.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        DanXInt = bundle.getInt("DanXInt", 0);
        TitleText = bundle.getString("TitleText");
        KeyWord = bundle.getString("KeyWord");
        QiTaShow = bundle.getInt("QiTaShow", 0);
        YouWuInt = bundle.getInt("YouWuInt", 0);

        // A missing or empty earlier choice yields a fresh list with add111 false, so later code
        // seeds optiona111 with unselected entries instead of restoring from it.
        optiona111 = (List<BasicOptionsOneBeas>) bundle.getSerializable("optionsOneBeas");
        if (optiona111 != null && optiona111.size() > 0) {
            add111 = true;
        } else {
            optiona111 = new ArrayList<BasicOptionsOneBeas>();
            add111 = false;
        }

        more_title.setText(TitleText);

        setOnClicInit();
        initLoadingUi();

        // This must run before setAdapterInit, which re-shows more_done when QiTaShow is 1 even in
        // single-choice mode.
        if (DanXInt == 0) {
            duoxuan_showu_lay.setVisibility(View.GONE);
            more_done.setVisibility(View.INVISIBLE);
        } else {
            duoxuan_showu_lay.setVisibility(View.VISIBLE);
            more_done.setVisibility(View.VISIBLE);
        }

        // setAdapterInit creates listAdapter and the footer field that SetChuShiData and the
        // request callback write into, so it has to come first.
        setAdapterInit();
        SetChuShiData();
    }


    /**
     * @Description: 设置初始化数据
     */
    private void SetChuShiData() {
        // The 无/有 pair is built locally with ids 0 and -1, so no request is made and the -1 row
        // reuses the footer field as its text input.
        if (YouWuInt == 1) { //传入有或无
            BasicOptionsOneBeas basicOptionsOneBeas = new BasicOptionsOneBeas();
            basicOptionsOneBeas.setBasicid(0);
            basicOptionsOneBeas.setBasicname("无");
            basicOptionsOneBeas.setSelect(0);
            // When several earlier entries share id 0, the last one's select value wins.
            if (add111) {
                for (int k = 0; k < optiona111.size(); k++) {
                    if (optiona111.get(k).getBasicid() == 0) {
                        basicOptionsOneBeas.setSelect(optiona111.get(k).getSelect());
                    }
                }
            } else {
                // With no earlier choice, unselected copies of each row are added to optiona111 so
                // it mirrors the displayed list.
                BasicOptionsOneBeas basicOpti2222 = new BasicOptionsOneBeas();
                basicOpti2222.setBasicid(0);
                basicOpti2222.setBasicname("无");
                basicOpti2222.setSelect(0);
                optiona111.add(basicOpti2222);
            }
            optionsOneBeas.add(basicOptionsOneBeas); //加无

            BasicOptionsOneBeas basicOptions333 = new BasicOptionsOneBeas();
            basicOptions333.setBasicid(-1);
            basicOptions333.setBasicname("有");
            basicOptions333.setSelect(0);
            if (add111) {
                for (int k = 0; k < optiona111.size(); k++) {
                    if ((-1) == optiona111.get(k).getBasicid()) {
                        basicOptions333.setSelect(optiona111.get(k).getSelect());
                        basicOptions333.setQitaname(optiona111.get(k).getQitaname());
                        // item_basic_opti_edt is assigned only in addFooterView, so this line
                        // needs the footer to exist for this screen.
                        item_basic_opti_edt.setText(optiona111.get(k).getQitaname());
                        // Saved 有 text makes the field editable and focused right away; otherwise
                        // it stays non-focusable until 有 is tapped.
                        if (!StringUtil.isEmpty(optiona111.get(k).getQitaname())) {
                            item_basic_opti_edt.setFocusableInTouchMode(true);
                            item_basic_opti_edt.setFocusable(true);
                            item_basic_opti_edt.requestFocus();
                        }
                    }
                }
            } else {
                BasicOptionsOneBeas basicOpti444 = new BasicOptionsOneBeas();
                basicOpti444.setBasicid(-1);
                basicOpti444.setBasicname("有");
                basicOpti444.setQitaname("");
                basicOpti444.setSelect(0);
                optiona111.add(basicOpti444);
            }
            optionsOneBeas.add(basicOptions333); //加有
            // The overlay is hidden directly because no request will arrive to hide it.
            listAdapter.setOptionsOneBeas(optionsOneBeas);
            listAdapter.notifyDataSetChanged();
            rlLoading.setVisibility(View.GONE);
        } else {
            GetDictionary(); //请求网络
        }
    }

    /**
     * @Description: 初始化适配器
     */
    private void setAdapterInit() {
        // More_done is shown because tapping 其他 in single-choice mode does not close the screen,
        // so the typed text needs a done button to be confirmed.
        if (QiTaShow == 1) {
            more_done.setVisibility(View.VISIBLE);
            addFooterView();
        } else { //失能老人也需要尾部
            if ("失能老人".equals(TitleText)) {
                addFooterView();
            }
        }

        // addFooterView runs before setAdapter, which older ListView versions require.
        listAdapter = new BasicOptiOneListAdapter(activity, optionsOneBeas);
        basic_option_one_liat.setAdapter(listAdapter);
        basic_option_one_liat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // data is the same object as optionsOneBeas.get(position), so its select value is
                // read before the loops below change it.
                BasicOptionsOneBeas data = optionsOneBeas.get(position);
                // The 无/有 mode acts as single choice: tapping an unselected row clears every flag
                // and marks it. Tapping 无 (id 0) returns at once, while 有 (id -1) stays open for
                // text.
                if (YouWuInt == 1) {
                    if (data.getSelect() != 1) {  //先选择的不是当前 清空 选中互斥
                        for (int i = 0; i < optionsOneBeas.size(); i++) {
                            optionsOneBeas.get(i).setSelect(0);
                        }
                        optionsOneBeas.get(position).setSelect(1);
                    }
                    if (optionsOneBeas.get(position).getBasicid() == 0) { //如果选择无 就可以结束
                        // 有 text is wiped before returning, so picking 无 never carries an earlier
                        // description back.
                        for (int b = 0; b < optionsOneBeas.size(); b++) { //先清空其他数据
                            if (optionsOneBeas.get(b).getBasicid() == -1) {
                                optionsOneBeas.get(b).setQitaname("");
                            }
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The whole list with its select flags is returned, not just the chosen
                        // row; ArrayList satisfies the Serializable cast.
                        bundle.putSerializable("optionsOneBeas", (Serializable) optionsOneBeas);
                        intent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                } else {
                    // Tapping the row that is already marked leaves all flags unchanged.
                    if (DanXInt == 0) {  //单选(判断是不是当前选中项)
                        if (data.getSelect() != 1) {  //先选择的上一个
                            for (int i = 0; i < optionsOneBeas.size(); i++) {
                                optionsOneBeas.get(i).setSelect(0);
                            }
                            optionsOneBeas.get(position).setSelect(1);
                        }
                        // Any row except 其他 closes right away. 其他 stays open so its text can be
                        // typed and then confirmed with done, which runs setQiTaTian.
                        if (optionsOneBeas.get(position).getBasicid() != -1) { //如果不是其他就可以结束
                            for (int b = 0; b < optionsOneBeas.size(); b++) { //先清空其他数据
                                if (optionsOneBeas.get(b).getBasicid() == -1) {
                                    optionsOneBeas.get(b).setQitaname("");
                                }
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("optionsOneBeas", (Serializable) optionsOneBeas);
                            intent.putExtras(bundle);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    } else { //多选
                        // Tapping a marked row unmarks it. For example, in [感冒, 头痛, 无] with 感冒 and
                        // 头痛 marked, tapping 无 clears both and marks 无; tapping 感冒 next clears
                        // only 无 and marks 感冒.
                        if (data.getSelect() == 1) {  //当前选中项是不是选中，如果是，那点击就是取消 如果不是就是要选中 , 如果当前选中项是无, 那其他项全部取消

                            optionsOneBeas.get(position).setSelect(0);
                        } else {
                            // Each of the four names 无, 无需求, 无服务需求 and 无症状 is treated as
                            // exclusive: choosing it clears every other row before it is marked
                            // below.
                            if ("无".equals(optionsOneBeas.get(position).getBasicname())) {
                                for (int w = 0; w < optionsOneBeas.size(); w++) {
                                    optionsOneBeas.get(w).setSelect(0);
                                }
                            } else if ("无需求".equals(optionsOneBeas.get(position).getBasicname())) {
                                for (int w = 0; w < optionsOneBeas.size(); w++) {
                                    optionsOneBeas.get(w).setSelect(0);
                                }
                            } else if ("无服务需求".equals(optionsOneBeas.get(position).getBasicname())) {
                                for (int w = 0; w < optionsOneBeas.size(); w++) {
                                    optionsOneBeas.get(w).setSelect(0);
                                }
                            } else if ("无症状".equals(optionsOneBeas.get(position).getBasicname())) {
                                for (int w = 0; w < optionsOneBeas.size(); w++) {
                                    optionsOneBeas.get(w).setSelect(0);
                                }
                            } else {
                                // Choosing any other row clears only rows bearing one of those
                                // four names, so ordinary rows can be combined freely.
                                for (int w = 0; w < optionsOneBeas.size(); w++) {
                                    if ("无".equals(optionsOneBeas.get(w).getBasicname())) {
                                        optionsOneBeas.get(w).setSelect(0);
                                    }
                                    if ("无需求".equals(optionsOneBeas.get(w).getBasicname())) {
                                        optionsOneBeas.get(w).setSelect(0);
                                    }
                                    if ("无服务需求".equals(optionsOneBeas.get(w).getBasicname())) {
                                        optionsOneBeas.get(w).setSelect(0);
                                    }
                                    if ("无症状".equals(optionsOneBeas.get(w).getBasicname())) {
                                        optionsOneBeas.get(w).setSelect(0);
                                    }
                                }
                            }
                            optionsOneBeas.get(position).setSelect(1);
                        }
                    }
                }
                // Runs after every mode's handling and keeps the footer field in step with the -1
                // row. When 其他 is unmarked, for example by a second tap in multi-choice mode, its
                // saved text and the field are both cleared and the field stops taking focus.
                for (int b = 0; b < optionsOneBeas.size(); b++) { //点其他项特殊处理
                    if (optionsOneBeas.get(b).getBasicid() == -1) {
                        if (optionsOneBeas.get(b).getSelect() == 1) {
                            item_basic_opti_edt.setFocusableInTouchMode(true);
                            item_basic_opti_edt.setFocusable(true);
                            item_basic_opti_edt.requestFocus();
                        } else {
                            optionsOneBeas.get(b).setQitaname("");
                            item_basic_opti_edt.setText("");
                            item_basic_opti_edt.setFocusable(false);
                            item_basic_opti_edt.setFocusableInTouchMode(false);
                        }
                    }
                }
                // The adapter is handed the list again because the request callback may have
                // replaced the field's list object.
                listAdapter.setOptionsOneBeas(optionsOneBeas);
                listAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * @Description: 注册监听
     */
    private void setOnClicInit() {
        iv_back.setOnClickListener(this);
        more_done.setOnClickListener(this);
    }

    /**
     * @Description: 添加尾部
     */
    private void addFooterView() {
        // The footer is inflated without a parent; the ListView supplies layout when it is added
        // below.
        footerViewLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.basic_opti_footer_layout, null);
        item_basic_opti_edt = (EditText) footerViewLayout.findViewById(R.id.item_basic_opti_edt);
        item_basic_opti_sntext = (TextView) footerViewLayout.findViewById(R.id.item_basic_opti_sntext);
        item_basic_opti_edt.addTextChangedListener(new EditChangedListener());
        item_basic_opti_edt.setHint("请输入其他" + KeyWord);
        // The field starts non-focusable; the tap handler enables it only while the -1 row is
        // marked.
        item_basic_opti_edt.setFocusable(false);
        item_basic_opti_edt.setFocusableInTouchMode(false);
        basic_option_one_liat.addFooterView(footerViewLayout);

        // For the 失能老人 title the footer shows a fixed text instead of the input field.
        if ("失能老人".equals(TitleText)) {
            item_basic_opti_sntext.setVisibility(View.VISIBLE);
            item_basic_opti_edt.setVisibility(View.GONE);
        } else {
            item_basic_opti_sntext.setVisibility(View.GONE);
        }
    }


    /**
     * @Description: 请求数据失败加载动画
     */
    private void initLoadingUi() {
        // Loads the animated ball drawable into the loading image, caching the source data on
        // disk.
        Glide.with(this)
                .load(R.drawable.ball)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivLoading);
        // Retry simply reissues the request; its onStart handler swaps the failure panel back to
        // the waiting panel.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetDictionary();
            }
        });
    }

    /**
     * @Description: 请求网络获取
     */
    private void GetDictionary() {
        ApiService.getInstance();
        // The login user's header and KeyWord go to the dictionary call, and the handler below
        // drives the overlay panels and the list.
        ApiService.service.GetDictionary(HeaderUtil.getHeader(activity, app.getLoginUser()), KeyWord, "", new ApiResponHandler() {
            @Override
            public void onStart() {
                super.onStart();
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                // Meta is required, and its absence throws out of onData. Response is optional: a
                // failed lookup is swallowed and leaves responseObj null, which skips the
                // list-building branch.
                JSONObject meta = response.getJSONObject("Meta");
                JSONObject responseObj = null;
                try {
                    responseObj = response.getJSONObject("Response");
                } catch (Exception e) {

                }
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");

                if (status == 0 && responseObj != null) {
                    String responseObjStr = responseObj.toString();
                    if (!StringUtil.isEmpty(responseObjStr)) {
                        // 数据解析【实体】
                        BasicOptionsOneBeas detaildatas = new Gson().fromJson(responseObj.toString(), BasicOptionsOneBeas.class);
                        if (detaildatas.getMap() != null && detaildatas.getMap().size() != 0) {
                            // A new list replaces the old one, so a retried request rebuilds the
                            // options instead of appending to them.
                            optionsOneBeas = new ArrayList<BasicOptionsOneBeas>();
                            // 按数字键排序
                            Map<Integer, String> map = new LinkedHashMap<>();
                            for (String sr : detaildatas.getMap().keySet()) {
                                String name = detaildatas.getMap().get(sr);
                                // Keys are parsed as integers, so a non-numeric key throws
                                // NumberFormatException here.
                                map.put(Integer.parseInt(sr), name);
                            }
                            List<Map.Entry<Integer, String>> infos = new ArrayList<>(map.entrySet());
                            // Sorting by integer value orders keys 10, 2, 1 as 1, 2, 10, where
                            // string order would give 1, 10, 2.
                            Collections.sort(infos, new Comparator<Map.Entry<Integer, String>>() {
                                @Override
                                public int compare(Map.Entry<Integer, String> o1,
                                                   Map.Entry<Integer, String> o2) {
                                    return (o1.getKey() - o2.getKey());
                                }
                            });
                            // LinkedHashMap keeps insertion order, so lhm iterates in the sorted
                            // order just produced.
                            Map<Integer, String> lhm = new LinkedHashMap<>();
                            for (Map.Entry<Integer, String> entry : infos) {
                                lhm.put(entry.getKey(), entry.getValue());
                            }
                            for (Integer sr : lhm.keySet()) {
                                String name = lhm.get(sr);
                                BasicOptionsOneBeas basicOptionsOneBeas = new BasicOptionsOneBeas();
                                basicOptionsOneBeas.setBasicid(sr);
                                basicOptionsOneBeas.setBasicname(name);
                                basicOptionsOneBeas.setSelect(0);
                                // An earlier choice restores each row's flag by matching basicid;
                                // without one, optiona111 is seeded with unselected copies.
                                if (add111) {
                                    for (int k = 0; k < optiona111.size(); k++) {
                                        if (sr == optiona111.get(k).getBasicid()) {
                                            basicOptionsOneBeas.setSelect(optiona111.get(k).getSelect());
                                        }
                                    }
                                } else {
                                    BasicOptionsOneBeas basicOpti2222 = new BasicOptionsOneBeas();
                                    basicOpti2222.setBasicid(sr);
                                    basicOpti2222.setBasicname(name);
                                    basicOpti2222.setSelect(0);
                                    optiona111.add(basicOpti2222);
                                }
                                optionsOneBeas.add(basicOptionsOneBeas);
                            }

                            // 其他 is always appended after the dictionary rows, with id -1 so the
                            // tap handler and setQiTaTian can find it.
                            if (QiTaShow == 1) {
                                BasicOptionsOneBeas basicOptionsOneBeas = new BasicOptionsOneBeas();
                                basicOptionsOneBeas.setBasicid(-1);
                                basicOptionsOneBeas.setBasicname("其他");
                                basicOptionsOneBeas.setQitaname("");
                                basicOptionsOneBeas.setSelect(0);
                                if (add111) {
                                    for (int k = 0; k < optiona111.size(); k++) {
                                        if ((-1) == optiona111.get(k).getBasicid()) {
                                            basicOptionsOneBeas.setSelect(optiona111.get(k).getSelect());
                                            basicOptionsOneBeas.setQitaname(optiona111.get(k).getQitaname());
                                            // setAdapterInit added the footer because QiTaShow is
                                            // 1 here, so the field exists; saved text is restored
                                            // and focused.
                                            item_basic_opti_edt.setText(optiona111.get(k).getQitaname());
                                            if (!StringUtil.isEmpty(optiona111.get(k).getQitaname())) {
                                                item_basic_opti_edt.setFocusableInTouchMode(true);
                                                item_basic_opti_edt.setFocusable(true);
                                                item_basic_opti_edt.requestFocus();
                                            }
                                        }
                                    }
                                } else {
                                    BasicOptionsOneBeas basicOpti2222 = new BasicOptionsOneBeas();
                                    basicOpti2222.setBasicid(-1);
                                    basicOpti2222.setBasicname("其他");
                                    basicOpti2222.setSelect(0);
                                    basicOpti2222.setQitaname("");
                                    optiona111.add(basicOpti2222);
                                }
                                optionsOneBeas.add(basicOptionsOneBeas);

                            }

                            listAdapter.setOptionsOneBeas(optionsOneBeas);
                            listAdapter.notifyDataSetChanged();

                        }
                    } else {
                        ToastUtil.show("无选项可选");
                        activity.finish();
                    }
                    // A status of 0 hides the overlay even when the map was empty and the list
                    // stayed as it was.
                    rlLoading.setVisibility(View.GONE);
                } else if (100 == status) {
                    ToastUtils.showToastShort(activity, msg);
                    goLoginActivity(activity, 0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so that the typed 其他 text is committed before it is read.
        KeyboardUtil.hintKbTwo(activity);
        switch (v.getId()) {
            case R.id.imv_record_class_more_back:
                // Back finishes without setResult, so the caller receives RESULT_CANCELED and no
                // list.
                onDownK();
                break;
            case R.id.tv_record_class_more_done:
                KeyboardUtil.hintKbTwo(getActivity());
                // isshow stays true only when no row has select 1, which blocks returning an empty
                // choice.
                boolean isshow = true;
                for (int k = 0; k < optionsOneBeas.size(); k++) {
                    if (optionsOneBeas.get(k).getSelect() == 1) {
                        isshow = false;
                    }
                }
                if (isshow) {
                    ToastUtil.show("请选择");
                } else {
                    // setQiTaTian returns false when the 其他 text fails its checks; the screen then
                    // stays open showing its toast.
                    boolean qiT = setQiTaTian();
                    if(qiT){
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("optionsOneBeas", (Serializable) optionsOneBeas);
                        intent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    /**
     * @Description: 返回
     */
    public void onDownK() {
        getActivity().finish();
    }

    /**
     * @Description: 是否确定
     */
    private void showDialog() {
        // The no button finishes without a result. The yes button acts like done but without the
        // check that something is selected.
        DialogUtil.showNormalDialog(activity, new String[]{"", "是否保存更改?", "否", "是"},
                new DialogOnClickListenter() {
                    @Override
                    public void cancle(Dialog dialog) {
                        getActivity().finish();
                    }

                    @Override
                    public void sure(Dialog dialog) {
                        boolean qiT = setQiTaTian();
                        if(qiT){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("optionsOneBeas", (Serializable) optionsOneBeas);
                            intent.putExtras(bundle);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }

                    }
                });
    }

    /**
     * @Description: 过滤其他数据
     */
    private boolean setQiTaTian() {
        // isshow becomes the return value, and false blocks finishing; isshow222 turns false once
        // a marked -1 row is found.
        boolean isshow = true;
        boolean isshow222 = true;
        int pos = 0;
        // Only screens with an 其他 row validate text; otherwise this returns true and leaves every
        // qitaname untouched.
        if (QiTaShow == 1) {
            if (optionsOneBeas != null) {
                // pos ends on the last marked -1 row, or stays 0 when none is marked.
                for (int k = 0; k < optionsOneBeas.size(); k++) {
                    if (optionsOneBeas.get(k).getBasicid() == -1 && optionsOneBeas.get(k).getSelect() == 1) {
                        pos = k;
                        isshow222 = false;
                    }
                }
            }
            // The text is cleared before validation, so a rejected entry is never left holding old
            // text.
            optionsOneBeas.get(pos).setQitaname("");
            // The text is read straight from the footer field, not from the watcher.
            String qitaname = item_basic_opti_edt.getText().toString();
            if (!isshow222) {
                if (StringUtil.isEmpty(qitaname)) {
                    ToastUtil.show("请输入其他" + KeyWord);
                    isshow = false;
                } else if (qitaname.length() < 2) {
                    ToastUtil.show("不少于两个字");
                    isshow = false;
                } else {
                    optionsOneBeas.get(pos).setQitaname(qitaname);
                }
            } else {
                optionsOneBeas.get(pos).setQitaname("");
            }
        }
        return isshow;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity's static reference points at this fragment while it is started. It is set
        // again in onResume because onPause clears it, so the fragment is reachable again after a
        // pause-resume cycle that does not pass through onStart.
        HeaBasicOptionsOneActivity.setOneFragment(HeaBasicOptionsOneFragment.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared in onStop, onPause and onDestroy alike, so a fragment that is not in the
        // foreground is not reached through the activity's static reference.
        HeaBasicOptionsOneActivity.setOneFragment(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        HeaBasicOptionsOneActivity.setOneFragment(HeaBasicOptionsOneFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        HeaBasicOptionsOneActivity.setOneFragment(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden on destroy, as the footer field may still hold focus when the
        // screen closes.
        KeyboardUtil.hintKbTwo(getActivity());
        HeaBasicOptionsOneActivity.setOneFragment(null);
    }



    /**
     * @Description: 给文本输入框注册事件监听
     * @Title: EditChangedListener
     */
    private class EditChangedListener implements TextWatcher {
        /**
         * A text watcher on the footer field that only keeps the text from before each change.
         * setQiTaTian reads the field itself when done is pressed.
         */
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        private final int charMaxNum = 10;


        public EditChangedListener() {
            super();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isEmpty(s.toString())) {
            }
        }

    }

}
