/*
 * Holds a user's storage usage split into categories, each with a name and a long value, plus a
 * separate remaining entry; both the holder and each entry are Serializable.
 */
package com.vallezo.android.boox.account.common.data;

import java.io.Serializable;

public class UserStorageStatistics implements Serializable {
    public StorageInfo docReader;
    public StorageInfo doc;
    public StorageInfo push;
    public StorageInfo appData;
    public StorageInfo other;
    public StorageInfo left;

    public static class StorageInfo implements Serializable {
        public long data;
        public String name;
    }
}
