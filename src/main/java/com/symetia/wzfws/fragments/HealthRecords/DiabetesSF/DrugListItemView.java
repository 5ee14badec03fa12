/*
 * Builds and manages one row of a drug list from a HeaDrugListOneBeas. d_is_insulin picks the row
 * kind. A value of 2 or 3 gives an add-button row with one of two buttons shown. Any other value
 * gives a drug row whose paired text and edit fields are filled from the bean. BianJiType then
 * picks between edit fields and read-only text. Clicks are reported as (position, code) through
 * the ClickCallBack given to setCallBack. GetDataShuj reads the edit fields back into a new bean.
 * setPo and setUIaddNum let the owner refresh the position and title after the list changes.
 */
package com.symetia.wzfws.fragments.HealthRecords.DiabetesSF;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.HeaDrugListOneBeas;
import com.symetia.wzfws.utils.StringUtil;

public class DrugListItemView implements View.OnClickListener {
    private View view;
    Context mContext;
    /**
     * Position sent with every callback. The owner must update it with setPo when rows move.
     */
    int po = 0;
    private HeaDrugListOneBeas listOneBeas;
    private ClickCallBack back;


    ///编辑
    private int BianJiType;
    private TextView deil_text_title;
    private TextView deil_text_lay;/// 详细
    private TextView item_drug_name_text;
    private EditText item_drug_name_edt;
    private TextView item_drug_cijil_text;
    private EditText item_drug_cijil_edt;
    private TextView item_drug_danw_text;
    private EditText item_drug_danw_det;
    private TextView item_drug_pinl_text;
    private EditText item_drug_pinl_edt;

    /**
     * Copy of d_is_insulin. 1 is insulin, 2 and 3 are add-button rows, and any other value is a
     * plain drug row.
     */
    int type = 0;

    public DrugListItemView(Context mContext, int po,int BianJiType,HeaDrugListOneBeas listOneBeas) {
        this.mContext = mContext;
        this.po = po;
        this.listOneBeas = listOneBeas;
        this.BianJiType = BianJiType;
        // listOneBeas must be non-null, or this throws NullPointerException.
        this.type = listOneBeas.getD_is_insulin(); /// 1:胰岛素  2、3:添加按钮

        // Add-button rows never look up the field views. GetDataShuj must only be called on drug
        // rows, because it dereferences those fields.
        if(type==2||type==3){
            view = View.inflate(mContext, R.layout.hea_item_drug_add_two, null);
            Button drug_add_btn_three = (Button) view.findViewById(R.id.drug_add_btn_three);
            drug_add_btn_three.setOnClickListener(this);
            Button drug_add_btn_four = (Button) view.findViewById(R.id.drug_add_btn_four);
            drug_add_btn_four.setOnClickListener(this);
            // Type 3 shows only button four, and type 2 shows only button three. Both buttons
            // report (po, type), so the receiver tells them apart by type.
            if(type==3){
                drug_add_btn_three.setVisibility(View.GONE);
                drug_add_btn_four.setVisibility(View.VISIBLE);
            }else{
                drug_add_btn_three.setVisibility(View.VISIBLE);
                drug_add_btn_four.setVisibility(View.GONE);
            }
        }else{
            view = View.inflate(mContext, R.layout.hea_item_drug_list_frg, null);

            // A click here reports code 4 instead of the row type.
            this.deil_text_lay = (TextView)view.findViewById(R.id.deil_text_lay);
            this.deil_text_lay.setOnClickListener(this);

            // Each value goes into both the TextView and the EditText, so either mode shows the
            // same text.
            this.item_drug_name_text = (TextView)view.findViewById(R.id.item_drug_name_text);
            this.item_drug_name_edt = (EditText)view.findViewById(R.id.item_drug_name_edt);
            this.item_drug_name_text.setText(listOneBeas.getD_name());
            this.item_drug_name_edt.setText(listOneBeas.getD_name());

            this.item_drug_cijil_text = (TextView)view.findViewById(R.id.item_drug_cijil_text);
            this.item_drug_cijil_edt = (EditText)view.findViewById(R.id.item_drug_cijil_edt);
            this.item_drug_cijil_text.setText(listOneBeas.getD_dose());
            this.item_drug_cijil_edt.setText(listOneBeas.getD_dose());

            this.item_drug_danw_text = (TextView)view.findViewById(R.id.item_drug_danw_text);
            this.item_drug_danw_det = (EditText)view.findViewById(R.id.item_drug_danw_det);
            this.item_drug_danw_text.setText(listOneBeas.getD_unit());
            this.item_drug_danw_det.setText(listOneBeas.getD_unit());

            this.item_drug_pinl_text = (TextView)view.findViewById(R.id.item_drug_pinl_text);
            this.item_drug_pinl_edt = (EditText)view.findViewById(R.id.item_drug_pinl_edt);
            this.item_drug_pinl_text.setText(listOneBeas.getD_frequency());
            this.item_drug_pinl_edt.setText(listOneBeas.getD_frequency());
            deil_text_title = (TextView) view.findViewById(R.id.deil_text_title);
            // DiJiXiang is zero-based, so index 0 shows as number 1 after the insulin or drug
            // label.
            if(type==1){
                deil_text_title.setText("胰岛素"+(listOneBeas.getDiJiXiang()+1));
            }else{
                deil_text_title.setText("药物"+(listOneBeas.getDiJiXiang()+1));
            }
            // Runs last, because it needs every field view found above.
            setBianGenUI();
        }
    }

    private void setBianGenUI() {
        // Case 1 falls through to case 2, so both give the editable layout.
        switch(BianJiType){
            case 1:   //可编辑
            case 2:
                deil_text_lay.setVisibility(View.VISIBLE);

                item_drug_name_text.setVisibility(View.GONE);
                item_drug_name_edt.setVisibility(View.VISIBLE);

                item_drug_cijil_text.setVisibility(View.GONE);
                item_drug_cijil_edt.setVisibility(View.VISIBLE);

                item_drug_danw_text.setVisibility(View.GONE);
                item_drug_danw_det.setVisibility(View.VISIBLE);

                item_drug_pinl_text.setVisibility(View.GONE);
                item_drug_pinl_edt.setVisibility(View.VISIBLE);

                break;
            case 3:   //只读
                deil_text_lay.setVisibility(View.GONE);

                item_drug_name_text.setVisibility(View.VISIBLE);
                item_drug_name_edt.setVisibility(View.GONE);

                item_drug_cijil_text.setVisibility(View.VISIBLE);
                item_drug_cijil_edt.setVisibility(View.GONE);

                item_drug_danw_text.setVisibility(View.VISIBLE);
                item_drug_danw_det.setVisibility(View.GONE);

                item_drug_pinl_text.setVisibility(View.VISIBLE);
                item_drug_pinl_edt.setVisibility(View.GONE);
                break;
        }
    }

    /// 获取数据
    public HeaDrugListOneBeas GetDataShuj() {
        // Returns null only when all four edit fields are empty, as judged by StringUtil.isEmpty.
        // If any one field has text, a new bean is built with every field. For example, a dose of
        // "10" with the rest blank gives a bean whose name, unit and frequency are empty strings.
        // The edit fields are read even in read-only mode, and there they still hold the values
        // the row was built with.
        HeaDrugListOneBeas  OneBeas = null;
        boolean BiaoJi = false;
        String name = item_drug_name_edt.getText().toString();
        if(!StringUtil.isEmpty(name)){
            BiaoJi = true;
        }
        String dose = item_drug_cijil_edt.getText().toString();
        if(!StringUtil.isEmpty(dose)){
            BiaoJi = true;
        }

        String unit = item_drug_danw_det.getText().toString();
        if(!StringUtil.isEmpty(unit)){
            BiaoJi = true;
        }

        String frequency = item_drug_pinl_edt.getText().toString();
        if(!StringUtil.isEmpty(frequency)){
            BiaoJi = true;
        }
        if(BiaoJi){
            OneBeas = new HeaDrugListOneBeas();
            // Keeps the original id, so the result can be matched to the source record.
            OneBeas.setD_id(listOneBeas.getD_id());
            // Uses the type captured at construction, not a fresh read of the bean.
            OneBeas.setD_is_insulin(type);
            OneBeas.setD_name(name);
            OneBeas.setD_dose(dose);
            OneBeas.setD_frequency(frequency);
            OneBeas.setD_unit(unit);
        }
        return OneBeas;
    }

    /**
     * deil_text_title is null on add-button rows, so this does nothing there. It reads DiJiXiang
     * at call time, so the owner must update that value on the same bean first.
     */
    public void setUIaddNum() {
        if (deil_text_title!=null) {
            if(type==1){
                deil_text_title.setText("胰岛素"+(listOneBeas.getDiJiXiang()+1));
            }else{
                deil_text_title.setText("药物"+(listOneBeas.getDiJiXiang()+1));
            }
        }
    }


    public View getView() {
        return view;
    }

    public void setPo(int po){
        this.po = po;
    }

    @Override
    public void onClick(View v) {
        // Without a callback, every click is ignored.
        if(back!=null){
            switch (v.getId()){
                case R.id.drug_add_btn_three:
                    back.clickBack(po,type);
                    break;
                case R.id.drug_add_btn_four:
                    back.clickBack(po,type);
                    break;
                case R.id.deil_text_lay:
                    back.clickBack(po,4);
                    break;
            }
        }
    }

    /**
     * cs is the row type (2 or 3) for add buttons, and 4 for the detail view.
     */
    public interface ClickCallBack{
        void clickBack(int po,int cs);
    }
    public void setCallBack(ClickCallBack back){
        this.back = back;
    }
}
