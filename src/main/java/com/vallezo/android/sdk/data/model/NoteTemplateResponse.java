/*
 * Wraps a public list of CloudTemplate entries in a single field named data.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.model.cloudnote.CloudTemplate;

import java.util.List;

public class NoteTemplateResponse {
    public List<CloudTemplate> data;
}
