/*
 * Replaces each emitted replicator object with the library replicator given at construction, so
 * the chain carries on with that replicator.
 */
package app.reader.sync.replicator;

import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class LibraryReplicatorFunction implements Function {
    public final ReaderLibraryReplicator libraryReplicator;

    public LibraryReplicatorFunction(ReaderLibraryReplicator libraryReplicator) {
        this.libraryReplicator = libraryReplicator;
    }

    // The emitted replicator is ignored; the library replicator is passed on.
    @Override
    public final Object apply(Object replicatorObject) {
        // requireNonNull raises NullPointerException here if the held replicator is null.
        return Objects.requireNonNull(this.libraryReplicator);
    }
}
