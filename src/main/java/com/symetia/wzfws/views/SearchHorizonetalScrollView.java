/*
 * Shows a horizontal strip of item views produced by an adapter inside a HorizontalScrollView,
 * sized so four items span the visible width. onMeasure derives each child's width from the scroll
 * view's measured width; setAdapter then adds one view per adapter position and routes each click
 * to setSelectItemIndex. Selecting a position records it, has the adapter restyle the chosen view,
 * notifies the optional OnItemClickListener, and after a delay scrolls the strip toward that item.
 * The child width from measuring feeds the scroll offset, so selections made before the first
 * layout scroll to 0.
 */
package com.symetia.wzfws.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.symetia.wzfws.R;
import com.symetia.wzfws.adapters.SearchHorizontalScrollViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class SearchHorizonetalScrollView extends LinearLayout
{
    private static final String Tag = SearchHorizonetalScrollView.class.getSimpleName();
    /**
     * 当前第一张图片下标
     */
    private int mFristIndex;
    /**
     * 第一张View
     */
    private View mFirstView;
    /**
     * 当前最后一张图片的下标
     */
    private int mCurrentIndex;
    /**
     * 当前显示的Item的个数
     */
    private int mCountOneScreen = 4;
    /**
     * 每个item的宽度
     */
    private int itemWidth;
    /**
     * 屏幕的宽度
     */
    private int mScreenWitdh;
    /**
     * 每个子控件的宽度
     */
    private int mChildWidth;
    /**
     * 每个子控件的高度
     */
    private int mChildHeight;
    /**
     * 子表示数据源的显示
     */
    SearchHorizontalScrollViewAdapter adapter;

    HorizontalScrollView scrollView;
    LinearLayout mContainer;

    private CurrentImageChangeListener mListener;

    private OnItemClickListener mOnClickListener;
    private Map<View, Integer> mViewPos = new HashMap<View, Integer>();

    /**
     * Last position passed to setSelectItemIndex; 0 before any selection.
     */
    public int selectItemIndex = 0;
    private int mScrollViewWitdh;
    private int mScrollViewHeight;

    public SearchHorizonetalScrollView(Context context)
    {
        this(context, null);
    }

    public SearchHorizonetalScrollView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public SearchHorizonetalScrollView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout, so scrollView and mContainer are
        // found inside it; setAdapter adds item views to mContainer.
        View view = LayoutInflater.from(context).inflate(R.layout.day_horizontal_scrollview, this);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
        mContainer = (LinearLayout) view.findViewById(R.id.containerLayout);
    }

    /**
     * 回调接口
     */
    public interface CurrentImageChangeListener
    {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    /**
     * 单击回调接口
     */
    public interface OnItemClickListener
    {
        void onClick(int position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mScrollViewWitdh = scrollView.getMeasuredWidth();
        mScrollViewHeight = scrollView.getMeasuredHeight();
        // With four items per screen, a 700 px scroll view gives mChildWidth 175; integer division
        // drops any remainder.
        mChildWidth = mScrollViewWitdh / mCountOneScreen;
        mChildHeight = mScrollViewHeight;
    }

    public void setAdapter(SearchHorizontalScrollViewAdapter adapter) {
        this.adapter = adapter;
        //获取子view的数量
        final int childViewSize = adapter.getCount();
        // Each view is created without a recycled view and appended in order, so a child's index
        // in mContainer equals its adapter position, which updateSelectItem relies on.
        for(int i= 0 ;i < childViewSize;i++) {
            // pos is copied into a final local so each click listener keeps its own index.
            final int pos = i;
            final View view = adapter.getView(i, null, mContainer);
            mContainer.addView(view);
            // Before the first measure pass both sizes are 0, so the view is measured
            // unconstrained to get its own size; that result is not stored here.
            if(mChildWidth == 0 && mChildHeight == 0) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(w, h);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItemIndex(pos);
                }
            });
        }

    }

    /**
     * 设置选中状态
     */
    private void updateSelectItem(int pos){
        View view = mContainer.getChildAt(pos);
        // The adapter gets the container and the child at pos to restyle the selection; a pos
        // beyond the added children makes getChildAt return null.
        adapter.updateSelectItem(mContainer,view,pos);
    }

    public void setSelectItemIndex(final int pos){
        selectItemIndex = pos;
        // The scroll is posted 200 ms later on the calling thread's Looper, so the adapter update
        // and listener call below run before it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Each step is the child width minus two sevenths of it: with mChildWidth 175 the
                // step is 125, so pos 5 scrolls to 375; positions 0 and 1 give negative targets,
                // which the scroll view clamps to 0.
                scrollView.smoothScrollTo((mChildWidth-2*mChildWidth/7)*(pos-2), 0);
            }
        },200);

        updateSelectItem(pos);
        // Item clicks wired in setAdapter also come through here, so the listener fires for taps
        // and for programmatic selections alike.
        if(mOnClickListener != null){
            mOnClickListener.onClick(pos);
        }
    }
    public int getSelectItemIndex(){
        return selectItemIndex;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                int scrollX = getScrollX();
                if (scrollX >= mChildWidth)
                {

                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }
}
