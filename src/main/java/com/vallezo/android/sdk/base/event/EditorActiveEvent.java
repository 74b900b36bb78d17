/*
 * Event carrying the JSON string the editor page sends on activation.
 */
package com.vallezo.android.sdk.base.event;

public class EditorActiveEvent {

    private final String text;

    public EditorActiveEvent(String paramsJson) {
        this.text = paramsJson;
    }

    public String getText() {
        return text;
    }
}
