// Stand-in for the payments-terminal SDK (device repository): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.
// The reader is a device: this repository holds what the reader reported about itself.
package com.stripe.jvmcore.device

enum class MainlandDeviceType { UNKNOWN, READER, POS }

open class DeviceInfoRepository(
    private val serialNumber: String,
    private val hardwareModel: String,
    private val hardwareVersion: String,
    private val softwareVersion: String,
    private val mainlandDeviceType: MainlandDeviceType,
) {
    fun getSerialNumber(): String = serialNumber
    fun getHardwareModel(): String = hardwareModel
    fun getHardwareVersion(): String = hardwareVersion
    fun getSoftwareVersion(): String = softwareVersion
    fun getMainlandDeviceType(): MainlandDeviceType = mainlandDeviceType
}

open class DefaultActiveLocationConfigRepository
