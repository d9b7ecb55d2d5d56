/*
 * Builds the device description used for API calls. It marks the device as a reader and reads the
 * serial number, model and versions from the device repository and the IP address from
 * connectivity. It then lets the platform decorator add its own fields and pairs the result with
 * the mainland device type.
 */
package com.stripe.core.device

import com.stripe.core.connectivity.ConnectivityRepository
import com.stripe.jvmcore.device.DeviceInfoRepository
import com.stripe.proto.model.common.DeviceInfo

class DefaultApiDeviceInfoProvider(
    private val connectivityRepository: ConnectivityRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val platformDeviceInfoDecorator: PlatformDeviceInfoDecorator
) : ApiDeviceInfoProvider {
    override fun getDeviceInfo(): ApiDeviceInfo {
        // A null IP address from connectivity is sent as an empty string.
        val rawDeviceInfo = DeviceInfo(
            device_class = DeviceInfo.DeviceClass.READER,
            serial_number = deviceInfoRepository.getSerialNumber(),
            hardware_model = deviceInfoRepository.getHardwareModel(),
            ip_address = connectivityRepository.getIpAddress() ?: "",
            hardware_version = deviceInfoRepository.getHardwareVersion(),
            software_version = deviceInfoRepository.getSoftwareVersion()
        )
        return ApiDeviceInfo(
            platformDeviceInfoDecorator.decorate(rawDeviceInfo),
            deviceInfoRepository.getMainlandDeviceType()
        )
    }
}
