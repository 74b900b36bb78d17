/*
 * Shows a dialog listing the given feed links and completes with the link the user taps.
 */
package com.vallezo.android.boox.subscription.action;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseDialogAction;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.DialogShowUrlSelectionBinding;
import com.vallezo.android.boox.subscription.adapter.FeedLinkAdapter;
import com.vallezo.android.sdk.rome.data.FeedLink;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.List;

public class ShowUrlSelectionAction extends BaseDialogAction<FeedLink> {

    private final List<FeedLink> feedLinks;

    public ShowUrlSelectionAction(List<FeedLink> feedLinks) {
        this.feedLinks = feedLinks;
    }

    @Override
    public Dialog createDialog() {
        DialogShowUrlSelectionBinding binding = DialogShowUrlSelectionBinding.inflate(LayoutInflater.from(getActivityContext()));
        OnyxAlertDialog alertDialog = new OnyxAlertDialog(getActivityContext())
                .setCustomView(binding.getRoot())
                .closeBottomBt()
                .setWidth(ResManager.getDimensionPixelSize(R.dimen.view_update_dialog_width));
        // The adapter is built on the same list that onItemClicked indexes, so a click position
        // maps directly to an entry in feedLinks.
        BaseQuickAdapter adapter = new FeedLinkAdapter(feedLinks);
        adapter.setOnItemClickListener(this::onItemClicked);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        binding.recyclerView.setAdapter(adapter);
        return alertDialog;
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Selecting a row finishes the action with that link as its result.
        onDone(feedLinks.get(position));
    }

}
