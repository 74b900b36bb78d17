/*
 * Settings for one HTTP call: method, host, port, path, a request-builder lambda and a retry flag,
 * defaulting to GET on localhost:8085 at "/".
 */
package com.vallezo.android.boox.transfer.wifi.model

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import java.io.Serializable

class SocketRequestParam : Serializable {
    var method = HttpMethod.Get
    var host: String = "localhost"
    var port: Int = 8085
    var path: String = "/"
    var request: HttpRequestBuilder.() -> Unit = {}
    var retry: Boolean = false
}
