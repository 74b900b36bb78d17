/*
 * Carries one language string, fixed at construction and read back through its only getter.
 */
package com.vallezo.android.boox.account.event;

public class SwitchLanguageEvent {
    private String language;

    public SwitchLanguageEvent(String lang){
        this.language=lang;
    }

    public String getLanguage() {
        return language;
    }
}
