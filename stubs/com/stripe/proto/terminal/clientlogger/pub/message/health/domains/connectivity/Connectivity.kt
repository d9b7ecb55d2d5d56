// Stand-in for the payments-terminal SDK (health proto, connectivity domain): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity

class ConnectivityDomain {
    class Builder
}

class BluetoothScope {
    class Builder
}

class UsbScope {
    class Builder
}
