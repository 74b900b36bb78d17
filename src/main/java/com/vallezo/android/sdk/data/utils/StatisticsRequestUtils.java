/*
 * Writes one account id or one MAC string into the matching field of every statistics record in a
 * list, replacing the value each record had before.
 */
package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.data.model.OnyxStatisticsModel;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;

import java.util.List;

public class StatisticsRequestUtils {

    public static void updateStatisticAccountID(OnyxAccountModel account, List<OnyxStatisticsModel> list) {
        // With no account, or an account that is not logged in, every record keeps its current
        // account id.
        if (account == null || !account.isLoggedIn()) {
            return;
        }
        int id = account.getAccountId();
        // An account id of 0 is stored as an empty string; for example, 42 becomes "42" but 0
        // becomes "".
        String accountId = id != 0 ? String.valueOf(id) : "";

        for (OnyxStatisticsModel model : list) {
            model.setAccountId(accountId);
        }
    }

    public static void updateStatisticsMac(List<OnyxStatisticsModel> list, String mac) {
        for (OnyxStatisticsModel model : list) {
            model.setMac(mac);
        }
    }
}
