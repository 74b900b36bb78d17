/*
 * Shows the files of the Wi‑Fi transfer screen, each with an optional selection checkbox and its
 * transfer progress or failure state. Progress arrives as TransferringEvent on the global event
 * bus, which the adapter listens to only while it is attached to a RecyclerView. Each event
 * updates progressByPath, keyed by absolute file path, and rebinds every row. The bind hook reads
 * that map to choose between the progress bar, the fail marker or neither.
 */
package com.vallezo.android.boox.transfer.wifi.view;

import android.annotation.SuppressLint;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.transfer.wifi.event.TransferringEvent;
import com.vallezo.android.sdk.data.model.FileModel;
import com.vallezo.android.sdk.utils.ViewUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@SuppressLint("CheckResult")
public class WifiTransferListAdapter extends SelectableProviderMultiAdapter<FileModel> {

    /**
     * Maps an absolute path to a progress fraction in [0,1); a negative value marks a failure, and
     * a missing entry means the file is not transferring.
     */
    private final Map<String, Float> progressByPath = new HashMap<>();

    public WifiTransferListAdapter() {
        addItemProvider(new BindingItemProvider<FileModel>(R.layout.view_wifi_transfer_list_item) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, FileModel item) {
                // The checkbox is shown only in selection mode, and its selected state is
                // refreshed only then.
                helper.setVisible(R.id.select, isSelectionMode());
                if (isSelectionMode()) {
                    helper.findView(R.id.select).setSelected(isSelectedItem(item));
                }
                Float precent = progressByPath.get(item.getFile().getAbsolutePath());
                ((ProgressBar) helper.findView(R.id.progress)).setProgress(precent == null ? 0 : (int) (precent * 100));
                // Worked cases: 0.5 shows the bar and hides the fail marker; -1 hides the bar and
                // shows the marker; no entry hides both.
                helper.setGone(R.id.progress, precent == null || precent < 0);
                helper.setGone(R.id.fail_state, precent == null || precent >= 0);
                // This relies on the two lines above having set the child visibilities first, so
                // the container collapses when neither child is visible.
                helper.setGone(R.id.progress_layout, !(ViewUtils.isVisible(helper.getView(R.id.progress)) || ViewUtils.isVisible(helper.getView(R.id.fail_state))));
            }
        });
    }

    @Override
    public Comparator<FileModel> getComparator() {
        // Two items compare as equal only when their File objects are equal; any other pair gives
        // 1.
        return (o1, o2) -> o1.getFile().equals(o2.getFile()) ? 0 : 1;
    }

    @Override
    public int getItemType(@NotNull List<? extends FileModel> data, int position) {
        // There is one view type, matching the single provider registered in the constructor.
        return 0;
    }

    /**
     * Only paths already in the map are marked failed; rows with no entry stay unchanged.
     */
    public void notifyUploadFail() {
        for (String path : progressByPath.keySet()) {
            progressByPath.put(path, -1.0f);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registration is paired with the unregister in onDetachedFromRecyclerView, so events
        // reach only an attached adapter.
        GlobalEventBus.getInstance().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        GlobalEventBus.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransferringEvent(TransferringEvent event) {
        // Completion (1 or more) and negative progress both drop the entry, which hides the row's
        // progress area.
        if (event.progress < 0 || event.progress >= 1) {
            progressByPath.remove(event.fileModel.getFile().getAbsolutePath());
        } else {
            progressByPath.put(event.fileModel.getFile().getAbsolutePath(), event.progress);
        }
        notifyDataSetChanged();
    }

    public void toggleAllSelection() {
        // When not everything is selected, the selection is cleared first, so the toggle below
        // starts from none selected.
        if (!isSelectedAllMode(null)) {
            clearAllSelection();
        }
        toggleAllSelection(null);
    }
}
