// Stand-in for the payments-terminal SDK (payment collection coordinator): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.jvmcore.currency.Amount

class PaymentCollectionCoordinator {
    class PaymentCollectionContext(
        val paymentCollectionListener: PaymentCollectionListener,
        val amount: Amount,
        val transactionType: TransactionType,
    ) {
        interface Factory {
            fun create(
                paymentCollectionListener: PaymentCollectionListener,
                amount: Amount,
                transactionType: TransactionType,
            ): PaymentCollectionContext
        }
    }
}

/** The assisted-injection delegate that Dagger generates for the context. */
class PaymentCollectionCoordinator_PaymentCollectionContext_Factory {
    fun get(
        paymentCollectionListener: PaymentCollectionListener,
        amount: Amount,
        transactionType: TransactionType,
    ) = PaymentCollectionCoordinator.PaymentCollectionContext(paymentCollectionListener, amount, transactionType)
}
