/*
 * Edits a list of ordinary drug and insulin entries passed in through the fragment arguments or
 * the host activity's intent, and returns the edited list as the activity result. onInitView
 * copies the incoming HeaDrugListTwoBeas items into the working list drugListTwoBeas. In that
 * list, the d_is_insulin code marks each row as a drug (0), an insulin (1), an add-placeholder for
 * drugs (2) or an add-placeholder for insulin (3). SetChuShiData normalises the list by numbering
 * rows and inserting or removing placeholders, then setAddview renders one DrugListItemView per
 * row. Button clicks and item callbacks change the list and call SetChuShiData again, and the done
 * button reads each row's view back into HeaDrugListTwoBeas objects.
 */
package com.symetia.wzfws.fragments.HealthRecords.DiabetesSF;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetia.wzfws.App;
import com.symetia.wzfws.R;
import com.symetia.wzfws.activities.HealthRecords.DiabetesSF.DrugQingKuangActivity;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.beans.HeaDrugListOneBeas;
import com.symetia.wzfws.beans.HeaDrugListTwoBeas;
import com.symetia.wzfws.utils.DialogUtil;
import com.symetia.wzfws.utils.KeyboardUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrugQingKuangFragment extends BaseFragment implements View.OnClickListener {

    Activity activity;
    private LayoutInflater inflater;
    App app;

    @InjectView(R.id.imv_record_class_more_back)
    private  ImageView more_back;

    @InjectView(R.id.tv_record_class_more_done)
    private  TextView  more_done;

    @InjectView(R.id.drug_add_btn_one)
    private  Button drug_add_btn_one;

    @InjectView(R.id.drug_add_btn_two)
    private  Button drug_add_btn_two;

    @InjectView(R.id.drug_add_lay_one)
    private LinearLayout drug_add_lay_one; // 加按钮
    @InjectView(R.id.drug_add_lay_two)
    private LinearLayout drug_add_lay_two;

    private List<View> ls_childView;
    private View childView;

    /**
     * Incoming list read from the "drugListJiuDeBeas" extra; it is only used to seed
     * drugListTwoBeas.
     */
    private List<HeaDrugListTwoBeas>  drugListJiuDeBeas =new ArrayList<>(); // 原来
    /**
     * Output list built when done is pressed and returned under the same "drugListJiuDeBeas" key.
     */
    private List<HeaDrugListTwoBeas>  drugListOneBeas =new ArrayList<>();
    /**
     * Working list shown on screen, placeholder rows included; its indices are the positions the
     * item views report back.
     */
    private List<HeaDrugListOneBeas>  drugListTwoBeas =new ArrayList<>();


    /**
     * Read from the bundle; besides hiding buttons, value 3 also stops SetChuShiData from
     * inserting or removing placeholder rows.
     */
    private  int  BianJiType=0; // 3 查看，不可编辑

    /**
     * Default display width in pixels, read once in onInitView.
     */
    private int widthtt;

    private int Gotype=0;// 0 正常   1 不显示胰岛素

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.hea_basic_drug_list_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view,savedInstanceState);
        activity =getActivity();
        app = (App) activity.getApplication();

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        widthtt = wm.getDefaultDisplay().getWidth();

        Bundle bundle = getArguments();
        // Arguments take priority; when the fragment has none, the host activity's intent extras
        // are read with the same keys.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        BianJiType =bundle.getInt("BianJiType",0);
        Gotype =bundle.getInt("Gotype",0);
        drugListJiuDeBeas  = (List<HeaDrugListTwoBeas>) bundle.getSerializable("drugListJiuDeBeas");
        // Each incoming item is copied field by field (unit, id, name, dose, frequency, insulin
        // code) into a new HeaDrugListOneBeas, so the rows edited here are new objects rather than
        // the incoming ones.
        drugListTwoBeas = new ArrayList<>();
        if(drugListJiuDeBeas!=null &&  drugListJiuDeBeas.size()>0){
            for(int i=0; i<drugListJiuDeBeas.size(); i++){
                HeaDrugListTwoBeas twoBeas =drugListJiuDeBeas.get(i);
                HeaDrugListOneBeas  oneBeas =new HeaDrugListOneBeas();
                oneBeas.setD_unit(twoBeas.getD_unit());
                oneBeas.setD_id(twoBeas.getD_id());
                oneBeas.setD_name(twoBeas.getD_name());
                oneBeas.setD_dose(twoBeas.getD_dose());
                oneBeas.setD_frequency(twoBeas.getD_frequency());
                oneBeas.setD_is_insulin(twoBeas.getD_is_insulin());
                drugListTwoBeas.add(oneBeas);
            }
        }
        // 类型1 不显示添加胰岛素按钮
        if(Gotype==1){
            drug_add_btn_two.setVisibility(View.GONE);
        }else{
            drug_add_btn_two.setVisibility(View.VISIBLE);
        }
        // With BianJiType 3 the done text is made INVISIBLE rather than GONE, so it keeps its
        // place in the header, and both add buttons are hidden whatever Gotype says.
        if(BianJiType!=3){
            more_done.setVisibility(View.VISIBLE);
        }else{
            more_done.setVisibility(View.INVISIBLE);
            drug_add_btn_two.setVisibility(View.GONE);
            drug_add_btn_one.setVisibility(View.GONE);
        }
        setOnClicInit();
        SetChuShiData();
    }

    /**
     * Must run after every change to drugListTwoBeas, because it re-derives placeholder rows, row
     * numbers and which layout is visible. A null or empty list goes straight to the empty layout.
     */
    private void  SetChuShiData(){
        if(drugListTwoBeas!=null &&   drugListTwoBeas.size()>0){
            int  yaoing=0;
            int  onePOs =0;
            int  twoPOs=0;
            boolean  kkk=false;
            int  yaoingTwo=0;

            int  threePOs =0;
            boolean  kkkTwo=false;

            // The first pass numbers drug rows and insulin rows separately through setDiJiXiang,
            // counts each kind, and records whether each placeholder exists and the last index
            // where it sits.
            for(int   i=0; i<drugListTwoBeas.size(); i++){
                if(drugListTwoBeas.get(i).getD_is_insulin()==2){
                    kkk =true;
                    twoPOs =i;
                }
                if(drugListTwoBeas.get(i).getD_is_insulin()==3){
                    kkkTwo =true;
                    threePOs =i;
                }
                if(drugListTwoBeas.get(i).getD_is_insulin()==0){
                    drugListTwoBeas.get(i).setDiJiXiang(yaoing);
                    yaoing++;
                }
                if(drugListTwoBeas.get(i).getD_is_insulin()==1){
                    drugListTwoBeas.get(i).setDiJiXiang(yaoingTwo);
                    onePOs =i;
                    yaoingTwo++;
                }
            }
            // Drug placeholder rule: with fewer than four drugs and no placeholder, one is
            // inserted at index yaoing, which is right after the drugs when they lead the list.
            // With exactly four drugs the placeholder is removed, capping drug entries at four.
            // Example: [drug, drug] becomes [drug, drug, 2].
            if(BianJiType!=3){
                if(yaoing<4  && !kkk){
                    HeaDrugListOneBeas  oneBeas2 =new HeaDrugListOneBeas();
                    oneBeas2.setD_is_insulin(2);
                    drugListTwoBeas.add(yaoing,oneBeas2);
                }else if(yaoing==4  &&  kkk){
                    drugListTwoBeas.remove(twoPOs);
                }
            }
            // The second pass runs only when insulin is shown (Gotype 0). It recounts because the
            // first pass may have shifted indices, and twoPOs now ends on the last drug or drug
            // placeholder, whichever comes later. kkkTwo is not reset, so a placeholder seen in
            // the first pass still counts.
            if(Gotype==0){
                yaoing=0;
                 yaoingTwo=0;
                for(int i=0; i<drugListTwoBeas.size(); i++){
                    if(drugListTwoBeas.get(i).getD_is_insulin()==2){
                        twoPOs =i;
                    }
                    if(drugListTwoBeas.get(i).getD_is_insulin()==3){
                        kkkTwo =true;
                        threePOs =i;
                    }
                    if(drugListTwoBeas.get(i).getD_is_insulin()==0){
                        twoPOs =i;
                        yaoing++;
                    }
                    if(drugListTwoBeas.get(i).getD_is_insulin()==1){
                        onePOs =i;
                        yaoingTwo++;
                    }
                }
                // Same rule for insulin, also capped at four. Continuing the example, [drug, drug,
                // 2] has twoPOs 2 and no insulin, so a 3 goes in at index 3, giving [drug, drug,
                // 2, 3].
                if(BianJiType!=3){
                    if(yaoingTwo<4  &&  !kkkTwo){
                        HeaDrugListOneBeas  oneBeas2 =new HeaDrugListOneBeas();
                        oneBeas2.setD_is_insulin(3);
                        if(yaoingTwo==0){
                            // With no insulin yet, the insulin placeholder goes right after the
                            // drug placeholder (or the last drug when there is none), otherwise
                            // right after the last insulin row.
                            drugListTwoBeas.add(twoPOs+1,oneBeas2);
                        }else{
                            drugListTwoBeas.add(onePOs+1,oneBeas2);
                        }

                    }else  if(yaoingTwo==4  &&  kkkTwo){
                        drugListTwoBeas.remove(threePOs);
                    }
                }
            }

            // With neither drugs nor insulin, the remaining placeholders are dropped and the empty
            // layout is shown instead of the rows. When Gotype is 1, yaoingTwo still holds the
            // first pass's insulin count.
            if(yaoing==0  && yaoingTwo==0){
                drugListTwoBeas.clear();
                drug_add_lay_one.setVisibility(View.VISIBLE);
                drug_add_lay_two.setVisibility(View.GONE);
            }else{
                drug_add_lay_one.setVisibility(View.GONE);
                drug_add_lay_two.setVisibility(View.VISIBLE);
                setAddview();
            }
        }else{
            drug_add_lay_one.setVisibility(View.VISIBLE);
            drug_add_lay_two.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the container and re-adds a view for every row in list order. Each bean keeps its
     * DrugListItemView, so existing views are reused along with what they hold. Their position is
     * refreshed with setPo because insertions and removals shift indices, and the callback uses
     * that position to index drugListTwoBeas.
     */
    private  void  setAddview(){
        drug_add_lay_two.removeAllViews();
        for(int  i=0; i<drugListTwoBeas.size(); i++){
            int  po =i;
            HeaDrugListOneBeas  oneBeas =drugListTwoBeas.get(i);

            if(oneBeas.getView()==null){
                DrugListItemView  view =new DrugListItemView(activity,po,BianJiType,drugListTwoBeas.get(i));
                view.setCallBack(clickCallBack);
                drugListTwoBeas.get(i).setView(view);
                drug_add_lay_two.addView(view.getView());
            }else{
                drugListTwoBeas.get(i).getView().setPo(po);
                drugListTwoBeas.get(i).getView().setUIaddNum();
                View ddview =oneBeas.getView().getView();
                drug_add_lay_two.addView(ddview);
            }
        }
    }

    private  void  setOnClicInit(){
        drug_add_btn_one.setOnClickListener(this);
        drug_add_btn_two.setOnClickListener(this);
        more_back.setOnClickListener(this);
        more_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.imv_record_class_more_back:
                onDownK();
                break;
            case R.id.tv_record_class_more_done:
                // 点完成
                drugListOneBeas = new ArrayList<>();
                // Placeholder rows are skipped. For every other row the values come from its item
                // view through GetDataShuj, not from the bean itself, and rows that have no view
                // or return null are left out.
                for(int i=0; i<drugListTwoBeas.size(); i++){
                    HeaDrugListOneBeas  oneBeas =drugListTwoBeas.get(i);
                    if(oneBeas.getD_is_insulin()==2 ||  oneBeas.getD_is_insulin()==3 ){

                    }else{
                        if(oneBeas.getView()!=null){
                            HeaDrugListOneBeas  addone = oneBeas.getView().GetDataShuj();
                            if(addone!=null){
                                HeaDrugListTwoBeas  TwoBeas =new HeaDrugListTwoBeas();
                                TwoBeas.setD_unit(addone.getD_unit());
                                TwoBeas.setD_id(addone.getD_id());
                                TwoBeas.setD_name(addone.getD_name());
                                TwoBeas.setD_dose(addone.getD_dose());
                                TwoBeas.setD_frequency(addone.getD_frequency());
                                TwoBeas.setD_is_insulin(addone.getD_is_insulin());
                                drugListOneBeas.add(TwoBeas);
                            }
                        }
                    }
                }
                Intent MsgTwo =new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("drugListJiuDeBeas",(Serializable)drugListOneBeas);
                MsgTwo.putExtras(bundle);
                // The list is sent with result code 0 just before the activity finishes.
                activity.setResult(0,MsgTwo);
                activity.finish();
                break;
            case R.id.drug_add_btn_one:
                // 第一个按钮：添加药物 0 和添加项 2
                if(drugListTwoBeas==null){
                    drugListTwoBeas = new ArrayList<>();
                }
                HeaDrugListOneBeas oneBeas =new HeaDrugListOneBeas();
                oneBeas.setD_is_insulin(0);
                drugListTwoBeas.add(oneBeas);
                HeaDrugListOneBeas oneBeas2 =new HeaDrugListOneBeas();
                oneBeas2.setD_is_insulin(2);
                drugListTwoBeas.add(oneBeas2);
                SetChuShiData();
                break;
            case R.id.drug_add_btn_two:
                // 第二个按钮：添加胰岛素 1 和添加项 3
                if(drugListTwoBeas==null){
                    drugListTwoBeas=new ArrayList<>();
                    HeaDrugListOneBeas oneBeas5 =new HeaDrugListOneBeas();
                    oneBeas5.setD_is_insulin(2);
                    drugListTwoBeas.add(oneBeas5);
                }
                HeaDrugListOneBeas oneBeas3 =new HeaDrugListOneBeas();
                oneBeas3.setD_is_insulin(1);
                drugListTwoBeas.add(oneBeas3);
                HeaDrugListOneBeas oneBeas4 =new HeaDrugListOneBeas();
                oneBeas4.setD_is_insulin(3);
                drugListTwoBeas.add(oneBeas4);
                SetChuShiData();
                break;
        }
    }
    /**
     * Type 2 and type 3 insert an empty drug or insulin row at the given position, and type 4
     * removes the row at that position. Each case reruns SetChuShiData so placeholders, numbering
     * and views follow. The position is the index given to the item view at construction or by
     * setPo.
     */
    DrugListItemView.ClickCallBack clickCallBack =new DrugListItemView.ClickCallBack() {
        @Override
        public void clickBack(int position, int type) { // 0 为开始
            HeaDrugListOneBeas  oneBeas =new HeaDrugListOneBeas();
            switch (type){
                case 2:
                    // 添加药物
                    oneBeas.setD_is_insulin(0);
                    Log.e("now","position"+position);
                    drugListTwoBeas.add(position,oneBeas);
                    SetChuShiData();
                    break;
                case 3:
                    // 添加胰岛素
                    oneBeas.setD_is_insulin(1);
                    Log.e("now","position"+position);
                    drugListTwoBeas.add(position,oneBeas);
                    SetChuShiData();

                    break;
                case 4:
                    drugListTwoBeas.remove(position);
                    SetChuShiData();
                  // 移除
                    break;

            }

        }
    };

    /**
     * The host activity's static fragment reference points here while this fragment is started or
     * resumed, and is cleared on pause, stop and destroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        DrugQingKuangActivity.setFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        DrugQingKuangActivity.setFragment(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        DrugQingKuangActivity.setFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DrugQingKuangActivity.setFragment(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtil.hintKbTwo(getActivity());
        DrugQingKuangActivity.setFragment(null);
    }

    // 退出
    public void onDownK(){
        getActivity().finish();
    }

    // 自定义dialog
    private Dialog mDialog = null;
    /**
     * Replaces mDialog with a new loading dialog from DialogUtil and shows it.
     */
    private void showLoadingDialog(Context context) {
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }
    /**
     * Dismisses only a dialog that is still showing, then drops the reference so a repeated call
     * does nothing.
     */
    private void hidenLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
