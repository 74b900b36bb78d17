/*
 * Files attached to a note: one PDF path and a list of image paths, set through the constructor,
 * the create factory or chaining setters.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import java.util.List;

public class CloudResource {

    public List<String> imagePaths;
    public String pdfPath;

    public CloudResource() {
    }

    public CloudResource(String pdfPath, List<String> imagePaths) {
        this.pdfPath = pdfPath;
        // The list reference is stored as given, not copied, so later changes the caller makes to
        // it show through here.
        this.imagePaths = imagePaths;
    }

    public static CloudResource create(String pdfPath, List<String> imagePaths) {
        return new CloudResource(pdfPath, imagePaths);
    }

    public CloudResource setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    public CloudResource setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
        return this;
    }
}
