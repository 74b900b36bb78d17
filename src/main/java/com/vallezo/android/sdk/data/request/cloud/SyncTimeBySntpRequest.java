/*
 * Sets the device clock from an SNTP server. execute queries the server up to retryCount times and
 * stops at the first reply. It then turns that reply into the current wall-clock time and passes
 * it to AlarmManager. Whether a reply arrived is left in the public synced flag.
 */
package com.vallezo.android.sdk.data.request.cloud;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.utils.SntpClient;

import java.util.Calendar;
import java.util.Date;

public class SyncTimeBySntpRequest extends BaseCloudRequest {
    /**
     * Number of query attempts; zero or less sends no request, so synced stays false and the clock
     * is not touched.
     */
    private int retryCount = 3;

    public boolean synced = false;

    public SyncTimeBySntpRequest(CloudManager parent, int retryCount) {
        super(parent);
        this.retryCount = retryCount;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        final SntpClient sntpClient = new SntpClient();
        int count = 0;
        while (count < retryCount) {
            synced = sntpClient.requestTime("1.cn.pool.ntp.org", 10000);
            if (synced) {
                break;
            }
            count++;
        }
        if (!synced) {
            return;
        }
        try {
            // Adds the time elapsed since the reply's reference point to the server time; e.g.
            // server time 1,000,000 ms, reference 5,000 and elapsedRealtime 7,000 give 1,002,000.
            final long currentTimeMillis = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
            Date date = new Date(currentTimeMillis);
            Calendar c = Calendar.getInstance();
            c.set(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(getContext().ALARM_SERVICE);
            alarmManager.setTime(c.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
