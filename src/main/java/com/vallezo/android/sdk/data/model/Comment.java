package com.vallezo.android.sdk.data.model;

import java.util.Date;

/**
 * Stored in the `Comment` table; the columns are those of Comment_Table.
 */
public class Comment extends BaseData {
    public String productId;
    public String content;
    public String title;
    public String commentatorName;
    public String commentatorAvatarUrl;
    public String commentatorEmail;
    public String commentatorId;
    public int downCount;
    public int upCount;
    public int rating;
}
