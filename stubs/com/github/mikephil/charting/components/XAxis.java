// Replaces MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a line
// chart View that draws its LineData. Only the members the app calls.
package com.github.mikephil.charting.components;

/** The horizontal axis; labels at the top or bottom of the content area. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
