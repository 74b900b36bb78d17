/*
 * Plain JUnit tests of SelectionHelper<String>, which keeps one SelectionModel per parent id.
 * folder fetches or creates the model for an id and sets its count to 4 on every call. The tests
 * cover toggling items, select-all with exceptions, mapping into other item types, copies of a
 * helper and the map that batch actions send.
 */
package com.vallezo.android.sdk.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallezo.android.sdk.base.data.SelectionModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/** The selection rules list screens and their batch actions rest on. */
public class SelectionHelperTest {

    private final SelectionHelper<String> helper = new SelectionHelper<String>().setComparator(String::compareTo);

    private SelectionModel<String> folder(String id) {
        // Returns the model, so calls chain; the count of 4 is the item total that select-all
        // counts from.
        return helper.getEnsureSelectedModel(id).setCount(4);
    }

    @Test
    public void itemsToggleOnAndOffOutsideSelectAll() {
        folder("a").toggleSelectData("1");
        folder("a").toggleSelectData("2");
        // Toggling 1 twice leaves it unselected, so only 2 remains selected.
        folder("a").toggleSelectData("1");

        assertFalse(folder("a").isSelected("1"));
        assertTrue(folder("a").isSelected("2"));
        assertEquals(1, folder("a").getSelectedCount());
        assertTrue(helper.haveSelection());

        folder("a").toggleSelectData("2");
        // Removing the last selected item leaves no selection in any folder.
        assertFalse(helper.haveSelection());
    }

    @Test
    public void selectAllKeepsTheDeselectedItemsAndTogglesBackToNone() {
        folder("a").toggleSelectData("1");
        // Switches to select-all; the earlier pick of 1 no longer matters.
        folder("a").toggleAllSection();
        assertTrue(folder("a").isSelectedAllMode());
        assertTrue(folder("a").isSelected("1"));
        // In select-all mode even an item never toggled counts as selected.
        assertTrue(folder("a").isSelected("never seen"));
        assertTrue(folder("a").isAllDataSelected());

        folder("a").toggleSelectData("3");
        assertFalse(folder("a").isSelected("3"));
        // In select-all mode a toggled item becomes an exception, and the selected list holds
        // these exceptions.
        assertEquals(Collections.singletonList("3"), folder("a").getSelectedList());
        // Count 4 minus one exception gives 3.
        assertEquals(3, folder("a").getSelectedCount());
        assertFalse(folder("a").isAllDataSelected());

        // from a partial select-all the toggle selects everything again, then clears
        folder("a").toggleAllSection();
        assertTrue(folder("a").isAllDataSelected());
        folder("a").toggleAllSection();
        assertFalse(folder("a").isSelectedAllMode());
        assertFalse(helper.haveSelection());
    }

    @Test
    public void selectedItemMapMapsItemsAndSkipsParentsWithoutSelection() throws Exception {
        folder("a").toggleSelectData("1");
        // Folder b is created but has nothing selected.
        folder("b");
        folder("c").toggleAllSection();
        folder("c").toggleSelectData("9");

        // Converts items with Integer::valueOf; folder b, with nothing selected, is left out.
        Map<String, SelectionModel<Integer>> map = helper.getSelectedItemMap(Integer::valueOf);

        // Keys keep the order a, c.
        assertEquals(Arrays.asList("a", "c"), new java.util.ArrayList<>(map.keySet()));
        assertEquals(Collections.singletonList(1), map.get("a").getSelectedList());
        assertTrue(map.get("c").isSelectedAllMode());
        assertEquals(Collections.singletonList(9), map.get("c").getSelectedList());
        // The mapped model keeps the mode, the exceptions and the count.
        assertEquals(4, map.get("c").getCount());
    }

    @Test
    public void aCopyKeepsTheSelectionAfterTheOriginalIsCleared() {
        folder("a").toggleSelectData("1");
        SelectionHelper<String> copy = new SelectionHelper<>(helper);
        // Clearing the original must not reach the copy.
        helper.clearSelectedMap();

        assertFalse(helper.haveSelection());
        assertTrue(copy.getEnsureSelectedModel("a").isSelected("1"));
        // A helper built from one item starts with that item selected under the null parent.
        assertTrue(new SelectionHelper<>("x").getEnsureSelectedModel(null).isSelected("x"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void objectMapCarriesModeListCountAndExtras() throws Exception {
        folder("a").toggleAllSection();
        folder("a").toggleSelectData("2");

        // The callback adds extra fields to each folder's map.
        Map<String, Object> body = SelectionHelper.transformToObjectMap(helper.getSelectedItemMap(s -> s),
                map -> map.put("sourceType", 100));

        Map<String, Object> folderBody = (Map<String, Object>) body.get("a");
        assertEquals(true, folderBody.get("selectAll"));
        assertEquals(Collections.singletonList("2"), folderBody.get("list"));
        // count comes out as a Long.
        assertEquals(4L, folderBody.get("count"));
        assertEquals(100, folderBody.get("sourceType"));
    }
}
