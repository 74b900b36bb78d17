/*
 * Result of saving annotations: a string-to-integer map that starts empty, created through
 * create().
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import java.util.HashMap;
import java.util.Map;

public class SaveCloudAnnotationResultBean {

    public Map<String,Integer> result = new HashMap<>();

    public static SaveCloudAnnotationResultBean create() {
        return new SaveCloudAnnotationResultBean();
    }
}
