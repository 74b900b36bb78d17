/*
 * Keeps one ktor WebSocket client session per "host:port+path" key and reconnects failed attempts
 * on a timer. newClientWebSocket marks the key as connecting, opens the socket on an IO coroutine,
 * stores the session, clears that key's retry state and reports the host as connected; when the
 * frame loop ends it drops the session and reports disconnected. A thrown failure instead reports
 * disconnected and, if the request allows retries, schedules another newClientWebSocket call
 * through connectSocketByTimer, limited by RETRY_COUNT_MAX per key. sendSocketMessage sends one
 * text frame to every session whose scope is still active.
 */
package com.vallezo.android.boox.transfer.wifi.socket

import android.util.Log
import com.vallezo.android.boox.transfer.utils.ConnectivityListener
import com.vallezo.android.boox.transfer.wifi.model.SocketRequestParam
import com.vallezo.android.sdk.base.utils.NetworkUtil
import com.vallezo.android.sdk.utils.CollectionUtils
import com.vallezo.android.sdk.utils.Debug
import com.vallezo.android.sdk.utils.ResManager
import com.vallezo.android.sdk.utils.RxTimerUtil
import io.ktor.client.HttpClient
import io.ktor.client.features.websocket.ws
import io.ktor.http.cio.websocket.DefaultWebSocketSession
import io.ktor.http.cio.websocket.Frame
import io.ktor.http.cio.websocket.WebSocketSession
import io.ktor.http.cio.websocket.close
import io.ktor.http.cio.websocket.send
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import java.util.concurrent.ConcurrentHashMap

class WebSocketManager {
    private var connectivityListener: ConnectivityListener? = null
    val sessions = ConcurrentHashMap<String, WebSocketSession>()
    /**
     * Timer-driven reconnect attempts made so far for each key; cleared when that key connects.
     */
    private val retryCounts = ConcurrentHashMap<String, Int>()
    /**
     * Id returned by RxTimerUtil.timer for each key's pending retry, kept so the timer can be
     * cancelled.
     */
    private val retryTimerIds = ConcurrentHashMap<String, Int>()
    /**
     * True while an attempt for the key is in flight, so repeated calls do not open parallel
     * connections; removed once ws returns or throws.
     */
    val connectingUrls = ConcurrentHashMap<String,Boolean>()

    /**
     * Passes frames to the handler in arrival order until the channel ends. Both a normal close
     * and any other error are logged with the awaited close reason and swallowed, so the cleanup
     * after this call always runs.
     */
    private suspend fun DefaultWebSocketSession.receiveFrames(
        channel: ReceiveChannel<Frame>,
        handler: (frame: Frame) -> Unit
    ) {
        try {
            for (frame in channel) {

                handler(frame)
            }
        } catch (e: ClosedReceiveChannelException) {
            Debug.w(this::class.java, "onClose ${closeReason.await()} ${e.stackTraceToString()}")
        } catch (e: Throwable) {
            Debug.e(this::class.java, "onError ${closeReason.await()} ${e.stackTraceToString()}")
        }

    }

    /**
     * Returns at once; closing runs on an IO coroutine, and each entry is removed only after its
     * close returns. Connecting flags and retry timers are left as they are.
     */
    fun closeAllWebSocketSession() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val iterator = sessions.iterator()
                while (iterator.hasNext()) {
                    val session = iterator.next()
                    session.value.close()
                    iterator.remove()
                }
            } catch (e: Throwable) {
            }
        }
    }

    fun newClientWebSocket(
        httpClient: HttpClient,
        requestParam: SocketRequestParam,
        handler: (frame: Frame) -> Unit
    ) {
        // For host "pc", port 8080 and path "/ws" the key is "pc:8080/ws"; no separator is added
        // before the path.
        val key = "${requestParam.host}:${requestParam.port}${requestParam.path}"
        if (sessions.contains(key)) {
            Debug.i(WebSocketManager::class.java,"socket exist:$key")
            return
        }
        // A second call for a key whose attempt is still running returns without starting another.
        if (connectingUrls[key] == true) {
            return
        }
        connectingUrls[key] = true

        CoroutineScope(Dispatchers.IO).launch {
            val host =  requestParam.host
            val port =  requestParam.port
            val path =  requestParam.path
            val url = key
            var throwable: Throwable? = null
            var socketSession: WebSocketSession? = null
            try {
                if (sessions.contains(url)) {
                    return@launch
                }

                Debug.i(this::class.java,"url:$url")
                // ws suspends for the whole connection; the block runs after the handshake and ws
                // returns once the block finishes.
                httpClient.ws(
                    host = host, port = port, path = path,
                    request = requestParam.request
                )
                {
                    socketSession = this
                    Debug.i(this::class.java,"${requestParam.host} pingIntervalMillis:${pingIntervalMillis},timeoutMillis:${timeoutMillis}")
                    // The session is stored and its retry state cleared before listeners hear of
                    // the connection.
                    putSession(url,this)
                    resetRetryTimer(url)
                    onConnectivityChanged(requestParam.host,true)
                    receiveFrames(incoming,handler)
                    // Reached after the frame loop ends, so the session is dropped before the
                    // disconnect is reported.
                    removeWebSocketSession(this)
                    Debug.i(this::class.java,"disconnect:$url")
                    onConnectivityChanged(requestParam.host,false)
                }


            } catch (t: Throwable) {
                throwable = t
            }
            // Cleared on success and failure alike so a later call for this key is not blocked.
            connectingUrls.remove(key)
            if (throwable != null) {
                // socketSession is still null when the failure came before the handshake; removal
                // then does nothing.
                removeWebSocketSession(socketSession)
                Log.e(this::class.java.simpleName, "ws fail:$host:$port$path", throwable)


                //reConnect
                onConnectivityChanged(requestParam.host,false)

                if (requestParam.retry) {
                    // The retry reuses the same client, request and handler.
                    connectSocketByTimer(key) {
                        newClientWebSocket(httpClient, requestParam, handler)
                    }
                }
            }

        }
    }

    fun onConnectivityChanged(host: String?, connected: Boolean) {
        connectivityListener?.onConnectivityChanged(host,connected)
    }

    /**
     * Matches entries by their session value, not by key.
     */
    fun removeWebSocketSession(socketSession: WebSocketSession?) {
        socketSession?.let {
            // Entries comparing as 0 (holding this session) are removed
            CollectionUtils.safelyRemove(sessions.entries, object : Comparable<Map.Entry<String, WebSocketSession>> {
                override fun compareTo(other: Map.Entry<String, WebSocketSession>): Int {
                    return if (other.value != socketSession) 1 else 0
                }
            }, false)
        }
    }

    private fun putSession(url: String, session: WebSocketSession) {
        sessions[url] = session
    }

    /**
     * Cancels every key's pending retry and zeroes all counts.
     */
    fun resetRetryTimer() {
        retryTimerIds.values.forEach { RxTimerUtil.cancel(it) }
        retryTimerIds.clear()
        retryCounts.clear()
    }

    private fun resetRetryTimer(key: String) {
        retryTimerIds.remove(key)?.let { RxTimerUtil.cancel(it) }
        retryCounts.remove(key)
    }

    private fun connectSocketByTimer(key: String, reconnect:()->Unit) {
        // With no network the retry state is dropped and no further attempt is scheduled.
        if (!NetworkUtil.isNetworkConnected(ResManager.getAppContext())) {
            resetRetryTimer(key)
            return
        }
        // At most one retry timer is pending per connection; scheduling a new one cancels the
        // previous one.
        retryTimerIds[key]?.let { RxTimerUtil.cancel(it) }
        retryTimerIds[key] = RxTimerUtil.timer(RETRY_INTERVAL,
            object : RxTimerUtil.TimerObserver<Long>() {
                override fun onNext(t: Long) {
                    // With RETRY_COUNT_MAX 12, counts 0 to 11 each allow a reconnect; the firing
                    // that finds 12 gives up and clears the key.
                    val count = retryCounts[key] ?: 0
                    if (count >= RETRY_COUNT_MAX) {
                        Debug.w(javaClass,"connect to socket, retry count over")
                        resetRetryTimer(key)
                        return
                    }
                    retryCounts[key] = count + 1

                    // A failed attempt calls back here, so attempts repeat about every
                    // RETRY_INTERVAL (5000 ms) until one connects or the limit is reached.
                    reconnect()

                }
            })
    }


    suspend fun sendSocketMessage(text: String) {
        // Only a warning; the method continues and sends nothing.
        if (sessions.isEmpty()) {
            Debug.w(WebSocketManager::class.java,"Empty sockets, can't send msg:$text")
        }

        // Active sessions are collected before any send.
        val activeSessions = mutableMapOf<String, WebSocketSession>()

        for ((key, session) in sessions) {
            if (session.isActive) {
                activeSessions[key] = session
            }
        }

        for ((key, session) in activeSessions) {
            // A failed send is printed and does not stop sending to the remaining sessions.
            try {
                session.send(text)
                // 连接正常
            } catch (e: Exception) {
                // 连接不正常

                e.printStackTrace()
            }
        }
    }

    /**
     * Passing null stops connectivity notifications.
     */
    fun setConnectivityListener(connectivityListener: ConnectivityListener?) {
        this.connectivityListener = connectivityListener
    }

    companion object {
        const val RETRY_COUNT_MAX = 12
        const val RETRY_INTERVAL = 5000L
    }

}
