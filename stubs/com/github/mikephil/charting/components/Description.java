// Replaces MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a line
// chart View that draws its LineData. Only the members the app calls.
package com.github.mikephil.charting.components;

/** A text drawn in the chart's bottom right corner. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
