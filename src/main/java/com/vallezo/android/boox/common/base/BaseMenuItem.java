/*
 * Menu entry holding an icon resource, a title resource, a name and a typed value; the setters
 * return the item itself so entries can be built in one chain.
 */
package com.vallezo.android.boox.common.base;

public class BaseMenuItem<T> {

    private int iconResId;
    private int titleResId;
    private String name;
    private T value;

    public BaseMenuItem() {
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public T getValue() {
        return value;
    }

    public BaseMenuItem<T> setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public BaseMenuItem<T> setName(String name) {
        this.name = name;
        return this;
    }

    public BaseMenuItem<T> setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public BaseMenuItem<T> setValue(T value) {
        this.value = value;
        return this;
    }

    public BaseMenuItem(T value) {
        this.value = value;
    }

    public BaseMenuItem(T value, int iconResId) {
        // Chains the fluent setters; the title resource stays 0 and the name null unless set
        // later.
        setValue(value).setIconResId(iconResId);
    }
}
