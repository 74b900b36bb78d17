/*
 * Groups StorageInfo values for doc, docReader, push, appData, other and left storage; any of them
 * may be null.
 */
package com.vallezo.android.boox.account.bean;

public class UserStorageStatistics
{
    public StorageInfo doc;
    public StorageInfo docReader;
    public StorageInfo push;
    public StorageInfo appData;
    public StorageInfo other;
    public StorageInfo left;
}
