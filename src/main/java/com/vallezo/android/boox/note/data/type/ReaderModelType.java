/*
 * Integer codes one to seven for reader data models, with two static predicates that sort them
 * into groups; NOTE_SHAPE_MODE (6) falls in neither group.
 */
package com.vallezo.android.boox.note.data.type;

public class ReaderModelType {

    public static final int ANNOTATION_MODE = 1;

    public static final int BOOKMARK_MODE = 2;

    public static final int LIBRARY_MODE = 3;

    public static final int METADATA_MODE = 4;

    public static final int METADATA_COLLECTION_MODE = 5;

    public static final int NOTE_SHAPE_MODE = 6;

    public static final int NOTE_DOCUMENT_MODE = 7;


    /**
     * True only for 1, 2 or 7; for example, 6 gives false.
     */
    public static boolean isUserDataModelType(int typeModel) {
        return typeModel == ANNOTATION_MODE || typeModel == BOOKMARK_MODE ||
                typeModel == NOTE_DOCUMENT_MODE;
    }

    /**
     * True only for 3, 4 or 5; any other int, including 0 or a negative, gives false.
     */
    public static boolean isLibraryModelType(int typeModel) {
        return typeModel == LIBRARY_MODE || typeModel == METADATA_MODE ||
                typeModel == METADATA_COLLECTION_MODE;
    }
}
