/*
 * Reading progress held as current and total pages, parsed from and written back to a
 * "current/total" string, with optional id and MD5 fields set separately.
 */
package com.vallezo.android.sdk.data.compatability;

import android.util.Log;

public class OnyxBookProgress {

    private static final String TAG = "OnyxBookProgress";

    private static final int UNSET = -1;

    private long id = UNSET;
    private String MD5 = null;
    private int current = 0;
    private int total = 1;

    /**
     * Leaves the field defaults of progress 0/1 with id UNSET, and fromString falls back to this
     * on bad input.
     */
    private OnyxBookProgress() {
    }

    public OnyxBookProgress(int current, int total) {
        // Clamps current to at least 1, so "0/10" parses as 1/10, while total is stored as given.
        this.current = current < 1 ? 1 : current;
        this.total = total;
    }

    public static OnyxBookProgress fromString(String value) {
        if (value == null) {
            return null;
        }
        String[] tokens = value.split("/");
        // split drops trailing empty tokens, so "5/" yields one token and lands here; assert false
        // only fires when assertions are enabled.
        if (tokens.length != 2) {
            assert false;
            return new OnyxBookProgress();
        } else {
            try {
                int current = Integer.parseInt(tokens[0]);
                int total = Integer.parseInt(tokens[1]);
                return new OnyxBookProgress(current, total);
            } catch (Exception e) {
                Log.e(TAG, "exception", e);
                return new OnyxBookProgress();
            }
        }
    }

    public int getCurrent() {
        return current;
    }

    public long getId() {
        return id;
    }

    public String getMD5() {
        return MD5;
    }

    public int getTotal() {
        return total;
    }

    public boolean isFinished() {
        // "10/10" and "12/10" both count as finished.
        return current >= total;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMD5(String value) {
        MD5 = value;
    }

    @Override
    public String toString() {
        return current + "/" + total;
    }
}
