/*
 * Carries the arguments for opening a file: a path, a book info bean, metadata and a digest-auth
 * flag, set through chained setters that each return this.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.utils.Debug;

public class OpenFileArgs {
    private String filePath;
    private BookInfoBean jdBookInfoBean;
    private Metadata metadata;
    /**
     * Stays true unless setDigestAuth changes it.
     */
    private boolean digestAuth = true;

    public String getFilePath() {
        return filePath;
    }

    public BookInfoBean getJdBookInfoBean() {
        // Creates an empty bean on first read, so the getter never returns null. That instance is
        // kept for later calls, even after a null is set.
        if (jdBookInfoBean == null) {
            jdBookInfoBean = new BookInfoBean();
        }
        return jdBookInfoBean;
    }

    public Metadata getMetadata() {
        // Works like the bean getter, but logs a debug line each time a blank Metadata has to be
        // created.
        if (metadata == null) {
            Debug.d(OpenFileArgs.class, "ensure metadata not null.");
            metadata = new Metadata();
        }
        return metadata;
    }

    public boolean isDigestAuth() {
        return digestAuth;
    }

    public OpenFileArgs setDigestAuth(boolean digestAuth) {
        this.digestAuth = digestAuth;
        return this;
    }

    public OpenFileArgs setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public OpenFileArgs setJdBookInfoBean(BookInfoBean jdBookInfoBean) {
        this.jdBookInfoBean = jdBookInfoBean;
        return this;
    }

    public OpenFileArgs setMetadata(Metadata metadata) {
        this.metadata = metadata;
        return this;
    }
}
