/*
 * Message envelope whose defaults make a bare instance an api request sent to all.
 */
package com.vallezo.android.boox.transfer.wifi.model

import java.io.Serializable

data class SocketMessage(
    var type: String = "request",
    var action: String = "api",
    var from: String? = null,
    var to: String? = "all",
    var data: String? = null,
) : Serializable
