// Stand-in for the payments-terminal SDK (device info): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.
// AndroidDeviceInfoDecorator is the SDK's platform decorator: it adds the Android release.
package com.stripe.core.device

import android.os.Build
import com.stripe.jvmcore.device.MainlandDeviceType
import com.stripe.proto.model.common.DeviceInfo

data class ApiDeviceInfo(val deviceInfo: DeviceInfo, val mainlandDeviceType: MainlandDeviceType)

interface ApiDeviceInfoProvider {
    fun getDeviceInfo(): ApiDeviceInfo
}

class AndroidDeviceInfoDecorator : PlatformDeviceInfoDecorator {
    override fun decorate(deviceInfo: DeviceInfo): DeviceInfo = deviceInfo.copy(platform_version = Build.VERSION.RELEASE)
}
