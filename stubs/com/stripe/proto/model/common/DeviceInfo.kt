// Stand-in for the payments-terminal SDK (device protocol model): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.proto.model.common

data class DeviceInfo(
    val device_class: DeviceClass? = null,
    val serial_number: String? = null,
    val hardware_model: String? = null,
    val ip_address: String? = null,
    val hardware_version: String? = null,
    val software_version: String? = null,
    val platform_version: String? = null,
) {
    enum class DeviceClass { POS, READER }
}
