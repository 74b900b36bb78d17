// Replaces IndicatorSeekBar (com.warkiz.widget), which no registry here serves: the listener of a
// seek bar's progress.
package com.warkiz.widget;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
