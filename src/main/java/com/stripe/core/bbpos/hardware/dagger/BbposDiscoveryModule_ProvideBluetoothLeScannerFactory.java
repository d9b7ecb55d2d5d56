/*
 * Turns a BluetoothAdapter from an injected Provider into a BluetoothLeScanner through
 * BbposDiscoveryModule.INSTANCE. Each get() resolves the adapter first and then passes it to the
 * static method, which can also be called directly with an adapter in hand.
 */
package com.stripe.core.bbpos.hardware.dagger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BbposDiscoveryModule_ProvideBluetoothLeScannerFactory implements Factory<BluetoothLeScanner> {
  private final Provider<BluetoothAdapter> adapterProvider;

  public BbposDiscoveryModule_ProvideBluetoothLeScannerFactory(
      Provider<BluetoothAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BluetoothLeScanner get() {
    // The adapter is fetched from the provider on every get(), so whether it is the same adapter
    // each time depends on that provider.
    return provideBluetoothLeScanner(adapterProvider.get());
  }

  public static BbposDiscoveryModule_ProvideBluetoothLeScannerFactory create(
      Provider<BluetoothAdapter> adapterProvider) {
    return new BbposDiscoveryModule_ProvideBluetoothLeScannerFactory(adapterProvider);
  }

  // The module's result is not checked for null here, so whatever it returns, null included, goes
  // straight to the caller.
  public static BluetoothLeScanner provideBluetoothLeScanner(BluetoothAdapter adapter) {
    return BbposDiscoveryModule.INSTANCE.provideBluetoothLeScanner(adapter);
  }
}
