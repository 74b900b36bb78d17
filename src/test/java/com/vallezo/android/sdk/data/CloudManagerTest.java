/*
 * Checks which API base URL CloudManager reports before any cluster has been chosen. The test sets
 * up ResManager and DBFlow, with the same three database holders used in the other data tests,
 * before it builds the manager. It then reads the default cloud configuration and the one returned
 * after switching to the send-to configuration. The expected hosts are the ".test" addresses that
 * the test configuration serves.
 */
package com.vallezo.android.sdk.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raizlabs.android.dbflow.config.BooxGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.ShapeGeneratedDatabaseHolder;
import com.vallezo.android.sdk.utils.ResManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** With no cluster chosen yet, the data layer's requests go to the default cluster's hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudManagerTest {

    @Test
    public void confsFollowTheCurrentCluster() {
        Application app = RuntimeEnvironment.getApplication();
        ResManager.init(app);
        FlowManager.init(FlowConfig.builder(app)
                .addDatabaseHolder(GeneratedDatabaseHolder.class)
                .addDatabaseHolder(ShapeGeneratedDatabaseHolder.class)
                .addDatabaseHolder(BooxGeneratedDatabaseHolder.class)
                .build());
        // The manager is built only after both ResManager and FlowManager are initialised.
        CloudManager cloudManager = new CloudManager();
        assertEquals("http://content.boox.test/api/1/", cloudManager.getCloudConf().getApiBase());
        // useSendToBooxConf returns an object whose getCloudConf gives the send host instead of
        // the content host.
        assertEquals("http://send.boox.test/api/1/", cloudManager.useSendToBooxConf().getCloudConf().getApiBase());
    }
}
