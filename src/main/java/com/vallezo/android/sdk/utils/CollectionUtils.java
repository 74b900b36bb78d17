package com.vallezo.android.sdk.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Null-safe collection helpers: a null collection counts as empty and never throws.
 */
public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isNullOrEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNonBlank(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }

    public static boolean isNonBlank(Map<?, ?> map) {
        return !isNullOrEmpty(map);
    }

    public static <T> boolean isNonBlank(T[] array) {
        return !isNullOrEmpty(array);
    }

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getSize(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static <T> int getSize(T[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * Adds value unless target or value is null. Returns whether it was added.
     */
    public static <T> boolean safeAdd(Collection<T> target, T value) {
        if (target == null || value == null) {
            return false;
        }
        return target.add(value);
    }

    /**
     * Adds every element of source; nothing happens when either is null.
     */
    public static <T> Collection<T> safeAddAll(Collection<T> target, Collection<? extends T> source) {
        return safeAddAll(target, source, false);
    }

    /**
     * As safeAddAll, clearing target first when clear is true (even if source is empty).
     */
    public static <T> Collection<T> safeAddAll(Collection<T> target, Collection<? extends T> source, boolean clear) {
        if (target == null) {
            return null;
        }
        if (clear) {
            target.clear();
        }
        if (source != null) {
            target.addAll(source);
        }
        return target;
    }

    public static <K, V> Map<K, V> safeAddAllMap(Map<K, V> target, Map<? extends K, ? extends V> source) {
        if (target != null && source != null) {
            target.putAll(source);
        }
        return target;
    }

    /**
     * Adds source to target, making target a new list when it is null. Returns the list used.
     */
    public static <T> List<T> ensureAddAll(List<T> target, Collection<? extends T> source) {
        if (target == null) {
            target = new ArrayList<>();
        }
        safeAddAll(target, source);
        return target;
    }

    /**
     * Removes in place every element whose filter result equals removeWhen: a Boolean as is, a
     * Number as "non-zero is true", null as false. E.g. with false, elements for which the filter
     * answers false or 0 are dropped and the others are kept.
     */
    public static <T> void safelyRemove(Collection<T> collection, Function<? super T, ?> filter, boolean removeWhen) {
        if (collection == null || filter == null) {
            return;
        }
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (isTrue(filter.apply(iterator.next())) == removeWhen) {
                iterator.remove();
            }
        }
    }

    /**
     * As above for a Comparable filter (an object, not a lambda, so lambdas stay unambiguous):
     * compareTo answering 0 counts as false, anything else as true.
     */
    @SuppressWarnings("unchecked")
    public static <T> void safelyRemove(Collection<T> collection, Object comparable, boolean removeWhen) {
        final Comparable<T> filter = (Comparable<T>) comparable;
        safelyRemove(collection, (Function<T, Boolean>) t -> filter.compareTo(t) != 0, removeWhen);
    }

    /**
     * Removes one occurrence of item; false when absent or collection is null.
     */
    public static <T> boolean safelyRemove(Collection<T> collection, T item) {
        return collection != null && collection.remove(item);
    }

    private static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null;
    }

    /**
     * Removes the element at index; an index out of range changes nothing.
     */
    public static <T> T safelyRemove(List<T> list, int index) {
        if (isOutOfRange(list, index)) {
            return null;
        }
        return list.remove(index);
    }

    /**
     * function applied to each element, in order; an error it throws propagates unchanged.
     */
    public static <T, R> List<R> transformData(Collection<T> collection, io.reactivex.functions.Function<? super T, R> function) {
        List<R> result = new ArrayList<>();
        if (collection == null) {
            return result;
        }
        for (T t : collection) {
            result.add(apply(function, t));
        }
        return result;
    }

    private static <T, R> R apply(io.reactivex.functions.Function<? super T, R> function, T t) {
        try {
            return function.apply(t);
        } catch (Exception e) {
            throw CollectionUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> E sneakyThrow(Exception e) throws E {
        throw (E) e;
    }

    public static <T> T getFirst(List<T> list) {
        return isNullOrEmpty(list) ? null : list.get(0);
    }

    public static <T> T getFirst(Collection<T> collection) {
        return isNullOrEmpty(collection) ? null : collection.iterator().next();
    }

    public static <T> T getLast(List<T> list) {
        return isNullOrEmpty(list) ? null : list.get(list.size() - 1);
    }

    public static <T> T getElement(List<T> list, int index) {
        return isOutOfRange(list, index) ? null : list.get(index);
    }

    /**
     * The list itself, or a new empty one when it is null.
     */
    public static <T> List<T> ensureList(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The list stored under key, putting a new empty one there first when there is none.
     */
    public static <K, V> List<V> ensureList(Map<K, List<V>> map, K key) {
        List<V> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    /**
     * Splits two collections: elements only in left go to inLeft, only in right to inRight.
     */
    public static <T> void diff(Collection<T> left, Collection<T> right, Collection<T> inLeft, Collection<T> inRight) {
        if (left != null) {
            for (T t : left) {
                if (right == null || !right.contains(t)) {
                    inLeft.add(t);
                }
            }
        }
        if (right != null) {
            for (T t : right) {
                if (left == null || !left.contains(t)) {
                    inRight.add(t);
                }
            }
        }
    }

    public static void clear(Collection<?> collection) {
        if (collection != null) {
            collection.clear();
        }
    }

    public static boolean isOutOfRange(Collection<?> collection, int index) {
        return collection == null || index < 0 || index >= collection.size();
    }

    public static boolean contains(Collection<?> collection, Object value) {
        return collection != null && collection.contains(value);
    }

    /**
     * True when collection holds every element of values; false if either is null.
     */
    public static boolean contains(Collection<?> collection, Collection<?> values) {
        return collection != null && values != null && collection.containsAll(values);
    }

    public static <T> boolean safelyContains(Collection<T> collection, T value) {
        return contains(collection, value);
    }

    /**
     * A copy of list[start, end) with the bounds clamped to the list; never null.
     */
    public static <T> List<T> safelySubList(List<T> list, int start, int end) {
        if (list == null) {
            return new ArrayList<>();
        }
        start = Math.max(0, start);
        end = Math.min(list.size(), end);
        if (start >= end) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(start, end));
    }

    /**
     * Takes list[start, start + count) out of list and returns it; the list shrinks by as many.
     */
    public static <T> List<T> safelyDetachList(List<T> list, int start, int count) {
        List<T> result = safelySubList(list, start, start + count);
        if (!result.isEmpty()) {
            list.subList(start, start + result.size()).clear();
        }
        return result;
    }

    /**
     * Keyed by the function's result, in collection order; a later element replaces an earlier
     * one with the same key.
     */
    /**
     * Items by key, in order; of items sharing a key the first is kept (LibraryLoadAction sorts
     * newest first to keep the newest copy of a book).
     */
    public static <K, V> Map<K, V> toMap(Collection<V> collection, io.reactivex.functions.Function<? super V, K> keyFunction) {
        Map<K, V> map = new LinkedHashMap<>();
        if (collection != null) {
            for (V v : collection) {
                map.putIfAbsent(apply(keyFunction, v), v);
            }
        }
        return map;
    }

    public static <T> T findItem(Collection<T> collection, Predicate<? super T> predicate) {
        if (collection != null) {
            for (T t : collection) {
                if (predicate.test(t)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * The first index whose item matches, or the list's size when none does (FavFeedsFragment reads
     * the size as "not in the list").
     */
    public static <T> int getItemIndex(List<T> list, Predicate<? super T> predicate) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (predicate.test(list.get(i))) {
                    return i;
                }
            }
        }
        return getSize(list);
    }

    /**
     * Consecutive chunks of at most size elements, in order.
     */
    public static <T> List<List<T>> split(List<T> list, int size) {
        if (isNullOrEmpty(list)) {
            return Collections.emptyList();
        }
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            result.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + size))));
        }
        return result;
    }

    public static <T> boolean isFirstElement(List<T> list, T item) {
        return !isNullOrEmpty(list) && list.get(0) == item;
    }

    public static <T> boolean isLastElement(List<T> list, T item) {
        return !isNullOrEmpty(list) && list.get(list.size() - 1) == item;
    }
}
