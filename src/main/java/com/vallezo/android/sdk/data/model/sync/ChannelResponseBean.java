/*
 * Plain data holder carrying one public list of strings, channels.
 */
package com.vallezo.android.sdk.data.model.sync;

import java.util.List;

public class ChannelResponseBean {
    public List<String> channels;
}
