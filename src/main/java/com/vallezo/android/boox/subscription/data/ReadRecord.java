/*
 * Plain holder pairing an id with an integer source type.
 */
package com.vallezo.android.boox.subscription.data;

public class ReadRecord {
    public String id;
    public int sourceType;
}
