/*
 * Holds the author, creator and title for a new PDF, which NeoPdfExport.create copies into the
 * document. Setters return this so all three can be set in one chain.
 */
package com.vallezo.android.sdk.neopdf.export;

public class PdfCreateArgs {

    private String author;
    private String creator;
    private String title;

    public String getAuthor() {
        return author;
    }

    public String getCreator() {
        return creator;
    }

    public String getTitle() {
        return title;
    }

    public PdfCreateArgs setAuthor(String author) {
        this.author = author;
        return this;
    }

    public PdfCreateArgs setCreator(String creator) {
        this.creator = creator;
        return this;
    }

    public PdfCreateArgs setTitle(String title) {
        this.title = title;
        return this;
    }
}
