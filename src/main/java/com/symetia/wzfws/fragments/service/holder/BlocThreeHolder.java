/*
 * Renders the leaf level of the service-content tree, reusing the first-level row layout indented
 * by 68dp with its own background. Tapping the selection icon flips the leaf bean's state and then
 * reconciles both ancestors. Those are the BlocSecondHolder parent's count and selection, and the
 * BlocFristHolder grandparent's count of partly or fully selected second-level children and its
 * selection. Ancestor beans are reached by walking node.getParent() and calling getValue on their
 * holders, and their icons are refreshed through notifyC.
 */
package com.symetia.wzfws.fragments.service.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.beans.ServiceContentBean;
import com.symetia.wzfws.utils.DensityUtil;
import com.symetia.wzfws.views.TreeView.model.TreeNode;

/**
 * Description:服务内容模块  第三级节点holder
 */
public class BlocThreeHolder extends TreeNode.BaseNodeViewHolder<BlocThreeHolder.IconTreeItem> {

    private TextView name;
    private ImageView icon;

    public BlocThreeHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {

        // Reuses the first-level row layout; the left padding and background below set it apart
        // from that level.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bloc_frist, null, false);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        name = (TextView) view.findViewById(R.id.name);
        icon = (ImageView) view.findViewById(R.id.icon);
        // DensityUtil converts 68 dip to pixels for the indentation.
        view.setPadding(DensityUtil.dip2px(68.0F),0,0,0);
        view.setBackgroundColor(0xfffafafa);
        name.setText(value.bLocBean.hsc_serv_content);

        if (value.bLocBean.isSelect){
            icon.setImageResource(R.drawable.address_select_hl);
        }else{
            icon.setImageResource(R.drawable.address_select_nl);
        }


        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                value.bLocBean.isSelect = !value.bLocBean.isSelect;

                if (value.bLocBean.isSelect){
                    icon.setImageResource(R.drawable.address_select_hl);
                }else{
                    icon.setImageResource(R.drawable.address_select_nl);
                }

                // Requires the parent node to hold a BlocSecondHolder and the grandparent a
                // BlocFristHolder.
                TreeNode fatherNode = node.getParent();
                BlocSecondHolder.IconTreeItem fatherValue = ((BlocSecondHolder)fatherNode.getViewHolder()).getValue();
                BlocFristHolder.IconTreeItem grandValue = ((BlocFristHolder)fatherNode.getParent().getViewHolder()).getValue();

                // On select the parent count goes up by one, and the parent becomes selected only
                // once none of its children is unselected.
                if (value.bLocBean.isSelect){
                    //判断第二级节点选中状态
                    int number = 0;
                    fatherValue.bLocBean.selNumber ++;
                    for (ServiceContentBean bean : fatherValue.bLocBean.child){
                        if (!bean.isSelect){
                            number++;
                        }
                    }
                    if (number == 0){
                        fatherValue.bLocBean.isSelect = true;
                        ((BlocSecondHolder)fatherNode.getViewHolder()).notifyC(fatherValue.bLocBean);
                    }

                    //判断第一级节点选中状态
                    number = 0;
                        // The grandparent's selNumber is rebuilt by counting second-level children
                        // that are selected or have any selected leaf. Example: children A (two of
                        // three leaves selected, A itself not selected) and B (none) give number 2
                        // and thirdSelCount 1, so selNumber is 1 and the grandparent stays
                        // unselected.
                        int thirdSelCount = 0;
                    for (ServiceContentBean bean : grandValue.bLocBean.child){
                        if (!bean.isSelect){
                            number++;
                        }
                        if (bean.isSelect || bean.selNumber != 0){
                            thirdSelCount ++;
                        }
                    }
                    grandValue.bLocBean.selNumber = thirdSelCount;
                    if (number == 0){
                        grandValue.bLocBean.isSelect = true;
                        ((BlocFristHolder)fatherNode.getParent().getViewHolder()).notifyC(grandValue.bLocBean);
                    }
                }
                    else{
                    // Clearing a leaf always clears both parent and grandparent, drops the parent
                    // count by one and repaints both icons.
                    fatherValue.bLocBean.isSelect = false;
                    fatherValue.bLocBean.selNumber --;
                    ((BlocSecondHolder)fatherNode.getViewHolder()).notifyC(fatherValue.bLocBean);


                    grandValue.bLocBean.isSelect = false;
                    ((BlocFristHolder)fatherNode.getParent().getViewHolder()).notifyC(grandValue.bLocBean);

                    // The grandparent count is recomputed the same way as on select, so a
                    // second-level row that still has other selected leaves keeps counting.
                    int number = 0;
                    for (ServiceContentBean bean : grandValue.bLocBean.child){
                        if (bean.isSelect || bean.selNumber != 0){
                            number ++;
                        }
                    }
                    grandValue.bLocBean.selNumber = number;

                }



                    }
                });

        return view;
    }

    /**
     * Nothing changes in this view when the node opens or closes.
     */
    @Override
    public void toggle(boolean active) {

    }


    /**
     * Node value type carrying the leaf bean whose isSelect this holder toggles.
     */
    public static class IconTreeItem {

        public ServiceContentBean bLocBean;

        public IconTreeItem(ServiceContentBean bLocBean) {
            this.bLocBean = bLocBean;
        }

    }


    /**
     * Repaints the icon from the given bean; called by both ancestor holders when they cascade a
     * selection, and ignored before createNodeView sets icon.
     */
    public void notifyC(ServiceContentBean bLocBean){
        if (icon != null) {
            if (bLocBean.isSelect) {
                icon.setImageResource(R.drawable.address_select_hl);
            } else {
                icon.setImageResource(R.drawable.address_select_nl);
            }
        }
    }
}
