/*
 * Carries handwriting search results with a progress value, using setters that return this for
 * chaining.
 */
package com.vallezo.android.sdk.scribble.data;

import java.util.ArrayList;
import java.util.List;

public class HWRSearchResult extends ServiceIntentResult {
    private static final long serialVersionUID = 5049200005959393595L;
    public List<SearchResult> searchResults;
    public NoteProgress progress;

    /**
     * Never returns null, but when the field is null the empty list is not stored, so additions to
     * it are lost.
     */
    public List<SearchResult> getEnsureSearchResults() {
        return (searchResults == null) ? new ArrayList<>() : searchResults;
    }

    public HWRSearchResult setSearchResults(List<SearchResult> searchResults) {
        this.searchResults = searchResults;
        return this;
    }

    public HWRSearchResult setProgress(NoteProgress progress) {
        this.progress = progress;
        return this;
    }
}
