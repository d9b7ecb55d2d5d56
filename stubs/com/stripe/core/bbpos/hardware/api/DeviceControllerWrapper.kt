// Stand-in for the payments-terminal SDK (BBPOS card reader device: a device, so it records what it is asked to do): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.bbpos.hardware.api

import android.graphics.Rect
import com.stripe.bbpos.sdk.CheckCardMode

open class DeviceControllerWrapper {
    /** Each request the reader received, as its name and arguments. */
    val requests: MutableList<List<Any?>> = mutableListOf()

    fun selectApplication(index: Int) { requests += listOf("selectApplication", index) }
    fun setPinPadButtons(vararg buttons: Rect) { requests += listOf("setPinPadButtons", buttons.toList()) }
    fun sendFinalConfirmResult(confirmed: Boolean) { requests += listOf("sendFinalConfirmResult", confirmed) }
    fun sendOnlineProcessResult(tlv: String?) { requests += listOf("sendOnlineProcessResult", tlv) }
    fun cancelSelectAccountType() { requests += listOf("cancelSelectAccountType") }
    fun cancelSelectApplication() { requests += listOf("cancelSelectApplication") }
    fun cancelPinEntry() { requests += listOf("cancelPinEntry") }
    fun checkCard(mode: CheckCardMode, timeoutSeconds: Int) { requests += listOf("checkCard", mode, timeoutSeconds) }
    fun selectAccountType(index: Int) { requests += listOf("selectAccountType", index) }
    fun getBatteryLevel() { requests += listOf("getBatteryLevel") }
}
