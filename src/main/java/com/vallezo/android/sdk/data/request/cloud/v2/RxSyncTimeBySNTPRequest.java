/*
 * Sets the device clock from network time. execute calls syncTime, which queries a fixed list of
 * NTP servers with a 10-second timeout each, for up to three passes, and stops at the first
 * answer. The received time is moved forward by the elapsed realtime since the reply, then applied
 * through AlarmManager.setTime. The result is also kept in ntpTime for getTime, which returns 0 if
 * no server answered.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.SntpClient;
import com.vallezo.android.sdk.utils.Debug;

import java.util.Calendar;
import java.util.Date;

public class RxSyncTimeBySNTPRequest extends BaseCloudRequest {

    private final String TAG = RxSyncTimeBySNTPRequest.class.getSimpleName();
    private int retryCount = 3;
    private String[] ntpServers  = new String[]
            {
                    "1.cn.pool.ntp.org",
                    "2.cn.pool.ntp.org",
                    "3.cn.pool.ntp.org",
                    "0.cn.pool.ntp.org",
                    "cn.pool.ntp.org",
            };

    private boolean synced = false;
    private long ntpTime;

    public RxSyncTimeBySNTPRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    private void syncTime() {
        SntpClient client = new SntpClient();
        for (int retryNum = 0; retryNum < retryCount && !synced; retryNum++) {
            for (String ntpServerAddress : ntpServers) {
                // The assignment stores the result in synced, which breaks this inner loop and
                // also ends the outer one; at worst there are 15 requests.
                if(synced = client.requestTime(ntpServerAddress, 10000)) {
                    break;
                }
            }
        }
        if (!synced) {
            return;
        }
        // ntpTime is stored before the clock is set, so getTime still returns it when setting the
        // clock throws. Any such exception, for example a missing time-setting permission, is
        // printed and ignored.
        try {
            // NTP time corrected by the time elapsed since the response was received
            ntpTime = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
            Date date = new Date(ntpTime);
            Calendar cal = Calendar.getInstance();
            cal.set(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            alarmManager.setTime(cal.getTimeInMillis());
            long last = System.currentTimeMillis();
            Debug.d(RxSyncTimeBySNTPRequest.class, "call: RxSyncTimeBySNTPRequest success:" + last);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        super.execute(parent);
        syncTime();
    }

    public long getTime() {
        return ntpTime;
    }
}
