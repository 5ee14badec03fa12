/*
 * Renders the middle level of the service-content tree: a row with the item text, an optional
 * price and a selection icon inside a tappable area. Tapping the area flips the bean's selection,
 * pushes the same state to every third-level bean and repaints their BlocThreeHolder icons. It
 * then updates the parent BlocFristHolder bean's count and selection, reached through the node's
 * parent holder and getValue. notifyC is what the other levels call to repaint this row's icon
 * after changing its bean.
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
import com.symetia.wzfws.utils.PriceUtil;
import com.symetia.wzfws.views.TreeView.model.TreeNode;

/**
 * Description:服务内容模块  第二级节点holder
 */
public class BlocSecondHolder extends TreeNode.BaseNodeViewHolder<BlocSecondHolder.IconTreeItem> {


    private TextView name;
    private LinearLayout bloc_btnadd_lay;
    private ImageView icon;
    private TextView price_text;//金额
    private View line1;

    /**
     * Set in createNodeView; read by BlocThreeHolder through getValue to update this row's count
     * and selection.
     */
    private IconTreeItem value;
    private int ServClass = 0;
    public BlocSecondHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {

        this.value = value;

        View view = LayoutInflater.from(context).inflate(R.layout.item_bloc_second, null, false);

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        name = (TextView) view.findViewById(R.id.name);
        price_text = (TextView) view.findViewById(R.id.price_text);
        bloc_btnadd_lay = (LinearLayout) view.findViewById(R.id.bloc_btnadd_lay);
        icon = (ImageView) view.findViewById(R.id.icon);
        line1 = view.findViewById(R.id.line1);

        // Near-white background, slightly darker than the first level's white.
        view.setBackgroundColor(0xfffdfdfd);

        name.setText(value.bLocBean.hsc_serv_content);

        // Unlike the first level, the divider is hidden for the last child rather than the first.
        if (node.isLastChild()){
            line1.setVisibility(View.GONE);
        }else{
            line1.setVisibility(View.VISIBLE);
        }

        if (value.bLocBean.isSelect){
            icon.setImageResource(R.drawable.address_select_hl);
        }else{
            icon.setImageResource(R.drawable.address_select_nl);
        }

        // ServClass 2 hides the price; any other value shows it formatted by PriceUtil with a
        // currency suffix.
        if (value.bLocBean.ServClass == 2){
            price_text.setVisibility(View.GONE);
        }else{
            price_text.setVisibility(View.VISIBLE);
            price_text.setText(PriceUtil.price(value.bLocBean.price) + "元");
        }

        bloc_btnadd_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selNumber tracks how many third-level children are selected: the full child
                // count on select (0 for a null list), 0 on clear.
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
                // Everything below, including the parent update, runs only when this bean has a
                // non-null child list.
                if (value.bLocBean.child != null){

                    for (ServiceContentBean beanChild : value.bLocBean.child){
                        beanChild.isSelect = value.bLocBean.isSelect;
                    }


                    // Index i of bLocBean.child must match index i of the node's children, each
                    // backed by a BlocThreeHolder.
                    for (int i=0;i<value.bLocBean.child.size();i++){
                        TreeNode nodeChild = node.getChildren().get(i);
                        ServiceContentBean beanChild = value.bLocBean.child.get(i);
                        ((BlocThreeHolder)nodeChild.getViewHolder()).notifyC(beanChild);
                    }


                    // The parent holder must be a BlocFristHolder; its bean counts selected
                    // second-level children in selNumber.
                    TreeNode fatherNode = node.getParent();
                    BlocFristHolder.IconTreeItem fatherValue = ((BlocFristHolder)fatherNode.getViewHolder()).getValue();
                    // Example: a parent with three children, two already selected, has selNumber
                    // 2; selecting the third raises it to 3, the scan finds no unselected sibling,
                    // so the parent becomes selected and its icon is repainted.
                    if (value.bLocBean.isSelect){
                        //判断第一级节点选中状态
                        fatherValue.bLocBean.selNumber ++;
                        int number = 0;
                        for (ServiceContentBean bean : fatherValue.bLocBean.child){
                            if (!bean.isSelect){
                                number++;
                            }
                        }
                        if (number == 0){
                            fatherValue.bLocBean.isSelect = true;
                            ((BlocFristHolder)fatherNode.getViewHolder()).notifyC(fatherValue.bLocBean);
                        }
                    }else{
                        // Clearing any child always clears the parent and lowers its count by one.
                        fatherValue.bLocBean.isSelect = false;
                        fatherValue.bLocBean.selNumber--;
                        ((BlocFristHolder)fatherNode.getViewHolder()).notifyC(fatherValue.bLocBean);
                    }

                }
            }
        });


        return view;
    }

    /**
     * Expanding or collapsing this node changes nothing in its view.
     */
    @Override
    public void toggle(boolean active) {

    }

    public static class IconTreeItem {

        public ServiceContentBean bLocBean;

        public IconTreeItem(ServiceContentBean bLocBean) {
            this.bLocBean = bLocBean;
        }

    }

    public IconTreeItem getValue() {
        return value;
    }

    public void setServClass(int servClass) {
        ServClass = servClass;
    }

    /**
     * Repaints the icon from the given bean; skipped while icon is null, before createNodeView has
     * run.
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
