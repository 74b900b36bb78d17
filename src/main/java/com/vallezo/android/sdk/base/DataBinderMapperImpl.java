/*
 * Data binding mapper for this module, which has no layouts of its own. Its binder lookups only
 * check tags and then return null. Actual bindings come from the two mappers returned by
 * collectDependencies, which the data binding framework also asks. It also maps property ids to
 * names through BrIdNames.
 */
package com.vallezo.android.sdk.base;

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
  /**
   * Empty, so get returns 0 for every layout id and neither tag check can throw.
   */
  private static final SparseIntArray tagRequirements = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper and the SDK mapper, so the framework also consults both of
    // them when it looks up a binding.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for any id that has no entry, such as 12 or above.
    return BrIdNames.namesById.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id with no entry yields the default 0, which skips the check.
    int tag = tagRequirements.get(layoutId);
    if (tag > 0 && view.getTag() == null)
      throw new RuntimeException("view must have a tag");
    // Always null here, because this module declares no layouts to bind.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0. The map is empty, so every tag gives 0.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIds.idsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    int tag = tagRequirements.get(layoutId);
    if (tag > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public static class LayoutIds {
    private LayoutIds() {
    }

    public static final HashMap<String, Integer> idsByName = new HashMap<>(0);
  }

  public static class BrIdNames {
    private BrIdNames() {
    }

    /**
     * The initial capacity of 12 matches the twelve entries put below.
     */
    public static final SparseArray<String> namesById = new SparseArray<String>(12);
    static {
      namesById.put(0, "_all");
      namesById.put(1, "detailedState");
      namesById.put(2, "disableReason");
      namesById.put(3, "imageState");
      namesById.put(4, "password");
      namesById.put(5, "scanResult");
      namesById.put(6, "security");
      namesById.put(7, "securityMode");
      namesById.put(8, "securityString");
      namesById.put(9, "signalLevel");
      namesById.put(10, "wifiConfiguration");
      namesById.put(11, "wifiInfo");
    }
  }

}
