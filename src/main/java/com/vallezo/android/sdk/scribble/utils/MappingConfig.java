package com.vallezo.android.sdk.scribble.utils;

/**
 * Pen pressure mapping of a note: pairs of raw pressure and the pressure it is drawn with.
 */
public class MappingConfig {

    public static class PressureEntry {
        public float source;
        public float target;

        public PressureEntry() {
        }

        public PressureEntry(float source, float target) {
            this.source = source;
            this.target = target;
        }
    }
}
