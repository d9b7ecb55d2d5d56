/*
 * Builds BbposBluetoothAdapterLegacy instances for a Dagger graph by holding one Provider per
 * constructor dependency and resolving them only when an instance is requested. A caller supplies
 * thirty providers through create() or the constructor. get() then asks each provider once, in a
 * fixed order, and passes the values to newInstance(), which calls the adapter constructor with
 * the same argument order. The final provider fields are the only state, so one factory can build
 * any number of adapters. The parameter order is shared by the constructor, create(), get(),
 * newInstance() and the adapter constructor call, and all five must change together.
 */
package com.stripe.stripeterminal.internal.common.adapter;

import android.bluetooth.BluetoothAdapter;

import com.stripe.core.bbpos.hardware.BbposTransactionListener;
import com.stripe.core.bbpos.hardware.DeviceListenerRegistry;
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper;
import com.stripe.core.hardware.ReaderInfoController;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener;
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener;
import com.stripe.core.hardware.updates.ReaderUpdateController;
import com.stripe.core.readerconnection.ConnectionManager;
import com.stripe.core.readerupdate.UpdateClient;
import com.stripe.core.readerupdate.UpdateInstaller;
import com.stripe.core.readerupdate.UpdateManager;
import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.TransactionManager;
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.jvmcore.hardware.emv.DomesticDebitAidsParser;
import com.stripe.jvmcore.logging.HealthLogger;
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.BluetoothScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository;
import com.stripe.stripeterminal.internal.common.bluetooth.BluetoothBondStateReceiverManager;
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository;
import com.stripe.stripeterminal.internal.common.storage.BluetoothDeviceNameRepository;
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The singleton scope recorded here is metadata only. get() constructs a new adapter on every call
 * and keeps no reference to it, so nothing in this class stops two calls from producing two
 * adapters.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.Transaction")
@DaggerGenerated
public final class BbposBluetoothAdapterLegacy_Factory implements Factory<BbposBluetoothAdapterLegacy> {
  /**
   * Each field keeps a Provider rather than a value, so building the factory creates or looks up
   * nothing. Resolution is deferred to get(), and every get() asks all thirty providers again, so
   * a provider that returns new objects gives each adapter its own instance.
   */
  private final Provider<UpdateClient> updateClientProvider;

  private final Provider<SessionTokenRepository> sessionTokenRepositoryProvider;

  /**
   * Two concurrency handles reach the adapter: an RxJava Scheduler here and a Kotlin
   * CoroutineScope in the next field. Both are passed through untouched, and the factory uses
   * neither itself.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<TransactionManager> transactionManagerProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  /**
   * The configuration, EMV, magstripe, reader-status and reader-update listeners each have their
   * own provider. get() resolves them in that order as arguments 8 to 12 of newInstance().
   */
  private final Provider<ReactiveConfigurationListener> configListenerProvider;

  private final Provider<ReactiveEmvTransactionListener> emvTransactionListenerProvider;

  private final Provider<ReactiveMagstripeTransactionListener> magstripeTransactionListenerProvider;

  private final Provider<ReactiveReaderStatusListener> readerStatusListenerProvider;

  private final Provider<ReactiveReaderUpdateListener> updateListenerProvider;

  private final Provider<UpdateInstaller> updateInstallerProvider;

  private final Provider<TerminalStatusManager> statusManagerProvider;

  private final Provider<TransactionStateMachine> transactionStateMachineProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * This field and its constructor parameter are called bluetoothBondStateReceiverProvider, while
   * newInstance() calls the resolved value bluetoothBondStateReceiverManager. They are the same
   * dependency, matched by position 17, not by name.
   */
  private final Provider<BluetoothBondStateReceiverManager> bluetoothBondStateReceiverProvider;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  private final Provider<ReaderUpdateController> readerUpdateControllerProvider;

  private final Provider<ReaderInfoController> readerInfoControllerProvider;

  private final Provider<ApplicationInformation> applicationInformationProvider;

  private final Provider<DeviceControllerWrapper> deviceControllerProvider;

  private final Provider<ProxyResourceRepository> resourceRepositoryProvider;

  /**
   * The Android BluetoothAdapter comes from the graph like every other dependency; the factory
   * never looks it up from the platform itself.
   */
  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  /**
   * The health logger's four type arguments, a connectivity domain and a Bluetooth scope each with
   * its builder, must match exactly. Java generics are invariant, so a logger bound with any other
   * domain or scope type would not satisfy this provider.
   */
  private final Provider<HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder>> connectivityHealthLoggerProvider;

  private final Provider<BbposTransactionListener> deviceListenerProvider;

  private final Provider<DeviceListenerRegistry> deviceListenerRegistryProvider;

  private final Provider<DomesticDebitAidsParser> domesticDebitAidsParserProvider;

  private final Provider<DisconnectReasonRepository> disconnectReasonRepositoryProvider;

  /**
   * This is the last of the thirty dependencies. A dependency appended after it must also be
   * appended to the constructor, get(), create(), newInstance() and the adapter constructor call,
   * in the same position.
   */
  private final Provider<BluetoothDeviceNameRepository> bluetoothDeviceNameRepositoryProvider;

  /**
   * Stores the providers without calling any of them, so constructing the factory cannot fail
   * because a dependency is unavailable. A null provider only surfaces as a NullPointerException
   * when get() dereferences it.
   */
  public BbposBluetoothAdapterLegacy_Factory(Provider<UpdateClient> updateClientProvider,
      Provider<SessionTokenRepository> sessionTokenRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<TransactionManager> transactionManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<ReactiveConfigurationListener> configListenerProvider,
      Provider<ReactiveEmvTransactionListener> emvTransactionListenerProvider,
      Provider<ReactiveMagstripeTransactionListener> magstripeTransactionListenerProvider,
      Provider<ReactiveReaderStatusListener> readerStatusListenerProvider,
      Provider<ReactiveReaderUpdateListener> updateListenerProvider,
      Provider<UpdateInstaller> updateInstallerProvider,
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<TransactionStateMachine> transactionStateMachineProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<BluetoothBondStateReceiverManager> bluetoothBondStateReceiverProvider,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider,
      Provider<ReaderUpdateController> readerUpdateControllerProvider,
      Provider<ReaderInfoController> readerInfoControllerProvider,
      Provider<ApplicationInformation> applicationInformationProvider,
      Provider<DeviceControllerWrapper> deviceControllerProvider,
      Provider<ProxyResourceRepository> resourceRepositoryProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder>> connectivityHealthLoggerProvider,
      Provider<BbposTransactionListener> deviceListenerProvider,
      Provider<DeviceListenerRegistry> deviceListenerRegistryProvider,
      Provider<DomesticDebitAidsParser> domesticDebitAidsParserProvider,
      Provider<DisconnectReasonRepository> disconnectReasonRepositoryProvider,
      Provider<BluetoothDeviceNameRepository> bluetoothDeviceNameRepositoryProvider) {
    // The thirty assignments are one to one. Because the fields are final, the set of providers is
    // fixed for the factory's lifetime.
    this.updateClientProvider = updateClientProvider;
    this.sessionTokenRepositoryProvider = sessionTokenRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.scopeProvider = scopeProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.configListenerProvider = configListenerProvider;
    this.emvTransactionListenerProvider = emvTransactionListenerProvider;
    this.magstripeTransactionListenerProvider = magstripeTransactionListenerProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.updateListenerProvider = updateListenerProvider;
    this.updateInstallerProvider = updateInstallerProvider;
    this.statusManagerProvider = statusManagerProvider;
    this.transactionStateMachineProvider = transactionStateMachineProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.bluetoothBondStateReceiverProvider = bluetoothBondStateReceiverProvider;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
    this.readerUpdateControllerProvider = readerUpdateControllerProvider;
    this.readerInfoControllerProvider = readerInfoControllerProvider;
    this.applicationInformationProvider = applicationInformationProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.connectivityHealthLoggerProvider = connectivityHealthLoggerProvider;
    this.deviceListenerProvider = deviceListenerProvider;
    this.deviceListenerRegistryProvider = deviceListenerRegistryProvider;
    this.domesticDebitAidsParserProvider = domesticDebitAidsParserProvider;
    this.disconnectReasonRepositoryProvider = disconnectReasonRepositoryProvider;
    this.bluetoothDeviceNameRepositoryProvider = bluetoothDeviceNameRepositoryProvider;
  }

  /**
   * Each call returns a newly constructed adapter; the factory does no reuse between calls.
   */
  @Override
  public BbposBluetoothAdapterLegacy get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // from updateClientProvider to bluetoothDeviceNameRepositoryProvider. If, for example, the
    // tenth (the magstripe listener) throws, providers eleven to thirty are never called and no
    // adapter is built. Resolved values go straight to newInstance() with no null check.
    return newInstance(updateClientProvider.get(), sessionTokenRepositoryProvider.get(), schedulerProvider.get(), scopeProvider.get(), connectionManagerProvider.get(), transactionManagerProvider.get(), updateManagerProvider.get(), configListenerProvider.get(), emvTransactionListenerProvider.get(), magstripeTransactionListenerProvider.get(), readerStatusListenerProvider.get(), updateListenerProvider.get(), updateInstallerProvider.get(), statusManagerProvider.get(), transactionStateMachineProvider.get(), settingsRepositoryProvider.get(), bluetoothBondStateReceiverProvider.get(), featureFlagsRepositoryProvider.get(), readerUpdateControllerProvider.get(), readerInfoControllerProvider.get(), applicationInformationProvider.get(), deviceControllerProvider.get(), resourceRepositoryProvider.get(), bluetoothAdapterProvider.get(), connectivityHealthLoggerProvider.get(), deviceListenerProvider.get(), deviceListenerRegistryProvider.get(), domesticDebitAidsParserProvider.get(), disconnectReasonRepositoryProvider.get(), bluetoothDeviceNameRepositoryProvider.get());
  }

  /**
   * This static entry point is equivalent to the public constructor. It adds no validation and
   * forwards the thirty providers unchanged and in the same order, resolving none of them.
   */
  public static BbposBluetoothAdapterLegacy_Factory create(Provider<UpdateClient> updateClientProvider,
      Provider<SessionTokenRepository> sessionTokenRepositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<CoroutineScope> scopeProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<TransactionManager> transactionManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<ReactiveConfigurationListener> configListenerProvider,
      Provider<ReactiveEmvTransactionListener> emvTransactionListenerProvider,
      Provider<ReactiveMagstripeTransactionListener> magstripeTransactionListenerProvider,
      Provider<ReactiveReaderStatusListener> readerStatusListenerProvider,
      Provider<ReactiveReaderUpdateListener> updateListenerProvider,
      Provider<UpdateInstaller> updateInstallerProvider,
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<TransactionStateMachine> transactionStateMachineProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<BluetoothBondStateReceiverManager> bluetoothBondStateReceiverProvider,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider,
      Provider<ReaderUpdateController> readerUpdateControllerProvider,
      Provider<ReaderInfoController> readerInfoControllerProvider,
      Provider<ApplicationInformation> applicationInformationProvider,
      Provider<DeviceControllerWrapper> deviceControllerProvider,
      Provider<ProxyResourceRepository> resourceRepositoryProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder>> connectivityHealthLoggerProvider,
      Provider<BbposTransactionListener> deviceListenerProvider,
      Provider<DeviceListenerRegistry> deviceListenerRegistryProvider,
      Provider<DomesticDebitAidsParser> domesticDebitAidsParserProvider,
      Provider<DisconnectReasonRepository> disconnectReasonRepositoryProvider,
      Provider<BluetoothDeviceNameRepository> bluetoothDeviceNameRepositoryProvider) {
    return new BbposBluetoothAdapterLegacy_Factory(updateClientProvider, sessionTokenRepositoryProvider, schedulerProvider, scopeProvider, connectionManagerProvider, transactionManagerProvider, updateManagerProvider, configListenerProvider, emvTransactionListenerProvider, magstripeTransactionListenerProvider, readerStatusListenerProvider, updateListenerProvider, updateInstallerProvider, statusManagerProvider, transactionStateMachineProvider, settingsRepositoryProvider, bluetoothBondStateReceiverProvider, featureFlagsRepositoryProvider, readerUpdateControllerProvider, readerInfoControllerProvider, applicationInformationProvider, deviceControllerProvider, resourceRepositoryProvider, bluetoothAdapterProvider, connectivityHealthLoggerProvider, deviceListenerProvider, deviceListenerRegistryProvider, domesticDebitAidsParserProvider, disconnectReasonRepositoryProvider, bluetoothDeviceNameRepositoryProvider);
  }

  /**
   * Builds an adapter from dependencies that are already resolved, skipping the Provider layer.
   * get() is a thin wrapper around this method, so any construction logic added here applies to
   * every get() call as well.
   */
  public static BbposBluetoothAdapterLegacy newInstance(UpdateClient updateClient,
      SessionTokenRepository sessionTokenRepository, Scheduler scheduler, CoroutineScope scope,
      ConnectionManager connectionManager, TransactionManager transactionManager,
      UpdateManager updateManager, ReactiveConfigurationListener configListener,
      ReactiveEmvTransactionListener emvTransactionListener,
      ReactiveMagstripeTransactionListener magstripeTransactionListener,
      ReactiveReaderStatusListener readerStatusListener,
      ReactiveReaderUpdateListener updateListener, UpdateInstaller updateInstaller,
      TerminalStatusManager statusManager, TransactionStateMachine transactionStateMachine,
      SettingsRepository settingsRepository,
      BluetoothBondStateReceiverManager bluetoothBondStateReceiverManager,
      FeatureFlagsRepository featureFlagsRepository,
      ReaderUpdateController readerUpdateController, ReaderInfoController readerInfoController,
      ApplicationInformation applicationInformation, DeviceControllerWrapper deviceController,
      ProxyResourceRepository resourceRepository, BluetoothAdapter bluetoothAdapter,
      HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder> connectivityHealthLogger,
      BbposTransactionListener deviceListener, DeviceListenerRegistry deviceListenerRegistry,
      DomesticDebitAidsParser domesticDebitAidsParser,
      DisconnectReasonRepository disconnectReasonRepository,
      BluetoothDeviceNameRepository bluetoothDeviceNameRepository) {
    // A constructor call cannot yield null, so no null check wraps it, unlike the Preconditions
    // call in the Armada factory. The argument order here must match the parameter order of the
    // BbposBluetoothAdapterLegacy constructor.
    return new BbposBluetoothAdapterLegacy(updateClient, sessionTokenRepository, scheduler, scope, connectionManager, transactionManager, updateManager, configListener, emvTransactionListener, magstripeTransactionListener, readerStatusListener, updateListener, updateInstaller, statusManager, transactionStateMachine, settingsRepository, bluetoothBondStateReceiverManager, featureFlagsRepository, readerUpdateController, readerInfoController, applicationInformation, deviceController, resourceRepository, bluetoothAdapter, connectivityHealthLogger, deviceListener, deviceListenerRegistry, domesticDebitAidsParser, disconnectReasonRepository, bluetoothDeviceNameRepository);
  }
}
