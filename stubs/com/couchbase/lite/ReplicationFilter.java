// Replaces Couchbase Lite 3.x ReplicationFilter: decides per document whether it is pushed/pulled.
package com.couchbase.lite;

import java.util.EnumSet;

public interface ReplicationFilter {
    boolean filtered(Document document, EnumSet<DocumentFlag> flags);
}
