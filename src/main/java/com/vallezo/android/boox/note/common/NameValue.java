/*
 * A plain mutable pair of public name and value strings, both null at first.
 */
package com.vallezo.android.boox.note.common;

public class NameValue {

    public String name;
    public String value;
}
