package com.vallezo.android.boox.subscription.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.data.SelectableFeed;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the category list for a recommendation detail screen, plus separate queries for the parent
 * and child listings. Categories are SelectableFeed wrappers kept in LiveData. Selecting or
 * appending changes the list in place and then posts the same list again so observers redraw.
 * getActiveCategory returns the feed of the first selected entry.
 */
public class RecommendDetailViewModel extends BaseViewModel<Feed> {
    private final MutableLiveData<FeedQuery> parentQueryArgs = new MutableLiveData<>(new FeedQuery());
    private final MutableLiveData<FeedQuery> childQueryArgs = new MutableLiveData<>(new FeedQuery());
    /**
     * Starts as an empty list, so the loops over getCategoriesData do not meet null unless
     * updateCategories replaces it with null.
     */
    private final MutableLiveData<List<SelectableFeed>> categories = new MutableLiveData<>(new ArrayList<>());

    public RecommendDetailViewModel(@NonNull Application application) {
        super(application);
    }

    @Nullable
    public Feed getActiveCategory() {
        for (SelectableFeed category : getCategoriesData()) {
            if (category.selected) {
                // Returns the first selected category. It returns null when none is selected.
                return category.feed;
            }
        }
        return null;
    }

    public MutableLiveData<List<SelectableFeed>> getCategories() {
        return categories;
    }

    public List<SelectableFeed> getCategoriesData() {
        return getCategories().getValue();
    }

    public FeedQuery getChildQueryArgs() {
        return childQueryArgs.getValue();
    }

    public FeedQuery getParentQueryArgs() {
        return parentQueryArgs.getValue();
    }

    public void notifyCategoriesChange() {
        // Posts the current list instance again, because changes made in place do not notify
        // LiveData observers.
        getCategories().setValue(getCategoriesData());
    }

    public void switchActiveCategory(String id) {
        for (SelectableFeed category : getCategoriesData()) {
            // Selects every category whose feed object id equals the given id and clears all the
            // others.
            category.setSelected(StringUtils.safelyEquals(id, category.feed.getObjectId()));
        }
        notifyCategoriesChange();
    }

    public void updateCategories(List<SelectableFeed> items, boolean append) {
        if (append) {
            // Appends to the existing list in place, then notifies. Without append, the given list
            // replaces the current one and is observed from then on.
            CollectionUtils.safeAddAll(getCategoriesData(), items);
            notifyCategoriesChange();
        } else {
            getCategories().setValue(items);
        }
    }
}
