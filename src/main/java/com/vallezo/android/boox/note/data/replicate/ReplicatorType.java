/*
 * Enumerates three replicator kinds: READER, NOTE and CALENDAR.
 */
package com.vallezo.android.boox.note.data.replicate;

public enum ReplicatorType {
    
    READER, NOTE, CALENDAR
    
}
