/*
 * A Product subtype that adds a checksum string and a source and target language, and can refresh
 * its descriptive fields from another Dictionary.
 */
package com.vallezo.android.sdk.data.model;

public class Dictionary extends Product {
    public String md5;
    public String sourceLanguage;
    public String targetLanguage;

    /**
     * Assigns the listed fields from the argument. Product fields not named here keep their
     * current values. A null argument throws NullPointerException on the first read.
     */
    public void simpleUpdate(Dictionary dictionary) {
        title = dictionary.title;
        name = dictionary.name;
        description = dictionary.description;
        company = dictionary.company;
        summary = dictionary.summary;
        distributeChannel = dictionary.distributeChannel;
        publishers = dictionary.publishers;
        authors = dictionary.authors;
        tags = dictionary.tags;
        domains = dictionary.domains;
        category = dictionary.category;
        this.md5 = dictionary.md5;
        this.sourceLanguage = dictionary.sourceLanguage;
        this.targetLanguage = dictionary.targetLanguage;
    }
}
