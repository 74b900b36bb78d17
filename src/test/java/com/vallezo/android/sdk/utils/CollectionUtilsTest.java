/*
 * Pins down the meaning of safelyRemove's third argument. An element is removed when the filter's
 * answer equals that argument, whether the filter returns a boolean, an int or a Comparable. With
 * false, the elements for which the filter says false, or gives 0, are removed. The second test
 * checks that safelyDetachList returns a range of elements and also removes it from the list.
 */
package com.vallezo.android.sdk.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** safelyRemove's keep/drop convention, which list filters across the app are written against. */
public class CollectionUtilsTest {

    private static List<Integer> numbers() {
        return new ArrayList<>(Arrays.asList(1, 2, 3, 4));
    }

    @Test
    public void removesWhereTheFilterAnswersRemoveWhen() {
        List<Integer> odd = numbers();
        // The filter "is odd" with false removes 2 and 4 (the false answers), keeping 1 and 3.
        CollectionUtils.safelyRemove(odd, n -> n % 2 == 1, false);
        assertEquals(Arrays.asList(1, 3), odd);

        List<Integer> even = numbers();
        // With true, the same filter removes the odd numbers instead.
        CollectionUtils.safelyRemove(even, n -> n % 2 == 1, true);
        assertEquals(Arrays.asList(2, 4), even);

        // 1 keeps and 0 drops, as the int-returning filters expect
        List<Integer> small = numbers();
        CollectionUtils.safelyRemove(small, n -> n > 2 ? 0 : 1, false);
        assertEquals(Arrays.asList(1, 2), small);

        List<Integer> compared = numbers();
        // A Comparable filter is read through compareTo; a 0 result drops the element, so only 3
        // goes.
        CollectionUtils.safelyRemove(compared, new Comparable<Integer>() {
            @Override
            public int compareTo(Integer n) {
                return n == 3 ? 0 : 1;
            }
        }, false);
        assertEquals(Arrays.asList(1, 2, 4), compared);
    }

    @Test
    public void detachTakesBatchesOutOfTheList() {
        List<Integer> ids = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
        // Each call removes items 0 and 1 and returns them, so repeated calls walk through the
        // list; the last call returns the single leftover item.
        assertEquals(Arrays.asList(1, 2), CollectionUtils.safelyDetachList(ids, 0, 2));
        assertEquals(Arrays.asList(3, 4), CollectionUtils.safelyDetachList(ids, 0, 2));
        assertEquals(Arrays.asList(5), CollectionUtils.safelyDetachList(ids, 0, 2));
        assertEquals(0, ids.size());
    }
}
