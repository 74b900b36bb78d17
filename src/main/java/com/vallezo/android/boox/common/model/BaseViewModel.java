/*
 * Holds list-screen state as LiveData: the item list, grid or list mode, load-more status and
 * selection mode. The item list LiveData wraps one mutable list that most methods change in place
 * and then re-post through notifyDataChanged. Observers therefore get the same list instance with
 * new contents. Only updateItemList without append swaps in a different list. Every setter uses
 * setValue, so each must be called on the main thread.
 */
package com.vallezo.android.boox.common.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseViewModel<T> extends AndroidViewModel {

    /**
     * Starts with an empty list so that getValue has a list to work on before any data arrives.
     */
    private final MutableLiveData<List<T>> itemList = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> gridViewType = new MutableLiveData<>(Boolean.FALSE);
    private final MutableLiveData<LoadMoreStatus> loadMoreStatus = new MutableLiveData<>(LoadMoreStatus.Complete);
    private final MutableLiveData<Boolean> selectionMode = new MutableLiveData<>(Boolean.FALSE);

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * With append false the list is cleared before adding: [a, b] plus [c] gives [c]. With append
     * true the same call gives [a, b, c].
     */
    public void addItemList(List<T> itemList, boolean append) {
        if (!append) {
            this.itemList.getValue().clear();
        }
        CollectionUtils.safeAddAll(this.itemList.getValue(), itemList);
        notifyDataChanged();
    }

    public void addItemList(List<T> list, int startIndex) {
        // Inserts at startIndex and shifts the later items right. The index must lie between 0 and
        // the current size, or addAll throws IndexOutOfBoundsException.
        getRawItemList().addAll(startIndex, list);
        notifyDataChanged();
    }

    public MutableLiveData<Boolean> getGridViewType() {
        return gridViewType;
    }

    public MutableLiveData<List<T>> getItemListData() {
        return itemList;
    }

    public int getItemListSize() {
        return CollectionUtils.getSize(getRawItemList());
    }

    public MutableLiveData<LoadMoreStatus> getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public List<T> getRawItemList() {
        return getItemListData().getValue();
    }

    public MutableLiveData<Boolean> getSelectionMode() {
        return selectionMode;
    }

    public boolean isGridViewType() {
        // Unboxes the stored value; it starts as FALSE.
        return gridViewType.getValue();
    }

    public void notifyDataChanged() {
        // Setting the same list instance again is what wakes observers after in-place edits;
        // LiveData dispatches even when the value is unchanged.
        itemList.setValue(itemList.getValue());
    }

    public void removeAt(int index) {
        // An index outside the list is ignored instead of throwing.
        if (CollectionUtils.isOutOfRange(getRawItemList(), index)) {
            return;
        }
        getRawItemList().remove(index);
        notifyDataChanged();
    }

    public void setLoadMoreStatus(LoadMoreStatus status) {
        loadMoreStatus.setValue(status);
    }

    public void setSelectionMode(boolean mode) {
        selectionMode.setValue(mode);
    }

    public void toggleViewType() {
        gridViewType.setValue(!gridViewType.getValue());
    }

    public void updateItemList(List<T> newItemList, boolean append) {
        if (append) {
            CollectionUtils.safeAddAll(getRawItemList(), newItemList);
            notifyDataChanged();
        } else {
            // Replaces the held list with the caller's list, which later in-place edits will then
            // change.
            getItemListData().setValue(newItemList);
        }
    }
}
