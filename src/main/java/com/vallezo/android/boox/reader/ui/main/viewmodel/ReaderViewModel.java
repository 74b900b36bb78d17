/*
 * Holds the reader screen's state as LiveData: the item list, a stack of libraries entered, the
 * grid or list choice, load-more status, selection mode and sort field and order. Mutators change
 * the held list or stack in place and then set the same object again so observers fire. No new
 * collection is made. Library navigation is a stack, with addLibrary pushing, popLibrary removing
 * the top, gotoRootLibrary emptying it and peekLibrary reading the current one. addItemList
 * replaces or appends a page, while updateItemList merges a batch by unique id.
 */
package com.vallezo.android.boox.reader.ui.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.boox.reader.model.DataModel;
import com.vallezo.android.boox.reader.model.SyncLibraryModel;
import com.vallezo.android.sdk.data.SortBy;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ReaderViewModel extends AndroidViewModel {

    private final MutableLiveData<List<DataModel>> itemList = new MutableLiveData<>();
    private final MutableLiveData<Stack<SyncLibraryModel>> libraryStack =
            new MutableLiveData<>(new Stack<>());
    private final MutableLiveData<Boolean> gridViewType =
            new MutableLiveData<>(MMKVHelper.getReaderViewType());
    private final MutableLiveData<LoadMoreStatus> loadMoreStatus =
            new MutableLiveData<>(LoadMoreStatus.Complete);

    private final MutableLiveData<Boolean> selectionMode = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> sortOrder = new MutableLiveData<>(false);
    /**
     * The default "updatedAt" falls into getSortBy's UpdateAt branch.
     */
    private final MutableLiveData<String> rawSortBy = new MutableLiveData<>("updatedAt");


    public ReaderViewModel(@NonNull Application application, @NonNull SavedStateHandle state) {
        super(application);
    }


    public String peekLibraryId() {
        BaseSyncModel model = peekLibrary();
        // An empty stack means the root, which has no id.
        if (model == null) {
            return null;
        }
        return model.getUniqueId();
    }

    public void setLoadMoreStatus(LoadMoreStatus status) {
        loadMoreStatus.setValue(status);
    }

    public List<DataModel> getRawItemList() {
        List<DataModel> list = itemList.getValue();
        // When LiveData holds nothing, a fresh list is returned that is not stored. Edits to it
        // only last if the caller then calls setValue with it, as addItemList and updateItemList
        // do.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public int getItemListSize() {
        return CollectionUtils.getSize(getRawItemList());
    }

    public void addItemList(List<DataModel> newItems, boolean loadMore) {
        List<DataModel> list = getRawItemList();
        // For a first page the existing items are cleared, and the same list object is then filled
        // with the new page.
        if (!loadMore) {
            list.clear();
        }
        CollectionUtils.safeAddAll(list, newItems);
        itemList.setValue(list);
    }

    public void updateItemList(List<DataModel> newItems, Predicate<DataModel> lastPredict, SortBy sortBy, boolean loadMore) {
        if (CollectionUtils.isNullOrEmpty(newItems)) {
            return;
        }
        DataModel last = CollectionUtils.getLast(newItems);
        // If RxUtils.testSafety accepts the batch's last item for lastPredict, the whole batch is
        // dropped.
        if (last != null && RxUtils.testSafety(lastPredict, last)) {
            return;
        }
        // Works on a copy because replaceMatchingItems removes entries from the list it is given.
        List<DataModel> newItemCopy = new ArrayList<>(newItems);
        List<DataModel> rawList = getRawItemList();
        replaceMatchingItems(rawList, newItemCopy);
        CollectionUtils.safeAddAll(rawList, newItemCopy);
        itemList.setValue(rawList);

    }

    // replaces items already in currentList and removes them from newItems
    private void replaceMatchingItems(List<DataModel> currentList, List<DataModel> newItems) {
        Map<String, DataModel> currentMap = new HashMap<>();
        currentList.forEach(item -> currentMap.put(item.getUniqueId(), item));
        // A false result drops the new item, so only ids not already present stay behind to be
        // appended. Example: current [A1,B1] and new [B2,C1] give current [A1,B2] and leftover
        // [C1], and the caller's next step makes it [A1,B2,C1].
        CollectionUtils.safelyRemove(newItems, newItem -> {
            if (currentMap.containsKey(newItem.getUniqueId())) {
                int index = currentList.indexOf(currentMap.get(newItem.getUniqueId()));
                currentList.set(index, newItem);
                return false;
            }
            return true;
        }, false);
    }

    public void removeItemList(List<DataModel> list) {
        getRawItemList().removeAll(list);
        notifyDataChanged();
    }

    public int removeItemListById(List<String> idList) {
        if (CollectionUtils.isNullOrEmpty(idList)) {
            return 0;
        }
        int oldSize = getItemListSize();
        // idList.remove returns true the first time an id is found, so each listed id removes one
        // item. The removed ids are also taken out of the caller's list.
        CollectionUtils.safelyRemove(getRawItemList(), e -> !idList.remove(e.getUniqueId()), false);
        notifyDataChanged();
        // This is the new size minus the old size. Removing one item from three returns 2-3 = -1.
        return getItemListSize() - oldSize;
    }

    public void notifyDataChanged() {
        // Setting the same list again tells observers about in-place changes.
        itemList.setValue(itemList.getValue());
    }

    public void notifyLibraryDataChanged() {
        libraryStack.setValue(libraryStack.getValue());
    }

    public boolean isSelectionMode() {
        // Unboxing cannot fail here because the field starts out false.
        return selectionMode.getValue();
    }

    public void setSelectionMode(boolean mode) {
        selectionMode.setValue(mode);
    }

    public void setSortBy(String sort, boolean order) {
        this.rawSortBy.setValue(sort);
        this.sortOrder.setValue(order);
    }

    public String getRawSortBy() {
        return this.rawSortBy.getValue();
    }

    public SortBy getSortBy() {
        // "title" maps to Name, and any other field maps to UpdateAt.
        switch (getRawSortBy()) {
            case "title":
                return SortBy.Name;
            case "updatedAt":
            default:
                return SortBy.UpdateAt;
        }
    }

    public MutableLiveData<Boolean> getSelectionMode() {
        return selectionMode;
    }

    public MutableLiveData<Boolean> getSortOrder() {
        return sortOrder;
    }


    public MutableLiveData<Boolean> getGridViewType() {
        return gridViewType;
    }

    public MutableLiveData<List<DataModel>> getItemListData() {
        return itemList;
    }

    public boolean isGridViewType() {
        return gridViewType.getValue();
    }

    public void toggleViewType() {
        // Flips the value first, then saves the new value.
        gridViewType.setValue(!gridViewType.getValue());
        MMKVHelper.saveReaderViewType(gridViewType.getValue());
    }

    public void addLibrary(SyncLibraryModel model) {
        libraryStack.getValue().add(model);
        notifyLibraryDataChanged();
    }

    @Nullable
    public SyncLibraryModel popLibrary() {
        Stack<SyncLibraryModel> stack = libraryStack.getValue();
        // An empty stack yields null instead of throwing, and observers are still notified.
        SyncLibraryModel result = stack.isEmpty() ? null : stack.pop();
        notifyLibraryDataChanged();
        return result;
    }

    public void gotoRootLibrary() {
        Stack<SyncLibraryModel> stack = libraryStack.getValue();
        // The size is read once before the loop because each pop shrinks the stack.
        int size = stack.size();
        for (int i = 0; i < size; i++) {
            stack.pop();
        }
        notifyLibraryDataChanged();
    }

    @Nullable
    public SyncLibraryModel peekLibrary() {
        Stack<SyncLibraryModel> stack = libraryStack.getValue();
        return stack.isEmpty() ? null : stack.peek();
    }

    @Nullable
    public String getLibraryStackPath() {
        if (getLibraryStack().getValue().isEmpty()) {
            return null;
        }
        StringBuffer path = new StringBuffer();
        // A Stack iterates from bottom to top, so the path runs from the root to the current
        // library. Names "A" and "B" give "A/B/" here when the separator is "/".
        for (SyncLibraryModel model : getLibraryStack().getValue()) {
            path.append(model.name).append(File.separator);
        }
        // Drops the trailing separator. The emptiness check above guarantees there is at least
        // one.
        path.deleteCharAt(path.length() - 1);
        return path.toString();
    }


    public MutableLiveData<LoadMoreStatus> getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public MutableLiveData<Stack<SyncLibraryModel>> getLibraryStack() {
        return libraryStack;
    }
}
