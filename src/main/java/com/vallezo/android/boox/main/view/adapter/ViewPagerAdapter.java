/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page's key object is the view
 * itself, so isViewFromObject compares identity, and destroyItem removes the same view that
 * instantiateItem added.
 */
package com.vallezo.android.boox.main.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position) , 0);
        return views.get(position);
    }
}
