/*
 * Collects items with a title and an integer type and returns them in order. sort() keeps types in
 * first-seen order, groups each type's items by a title prefix with trailing numbers stripped,
 * then orders the groups by prefix in the chosen direction and each group by full title.
 * sortByTitle() orders all items by title alone. If sorting throws, both return the items
 * unsorted.
 */
package com.vallezo.android.sdk.data.model.sort;

import com.vallezo.android.sdk.data.SortOrder;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ComparatorUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class GroupSorter<T> {

    private boolean isAscending;
    /**
     * Filled by add in call order; sortByTitle reorders this list in place, while sort copies the
     * items into new group lists.
     */
    private List<SortData<T>> sortDataList = new ArrayList<>();

    /**
     * Matches titles that end in a parenthesized number, optionally followed by more digits, such
     * as Draft(2).
     */
    public static final String END_WITH_PARENTHESES_REGEX = ".*\\([0-9]+\\)[0-9]*$";
    public static final String NUMBERS_IN_PARENTHESES_REGEX = "\\([0-9]+\\)[0-9]*";
    public static final String NON_NUMERIC_CHARACTER_REGEX = "[^0-9]";

    private GroupSorter(boolean isAscending) {
        this.isAscending = isAscending;
    }

    private List<T> copyOriginData() {
        List<T> dataList = new ArrayList<>();
        for (SortData<T> sortData : sortDataList) {
            dataList.add(sortData.data);
        }
        return dataList;
    }

    public static <T> GroupSorter<T> create(boolean isAscending) {
        return new GroupSorter<>(isAscending);
    }

    /**
     * The title's weight is computed here, inside SortData.setTitle, before any sort runs.
     */
    public GroupSorter<T> add(T data, String title, int type) {
        SortData<T> sortData = new SortData<T>()
            .setData(data)
            .setTitle(title)
            .setType(type);
        this.sortDataList.add(sortData);
        return this;
    }

    private void sortDataByTitleList(List<SortData<T>> dataList, boolean isAscending) {
        Collections.sort(dataList, new Comparator<SortData<T>>() {
            @Override
            public int compare(SortData<T> dataA, SortData<T> dataB) {
                return ComparatorUtils.stringComparator(dataA.title, dataB.title, isAscending ? SortOrder.Asc : SortOrder.Desc);
            }
        });
    }

    private void sortDataList(List<SortData<T>> dataList, boolean isAscending) {
        Collections.sort(dataList, new Comparator<SortData<T>>() {
            @Override
            public int compare(SortData<T> dataA, SortData<T> dataB) {
                int compared = dataA.compareTo(dataB);
                return isAscending ? compared : -compared;
            }
        });
    }

    /**
     * Strips a trailing parenthesized number when the title ends in one (Draft(2) becomes Draft),
     * then keeps only the text before the offset StringUtils.lastNumberOffset gives, or the whole
     * title when it gives -1. Titles sharing the result land in one group.
     */
    private String findSortTitlePrefix(String title) {
        if (Pattern.compile(END_WITH_PARENTHESES_REGEX).matcher(title).matches()) {
            title = title.replaceAll(NUMBERS_IN_PARENTHESES_REGEX, "");
        }
        int firstIndex = StringUtils.lastNumberOffset(title);
        if (firstIndex == -1) {
            return title;
        }
        return title.substring(0, firstIndex);
    }

    /**
     * Each type gets a TreeMap keyed by prefix and ordered by ComparatorUtils in this sorter's
     * direction, so groups come out already ordered; items inside a group stay in add order until
     * sortImpl sorts them.
     */
    private void putToSortMap(Map<Integer, Map<String, List<SortData<T>>>> sortMap, int type, String sortTitle, SortData<T> data) {
        Map<String, List<SortData<T>>> sameTypeMap = sortMap.get(type);
        if (sameTypeMap == null) {
            sameTypeMap = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return ComparatorUtils.stringComparator(s1, s2, isAscending ? SortOrder.Asc : SortOrder.Desc);
                }
            });
        }
        List<SortData<T>> sameMapList = sameTypeMap.get(sortTitle);
        if (sameMapList == null) {
            sameMapList = new ArrayList<>();
        }
        sameMapList.add(data);
        sameTypeMap.put(sortTitle, sameMapList);
        sortMap.put(type, sameTypeMap);
    }

    private List<T> sortByTitleImpl(List<SortData<T>> sourceDataList, boolean isAscending) {
        List<T> targetDataList = new ArrayList<>();
        if (CollectionUtils.isNullOrEmpty(sourceDataList)) {
            return targetDataList;
        }
        sortDataByTitleList(sourceDataList, isAscending);
        for (SortData<T> data : sourceDataList) {
            targetDataList.add(data.data);
        }
        return targetDataList;
    }

    private List<T> sortImpl(List<SortData<T>> dataList, boolean isAscending) {
        List<T> targetDataList = new ArrayList<>();
        if (CollectionUtils.isNullOrEmpty(dataList)) {
            return targetDataList;
        }
        // LinkedHashMap keeps types in the order each first appears, so types are never sorted
        // against each other.
        Map<Integer, Map<String, List<SortData<T>>>> sortMap = new LinkedHashMap<>();
        for (SortData<T> sortData : dataList) {
            String sortTitle = findSortTitlePrefix(sortData.title);
            putToSortMap(sortMap, sortData.type, sortTitle, sortData);
        }

        for (Map.Entry<Integer, Map<String, List<SortData<T>>>> entry : sortMap.entrySet()) {
            Map<String, List<SortData<T>>> sameTypeMap = entry.getValue();
            // Each prefix group is sorted by full title before its items are appended, giving
            // order by type, then prefix, then title.
            for (Map.Entry<String, List<SortData<T>>> stringListEntry : sameTypeMap.entrySet()) {
                List<SortData<T>> sameMapList = stringListEntry.getValue();
                sortDataByTitleList(sameMapList, isAscending);
                for (SortData data : sameMapList) {
                    targetDataList.add((T) data.data);
                }
            }
        }
        return targetDataList;
    }

    /**
     * Any exception during sorting is printed, and the items come back in the list's current order
     * instead of reaching the caller.
     */
    public List<T> sortByTitle() {
        try {
            return sortByTitleImpl(sortDataList, isAscending);
        } catch (Exception e) {
            e.printStackTrace();
            return copyOriginData();
        }
    }

    public List<T> sort() {
        try {
            return sortImpl(sortDataList, isAscending);
        } catch (Exception e) {
            e.printStackTrace();
            return copyOriginData();
        }
    }
}
