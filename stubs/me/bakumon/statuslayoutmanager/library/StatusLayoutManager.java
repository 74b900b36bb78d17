// Replaces StatusLayoutManager (me.bakumon.statuslayoutmanager.library), which no registry here
// serves: puts a loading, empty, error or custom layout in the place of a content view (same
// parent, index and layout params) and puts the content back on success. Only the members the
// app calls.
package me.bakumon.statuslayoutmanager.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StatusLayoutManager {
    private final View contentLayout;
    private final int loadingLayoutId;
    private final int emptyLayoutId;
    private final int emptyClickViewId;
    private final int errorLayoutId;
    private final int errorClickViewId;
    private final OnStatusChildClickListener listener;
    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        loadingLayoutId = builder.loadingLayoutId;
        emptyLayoutId = builder.emptyLayoutId;
        emptyClickViewId = builder.emptyClickViewId;
        errorLayoutId = builder.errorLayoutId;
        errorClickViewId = builder.errorClickViewId;
        listener = builder.listener;
        currentLayout = contentLayout;
    }

    /**
     * A layout id the builder never set stays 0 here, which the inflater cannot resolve, unlike
     * the library, whose builder falls back to its own loading, empty and error layouts.
     */
    private View inflate(int layoutId) {
        return LayoutInflater.from(contentLayout.getContext()).inflate(layoutId, null);
    }

    /** Shows view where the content (or the status layout shown now) is. */
    private void replace(View view) {
        if (view == currentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentLayout);
        parent.removeViewAt(index);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, contentLayout.getLayoutParams());
        currentLayout = view;
    }

    /**
     * A click view id of 0 binds nothing, so empty and error layouts get no click unless the
     * builder names a view, unlike the library, which by default listens on the button of its own
     * status layouts.
     */
    private void bindClick(View layout, int clickViewId, View.OnClickListener click) {
        View view = clickViewId == 0 ? null : layout.findViewById(clickViewId);
        if (view != null) {
            view.setOnClickListener(click);
        }
    }

    public void showLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = inflate(loadingLayoutId);
        }
        replace(loadingLayout);
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = inflate(emptyLayoutId);
            bindClick(emptyLayout, emptyClickViewId, v -> {
                if (listener != null) {
                    listener.onEmptyChildClick(v);
                }
            });
        }
        replace(emptyLayout);
    }

    public void showErrorLayout() {
        if (errorLayout == null) {
            errorLayout = inflate(errorLayoutId);
            bindClick(errorLayout, errorClickViewId, v -> {
                if (listener != null) {
                    listener.onErrorChildClick(v);
                }
            });
        }
        replace(errorLayout);
    }

    /** Shows a layout of the caller's; clicks on the given views go to onCustomerChildClick. */
    public View showCustomLayout(int customLayoutId, int... clickViewIds) {
        View custom = inflate(customLayoutId);
        for (int id : clickViewIds) {
            bindClick(custom, id, v -> {
                if (listener != null) {
                    listener.onCustomerChildClick(v);
                }
            });
        }
        replace(custom);
        return custom;
    }

    public void showSuccessLayout() {
        replace(contentLayout);
    }

    public static final class Builder {
        final View contentLayout;
        int loadingLayoutId;
        int emptyLayoutId;
        int emptyClickViewId;
        int errorLayoutId;
        int errorClickViewId;
        OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setLoadingLayout(int loadingLayoutId) {
            this.loadingLayoutId = loadingLayoutId;
            return this;
        }

        public Builder setEmptyLayout(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder setEmptyClickViewID(int emptyClickViewId) {
            this.emptyClickViewId = emptyClickViewId;
            return this;
        }

        public Builder setErrorLayout(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public Builder setErrorClickViewID(int errorClickViewId) {
            this.errorClickViewId = errorClickViewId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
