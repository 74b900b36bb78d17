/*
 * Keeps per-document statistics in a map keyed by document unique id, and creates an entry the
 * first time an id is looked up.
 */
package com.vallezo.android.sdk.scribble.data.statistics;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class NoteDataStatistics {

    private Map<String, NoteStatistics> statisticsMap = new HashMap<>();

    public Map<String, NoteStatistics> getStatisticsMap() {
        return statisticsMap;
    }

    /**
     * Creates and stores an empty entry on a miss, so a later call with the same id returns the
     * same instance, and changes made to it show up in getStatisticsMap.
     */
    @NonNull
    public NoteStatistics loadNoteStatistics(final String documentUniqueId) {
        NoteStatistics noteStatistics = statisticsMap.get(documentUniqueId);
        if (noteStatistics == null) {
            noteStatistics = new NoteStatistics();
            statisticsMap.put(documentUniqueId, noteStatistics);
        }
        return noteStatistics;
    }

    /**
     * Replaces the map by reference, so later lookups read and write the caller's map.
     */
    public NoteDataStatistics setStatisticsMap(Map<String, NoteStatistics> statisticsMap) {
        this.statisticsMap = statisticsMap;
        return this;
    }

    @Override
    public String toString() {
        return "NoteDataStatistics{" +
                "statisticsMap=" + statisticsMap +
                '}';
    }
}
