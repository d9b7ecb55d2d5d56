// Stand-in for the payments-terminal SDK (BBPOS OTA controller): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.bbpos.bbdevice.ota

import java.util.Hashtable

class BBDeviceOTAController {
    enum class OTAResult { SUCCESS, FAILED, SETUP_ERROR }

    interface BBDeviceOTAControllerListener {
        fun onReturnLocalConfigUpdateResult(result: OTAResult, message: String?)
        fun onReturnLocalFirmwareUpdateResult(result: OTAResult, message: String?)
        fun onReturnOTADebugLog(log: Hashtable<*, *>)
        fun onReturnOTAProgress(progress: Double)
        fun onReturnRemoteConfigUpdateResult(result: OTAResult, message: String?)
        fun onReturnRemoteFirmwareUpdateResult(result: OTAResult, message: String?)
        fun onReturnRemoteKeyInjectionResult(result: OTAResult, message: String?)
        fun onReturnSetTargetVersionResult(result: OTAResult, message: String?)
        fun onReturnTargetVersionListResult(result: OTAResult, versions: List<*>, message: String?)
        fun onReturnTargetVersionResult(result: OTAResult, version: Hashtable<*, *>)
    }
}
