/*
 * Lets the user edit one block of text, with a live character count, and returns the trimmed text
 * to the caller. The screen mode and the initial text come from the host activity's intent under
 * TYPE and TEXT. The mode picks the title and hint. Submitting puts the trimmed text under TEXT,
 * sets result code 1 and finishes the host activity.
 */
package com.symetia.wzfws.fragments.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.annotation.InjectView;
import com.symetia.wzfws.base.BaseFragment;
import com.symetia.wzfws.views.FragmentTopBar;

/**
 * 编辑文本
 */

public class ServiceRecordEditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Values for the TYPE extra. Each selects a title and a hint in onInitView.
     */
    public  final  static  int SUMMARY=1;
    public  final static   int UNDER=2;
    public  final static   int SIGNATORY=3;

    public final static String TYPE="TYPE";
    public final static String TEXT="TEXT";

    @InjectView(R.id.title_bar)
    private FragmentTopBar topBar;
    @InjectView(R.id.edit)
    private EditText edit;
    @InjectView(R.id.submit)
    private Button submit;
    @InjectView(R.id.text_size)
    private TextView text_size;

    /**
     * Read from the intent in onArguments. A missing TYPE defaults to 1, which is SUMMARY.
     */
    private int type;
    private String text;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_record_edit;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
        type=getActivity().getIntent().getIntExtra(TYPE,1);
        text=getActivity().getIntent().getStringExtra(TEXT);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // A type outside 1 to 3 keeps the layout's default title and hint.
        if (type==SUMMARY){
            topBar.setTitle("小结情况说明");
            edit.setHint("请输入小结情况说明");
        }else if (type==UNDER){
            topBar.setTitle("线下处置说明");
            edit.setHint("请输入处置说明");
        }else if (type==SIGNATORY){
            topBar.setTitle("签约人反馈");
            edit.setHint("请输入反馈");
        }
        edit.setText(text);
        // The counter starts at the initial text's length, or 0 when it is null or empty.
        if (TextUtils.isEmpty(text)){
            text_size.setText("0");
        }else{
            text_size.setText(""+text.length());
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the raw, untrimmed text, so "ab " shows 3 while submit returns "ab".
                text_size.setText(""+editable.length());
            }
        });
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit:
                // Result code 1 with the trimmed text under TEXT. The caller reads it from the
                // returned intent once the host finishes.
                Intent intent=new Intent();
                intent.putExtra(TEXT,edit.getText().toString().trim());
                getActivity().setResult(1,intent);
                getActivity().finish();
                break;

        }
    }
}
