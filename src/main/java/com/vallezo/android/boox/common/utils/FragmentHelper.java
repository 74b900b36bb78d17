/*
 * Turns Function values into fragment instances and installs a fragment as the root of a
 * container, either in an activity or inside a parent fragment, through the Fragmentation library.
 * getFragmentClass maps each Function to a fragment class, and getFragment(Class) builds the
 * instance by reflection. The load methods create and attach a fragment only when none of that
 * class is found already. The container variants always use the content_container view id.
 */
package com.vallezo.android.boox.common.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.me.PersonFragment;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.main.ui.MainPageFragment;
import com.vallezo.android.boox.note.ui.NoteFragment;
import com.vallezo.android.boox.reader.ui.main.LibraryFragment;
import com.vallezo.android.boox.subscription.ui.AddSubscriptionFragment;
import com.vallezo.android.boox.subscription.ui.AllFeedsFragment;
import com.vallezo.android.boox.subscription.ui.FavFeedsFragment;
import com.vallezo.android.boox.subscription.ui.OnyxFeedsFragment;
import com.vallezo.android.boox.subscription.ui.OpdsFeedsFragment;
import com.vallezo.android.boox.subscription.ui.OpdsGroupsFragment;
import com.vallezo.android.boox.subscription.ui.OpdsPublicRecommendContainerFragment;
import com.vallezo.android.boox.subscription.ui.RssFeedsFragment;
import com.vallezo.android.boox.subscription.ui.RssGroupsFragment;
import com.vallezo.android.boox.subscription.ui.RssPublicRecommendContainerFragment;
import com.vallezo.android.boox.transfer.push.ui.PushFragment;
import com.vallezo.android.boox.transfer.push.ui.PushSearchFragment;
import com.vallezo.android.boox.transfer.screensaver.ui.ScreenSaverFragment;
import com.vallezo.android.boox.transfer.screensaver.ui.ScreenSaverSearchFragment;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class FragmentHelper {

    public static BaseFragment getFragment(Function function) {
        // Builds the fragment mapped to the function, or returns null if reflection fails.
        return getFragment(getFragmentClass(function));
    }

    public static Class getFragmentClass(Function function) {
        switch (function) {
            case NOTE:
                return NoteFragment.class;
            case LIBRARY:
                return LibraryFragment.class;
            case PERSON:
                return PersonFragment.class;
            case PUSH:
                return PushFragment.class;
            case SCREENSAVER:
                return ScreenSaverFragment.class;
            case PUSH_SEARCH:
                return PushSearchFragment.class;
            case SCREENSAVER_SEARCH:
                return ScreenSaverSearchFragment.class;
            case ALL_SUBSCRIPTION:
                return AllFeedsFragment.class;
            case FAV_SUBSCRIPTION:
                return FavFeedsFragment.class;
            case ONYX_SUBSCRIPTION:
                return OnyxFeedsFragment.class;
            case RSS_GROUP:
                return RssGroupsFragment.class;
            case OPDS_GROUP:
                return OpdsGroupsFragment.class;
            case ADD_SUBSCRIPTION:
                return AddSubscriptionFragment.class;
            case RSS:
                return RssFeedsFragment.class;
            case OPDS:
                return OpdsFeedsFragment.class;
            case RSS_RECOMMEND:
                return RssPublicRecommendContainerFragment.class;
            case OPDS_RECOMMEND:
                return OpdsPublicRecommendContainerFragment.class;
            // Any Function value not listed above opens the main page fragment.
            default:
                return MainPageFragment.class;
        }
    }

    public static <T extends ISupportFragment> void loadContainerRootFragment(SupportActivity activity, Class<T> clazz, @Nullable Bundle bundle) {
        // Loads into the fixed content_container view, which must exist in the activity's layout.
        loadRootFragment(activity, R.id.content_container, clazz, bundle);
    }

    public static <T extends ISupportFragment> void loadRootFragment(SupportActivity activity, int containerId, Class<T> clazz, @Nullable Bundle bundle) {
        // If a fragment of this class is already found, the call does nothing, so repeated calls
        // do not add a second root.
        if (activity.findFragment(clazz) == null) {
            BaseFragment fragment = getFragment(clazz);
            // The bundle may be null and is passed through unchanged.
            fragment.setArguments(bundle);
            activity.loadRootFragment(containerId, fragment);
        }
    }

    public static BaseFragment getFragment(Class clazz) {
        try {
            // newInstance needs an accessible no-argument constructor. Any failure, including a
            // class that is not a BaseFragment, is swallowed and gives null.
            return (BaseFragment) clazz.newInstance();
        } catch (Exception ignored) {
        }
        return null;
    }

    public static <T extends ISupportFragment> void loadContainerRootFragment(SupportFragment fragment, Class<T> clazz, @Nullable Bundle bundle) {
        // Same as the activity overload, but the fragment is loaded into the parent fragment's
        // content_container view.
        loadRootFragment(fragment, R.id.content_container, clazz, bundle);
    }

    public static List<BaseFragment> getFragment(Function... functions) {
        List<BaseFragment> fragments = new ArrayList<>();
        for (Function each : functions) {
            // Each function's fragment is passed to CollectionUtils.safeAdd in argument order.
            CollectionUtils.safeAdd(fragments, getFragment(each));
        }
        return fragments;
    }

    public static <T extends ISupportFragment> void loadRootFragment(SupportFragment parent, int containerId, Class<T> clazz, @Nullable Bundle bundle) {
        // Same check-then-load as the activity version, made through the parent fragment's own
        // findFragment and loadRootFragment.
        if (parent.findFragment(clazz) == null) {
            BaseFragment fragment = getFragment(clazz);
            fragment.setArguments(bundle);
            parent.loadRootFragment(containerId, fragment);
        }
    }
}
