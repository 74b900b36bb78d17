/*
 * ViewPager adapter with one FaqListFragment page per FAQ category, titled with the category name.
 * The titles and fragments lists run in parallel, so index i of each belongs to the same category.
 * refreshList rebuilds both from a FaqIndexBean and then tells the pager to reload.
 */
package com.vallezo.android.boox.account.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallezo.android.boox.account.bean.FaqIndexBean;
import com.vallezo.android.boox.account.ui.me.FaqListFragment;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FaqFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public FaqFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not the title list.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title while no categories are loaded.
        return titles.size() == 0 ? "" : titles.get(position);
    }

    /**
     * The empty body replaces the FragmentPagerAdapter default, so nothing is detached when a page
     * leaves the pager's kept range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    /**
     * faqIndexBean must be non-null and its results iterable, because both are used without a
     * check.
     */
    public void refreshList(FaqIndexBean faqIndexBean) {
        Logger.d("FaqFragmentAdapter refreshList");
        // Both lists are cleared together before the loop, so the new categories replace the old
        // ones instead of adding to them.
        CollectionUtils.clear(titles);
        CollectionUtils.clear(fragments);
        for (FaqIndexBean.FaqIndexResult result : faqIndexBean.getResults()) {
            CollectionUtils.safeAdd(titles, result.getName());
            CollectionUtils.safeAdd(fragments, FaqListFragment.getInstance(result));
        }
        // The pager re-reads the count, pages and titles only after both lists are rebuilt.
        notifyDataSetChanged();
    }
}
