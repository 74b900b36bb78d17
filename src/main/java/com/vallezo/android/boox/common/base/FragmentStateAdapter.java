/*
 * ViewPager2 adapter over a fixed list of fragments copied at construction; positions map straight
 * to list indexes.
 */
package com.vallezo.android.boox.common.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentStateAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentStateAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        CollectionUtils.safeAddAll(this.fragments, fragments);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the stored instance rather than a new one; a position outside 0 to size minus
        // one throws from the list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
