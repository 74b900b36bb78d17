/*
 * Shows a tab bar over a container that holds one child fragment per tab: RSS and OPDS
 * recommendations. onViewCreated fills the tab map, builds the tabs from it, then loads the
 * children. That order is required, because tabs and fragments are both derived from the map. The
 * map keeps insertion order, so tab index matches fragment index and the first fragment starts
 * visible. Selecting a tab shows its child and posts two events on the global bus.
 */
package com.vallezo.android.boox.subscription.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.utils.FragmentHelper;
import com.vallezo.android.boox.common.view.CustomTabLayout;
import com.vallezo.android.boox.databinding.FragmentAddSubscriptionBinding;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.event.ActiveChildFunctionEvent;
import com.vallezo.android.boox.subscription.event.PublicRecommendSwitchClickEvent;

import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

public class AddSubscriptionFragment extends BaseFragment {

    /**
     * Maps a string resource id (the tab label) to the Function the tab stands for. Insertion
     * order fixes both tab order and child fragment order.
     */
    private final Map<Integer, Function> tabFunctions = new LinkedHashMap<>();
    private FragmentAddSubscriptionBinding binding;

    /**
     * Needs at least one entry in tabFunctions. If the first child already exists, for example
     * after the fragment is restored, loading is skipped so the children are not added twice.
     */
    private void loadRootFragments() {
        Function[] functions = tabFunctions.values().toArray(new Function[0]);
        if (findChildFragment(FragmentHelper.getFragmentClass(functions[0])) != null) {
            return;
        }
        loadMultipleRootFragment(R.id.content_container, 0, FragmentHelper
                .getFragment(functions).toArray(new BaseFragment[0]));
    }

    /**
     * Every call updates the tab's custom look. Only a checked tab posts the switch event, shows
     * its child and then posts the active-function event.
     */
    private void updateTabState(TabLayout.Tab tab, boolean checked) {
        CustomTabLayout.updateTabCustomView(tab, checked);
        if (!checked) {
            return;
        }
        Function function = (Function) tab.getTag();
        GlobalEventBus.getInstance().post(new PublicRecommendSwitchClickEvent(function));
        showChildFragment(function);

        GlobalEventBus.getInstance().post(new ActiveChildFunctionEvent(function));
    }

    private void showChildFragment(Function function) {
        // Does nothing if the child for this Function has not been loaded yet.
        ISupportFragment targetFragment = findChildFragment(FragmentHelper.getFragmentClass(function));
        if (targetFragment == null) {
            return;
        }
        showHideFragment(targetFragment);
    }

    private void initData() {
        // Runs on every onViewCreated. Putting the same keys again overwrites the old entries, so
        // the map never grows past two.
        tabFunctions.put(R.string.rss, Function.RSS_RECOMMEND);
        tabFunctions.put(R.string.opds, Function.OPDS_RECOMMEND);
    }

    private void initView() {
        for (Map.Entry<Integer, Function> item : tabFunctions.entrySet()) {
            TabLayout.Tab tab = binding.tabLayout.newTab().setTag(item.getValue()).setText(item.getKey());
            binding.tabLayout.addTab(tab);
        }
        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection fires no callback. Its checked look is set here directly instead.
        binding.tabLayout.updateTabCustomView(0);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A reselection is handled like a selection, so the events are posted again.
                updateTabState(tab, true);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentAddSubscriptionBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        loadRootFragments();
    }
}
