package com.vallezo.android.sdk.base.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The selection among the items under one parent. Normally the list holds the selected items;
 * in select-all mode every item counts as selected and the list holds the ones deselected since.
 * Items are matched with the comparator (0 means the same item).
 */
public class SelectionModel<T> {

    private final List<T> selectedList = new ArrayList<>();
    private Comparator<T> comparator;
    private boolean selectedAllMode = false;
    private long count = 0;

    public SelectionModel() {
        this(null);
    }

    public SelectionModel(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public SelectionModel<T> setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
        return this;
    }

    /**
     * How many items the parent holds, for select-all counting.
     */
    public SelectionModel<T> setCount(long count) {
        this.count = count;
        return this;
    }

    public long getCount() {
        return count;
    }

    public boolean isSelectedAllMode() {
        return selectedAllMode;
    }

    /**
     * The selected items, or in select-all mode the deselected ones.
     */
    public List<T> getSelectedList() {
        return selectedList;
    }

    private int indexOf(T item) {
        for (int i = 0; i < selectedList.size(); i++) {
            T each = selectedList.get(i);
            boolean same = comparator != null ? comparator.compare(each, item) == 0
                    : (each == null ? item == null : each.equals(item));
            if (same) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the list (the selected items, or in select-all mode the deselected ones).
     */
    public SelectionModel<T> setSelectedList(List<T> list) {
        selectedList.clear();
        if (list != null) {
            selectedList.addAll(list);
        }
        return this;
    }

    /**
     * A copy with its own list.
     */
    public SelectionModel<T> copy() {
        SelectionModel<T> result = new SelectionModel<>(comparator).setCount(count).setSelectedList(selectedList);
        result.selectedAllMode = selectedAllMode;
        return result;
    }

    public boolean isSelected(T item) {
        return (indexOf(item) >= 0) != selectedAllMode;
    }

    /**
     * Selects an unselected item and deselects a selected one.
     */
    public SelectionModel<T> toggleSelectData(T item) {
        int index = indexOf(item);
        if (index >= 0) {
            selectedList.remove(index);
        } else {
            selectedList.add(item);
        }
        return this;
    }

    /**
     * How many items are selected: in select-all mode the count less the deselected ones.
     */
    public long getSelectedCount() {
        return selectedAllMode ? Math.max(0, count - selectedList.size()) : selectedList.size();
    }

    /**
     * Every item of the parent is selected.
     */
    public boolean isAllDataSelected() {
        return selectedAllMode ? selectedList.isEmpty() : count > 0 && selectedList.size() >= count;
    }

    /**
     * True while at least one item is selected. Select-all with no known count counts as a
     * selection unless something was deselected.
     */
    public boolean haveSelection() {
        if (!selectedAllMode) {
            return !selectedList.isEmpty();
        }
        return count > 0 ? getSelectedCount() > 0 : selectedList.isEmpty();
    }

    /**
     * Selects everything, or clears the selection when everything already is selected.
     */
    public SelectionModel<T> toggleAllSection() {
        if (isAllDataSelected()) {
            clear();
        } else {
            selectedList.clear();
            selectedAllMode = true;
        }
        return this;
    }

    /**
     * Nothing selected, normal mode.
     */
    public SelectionModel<T> clear() {
        selectedList.clear();
        selectedAllMode = false;
        return this;
    }

    /**
     * A model with the same mode and count whose list holds each item mapped through function.
     */
    public <R> SelectionModel<R> transform(io.reactivex.functions.Function<T, R> function) throws Exception {
        SelectionModel<R> result = new SelectionModel<R>().setCount(count);
        result.selectedAllMode = selectedAllMode;
        for (Iterator<T> iterator = selectedList.iterator(); iterator.hasNext(); ) {
            result.selectedList.add(function.apply(iterator.next()));
        }
        return result;
    }
}
