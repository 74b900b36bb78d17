package com.vallezo.android.sdk.data.model;

/**
 * The account of a note-group member, kept as JSON with the member.
 */
public class OnyxAccount {
}
