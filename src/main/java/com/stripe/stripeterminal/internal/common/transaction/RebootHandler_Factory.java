/*
 * Builds RebootHandler instances for dependency injection: the factory keeps a Provider of
 * ReaderController, and on each get() asks it for a controller and passes that controller to
 * newInstance, which calls the RebootHandler constructor.
 */
package com.stripe.stripeterminal.internal.common.transaction;

import com.stripe.core.hardware.ReaderController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RebootHandler_Factory implements Factory<RebootHandler> {
  private final Provider<ReaderController> readerControllerProvider;

  public RebootHandler_Factory(Provider<ReaderController> readerControllerProvider) {
    this.readerControllerProvider = readerControllerProvider;
  }

  @Override
  public RebootHandler get() {
    // A new RebootHandler is built on every call. The singleton scope annotation is only metadata,
    // so any reuse has to come from whatever wraps this factory.
    return newInstance(readerControllerProvider.get());
  }

  public static RebootHandler_Factory create(Provider<ReaderController> readerControllerProvider) {
    return new RebootHandler_Factory(readerControllerProvider);
  }

  public static RebootHandler newInstance(ReaderController readerController) {
    return new RebootHandler(readerController);
  }
}
