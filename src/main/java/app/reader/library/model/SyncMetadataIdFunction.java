/*
 * Maps each emitted metadata collection model to its documentUniqueId field, so downstream stages
 * receive only that id. The shared instance holds no state.
 */
package app.reader.library.model;

import com.vallezo.android.boox.reader.model.SyncMetadataCollectionModel;

import io.reactivex.functions.Function;

public final class SyncMetadataIdFunction implements Function {
    public static final SyncMetadataIdFunction instance = new SyncMetadataIdFunction();

    @Override
    public final Object apply(Object object) {
        return ((SyncMetadataCollectionModel) object).documentUniqueId;
    }
}
