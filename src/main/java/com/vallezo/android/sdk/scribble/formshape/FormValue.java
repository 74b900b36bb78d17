/*
 * Holds one form value as an index, a text or a check flag. Each static create factory, and the
 * matching constructor, sets exactly one of the three and leaves the others at their defaults of
 * 0, null and false. The no-argument constructor and the setters let an instance be filled field
 * by field.
 */
package com.vallezo.android.sdk.scribble.formshape;

public class FormValue {

    private int index;
    private String text;
    private boolean check;

    public FormValue() {
    }

    public static FormValue create(boolean check) {
        return new FormValue(check);
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public FormValue(boolean check) {
        this.check = check;
    }

    public static FormValue create(String text) {
        return new FormValue(text);
    }

    public static FormValue create(int index) {
        return new FormValue(index);
    }

    public FormValue(String text) {
        this.text = text;
    }

    /**
     * An index of 0 cannot be told apart from an unset index, because both leave the field at 0.
     */
    public FormValue(int index) {
        this.index = index;
    }
}
