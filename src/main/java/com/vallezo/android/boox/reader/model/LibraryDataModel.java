/*
 * Adapts a library sync record for display, taking its name from the record and reporting itself
 * as a library model.
 */
package com.vallezo.android.boox.reader.model;

public class LibraryDataModel extends DataModel<SyncLibraryModel> {
    public LibraryDataModel(SyncLibraryModel item) {
        super(item);
    }

    @Override
    public String getName() {
        return getItem().name;
    }

    @Override
    public boolean isLibraryModel() {
        return true;
    }
}
