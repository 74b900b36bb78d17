/*
 * Serializable result wrapper whose nested Data carries a list of WebQueryThirdSiteBean entries.
 */
package com.vallezo.android.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WebQueryThirdSiteResultBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public static class Data implements Serializable {
        private List<WebQueryThirdSiteBean> results;

        public List<WebQueryThirdSiteBean> getResults() {
            return results;
        }

        public void setResults(List<WebQueryThirdSiteBean> results) {
            // A null argument becomes an empty list; getResults still returns null if setResults
            // was never called.
            this.results = results != null ? results : new ArrayList<>();
        }
    }
}
