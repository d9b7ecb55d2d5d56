// Stand-in for the payments-terminal SDK (BBPOS hardware helpers): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.bbpos.hardware

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.jvmcore.hardware.emv.AccountType

/** The reader numbers account types in declaration order. */
fun selectAccountType(deviceController: DeviceControllerWrapper, accountType: AccountType) {
    deviceController.selectAccountType(accountType.ordinal)
}

interface BbposPaymentCollectionListener

interface BbposReaderInfoFactory

interface BbposTransactionListener

interface DeviceListenerRegistry
