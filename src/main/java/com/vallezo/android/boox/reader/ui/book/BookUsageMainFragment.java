/*
 * Shows a book's annotations and bookmarks as two tabs, each backed by a child list fragment.
 * onCreateView parses the book from the arguments, builds the toolbar, fragments and tabs in that
 * order, and registers on the global sync event bus. Selecting a tab shows its fragment. The
 * search button opens the search screen that matches the current tab, and bus events open the
 * annotation share or details screen. The bus registration made in onCreateView is undone in
 * onDestroyView.
 */
package com.vallezo.android.boox.reader.ui.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.CustomTabLayout;
import com.vallezo.android.boox.databinding.FragmentBookUsageDataBinding;
import com.vallezo.android.boox.reader.ReaderBundle;
import com.vallezo.android.boox.reader.data.BookUsageDataType;
import com.vallezo.android.boox.reader.event.ShareAnnotationEvent;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.sdk.utils.IntentUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.MathUtils;

import app.reader.book.ui.ActionBarHomeClickListener;

import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookUsageMainFragment extends BaseRootFragment {

    private FragmentBookUsageDataBinding binding;

    /**
     * Keyed by tab title resource. Insertion order (annotation, then bookmark) is the tab order,
     * and setupTabs depends on it.
     */
    private final Map<Integer, Fragment> fragments = new LinkedHashMap<>();

    private SyncMetadataModel metadataModel;

    /**
     * Static entry point so the anonymous tab listener can reach the private switchTab.
     */
    public static void onTabStateChanged(BookUsageMainFragment outer, TabLayout.Tab tab, boolean selected) {
        outer.switchTab(tab, selected);
    }

    /**
     * Falls back to ANNOTATION when the arguments carry no "type".
     */
    private BookUsageDataType getUsageType() {
        return IntentUtils.getExtra(getArguments(), "type", BookUsageDataType.ANNOTATION);
    }

    /**
     * On first creation neither child exists, so both are created and loaded with position 0 shown
     * first. After recreation the existing children are found by class and reused instead of being
     * added again.
     */
    private void setupFragments() {
        AnnotationDataFragment annotationFragment = findChildFragment(AnnotationDataFragment.class);
        BookmarkDataFragment bookmarkFragment;
        if (annotationFragment == null) {
            annotationFragment = AnnotationDataFragment.newInstance(getArguments());
            bookmarkFragment = BookmarkDataFragment.newInstance(getArguments());
            loadMultipleRootFragment(R.id.content_container, 0, annotationFragment, bookmarkFragment);
        } else {
            bookmarkFragment = findChildFragment(BookmarkDataFragment.class);
        }

        fragments.put(R.string.annotation, annotationFragment);
        fragments.put(R.string.bookmark, bookmarkFragment);

    }

    private void setupTabs() {
        // The tab index is the type's position in BookUsageDataType.values(), so that enum's order
        // must match the order of fragments. indexOf returns -1 when the type is not found, and
        // the clamp to 0..1 turns that into 0, the annotation tab.
        int index = ArrayUtils.indexOf(BookUsageDataType.values(), getUsageType());
        index = MathUtils.clamp(index, 0, fragments.size() - 1);
        for (Map.Entry<Integer, Fragment> entry : fragments.entrySet()) {
            final TabLayout.Tab tab = binding.tabLayout.newTab()
                    .setTag(entry.getValue()).setText(entry.getKey());
            // The first tab added is selected automatically while no listener is attached yet, so
            // that selection triggers no fragment switch. Position 0 is already visible from
            // setupFragments.
            binding.tabLayout.addTab(tab);
        }
        binding.tabLayout.updateTabCustomView(index);
        // TabLayout reports the tab being left before the newly selected one, so the last
        // showHideFragment call is for the selected tab.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                BookUsageMainFragment.onTabStateChanged(BookUsageMainFragment.this, tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                BookUsageMainFragment.onTabStateChanged(BookUsageMainFragment.this, tab, false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // When the index is 0 the tab is already selected, so this only fires onTabReselected,
        // which does nothing. When it is 1, it switches to the bookmark fragment.
        binding.tabLayout.getTabAt(index).select();
    }

    private void setupToolbar() {
        RxView.onShortClick(binding.back, new ActionBarHomeClickListener(this));
        RxView.onClick(binding.ivSearch, this::onSearchClick);
        // metadataModel comes from JSON parsing and is checked before use; without a model the
        // toolbar title is left as the layout sets it.
        if (metadataModel != null) {
            binding.toolBarTitle.setText(metadataModel.ensureName());
        }
    }

    private void parseArguments() {
        // Reads the JSON that BookUsageDataActivity.start stored under "args". getArguments is set
        // by newInstance, which always supplies a Bundle.
        metadataModel = JSONUtils.parseObject(getArguments().getString("args"), SyncMetadataModel.class);
    }

    private void onBackButtonClick(View view) {
        onActionBarHomeClick();
    }

    /**
     * setupFragments must run before setupTabs, because the tabs are built from the fragments map.
     */
    private void initView() {
        setupToolbar();
        setupFragments();
        setupTabs();
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    /**
     * Each tab's tag is its child fragment, set in setupTabs, so the cast holds for the tabs
     * created there.
     */
    private void switchTab(TabLayout.Tab tab, boolean selected) {
        CustomTabLayout.updateTabCustomView(tab, selected);
        showHideFragment((ISupportFragment) tab.getTag());
    }

    /**
     * Finds the map key of the selected tab's fragment by identity. If no entry matches, key stays
     * 0, which is not R.string.annotation, so bookmark search opens.
     */
    private void openSearch() {
        TabLayout.Tab selectedTab = binding.tabLayout.getTabAt(binding.tabLayout.getSelectedTabPosition());
        if (selectedTab == null) {
            return;
        }
        Fragment fragment = (SupportFragment) selectedTab.getTag();
        int key = 0;
        for (Map.Entry<Integer, Fragment> entry : fragments.entrySet()) {
            if (entry.getValue() != fragment) {
                continue;
            }
            key = entry.getKey();
            break;
        }

        start(key == R.string.annotation ? SearchAnnotationFragment.newInstance(getArguments()) : SearchBookmarkFragment.newInstance(getArguments()));
    }

    /**
     * Copies the given extras into a new Bundle; a null bundle yields empty arguments and so the
     * default ANNOTATION type.
     */
    public static BookUsageMainFragment newInstance(Bundle bundle) {
        final Bundle args = new Bundle();
        if (bundle != null) {
            args.putAll(bundle);
        }
        BookUsageMainFragment mainFragment = new BookUsageMainFragment();
        mainFragment.setArguments(args);
        return mainFragment;
    }

    public void onHomeButtonClick(View view) {
        onBackButtonClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBookUsageDataBinding.inflate(inflater);
        // Must come before initView, because setupToolbar reads metadataModel.
        parseArguments();
        initView();
        // Paired with the unregister in onDestroyView, so each view creation registers once.
        register();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ReaderBundle.getInstance().getSyncGlobalEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareAnnotationEvent(ShareAnnotationEvent event) {
        if (event.metadataModel == null) {
            event.metadataModel = metadataModel;
        }
        start(ShareAnnotationFragment.newInstance(metadataModel, event.annotationModel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncAnnotationModel(SyncAnnotationModel annotationModel) {
        start(AnnotationDetailsFragment.newInstance(metadataModel, annotationModel));
    }

    @Override
    public void register() {
        ReaderBundle.getInstance().getSyncGlobalEventBus().register(this);
    }
}
