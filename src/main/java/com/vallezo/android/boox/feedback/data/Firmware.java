/*
 * Subclass of the SDK firmware model whose constructor sets version to a fixed string, then passes
 * itself to ExtensionKt.simple.
 */
package com.vallezo.android.boox.feedback.data;

import com.vallezo.android.boox.common.ExtensionKt;

public class Firmware extends com.vallezo.android.sdk.data.model.Firmware {
    public String version;
    public Firmware(){
        version = "3.3.1 (21278 - be01b44)";
        ExtensionKt.simple(this);
    }
}
