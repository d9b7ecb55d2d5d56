/*
 * Implements PaymentCollectionContext.Factory by forwarding its three caller-supplied arguments to
 * a PaymentCollectionCoordinator_PaymentCollectionContext_Factory delegate, which adds the
 * injected parts. The listener, amount and transaction type come from the caller of create(). Both
 * static methods wrap one new instance in an InstanceFactory, so every get() on the returned
 * provider yields that same object.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.hardware.paymentcollection.TransactionType;
import com.stripe.jvmcore.currency.Amount;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl implements PaymentCollectionCoordinator.PaymentCollectionContext.Factory {
  private final PaymentCollectionCoordinator_PaymentCollectionContext_Factory delegateFactory;

  PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl(
      PaymentCollectionCoordinator_PaymentCollectionContext_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PaymentCollectionCoordinator.PaymentCollectionContext create(
      PaymentCollectionListener paymentCollectionListener, Amount amount,
      TransactionType transactionType) {
    // The arguments are passed through unchanged and in the order they arrive.
    return delegateFactory.get(paymentCollectionListener, amount, transactionType);
  }

  public static Provider<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> create(
      PaymentCollectionCoordinator_PaymentCollectionContext_Factory delegateFactory) {
    return InstanceFactory.create(new PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as the other static create(), but typed as Dagger's own Provider instead
   * of javax.inject.Provider.
   */
  public static dagger.internal.Provider<PaymentCollectionCoordinator.PaymentCollectionContext.Factory> createFactoryProvider(
      PaymentCollectionCoordinator_PaymentCollectionContext_Factory delegateFactory) {
    return InstanceFactory.create(new PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl(delegateFactory));
  }
}
