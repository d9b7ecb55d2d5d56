package com.stripe.core.device

import com.stripe.proto.model.common.DeviceInfo

/**
 * Adds platform specific contextual information to the [DeviceInfo] object.
 */
interface PlatformDeviceInfoDecorator {
    /**
     * Add contextual information to the given [DeviceInfo].
     *
     * @param deviceInfo The [DeviceInfo] to decorate.
     * @return A new [DeviceInfo] object with more metadata added.
     */
    fun decorate(deviceInfo: DeviceInfo): DeviceInfo
}
