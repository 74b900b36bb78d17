/*
 * Database row that links a feed's object id to a collection type; _id is auto-incremented on
 * insert, and TYPE_READ is 0.
 */
package com.vallezo.android.boox.subscription.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class FeedCollection extends BaseModel{
    public static final int TYPE_READ = 0;

    public long _id;
    public String feedObjectId;
    public int type;


    public FeedCollection() {}

    public FeedCollection(String feedObjectId, int type){
        this.feedObjectId = feedObjectId;
        this.type = type;
    }
}
