/*
 * Binds one row of a two-level FAQ list laid out flat, where a parent row is followed by its
 * children. Row numbers come from the holder's adapter position minus the parent position stored
 * in the TreeItemBean. A tap on a parent flips its open flag and posts FaqListClickExpanEvent. A
 * tap on a child posts ListClickToSpecificEvent with the child's zero-based index under its
 * parent.
 */
package com.vallezo.android.boox.account.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.bean.TreeItemBean;
import com.vallezo.android.boox.account.event.FaqListClickExpanEvent;
import com.vallezo.android.boox.account.event.ListClickToSpecificEvent;
import com.vallezo.android.boox.databinding.ViewFaqListItemBinding;

public class TreeViewHolder extends RecyclerView.ViewHolder {
    private ImageView arrowView;
    private TextView titleView;

    public TreeViewHolder(@NonNull ViewFaqListItemBinding bean) {
        super(bean.getRoot());
        this.arrowView = bean.bindingStatus;
        this.titleView = bean.tvItemTitle;
    }

    private int getParentRowIndex( int parentPosition) {
        // Example: a parent at adapter position 4 and a child at position 6 give relative index 2,
        // so the parent row index is 1.
        return getRelativeIndex(parentPosition) - 1;
    }

    private int getRelativeIndex(int startPosition) {
        return getAdapterPosition() - startPosition;
    }

    private void onTreeItemClicked(TreeItemBean treeItemBean, View view) {
        if (!treeItemBean.getChild()) {
            // The open flag changes on the bean before the event is posted, so the receiver sees
            // the new value. A later setData picks the arrow icon from it.
            treeItemBean.setOpen(!treeItemBean.isOpen());
            AccountBundle.getInstance().getEventBusHolder().post(new FaqListClickExpanEvent(view.getId(), getAdapterPosition(), treeItemBean));
        } else {
            int parentRowIndex = getParentRowIndex(treeItemBean.getParentPosition());
            AccountBundle.getInstance().getEventBusHolder().post(new ListClickToSpecificEvent(view, parentRowIndex, null));
        }
    }

    public void setData(TreeItemBean treeItemBean) {
        // The arrow is shown on both parent and child rows; only its icon depends on isOpen.
        arrowView.setVisibility(View.VISIBLE);
        if (treeItemBean.isOpen()) {
            arrowView.setImageResource(R.drawable.faq_list_open_icon);
        } else {
            arrowView.setImageResource(R.drawable.my_content_icon_jump);
        }
        if (!treeItemBean.getChild()) {
            titleView.setText( treeItemBean.getString());
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // The first child, directly below a parent at position 3, sits at position 4. Its
            // relative index is 1, so it is titled "1. " plus its text.
            int rowNum =  getRelativeIndex(treeItemBean.getParentPosition());
            String content =  rowNum + ". " + treeItemBean.getString();
            titleView.setText(content);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        itemView.setOnClickListener(view -> onTreeItemClicked(treeItemBean, view));
    }

}
