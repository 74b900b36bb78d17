/*
 * ViewPager adapter over a fixed list of title and fragment pairs, copied at construction, where
 * each position gives the pair's fragment as the page and its string as the tab title.
 */
package com.vallezo.android.boox.common.base;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FragmentsPagerAdapter extends FragmentPagerAdapter {

    private final List<Pair<String, Fragment>> titleFragments = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public FragmentsPagerAdapter(@NonNull FragmentManager fm, List<Pair<String, Fragment>> titleFragments) {
        // With this behavior only the page on screen moves to the resumed state; the others stay
        // started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        CollectionUtils.safeAddAll(this.titleFragments, titleFragments);
    }

    @Override
    public int getCount() {
        return titleFragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return titleFragments.get(position).second;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleFragments.get(position).first;
    }

    // Pages are kept alive: destroying an item does nothing.
    @Override
    public void destroyItem(@NotNull View container, int position, @NotNull Object object) {
    }

    /**
     * FragmentPagerAdapter detaches a page's fragment in this overload, so leaving it empty as
     * well keeps every page's fragment attached once created.
     */
    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
    }
}
