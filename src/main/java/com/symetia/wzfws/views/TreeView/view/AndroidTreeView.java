package com.symetia.wzfws.views.TreeView.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.symetia.wzfws.views.TreeView.model.TreeNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a TreeNode tree as nested rows inside a vertical ScrollView. Each node's row, made by its
 * view holder, sits above a box with its children's rows; a tap on a row with children opens or
 * closes that box, and the holder's toggle is told.
 */
public class AndroidTreeView {

    private final Context context;
    private final TreeNode root;
    /**
     * Sliding is on unless turned off.
     */
    private boolean animate = true;
    private int containerStyle;
    private boolean styleAllLevels;
    /** The box holding each node's children. */
    private final Map<TreeNode, ViewGroup> childBoxes = new HashMap<>();

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    /** Whether opening and closing a node slides its children in and out. */
    public void setDefaultAnimation(boolean animate) {
        this.animate = animate;
    }

    /**
     * Style for the boxes that hold children (e.g. dividers between rows); with applyToAllLevels
     * false only the top-level box gets it.
     */
    public void setDefaultContainerStyle(int styleRes, boolean applyToAllLevels) {
        this.containerStyle = styleRes;
        this.styleAllLevels = applyToAllLevels;
    }

    /** Builds the tree's views; call it once the style and animation are set. */
    public View getView() {
        ScrollView scrollView = new ScrollView(context);
        ViewGroup top = newChildBox(true);
        top.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The root has no row; its box is the top level and holds the top-level rows directly.
        childBoxes.put(root, top);
        for (TreeNode child : root.getChildren()) {
            top.addView(buildNode(child));
        }
        scrollView.addView(top);
        return scrollView;
    }

    private ViewGroup newChildBox(boolean topLevel) {
        Context boxContext = context;
        // Style 0 means no style.
        if (containerStyle != 0 && (topLevel || styleAllLevels)) {
            // The style's attributes (divider, showDividers, padding ...) reach the box as
            // defaults through its theme.
            boxContext = new ContextThemeWrapper(context, containerStyle);
        }
        LinearLayout box = new LinearLayout(boxContext);
        box.setOrientation(LinearLayout.VERTICAL);
        return box;
    }

    @SuppressWarnings("unchecked")
    private View buildNode(final TreeNode node) {
        // The node's wrapper uses the plain context; only child boxes get the style.
        LinearLayout nodeLayout = new LinearLayout(context);
        nodeLayout.setOrientation(LinearLayout.VERTICAL);
        nodeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        View row = holder.createNodeView(node, node.getValue());
        nodeLayout.addView(row);

        // Every node gets a box, even a leaf, so setExpanded always finds one.
        ViewGroup box = newChildBox(false);
        box.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The start state is applied directly, without sliding.
        box.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        childBoxes.put(node, box);
        // Builds depth first; recursion goes as deep as the tree.
        for (TreeNode child : node.getChildren()) {
            box.addView(buildNode(child));
        }
        nodeLayout.addView(box);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on leaves do nothing, so toggle is never called for them after the first
                // time.
                if (!node.getChildren().isEmpty()) {
                    setExpanded(node, !node.isExpanded());
                }
            }
        });
        // The holder learns the start state once, after its row and children exist.
        holder.toggle(node.isExpanded());
        return nodeLayout;
    }

    private void setExpanded(TreeNode node, boolean expanded) {
        // The model changes first, so isExpanded already holds the new state when toggle runs.
        node.setExpanded(expanded);
        ViewGroup box = childBoxes.get(node);
        if (animate) {
            slide(box, expanded);
        } else {
            box.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        node.getViewHolder().toggle(expanded);
    }

    /** Grows the box from nothing to its full height, or shrinks it away. */
    private void slide(final View box, final boolean open) {
        // An opening box is GONE and has no height yet. It is measured at its parent's width with
        // unbounded height to get its full content height. A closing box uses its drawn height.
        if (open) {
            box.measure(View.MeasureSpec.makeMeasureSpec(((View) box.getParent()).getWidth(),
                    View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        int full = open ? box.getMeasuredHeight() : box.getHeight();
        ValueAnimator animator = open ? ValueAnimator.ofInt(0, full) : ValueAnimator.ofInt(full, 0);
        // The start height is fixed before the box becomes visible, so it does not show at full
        // height for a frame.
        box.getLayoutParams().height = open ? 0 : full;
        box.setVisibility(View.VISIBLE);
        // 200 ms per open or close.
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                box.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                box.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // WRAP_CONTENT again, so an open box follows later changes in its children's
                // height; a closed box ends up GONE.
                box.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                box.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        });
        animator.start();
    }
}
