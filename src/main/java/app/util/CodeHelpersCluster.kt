@file:JvmName("CodeHelpers")
@file:JvmMultifileClass

package app.util

import com.vallezo.android.boox.cluster.ClusterManager
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory

// The part of CodeHelpers that needs the cluster settings, so the rest builds without them.

/**
 * The base URL is read from the current cluster on every call, so a cluster switch affects only
 * later calls.
 */
fun <T> getSpecifiedService(c: Class<T>): T {
    return ServiceFactory.getSpecifyService(c, ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl())
}
