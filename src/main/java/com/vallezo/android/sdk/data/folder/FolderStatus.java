package com.vallezo.android.sdk.data.folder;

/**
 * The state a note-list folder row is shown in; the list item layout takes it as its "status"
 * variable.
 */
public class FolderStatus {
}
