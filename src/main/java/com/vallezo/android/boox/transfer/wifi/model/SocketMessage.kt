package com.vallezo.android.boox.transfer.wifi.model

import com.alibaba.fastjson.annotation.JSONCreator
import java.io.Serializable

data class SocketMessage
@JSONCreator constructor(
    var type: String = "request",
    var action: String = "api",
    var from: String? = null,
    var to: String? = "all",
    var data: String? = null,
) : Serializable
