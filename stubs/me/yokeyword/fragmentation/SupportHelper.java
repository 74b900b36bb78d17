// Replaces the Fragmentation library's (me.yokeyword.fragmentation) SupportHelper: soft keyboard helpers
// and the fragment look-ups SupportActivity and SupportFragment share, over androidx FragmentManager.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportHelper {

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Asks for the keyboard at once with SHOW_IMPLICIT; Fragmentation's helper asks after
            // a short delay and forces it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The most recently added fragment of exactly this class in fm, or null. */
    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.getClass().getName().equals(fragmentClass.getName())) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The last added ISupportFragment of fm (in the given container when containerId != 0). */
    static ISupportFragment getTopFragment(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && (containerId == 0 || fragment.getId() == containerId)) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** The visible, resumed fragment deepest down the tree that starts at fm, or null. */
    static ISupportFragment getActiveFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Only resumed and not hidden are checked here; Fragmentation's look-up also skips a
            // fragment whose user-visible hint is false, as off-screen ViewPager pages are.
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()) {
                ISupportFragment child = getActiveFragment(fragment.getChildFragmentManager());
                return child != null ? child : (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** Back press from the active fragment up through its parents; true when one consumed it. */
    static boolean dispatchBackPressed(ISupportFragment fragment) {
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) {
                return true;
            }
            Fragment parent = ((Fragment) fragment).getParentFragment();
            fragment = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
        }
        return false;
    }

    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        fm.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitNowAllowingStateLoss();
    }

    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition, ISupportFragment... toFragments) {
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    /** Shows showFragment and hides every other fragment of the same manager. */
    static void showHideFragment(FragmentManager fm, ISupportFragment showFragment) {
        Fragment show = (Fragment) showFragment;
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment != show && fragment.getId() == show.getId()) {
                ft.hide(fragment);
            }
        }
        ft.show(show).commitNowAllowingStateLoss();
    }
}
