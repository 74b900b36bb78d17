/*
 * Gives the data-binding runtime its lookups for this module, which registers no layouts:
 * LayoutIds and tagRequiredLayouts are empty, and both getDataBinder overloads return null after a
 * tag check. collectDependencies hands lookups on to the base-adapters mapper. convertBrIdToString
 * resolves ids from this class's own twelve-entry name table.
 */
package com.vallezo.android.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  public static class LayoutIds {
    private LayoutIds() {
    }

    public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
  }

  public static class BrIdNames {
    private BrIdNames() {
    }

    /**
     * These ids follow their own alphabetical numbering of twelve names, from _all at 0 to
     * wifiInfo at 11.
     */
    public static final SparseArray<String> names = new SparseArray<String>(12);

    static {
      names.put(0, "_all");
      names.put(1, "detailedState");
      names.put(2, "disableReason");
      names.put(3, "imageState");
      names.put(4, "password");
      names.put(5, "scanResult");
      names.put(6, "security");
      names.put(7, "securityMode");
      names.put(8, "securityString");
      names.put(9, "signalLevel");
      names.put(10, "wifiConfiguration");
      names.put(11, "wifiInfo");
    }
  }

  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);


  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returning the base-adapters mapper lets the runtime search that mapper's layouts and ids as
    // well as this one's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent layout id, so only layouts stored with a positive
    // value require a tagged root view.
    if (tagRequiredLayouts.get(layoutId)>0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] is read, so no index error can occur.
    if (view == null || view.length == 0) {
      return null;
    }
    if (tagRequiredLayouts.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, so callers treat 0 as meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id outside 0 to 11, so callers must handle a null name.
    String tmpVal = BrIdNames.names.get(id);
    return tmpVal;
  }
}
