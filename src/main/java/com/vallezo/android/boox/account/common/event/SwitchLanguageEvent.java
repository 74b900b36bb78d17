/*
 * Immutable event holding one language string, given at construction and read back by its getter.
 */
package com.vallezo.android.boox.account.common.event;

public class SwitchLanguageEvent {
    private final String language;

    public SwitchLanguageEvent(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
