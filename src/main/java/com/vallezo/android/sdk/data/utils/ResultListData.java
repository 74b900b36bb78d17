/*
 * A result whose payload is a Data page: a query-result list plus counters for child files and
 * child folders. Every Data constructor first makes sure the list exists, then adds items with
 * safeAddAll. The copy constructor also carries over count, both child counters, the fetch source
 * and the exception. Building a ResultListData from another one wraps a new Data filled from the
 * source's data, so the two results do not share a list object.
 */
package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultListData<T> extends ResultData<ResultListData.Data<T>> {

    public static class Data<T> extends QueryResult<T> implements Serializable {
        public long fileCount; // childFileCount
        public long folderCount; // childFolderCount

        public Data() {
            super();
            getEnsureList();
        }

        public Data(List<T> source) {
            this();
            CollectionUtils.safeAddAll(list, source);
        }

        public Data(final Data<T> data) {
            this();
            this.count = data.count;
            this.fileCount = data.fileCount;
            this.folderCount = data.folderCount;
            this.fetchSource = data.fetchSource;
            this.setException(data.getException());
            CollectionUtils.safeAddAll(list, data.list);
        }

        public long getCount() {
            return count;
        }

        /**
         * Each call counts one child: directories increment folderCount and anything else
         * increments fileCount.
         */
        public void updateChildCount(boolean isDir) {
            if (isDir) {
                folderCount += 1;
            } else {
                fileCount += 1;
            }
        }

        /**
         * count never shrinks. A count of 10 with 3 items stays 10, and a count of 0 with 3 items
         * becomes 3.
         */
        public void updateCount() {
            count = Math.max(count, CollectionUtils.getSize(list));
        }
    }

    /**
     * When data is null this returns a new empty list that is not attached to the result, so items
     * added to it are lost.
     */
    public List<T> ensureDataList() {
        return data == null ? new ArrayList<T>() : data.getEnsureList();
    }

    public ResultListData() {
        this(new Data<T>());
    }

    public ResultListData(final Data<T> result) {
        super(result);
    }

    public ResultListData(final ResultListData<T> result) {
        super(new Data<>(result.data));
    }
}
