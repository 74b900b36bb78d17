package com.vallezo.android.sdk.base.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.base.data.SelectionModel;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The selection of a list whose items are grouped by parent: one SelectionModel per parent id
 * (null is a valid id), created on first use and sharing the helper's comparator.
 */
public class SelectionHelper<T> {

    private final Map<String, SelectionModel<T>> selectedMap = new LinkedHashMap<>();
    private Comparator<T> comparator;

    public SelectionHelper() {
    }

    /**
     * A selection of just this item, under the parent id null.
     */
    public SelectionHelper(T item) {
        getEnsureSelectedModel(null).toggleSelectData(item);
    }

    /**
     * A copy of other's selection that later changes to either leave the other alone.
     */
    public SelectionHelper(SelectionHelper<T> other) {
        this.comparator = other.comparator;
        for (Map.Entry<String, SelectionModel<T>> entry : other.selectedMap.entrySet()) {
            selectedMap.put(entry.getKey(), entry.getValue().copy());
        }
    }

    public SelectionHelper<T> setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
        for (SelectionModel<T> model : selectedMap.values()) {
            model.setComparator(comparator);
        }
        return this;
    }

    @NonNull
    public SelectionModel<T> getEnsureSelectedModel(@Nullable String parentId) {
        SelectionModel<T> model = selectedMap.get(parentId);
        if (model == null) {
            model = new SelectionModel<>(comparator);
            selectedMap.put(parentId, model);
        }
        return model;
    }

    public Map<String, SelectionModel<T>> getSelectedMap() {
        return selectedMap;
    }

    public boolean haveSelection() {
        for (SelectionModel<T> model : selectedMap.values()) {
            if (model.haveSelection()) {
                return true;
            }
        }
        return false;
    }

    public void clearAll() {
        clearSelectedMap();
    }

    public void clearSelectedMap() {
        selectedMap.clear();
    }

    /**
     * The parents that have a selection, each with its model's items mapped through function
     * (mode and count kept).
     */
    public <R> Map<String, SelectionModel<R>> getSelectedItemMap(Function<T, R> function) throws Exception {
        Map<String, SelectionModel<R>> result = new LinkedHashMap<>();
        for (Map.Entry<String, SelectionModel<T>> entry : selectedMap.entrySet()) {
            if (entry.getValue().haveSelection()) {
                result.put(entry.getKey(), entry.getValue().transform(function));
            }
        }
        return result;
    }

    /**
     * A request body from a selection: per parent id a map with "selectAll" (the mode), "list"
     * (the model's items: the selected ones, or in select-all mode the excluded ones) and
     * "count", to which extra may add entries.
     */
    public static <R> Map<String, Object> transformToObjectMap(Map<String, SelectionModel<R>> map, Consumer<Map> extra) throws Exception {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, SelectionModel<R>> entry : map.entrySet()) {
            SelectionModel<R> model = entry.getValue();
            Map<String, Object> body = new HashMap<>();
            body.put("selectAll", model.isSelectedAllMode());
            body.put("list", model.getSelectedList());
            body.put("count", model.getCount());
            if (extra != null) {
                extra.accept(body);
            }
            result.put(entry.getKey(), body);
        }
        return result;
    }
}
