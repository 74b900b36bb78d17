/*
 * ViewPager adapter with exactly two fixed tabs of gift-center lists: available cards at index 0
 * and expired cards at index 1. The titles and fragments are built once in the constructor as
 * parallel lists, so a tab's title and page share an index.
 */
package com.vallezo.android.boox.account.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.ui.me.GiftCenterListFragment;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftCenterFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public GiftCenterFragmentAdapter(Context context, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        // The tabs must exist before the pager first asks for the count.
        initTabs(context);
    }

    private void initTabs(Context context) {
        CollectionUtils.clear(titles);
        CollectionUtils.clear(fragments);
        // Title order must match the fragment order below: available and then expired.
        titles.add(context.getResources().getString(R.string.available));
        titles.add(context.getResources().getString(R.string.expired));
        // The boolean selects the expired list, so false gives the available page at index 0 and
        // true gives the expired page at index 1.
        fragments.add(GiftCenterListFragment.getInstance(false));
        fragments.add(GiftCenterListFragment.getInstance(true));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title if there are no titles; after initTabs there are always two.
        return titles.size() == 0 ? "" : titles.get(position);
    }

    /**
     * The empty body replaces the FragmentPagerAdapter default, so pages are not detached when
     * they scroll out of the kept range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }
}
