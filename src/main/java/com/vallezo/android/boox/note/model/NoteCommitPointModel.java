/*
 * Gives note commit points a distinct type; adds nothing to CommitPointModel.
 */
package com.vallezo.android.boox.note.model;

public class NoteCommitPointModel extends CommitPointModel {
}
