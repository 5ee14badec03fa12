package com.symetia.wzfws.views.TreeView.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One node of the tree shown by AndroidTreeView: a value, its children in order, whether they
 * are shown, and the view holder that makes the node's row.
 */
public class TreeNode {

    private final Object value;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    /**
     * False by default, so nodes start closed.
     */
    private boolean expanded;
    /**
     * Every non-root node needs a holder before the tree view is built, since buildNode calls it
     * without a check.
     */
    private BaseNodeViewHolder viewHolder;

    public TreeNode(Object value) {
        this.value = value;
    }

    /** A node without a value or row, to hold the top-level nodes. */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    public TreeNode addChild(TreeNode child) {
        child.parent = this;
        // Children keep insertion order, which is the order of their rows.
        children.add(child);
        return this;
    }

    public TreeNode addChildren(TreeNode... nodes) {
        for (TreeNode node : nodes) {
            addChild(node);
        }
        return this;
    }

    public List<TreeNode> getChildren() {
        // Read-only, so children change only through addChild, which also sets parent.
        return Collections.unmodifiableList(children);
    }

    public TreeNode getParent() {
        return parent;
    }

    public Object getValue() {
        return value;
    }

    /** Whether the children are shown. Set before the tree view is built, it is the start state. */
    public TreeNode setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isFirstChild() {
        // A node gets a parent only through addChild, which also adds it to the list, so the list
        // is never empty here.
        return parent != null && parent.children.get(0) == this;
    }

    public boolean isLastChild() {
        return parent != null && parent.children.get(parent.children.size() - 1) == this;
    }

    /**
     * Makes the row of a node from its value. The tree view calls {@link #createNodeView} once
     * per node, then {@link #toggle} with the node's expanded state, and again on each expand or
     * collapse.
     */
    public static abstract class BaseNodeViewHolder<E> {

        protected Context context;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        /**
         * value is node.getValue(), passed in unchecked as E.
         */
        public abstract View createNodeView(TreeNode node, E value);

        /** Called with true when the node opens and false when it closes. */
        public void toggle(boolean active) {
        }
    }
}
