/*
 * Holds the note list screen's state as LiveData: the loaded notes, the stack of opened libraries,
 * grid or list layout, load-more status, selection mode, and the sort key and direction. Each
 * public list mutator changes the list from getRawItemList in place and then calls setValue,
 * directly or through notifyDataChanged, so observers of getItemListData see the result. The
 * library stack follows the same pattern through notifyLibraryDataChanged. updateItemList merges a
 * batch into the current list by unique id, appends the unmatched notes and re-sorts, while
 * addItemList only appends or replaces.
 */
package com.vallezo.android.boox.note.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.sdk.data.SortBy;
import com.vallezo.android.sdk.data.SortOrder;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class NoteViewModel extends AndroidViewModel {

    private final MutableLiveData<List<SyncNoteModel>> itemList = new MutableLiveData<>();
    /**
     * An empty stack means no library is open, which is the state gotoRootLibrary returns to. It
     * starts as an empty stack rather than null, and the methods below call getValue on it without
     * a null check.
     */
    private final MutableLiveData<Stack<SyncNoteModel>> libraryStack = new MutableLiveData<>(new Stack<>());
    /**
     * Starts from the layout saved through MMKVHelper, and toggleViewType writes each change back
     * there.
     */
    private final MutableLiveData<Boolean> gridViewType =
            new MutableLiveData<>(MMKVHelper.getNoteViewType());
    private final MutableLiveData<LoadMoreStatus> loadMoreStatus =
            new MutableLiveData<>(LoadMoreStatus.Complete);
    private final MutableLiveData<Boolean> selectionMode = new MutableLiveData<>(Boolean.FALSE);

    /**
     * Raw sort key; getSortBy maps "title" to SortBy.Name and any other value to SortBy.UpdateAt.
     */
    private final MutableLiveData<String> rawSortBy = new MutableLiveData<>("updatedAt");
    private final MutableLiveData<Boolean> sortOrder = new MutableLiveData<>(Boolean.FALSE);

    public NoteViewModel(@NonNull Application application,
                         @NonNull SavedStateHandle savedStateHandle) {
        super(application);
    }

    // Replaces items of baseList that share an id with an item of newItems
    private void mergeItems(List<SyncNoteModel> baseList, List<SyncNoteModel> newItems) {
        // Indexes base items by unique id, so each new item is matched without a scan of baseList.
        final Map<String, BaseSyncModel> itemMap = new HashMap<>();
        for (BaseSyncModel item : baseList) {
            itemMap.put(item.getUniqueId(), item);
        }
        // For a matched item the predicate first puts it into the old item's slot and then returns
        // false; an unmatched item returns true. updateItemList then appends whatever safelyRemove
        // leaves in newItems.
        CollectionUtils.safelyRemove(newItems, model -> {
            if (itemMap.containsKey(model.getUniqueId())) {
                // indexOf finds the slot by equals on the old object taken from the map.
                baseList.set(baseList.indexOf(itemMap.get(model.getUniqueId())), model);
                return false;
            }
            return true;
        }, false);
    }

    public void addItemList(List<SyncNoteModel> items, boolean append) {
        // When itemList has no value yet, temp is a new list, which the setValue below then
        // stores.
        List<SyncNoteModel> temp = getRawItemList();
        // With append false the call replaces the list. For example, 20 loaded notes plus 10 items
        // give 10 with append false and 30 with append true.
        if (!append) {
            temp.clear();
        }
        CollectionUtils.safeAddAll(temp, items);
        itemList.setValue(temp);
    }

    public void addLibrary(SyncNoteModel item) {
        Stack<SyncNoteModel> temp = this.libraryStack.getValue();
        temp.add(item);
        this.notifyLibraryDataChanged();
    }

    public MutableLiveData<Boolean> getGridViewType() {
        return gridViewType;
    }

    public MutableLiveData<List<SyncNoteModel>> getItemListData() {
        return itemList;
    }

    public int getItemListSize() {
        return CollectionUtils.getSize(getRawItemList());
    }

    public MutableLiveData<Stack<SyncNoteModel>> getLibraryStack() {
        return libraryStack;
    }

    @Nullable
    public String getLibraryStackPath() {
        // Null means no library is open.
        if (getLibraryStack().getValue().isEmpty()) {
            return null;
        }

        final StringBuffer path = new StringBuffer();
        for (SyncNoteModel noteModel : getLibraryStack().getValue()) {
            path.append(noteModel.getTitle());
            path.append(File.separator);
        }

        // Drops the separator added after the last title. The stack iterates from bottom to top,
        // so libraries A then B give the buffer "A/B/" and the result "A/B", using the platform
        // File.separator.
        path.deleteCharAt(path.length() - 1);
        return path.toString();
    }

    public MutableLiveData<LoadMoreStatus> getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public List<SyncNoteModel> getRawItemList() {
        // A new list returned here is not stored, so changes to it are lost unless the caller
        // passes it to setValue.
        List<SyncNoteModel> temp = itemList.getValue();
        return temp == null ? new ArrayList<>() : temp;
    }

    public String getRawSortBy() {
        return rawSortBy.getValue();
    }

    public MutableLiveData<Boolean> getSelectionMode() {
        return selectionMode;
    }

    public SortBy getSortBy() {
        switch (getRawSortBy()) {
            case "title":
                return SortBy.Name;
            default:
                return SortBy.UpdateAt;
        }
    }

    public MutableLiveData<Boolean> getSortOrder() {
        return sortOrder;
    }

    public void gotoRootLibrary() {
        Stack<SyncNoteModel> stack = this.libraryStack.getValue();
        int size = stack.size();
        // size is read once before the loop because each pop shrinks the stack, and the loop
        // leaves the stack empty.
        for (int i = 0; i < size; i++) {
            stack.pop();
        }
        this.notifyLibraryDataChanged();
    }

    public boolean isGridViewType() {
        return gridViewType.getValue();
    }

    public boolean isSelectionMode() {
        return selectionMode.getValue();
    }

    public void notifyDataChanged() {
        // Sets the same list again so observers run after in-place changes, which LiveData does
        // not detect on its own.
        itemList.setValue(itemList.getValue());
    }

    public void notifyLibraryDataChanged() {
        libraryStack.setValue(libraryStack.getValue());
    }

    @Nullable
    public SyncNoteModel peekLibrary() {
        final Stack<SyncNoteModel> temp = this.libraryStack.getValue();
        return temp.isEmpty() ? null : temp.peek();
    }

    public String peekLibraryId() {
        BaseSyncModel item = peekLibrary();
        return item == null ? null : item.getUniqueId();
    }

    @Nullable
    public SyncNoteModel popLibrary() {
        final Stack<SyncNoteModel> stack = this.libraryStack.getValue();
        // An empty stack yields null, but observers are still notified.
        final SyncNoteModel result = stack.isEmpty() ? null : stack.pop();
        this.notifyLibraryDataChanged();
        return result;
    }

    public void removeItemList(List<SyncNoteModel> items) {
        // removeAll matches by equals, so only list items equal to an element of items are
        // removed.
        getRawItemList().removeAll(items);
        notifyDataChanged();
    }

    public int removeItemListById(List<String> ids) {
        if (CollectionUtils.isNullOrEmpty(ids)) {
            return 0;
        }

        int begin = getItemListSize();
        // ids.remove takes each matched id out of the caller's list, so this call changes that
        // list and one id matches at most one note. The predicate is false exactly for a note
        // whose id was taken.
        CollectionUtils.safelyRemove(getRawItemList(), model -> !ids.remove(model.getUniqueId()), false);
        notifyDataChanged();
        // Returns the size after minus the size before, so the result is zero or negative.
        // Removing 3 of 10 notes gives 7 - 10 = -3.
        return getItemListSize() - begin;
    }

    public void setLoadMoreStatus(LoadMoreStatus loadMoreStatus) {
        this.loadMoreStatus.setValue(loadMoreStatus);
    }

    public void setSelectionMode(boolean value) {
        selectionMode.setValue(value);
    }

    public void setSortBy(String newSort, boolean asc) {
        rawSortBy.setValue(newSort);
        sortOrder.setValue(asc);
    }

    public void toggleViewType() {
        gridViewType.setValue(!gridViewType.getValue());
        MMKVHelper.saveNoteViewType(gridViewType.getValue());
    }

    public void updateItemList(List<SyncNoteModel> items, Predicate<SyncNoteModel> finished,
                               SortBy newSort, boolean asc) {
        if (CollectionUtils.isNullOrEmpty(items)) {
            return;
        }

        // If the finished predicate, tested through RxUtils.testSafety, accepts the last item of
        // the batch, the whole batch is dropped and the list stays as it is.
        SyncNoteModel lastItem = CollectionUtils.getLast(items);
        if (null != lastItem && RxUtils.testSafety(finished, lastItem)) {
            return;
        }

        // Copies items because mergeItems removes matched entries from the list it is given, which
        // would otherwise change the caller's list.
        items = new ArrayList<>(items);
        List<SyncNoteModel> baseList = getRawItemList();
        mergeItems(baseList, items);
        CollectionUtils.safeAddAll(baseList, items);
        // The asc flag is passed as SortOrder.Desc when true and as SortOrder.Asc when false.
        // Sorting runs after the append, so both replaced and new notes end up placed by newSort.
        NoteUtils.sort(baseList, newSort, asc ? SortOrder.Desc : SortOrder.Asc);
        itemList.setValue(baseList);
    }

}
