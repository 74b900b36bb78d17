/*
 * Describes a peer device for Wi-Fi transfer, with identity, network and storage fields kept as
 * strings; updateStorageInfo fills both storage fields from a directory.
 */
package com.vallezo.android.boox.transfer.wifi.model

import com.vallezo.android.sdk.utils.StorageUtils
import java.io.File
import java.io.Serializable

class SocketAccount : Serializable {
    var id: String? = null
    var nickname: String? = null
    /**
     * A new account defaults to a client of the app type.
     */
    var type: String = "client"
    var host: String? = null
    var model: String? = null
    var mac: String? = null
    var storageTotal: String? = null
    var storageUsed: String? = null
    var clientType: String = "app"

    fun updateStorageInfo(rootFile: File) {
        val storageTotal = StorageUtils.roundStorageSize(rootFile.totalSpace)
        val storageFree = StorageUtils.getFreeBytes(rootFile.absolutePath)
        this.storageTotal =
            StorageUtils.getFormattedStorageSpaceStr(storageTotal, "", true)
        // Used space is the rounded total minus free bytes, so any rounding difference shows up in
        // this figure.
        this.storageUsed =
            StorageUtils.getFormattedStorageSpaceStr(storageTotal - storageFree, "#.#", false)
    }
}
