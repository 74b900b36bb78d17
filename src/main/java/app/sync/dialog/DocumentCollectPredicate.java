/*
 * Filter step that passes every replicated document through unchanged while handing each one to
 * CouchUtils.collectDeletedDocId along with a shared list.
 */
package app.sync.dialog;

import com.couchbase.lite.ReplicatedDocument;
import com.vallezo.android.boox.note.utils.CouchUtils;

import io.reactivex.functions.Predicate;

import java.util.List;

public final class DocumentCollectPredicate implements Predicate {
    /**
     * The list is held by reference, so the caller who supplied it sees any entries the helper
     * adds.
     */
    public final List documents;

    public DocumentCollectPredicate(List documents) {
        this.documents = documents;
    }

    @Override
    public final boolean test(Object replicatedDocument) throws Exception {
        CouchUtils.collectDeletedDocId(documents, (ReplicatedDocument) replicatedDocument);
        // Always true, so the predicate never drops a document and runs only for its side effect.
        return true;
    }
}
