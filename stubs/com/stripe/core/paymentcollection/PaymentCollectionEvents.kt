// Stand-in for the payments-terminal SDK (payment collection events): the older SDK generation these
// sources were written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.paymentcollection

abstract class PaymentCollectionResult

abstract class HardwareListenerEvent

abstract class UserInteractionEvent
