package com.vallezo.android.sdk.neopdf;

/**
 * The tag written into an exported PDF's metadata: the commit it was saved at, the app that wrote
 * it, and that it is an export.
 */
public class NeoPdfOnyxTag {
    public String commitId;
    public String app;
    public boolean exported;

    public NeoPdfOnyxTag setCommitId(String commitId) {
        this.commitId = commitId;
        return this;
    }

    public NeoPdfOnyxTag setApp(String app) {
        this.app = app;
        return this;
    }

    public NeoPdfOnyxTag setExported(boolean exported) {
        this.exported = exported;
        return this;
    }
}
