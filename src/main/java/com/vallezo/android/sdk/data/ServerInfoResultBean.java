/*
 * Mirrors the index service's reply, with the server list nested under data.results. Either level
 * can be null when the reply leaves it out, so callers check data before results.
 */
package com.vallezo.android.sdk.data;

import java.util.List;

/**
 * The index service's reply: the server list in data.results.
 */
public class ServerInfoResultBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * This nested class exists only to match the reply's "data" object, and its one field carries
     * the list.
     */
    public static class Data {
        private List<ServerInfo> results;

        public List<ServerInfo> getResults() {
            return results;
        }

        public void setResults(List<ServerInfo> results) {
            this.results = results;
        }
    }
}
