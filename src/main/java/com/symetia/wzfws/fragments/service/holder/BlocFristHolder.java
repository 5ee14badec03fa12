/*
 * Builds and drives the top-level row of a three-level selectable service-content tree.
 * createNodeView inflates the row, binds the bean's text and selection state, and wires a click on
 * the selection icon. That click copies the new state down to every second- and third-level bean,
 * then repaints their holders through notifyC. toggle swaps the expand indicator when the tree
 * opens or closes the node. The bean is kept in value so lower-level holders can read and update
 * this row's selection through getValue and repaint it with notifyC.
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
import com.symetia.wzfws.views.TreeView.model.TreeNode;

/**
 * Description:服务内容模块  第一级节点holder
 */
public class BlocFristHolder extends TreeNode.BaseNodeViewHolder<BlocFristHolder.IconTreeItem> {


    private TextView name;
    private ImageView icon;
    private TextView type_text;
    private ImageView type_icon;
    private View line;

    /**
     * Kept from createNodeView so child holders can reach this row's bean via getValue; null until
     * the view has been created.
     */
    private IconTreeItem value;

    public BlocFristHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {

        this.value = value;


        // Inflated without a parent, so layout params are assigned explicitly right after.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bloc_frist, null, false);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        name = (TextView) view.findViewById(R.id.name);
        icon = (ImageView) view.findViewById(R.id.icon);
        type_text = (TextView) view.findViewById(R.id.type_text);
        type_icon = (ImageView) view.findViewById(R.id.type_icon);
        line = view.findViewById(R.id.line);
        name.setText(value.bLocBean.hsc_serv_content);

        // The divider view is hidden only for the first child node and shown for every other one.
        if (node.isFirstChild()){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        // At this level the selection icon is hidden while the expand indicator and its label are
        // shown; toggle later updates the indicator.
        icon.setVisibility(View.GONE);
        type_icon.setVisibility(View.VISIBLE);
        type_text.setVisibility(View.VISIBLE);
        // Opaque white; the lower levels use slightly darker near-white backgrounds.
        view.setBackgroundColor(0xffffffff);

        if (value.bLocBean.isSelect){
            icon.setImageResource(R.drawable.address_select_hl);
        }else{
            icon.setImageResource(R.drawable.address_select_nl);
        }

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selNumber ends as the number of second-level children when selected (0 for a
                // null list) and 0 when cleared.
                value.bLocBean.isSelect = !value.bLocBean.isSelect;
                if (value.bLocBean.isSelect){

                    if (value.bLocBean.child == null){
                        value.bLocBean.selNumber = 0;
                    }else{
                        value.bLocBean.selNumber = value.bLocBean.child.size();
                    }

                    icon.setImageResource(R.drawable.address_select_hl);
                }else{
                    value.bLocBean.selNumber = 0;
                    icon.setImageResource(R.drawable.address_select_nl);
                }
                if (value.bLocBean.child != null){

                    // Cascade: each second-level bean takes the new state, its selNumber becomes
                    // the size of its own child list or 0, and every third-level bean under it
                    // takes the same state; each second-level bean needs a non-null child list
                    // here.
                    for (ServiceContentBean bean : value.bLocBean.child){
                        bean.isSelect = value.bLocBean.isSelect;
                        if (bean.isSelect){
                            bean.selNumber = bean.child.size();
                        }else{
                            bean.selNumber = 0;
                        }
                        for (ServiceContentBean beanChild : bean.child){
                            beanChild.isSelect = bean.isSelect;
                        }
                    }


                    // Holders are repainted by index, so node.getChildren() must line up
                    // one-to-one with bLocBean.child, and likewise for each second-level node's
                    // children; e.g. bean child i is drawn by the BlocSecondHolder of node child
                    // i.
                    for (int i=0;i<value.bLocBean.child.size();i++){
                        TreeNode nodeChild = node.getChildren().get(i);
                        ServiceContentBean beanChild = value.bLocBean.child.get(i);

                        ((BlocSecondHolder)nodeChild.getViewHolder()).notifyC(beanChild);


                        for (int j=0;j<beanChild.child.size();j++){
                            ((BlocThreeHolder)nodeChild.getChildren().get(j).getViewHolder()).notifyC(beanChild.child.get(j));
                        }

                    }
                }
            }
        });

        return view;

    }

    @Override
    public void toggle(boolean active) {

        // active true means the node is expanded: down arrow with its label; otherwise the right
        // arrow with the other label.
        if (active){
            type_text.setText("关闭");
            type_icon.setImageResource(R.drawable.down_arrow);
        }else{
            type_text.setText("展开");
            type_icon.setImageResource(R.drawable.right_arrow);
        }

    }

    /**
     * Node value type carrying the bean whose isSelect and selNumber the holders read and change.
     */
    public static class IconTreeItem {

        public ServiceContentBean bLocBean;

        public IconTreeItem(ServiceContentBean bLocBean) {

            this.bLocBean = bLocBean;
        }

    }

    /**
     * Lets second- and third-level holders reach this row's bean; returns null before
     * createNodeView.
     */
    public IconTreeItem getValue() {
        return value;
    }

    /**
     * Repaints only the selection icon from the given bean's isSelect; does nothing if
     * createNodeView has not yet run and icon is still null.
     */
    public void notifyC(ServiceContentBean bLocBean){

        if (icon != null){
            if (bLocBean.isSelect){
                icon.setImageResource(R.drawable.address_select_hl);
            }else{
                icon.setImageResource(R.drawable.address_select_nl);
            }
        }
    }

}
