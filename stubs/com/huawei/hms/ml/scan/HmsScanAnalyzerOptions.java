// Replaces the HMS scan kit (com.huawei.hms), a camera scanner: a plain stand-in. The options of a
// scan (all code formats).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    private HmsScanAnalyzerOptions() {
    }

    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
