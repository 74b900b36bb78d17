/*
 * Holds a single position index that is set at construction and can be changed through its setter.
 * The index is not range-checked.
 */
package com.vallezo.android.boox.account.event;

public class ConfigsEvent {
    private int position;

    public ConfigsEvent(int position){
        this.position=position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
