// Replaces the Fragmentation library's (me.yokeyword.fragmentation) SupportFragment: screen navigation
// (start / pop / popTo), root and tab loading in child containers, and the lazy-init / visible /
// invisible callbacks, all over androidx FragmentManager. Only the members the app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden && isParentVisible());
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed() && !child.isHidden()) {
                ((SupportFragment) child).dispatchSupportVisible(visible);
            }
        }
    }

    @Override
    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** A fragment inside a ViewPager (or with no container) starts screens in its parent's stack. */
    private SupportFragment stackOwner() {
        String tag = getTag();
        boolean pagerChild = getId() == 0 || (tag != null && tag.startsWith("android:switcher:"));
        if (pagerChild && getParentFragment() instanceof SupportFragment) {
            return ((SupportFragment) getParentFragment()).stackOwner();
        }
        return this;
    }

    /** Opens toFragment above this one, in the same container; back / pop returns here. */
    public void start(ISupportFragment toFragment) {
        SupportFragment owner = stackOwner();
        addToStack(owner.getParentFragmentManager(), owner.getId(), (Fragment) toFragment);
    }

    private static void addToStack(FragmentManager fm, int containerId, Fragment to) {
        String name = to.getClass().getName();
        // Adds the screen with no custom transition animation, unlike Fragmentation, whose start
        // animates screens in and out with its default vertical animator.
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, name);
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment != to && fragment.getId() == containerId && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        ft.addToBackStack(name).commitAllowingStateLoss();
    }

    /** Pops back to popToClass (removing it too when includeTarget), then starts toFragment. */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> popToClass, boolean includeTarget) {
        SupportFragment owner = stackOwner();
        FragmentManager fm = owner.getParentFragmentManager();
        int containerId = owner.getId();
        popTo(fm, popToClass, includeTarget, true);
        addToStack(fm, containerId, (Fragment) toFragment);
    }

    /** Closes this screen; a root screen of an activity closes the activity. */
    public void pop() {
        SupportFragment owner = stackOwner();
        FragmentManager fm = owner.getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (owner.getParentFragment() == null && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Pops every screen above the last one of class targetClass (and that one too when includeTarget). */
    public void popTo(Class<?> targetClass, boolean includeTarget) {
        popTo(stackOwner().getParentFragmentManager(), targetClass, includeTarget, false);
    }

    private static void popTo(FragmentManager fm, Class<?> targetClass, boolean includeTarget, boolean now) {
        String name = targetClass.getName();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                int flags = includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0;
                if (now) {
                    fm.popBackStackImmediate(name, flags);
                } else {
                    fm.popBackStack(name, flags);
                }
                return;
            }
        }
        // Not a started screen: a root of this manager. Everything started above it goes.
        Fragment root = fm.findFragmentByTag(name);
        if (root != null && fm.getBackStackEntryCount() > 0) {
            int firstId = fm.getBackStackEntryAt(0).getId();
            if (now) {
                fm.popBackStackImmediate(firstId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                fm.popBackStack(firstId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            if (includeTarget) {
                fm.beginTransaction().remove(root).commitAllowingStateLoss();
            }
        }
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(stackOwner().getParentFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    /** The screen on top of the stack this fragment is in. */
    public ISupportFragment getTopFragment() {
        SupportFragment owner = stackOwner();
        return SupportHelper.getTopFragment(owner.getParentFragmentManager(), owner.getId());
    }

    /** The screen below this one in its stack, or null for the first. */
    public ISupportFragment getPreFragment() {
        SupportFragment owner = stackOwner();
        java.util.List<Fragment> fragments = owner.getParentFragmentManager().getFragments();
        ISupportFragment previous = null;
        for (Fragment fragment : fragments) {
            if (fragment == owner) {
                return previous;
            }
            if (fragment instanceof ISupportFragment && fragment.getId() == owner.getId()) {
                previous = (ISupportFragment) fragment;
            }
        }
        return null;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRootFragment(getChildFragmentManager(), containerId, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRootFragment(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        SupportHelper.showHideFragment(getChildFragmentManager(), showFragment);
    }

    public void hideSoftInput() {
        if (getActivity() != null) {
            SupportHelper.hideSoftInput(getActivity().getWindow().getDecorView());
        }
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }

    public void post(Runnable runnable) {
        // Posts straight to a main-looper Handler, so the runnable can run before transactions
        // queued earlier have been committed; Fragmentation's post goes through its own
        // transaction queue and runs after the actions enqueued before it.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }
}
