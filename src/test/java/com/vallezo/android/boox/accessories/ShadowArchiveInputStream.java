package com.vallezo.android.boox.accessories;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

/**
 * The host, not the device: Nordic's DFU zip reader names each entry by its canonical path less the
 * leading "/", which is the entry's own name where the working directory is Android's "/". On the
 * JVM the working directory is the project's, so this gives the name relative to it instead.
 */
@Implements(className = "no.nordicsemi.android.dfu.internal.ArchiveInputStream", isInAndroidSdk = false)
public class ShadowArchiveInputStream {

    @Implementation
    protected String validateFilename(String filename, String intendedDir) throws IOException {
        String dir = new File(intendedDir).getCanonicalPath();
        String path = new File(filename).getCanonicalPath();
        if (!path.startsWith(dir + File.separator)) {
            throw new IllegalStateException("File is outside extraction target directory.");
        }
        return path.substring(dir.length() + 1);
    }
}
