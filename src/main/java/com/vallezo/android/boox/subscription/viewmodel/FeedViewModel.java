/*
 * Tracks the folder a user has opened while browsing feeds, as a stack of Feed folders held in
 * LiveData, along with a query object. addFolder and popFolder push and pop the stack and re-post
 * it so observers refresh. The other methods read the top of the stack for the parent id, or join
 * all titles into a path. Because they call setValue, addFolder and popFolder must be called on
 * the main thread.
 */
package com.vallezo.android.boox.subscription.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.subscription.data.FeedQuery;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.io.File;
import java.util.Stack;

public class FeedViewModel extends BaseViewModel<Feed> {
    private final MutableLiveData<FeedQuery> queryArgs = new MutableLiveData<>(new FeedQuery());
    /**
     * Starts with no value. The stack is created on the first addFolder.
     */
    private final MutableLiveData<Stack<Feed>> folderStack = new MutableLiveData<>();

    public FeedViewModel(@NonNull Application application) {
        super(application);
    }

    public void addFolder(Feed feed) {
        Stack<Feed> stack = folderStack.getValue();
        if (stack == null) {
            stack = new Stack<>();
        }
        stack.add(feed);
        // The same stack instance is posted again so observers are told about the push.
        folderStack.setValue(stack);
    }

    public MutableLiveData<Stack<Feed>> getFolderStack() {
        return folderStack;
    }

    @Nullable
    public String getLibraryStackPath() {
        if (CollectionUtils.isNullOrEmpty(getFolderStack().getValue())) {
            return null;
        }
        // Joins titles from bottom to top, each followed by File.separator, then removes the last
        // separator. For example, folders "A" then "B" give "A/B".
        StringBuffer temp = new StringBuffer();
        for (Feed library : getFolderStack().getValue()) {
            temp.append(library.title);
            temp.append(File.separator);
        }
        temp.deleteCharAt(temp.length() - 1);
        return temp.toString();
    }

    public String getParentId() {
        if (getFolderStack().getValue() == null || getFolderStack().getValue().isEmpty()) {
            return null;
        }
        // The parent id is the object id of the folder opened last, at the top of the stack.
        return getFolderStack().getValue().peek().getObjectId();
    }

    public FeedQuery getQueryArgs() {
        return queryArgs.getValue();
    }

    @Nullable
    public Feed peekLibrary() {
        Stack<Feed> stack = folderStack.getValue();
        // Returns the current folder without removing it, or null when the stack is null or empty.
        return CollectionUtils.isNullOrEmpty(stack) ? null : stack.peek();
    }

    @Nullable
    public Feed popFolder() {
        Stack<Feed> stack = folderStack.getValue();
        Feed feed = CollectionUtils.isNullOrEmpty(stack) ? null : stack.pop();
        // Posts even when nothing was popped, so observers get notified in that case too.
        folderStack.setValue(stack);
        return feed;
    }
}
