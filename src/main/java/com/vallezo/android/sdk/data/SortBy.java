package com.vallezo.android.sdk.data;

/**
 * What a list is sorted by.
 */
public enum SortBy {
    Name, CreationTime, UpdateAt, BookTitle, Author, Publisher, Size, Ordinal, InstallTime
}
