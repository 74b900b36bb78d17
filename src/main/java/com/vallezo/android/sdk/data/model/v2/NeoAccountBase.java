package com.vallezo.android.sdk.data.model.v2;

/**
 * An account of the content service, identified by its _id.
 */
public class NeoAccountBase {
    public String _id;
}
