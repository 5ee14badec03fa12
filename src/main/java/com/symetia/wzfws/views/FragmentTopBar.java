/*
 * Builds a title bar from a layout holding a title text, a back image and a right-hand text,
 * configured from FragmentTitleBar attributes. Each constructor reads or defaults the title, right
 * text and two visibility flags into fields, then calls init, so those fields must be set before
 * init inflates the layout and applies them. By default the back image pops the hosting
 * FragmentActivity's fragment back stack, or finishes the activity when the stack is empty. The
 * right text forwards clicks to an optional OtherListener.
 */
package com.symetia.wzfws.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetia.wzfws.R;

public class FragmentTopBar extends FrameLayout{
    String title, otherText;
    /**
     * goback and right default to true and decide whether init shows the back image and the right
     * text.
     */
    boolean goback,right;

    TextView tv;
    ImageView back;
    TextView other;
    OtherListener otherListener;

    public interface OtherListener{
        void onOtherClick(View v);
    }


    public void setTitle(String desc){
        tv.setText(desc);
    }
    public void setOther(String desc){
        other.setText(desc);
    }

    public FragmentTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0 to 3 are read as title, right text, back flag and right flag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FragmentTitleBar);
        title = a.getString(0);
        goback = a.getBoolean(2, true);
        otherText = a.getString(1);
        right = a.getBoolean(3,true);
        init(context);
        // recycle comes after init because init only uses the values already copied into fields;
        // the TypedArray must not be read once recycled.
        a.recycle();
    }

    public FragmentTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FragmentTitleBar, defStyle, 0);
        title = a.getString(0);
        goback = a.getBoolean(2, true);
        right = a.getBoolean(3,true);
        otherText = a.getString(1);
        init(context);
        a.recycle();
    }

    /**
     * This constructor uses the attribute defaults: no texts, back button and right text shown.
     */
    public FragmentTopBar(Context context) {
        super(context);
        goback = true;
        right = true;
        init(context);
    }

    private void init(Context context){
        // Inflating with attachToRoot true adds the layout as this bar's child and returns the bar
        // itself, so the lookups below search inside it.
        View v = LayoutInflater.from(context).inflate(R.layout.weight_topbar, this, true);
        tv = (TextView)v.findViewById(R.id.title);
        tv.setText(title);
        back =(ImageView)v.findViewById(R.id.back);
        other = (TextView)v.findViewById(R.id.other);
        other.setText(otherText);
        other.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so setOtherListener can be called any
                // time after construction.
                if (otherListener != null){
                    otherListener.onOtherClick(v);
                }
            }
        });

        if (!goback)
            back.setVisibility(GONE);
        if (!right){
            // INVISIBLE keeps the right text's space in the layout, whereas setRightVisible(false)
            // uses GONE and removes it.
            other.setVisibility(INVISIBLE);
        }

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar must sit in a FragmentActivity context; any other context makes this
                // cast throw ClassCastException.
                FragmentActivity act = (FragmentActivity)getContext();
                FragmentManager fm = act.getSupportFragmentManager();
                // With two entries the top one is popped and the activity stays; with zero entries
                // the activity finishes.
                if (fm.getBackStackEntryCount() > 0)
                    fm.popBackStack();
                else if(fm.getBackStackEntryCount() == 0){
                	act.finish();
                }
            }
        });
    }



    public void setOtherListener(OtherListener otherListener){
        this.otherListener = otherListener;
    }

    public void setBackOnClickListener(OnClickListener listener) {
        // Replaces the default back-stack behaviour installed by init.
        back.setOnClickListener(listener);
    }

    public void setOnClick() {
        // Only the clickable flag changes; the click listener set in init stays attached.
        other.setClickable(true);
    }
    public void setUnOnClick() {
        other.setClickable(false);
    }

    public void setRightVisible(boolean isshow) {
        if (isshow){
            other.setVisibility(View.VISIBLE);
        }
        else{
            other.setVisibility(View.GONE);
        }
    }
    public void setLiftVisible(boolean isshow) {
        if (isshow){
            back.setVisibility(View.VISIBLE);
        }
        else{
            back.setVisibility(View.GONE);
        }
    }
}
