package com.vallezo.android.sdk.neopdf;

import java.util.UUID;

/**
 * Ids of saved PDF states: each save gets a new one.
 */
public class CommitIdUtils {

    public static String generateCommitId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
