// Replaces MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a line
// chart View that draws its LineData. Only the members the app calls.
package com.github.mikephil.charting.components;

/** The legend: one form and label per data set, drawn below the chart. */
public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }
}
