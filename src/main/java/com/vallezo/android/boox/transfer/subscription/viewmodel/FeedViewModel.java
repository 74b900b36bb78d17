/*
 * Keeps the state of a browsable feed list: the current query arguments and a stack of opened
 * folders, both held in LiveData so observers see changes. addFolder pushes a folder and popFolder
 * removes one. The stack top supplies the parent id, and the whole stack builds a title path.
 * Positions in the mixed folder-and-file raw list are turned into file-only positions before a new
 * file query is built.
 */
package com.vallezo.android.boox.transfer.subscription.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.transfer.subscription.data.FeedQuery;
import com.vallezo.android.boox.transfer.subscription.model.Feed;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.io.File;
import java.util.Stack;

public class FeedViewModel extends BaseViewModel<Feed> {
    /**
     * Starts with a default query rather than null.
     */
    private final MutableLiveData<FeedQuery> queryArgsData = new MutableLiveData<>(new FeedQuery());
    /**
     * The same Stack instance is changed in place and then re-set, so every setValue hands
     * observers the identical object.
     */
    private final MutableLiveData<Stack<Feed>> folderStackData = new MutableLiveData<>(new Stack<>());

    public FeedViewModel(@NonNull Application application) {
        super(application);
    }

    public void addFolder(Feed feed) {
        folderStackData.getValue().add(feed);
        // Re-setting the same instance is what notifies observers; the push alone gives them no
        // change event.
        folderStackData.setValue(folderStackData.getValue());
    }

    public FeedQuery createFileTypeFeedQuery(int newPosition) {
        // Subtracts the folders at or before newPosition so the query works on a file-only index;
        // e.g. raw items folder, folder, file, file with newPosition 3 gives 3 - 2 = 1.
        int adjustedPosition = newPosition - getFolderCount(newPosition);
        FeedQuery feedQuery = FeedQuery.createByNewPosition(getQueryArgs(), adjustedPosition);
        feedQuery.fileType = 1;
        return feedQuery;
    }

    /**
     * @param position in raw item list
     * @return count of items whose type is "folder" among the items whose position <= position
     */
    public int getFolderCount(int position) {
        if (CollectionUtils.isNullOrEmpty(getRawItemList())) {
            return 0;
        }
        int folderIndex = 0;
        // Inclusive of position itself, so a folder at that index is counted too.
        for (int i = 0; i <= position; i++) {
            if (getRawItemList().get(i).isFolderType()) {
                folderIndex += 1;
            }
        }
        return folderIndex;
    }

    public MutableLiveData<Stack<Feed>> getFolderStack() {
        return folderStackData;
    }

    @Nullable
    public String getLibraryStackPath() {
        // Returning null on an empty stack also guarantees the buffer below holds at least one
        // separator to delete.
        if (getFolderStack().getValue().isEmpty()) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (Feed feed : getFolderStack().getValue()) {
            buffer.append(feed.title).append(File.separator);
        }
        // Drops the trailing separator left by the loop; e.g. titles A and B give "A/B" where the
        // separator is "/".
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }

    public String getParentId() {
        return folderStackData.getValue().isEmpty() ? null : folderStackData.getValue().peek().getObjectId();
    }

    public FeedQuery getQueryArgs() {
        return queryArgsData.getValue();
    }

    @Nullable
    public Feed peekLibrary() {
        Stack<Feed> folderStack = folderStackData.getValue();
        return folderStack.isEmpty() ? null : folderStack.peek();
    }

    @Nullable
    public Feed popFolder() {
        Stack<Feed> folderStack = folderStackData.getValue();
        Feed feed = folderStack.isEmpty() ? null : folderStack.pop();
        // Re-set even when nothing was popped, so observers are notified either way.
        folderStackData.setValue(folderStack);
        return feed;
    }
}
