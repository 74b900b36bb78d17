// Replaces Couchbase Lite 3.x ResultSet: the rows of an executed query, read once.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ResultSet implements Iterable<Result> {
    private final List<Result> results;
    private int position;

    ResultSet(List<Result> results) {
        this.results = results;
    }

    public Result next() {
        return position < results.size() ? results.get(position++) : null;
    }

    /** The rows not read yet. */
    public List<Result> allResults() {
        List<Result> rest = new ArrayList<>(results.subList(position, results.size()));
        position = results.size();
        return rest;
    }

    @Override
    public Iterator<Result> iterator() {
        return allResults().iterator();
    }
}
