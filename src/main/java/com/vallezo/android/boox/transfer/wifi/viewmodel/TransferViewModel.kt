/*
 * Keeps two groups of websocket connections over one shared Ktor client: a room socket to the
 * current cluster host, and direct sockets to devices listed by that room. Text frames from the
 * room socket are parsed into SocketMessage objects and routed by action. A "serverInfo" message
 * either merges the listed accounts into serverMap and reposts it, or, when its data has no
 * "Host", reports the room as disconnected. Device sockets are tracked in localSocketMap with a
 * connected flag that is matched by host. Both connections send this device's own account fields
 * as query parameters.
 */
package com.vallezo.android.boox.transfer.wifi.viewmodel

import android.app.Application
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.TypeReference
import com.vallezo.android.boox.account.AccountBundle
import com.vallezo.android.boox.cluster.ClusterManager
import com.vallezo.android.boox.common.model.ObservableViewModel
import com.vallezo.android.boox.common.utils.MMKVHelper
import com.vallezo.android.boox.transfer.utils.ConnectivityListener
import com.vallezo.android.boox.transfer.wifi.model.SocketAccount
import com.vallezo.android.boox.transfer.wifi.model.SocketMessage
import com.vallezo.android.boox.transfer.wifi.model.SocketRequestParam
import com.vallezo.android.boox.transfer.wifi.socket.WebSocketManager
import com.vallezo.android.sdk.utils.Debug
import com.vallezo.android.sdk.utils.JSONUtils
import com.vallezo.android.sdk.utils.MathUtils
import com.vallezo.android.sdk.utils.NetworkUtil
import com.vallezo.android.sdk.utils.ReflectUtil
import com.vallezo.android.sdk.utils.ResManager
import com.vallezo.android.sdk.utils.StringUtils
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.websocket.WebSockets
import io.ktor.client.request.parameter
import io.ktor.http.cio.websocket.Frame
import io.ktor.http.cio.websocket.readText

class TransferViewModel(val app: Application) : ObservableViewModel(app) {
    /**
     * Room and device sessions use separate managers, so each group can be closed and observed on
     * its own.
     */
    private val roomSocketManager = MutableLiveData(WebSocketManager())
    private val localSocketManager = MutableLiveData(WebSocketManager())
    private val httpClient = MutableLiveData(createHttpClient())
    /**
     * Keyed by account id; insertion order is kept, so a re-sent id keeps its first position.
     */
    val serverMap = MutableLiveData(LinkedHashMap<String, SocketAccount>())
    /**
     * Lookups here go by host through iteration, not by key equality.
     */
    val localSocketMap = LinkedHashMap<SocketAccount, Boolean>()

    /**
     * Ping frames go out every 10,000 ms on every session opened through this client.
     */
    private fun createHttpClient() = HttpClient(OkHttp) {
        install(WebSockets) {
            pingInterval = SOCKET_PING_INTERVAL
        }
        install(JsonFeature) {
            serializer = GsonSerializer {
                setPrettyPrinting()
                disableHtmlEscaping()
            }
        }
    }

    private fun dispatchMessage(message: SocketMessage?) {
        if (message == null) {
            return
        }
        // Null messages are already dropped; every action other than "serverInfo" is only logged.
        if (message.action == "serverInfo") {
            handleServerInfo(message)
        } else {
            Debug.d("not impl yet action:" + message.action)
        }
    }

    /**
     * convert online server info to socket server
     * the new room info will dispatch all online server, and then convert them to online socket server
     */
    private fun handleServerInfo(message: SocketMessage) {
        // The raw data text is checked for "Host" before parsing; without it the message is
        // treated as the room closing.
        if (StringUtils.containsIgnoreCase(message.data, "Host")) {
            val socketAccountList: List<SocketAccount>? = JSONUtils.parseObject(message.data, object : TypeReference<List<SocketAccount>>() {})
            socketAccountList?.forEach {
                // Entries are added or replaced by id but never removed, so servers that went
                // offline stay listed.
                serverMap.value!![StringUtils.safelyGetStr(it.id)] = it
            }
            // new devices in
            serverMap.postValue(serverMap.value)
        } else {
            // room closed
            roomSocketManager.value?.onConnectivityChanged(null, false)
        }
    }

    private fun handleTextFrame(frame: Frame) {
        // Frames that are not text are ignored.
        if (frame is Frame.Text) {
            val text = frame.readText()
            Debug.d(TransferViewModel::class.java, "room,text:" + text)
            val socketMessage = JSONUtils.parseObject(text, SocketMessage::class.java)
            dispatchMessage(socketMessage)
        }
    }

    fun closeLocalSockets() {
        setLocalConnectivityListener(null)
        localSocketManager.value?.closeAllWebSocketSession()
    }

    fun closeRoomSockets() {
        setRoomConnectivityListener(null)
        roomSocketManager.value?.closeAllWebSocketSession()
    }

    fun connectDeviceSocket(socketAccount: SocketAccount) {
        val httpHost = socketAccount.host ?: return
        val finalHost = StringUtils.replaceFirst(httpHost, "http://", "")
        val sPort = finalHost.split(":").getOrNull(1) ?: "80"
        val socketRequestParam = SocketRequestParam().apply {
            host = finalHost.split(":")[0]
            port = MathUtils.parseInt(sPort)
            path = "/"
            // Device sockets are not retried, while the room socket is.
            retry = false
            request = {
                ReflectUtil.getBeanKeyValueMap(getClientSocketAccount()).forEach { (key, value)->
                    parameter(key, value)
                }
            }
        }
        // The device is recorded as connected before the session is opened;
        // updateLocalSocketStatus corrects the flag later.
        putLocalSocket(socketAccount, true)
        // frames received from the device are ignored
        localSocketManager.value!!.newClientWebSocket(httpClient.value!!, socketRequestParam) {

        }
    }

    fun connectRoomSocket() {
        // Both schemes are stripped, and `!!` throws if no cluster host is set. The port is fixed
        // at 80 and the path is built from the account uid.
        val host = ClusterManager.getInstance().currentClusterHost?.replace("http://", "")?.replace("https://", "")!!
        val socketRequestParam = SocketRequestParam().apply {
            this.host = host
            port = 80
            path = "/share/${AccountBundle.getInstance().accountUid}"
            retry = true
            request = {
                ReflectUtil.getBeanKeyValueMap(getClientSocketAccount()).forEach { (key, value)->
                    parameter(key, value)
                }
            }
        }
        roomSocketManager.value!!.newClientWebSocket(httpClient.value!!, socketRequestParam) { handleTextFrame(it) }
    }

    private fun putLocalSocket(account: SocketAccount, connected: Boolean) {
        // If an account with the same host is already present, it is replaced by the new object.
        // The new entry moves to the end and keeps the old flag, so `connected` is ignored in that
        // case.
        for (entry in localSocketMap) {
            if (StringUtils.safelyEquals(entry.key.host, account.host)) {
                localSocketMap.remove(entry.key)
                localSocketMap[account] = entry.value
                return
            }
        }
        localSocketMap[account] = connected
    }

    fun getClientSocketAccount(): SocketAccount {
        return SocketAccount().apply {
            mac = NetworkUtil.getMacAddress(ResManager.getAppContext())
            // When the MAC address is not valid, a persisted id from MMKVHelper is used instead.
            id = if (NetworkUtil.isStringValidMacAddress(mac)) {
                mac
            } else {
                MMKVHelper.ensureSocketAccountId()
            }
            nickname = Build.MODEL
            model = nickname
        }
    }

    fun getLocalSocketCount(): Int {
        return localSocketMap.size
    }

    fun getServerSocketList(): List<SocketAccount> {
        // Returns a copy, so callers cannot change serverMap through the list.
        return ArrayList(serverMap.value!!.values)
    }

    fun setLocalConnectivityListener(listener: ConnectivityListener?) {
        localSocketManager.value?.setConnectivityListener(listener)
    }

    fun setRoomConnectivityListener(listener: ConnectivityListener?) {
        roomSocketManager.value?.setConnectivityListener(listener)
    }

    fun updateLocalSocketStatus(host: String, connected: Boolean) {
        for (entry in localSocketMap) {
            if (StringUtils.safelyContains(entry.key.host, host)) {
                localSocketMap[entry.key] = connected
                break
            }
        }
    }

    companion object {
        @Deprecated("it cost a lot of flow, even no client was connected")
        const val SOCKET_PING_INTERVAL = 10 * 1000L
    }
}
