/*
 * Holds one node of a text tree: its depth, its position, open/root/child flags and an optional
 * list of child nodes. addChild and addChildren attach nodes and rewrite the depth of the whole
 * attached subtree from this node's current level, so a parent's own level should be set before
 * children are added. getChildren reports an empty or absent child list as null, so callers need
 * to check only for null.
 */
package com.vallezo.android.boox.account.bean;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeItemBean
{
    private String text;
    /**
     * Depth of this node; it starts at 1, and each attach sets a child to its parent's level plus
     * one.
     */
    private int level = 1;
    private int index;
    private int parentPosition;
    private boolean open;
    private boolean child;
    private boolean root;
    private List<TreeItemBean> children;

    public TreeItemBean(String text)
    {
        this(text, false);
    }

    public TreeItemBean(String text, boolean open)
    {
        this(text, open, false);
    }

    public TreeItemBean(String text, boolean open, boolean root)
    {
        this.root = root;
        this.text = text;
        this.open = open;
    }

    public TreeItemBean addChild(TreeItemBean child)
    {
        if (children == null)
        {
            children = new ArrayList<>();
        }
        // Levels are taken from this node's level at this moment only; if this node is later
        // attached to another parent, that parent's addChild relabels it and all its descendants
        // again.
        updateChildLevels(child, this.level);
        children.add(child);
        return this;
    }

    /**
     * Recurses through the child's subtree: a parent at level 1 gives the child level 2 and that
     * child's own children level 3.
     */
    private void updateChildLevels(TreeItemBean child, int level)
    {
        child.setLevel(level + 1);
        // getChildren returns null for an empty list, so leaf nodes end the recursion here.
        if (child.getChildren() != null)
        {
            for (TreeItemBean item : child.getChildren())
            {
                updateChildLevels(item, child.getLevel());
            }
        }
    }

    /**
     * Each item goes through addChild, so each one gets its levels updated; the list itself must
     * be non-null.
     */
    public TreeItemBean addChildren(List<TreeItemBean> list)
    {
        for (TreeItemBean child : list)
        {
            addChild(child);
        }
        return this;
    }

    public boolean getChild()
    {
        return child;
    }

    @Nullable
    public List<TreeItemBean> getChildren()
    {
        // An empty list and a list never created both give null.
        return CollectionUtils.isNullOrEmpty(children) ? null : children;
    }

    public int getIndex()
    {
        return index;
    }

    public int getLevel()
    {
        return level;
    }

    public int getParentPosition()
    {
        return parentPosition;
    }

    public boolean getRoot()
    {
        return root;
    }

    public String getString()
    {
        return text;
    }

    public boolean isOpen()
    {
        return open;
    }

    public void setChild(boolean child)
    {
        this.child = child;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setOpen(boolean open)
    {
        this.open = open;
    }

    public void setParentPosition(int parentPosition)
    {
        this.parentPosition = parentPosition;
    }

    public void setRoot(boolean root)
    {
        this.root = root;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
