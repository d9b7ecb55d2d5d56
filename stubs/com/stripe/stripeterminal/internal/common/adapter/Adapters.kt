// Stand-in for the payments-terminal SDK (reader adapters that the Dagger factories build): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.stripeterminal.internal.common.adapter

import android.bluetooth.BluetoothAdapter
import com.stripe.core.bbpos.hardware.BbposPaymentCollectionListener
import com.stripe.core.bbpos.hardware.BbposReaderInfoFactory
import com.stripe.core.bbpos.hardware.BbposTransactionListener
import com.stripe.core.bbpos.hardware.DeviceListenerRegistry
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.ReaderInfoController
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener
import com.stripe.core.hardware.updates.ReaderUpdateController
import com.stripe.core.readerconnection.ConnectionManager
import com.stripe.core.readerupdate.UpdateClient
import com.stripe.core.readerupdate.UpdateInstaller
import com.stripe.core.readerupdate.UpdateManager
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TransactionManager
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.hardware.emv.DomesticDebitAidsParser
import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository
import com.stripe.jvmcore.time.Clock
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.BluetoothScope
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.ConnectivityDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.connectivity.UsbScope
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.adapter.connection.DisconnectReasonRepository
import com.stripe.stripeterminal.internal.common.api.ApiClient
import com.stripe.stripeterminal.internal.common.bluetooth.BluetoothBondStateReceiverManager
import com.stripe.stripeterminal.internal.common.connectandupdate.ConnectAndUpdateStateMachine
import com.stripe.stripeterminal.internal.common.resourcerepository.ProxyResourceRepository
import com.stripe.stripeterminal.internal.common.storage.BluetoothDeviceNameRepository
import com.stripe.stripeterminal.internal.common.transaction.TransactionStateMachine
import com.stripe.stripeterminal.internal.common.usb.UsbPermissionReceiverManager
import io.reactivex.rxjava3.core.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface PaymentCollectionCoordinatorWrapper

interface SimulatorConfigurationRepository

class BbposBluetoothAdapterLegacy(
    updateClient: UpdateClient, sessionTokenRepository: SessionTokenRepository, scheduler: Scheduler,
    scope: CoroutineScope, connectionManager: ConnectionManager, transactionManager: TransactionManager,
    updateManager: UpdateManager, configListener: ReactiveConfigurationListener,
    emvTransactionListener: ReactiveEmvTransactionListener,
    magstripeTransactionListener: ReactiveMagstripeTransactionListener,
    readerStatusListener: ReactiveReaderStatusListener, updateListener: ReactiveReaderUpdateListener,
    updateInstaller: UpdateInstaller, statusManager: TerminalStatusManager,
    transactionStateMachine: TransactionStateMachine, settingsRepository: SettingsRepository,
    bluetoothBondStateReceiverManager: BluetoothBondStateReceiverManager,
    featureFlagsRepository: FeatureFlagsRepository, readerUpdateController: ReaderUpdateController,
    readerInfoController: ReaderInfoController, applicationInformation: ApplicationInformation,
    deviceController: DeviceControllerWrapper, resourceRepository: ProxyResourceRepository,
    bluetoothAdapter: BluetoothAdapter,
    connectivityHealthLogger: HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder>,
    deviceListener: BbposTransactionListener, deviceListenerRegistry: DeviceListenerRegistry,
    domesticDebitAidsParser: DomesticDebitAidsParser, disconnectReasonRepository: DisconnectReasonRepository,
    bluetoothDeviceNameRepository: BluetoothDeviceNameRepository,
) : BbposAdapterLegacy(scope, connectionManager, emvTransactionListener, readerStatusListener, deviceController)

class BbposUsbAdapterLegacy(
    updateClient: UpdateClient, sessionTokenRepository: SessionTokenRepository, scheduler: Scheduler,
    scope: CoroutineScope, connectionManager: ConnectionManager, transactionManager: TransactionManager,
    updateManager: UpdateManager, configListener: ReactiveConfigurationListener,
    emvTransactionListener: ReactiveEmvTransactionListener,
    magstripeTransactionListener: ReactiveMagstripeTransactionListener,
    readerStatusListener: ReactiveReaderStatusListener, updateListener: ReactiveReaderUpdateListener,
    updateInstaller: UpdateInstaller, statusManager: TerminalStatusManager,
    transactionStateMachine: TransactionStateMachine, settingsRepository: SettingsRepository,
    deviceController: DeviceControllerWrapper, usbPermissionReceiver: UsbPermissionReceiverManager,
    featureFlagsRepository: FeatureFlagsRepository, readerUpdateController: ReaderUpdateController,
    readerInfoController: ReaderInfoController, applicationInformation: ApplicationInformation,
    resourceRepository: ProxyResourceRepository, deviceListener: BbposTransactionListener,
    deviceListenerRegistry: DeviceListenerRegistry, domesticDebitAidsParser: DomesticDebitAidsParser,
    disconnectReasonRepository: DisconnectReasonRepository,
    connectivityHealthLogger: HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, UsbScope, UsbScope.Builder>,
) : BbposAdapterLegacy(scope, connectionManager, emvTransactionListener, readerStatusListener, deviceController)

class BbposBluetoothAdapter(
    updateClient: UpdateClient, sessionTokenRepository: SessionTokenRepository, scheduler: Scheduler,
    scope: CoroutineScope, val connectionManager: ConnectionManager, transactionManager: TransactionManager,
    updateManager: UpdateManager, configListener: ReactiveConfigurationListener,
    readerStatusListener: ReactiveReaderStatusListener, updateListener: ReactiveReaderUpdateListener,
    updateInstaller: UpdateInstaller, statusManager: TerminalStatusManager, settingsRepository: SettingsRepository,
    bluetoothBondStateReceiver: BluetoothBondStateReceiverManager, featureFlagsRepository: FeatureFlagsRepository,
    readerUpdateController: ReaderUpdateController, readerInfoController: ReaderInfoController,
    applicationInformation: ApplicationInformation, transactionRepository: TransactionRepository,
    connectAndUpdateStateMachine: ConnectAndUpdateStateMachine,
    paymentCollectionWrapper: PaymentCollectionCoordinatorWrapper, resourceRepository: ProxyResourceRepository,
    deviceController: DeviceControllerWrapper, bluetoothAdapter: BluetoothAdapter,
    connectivityHealthLogger: HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, BluetoothScope, BluetoothScope.Builder>,
    deviceListener: BbposPaymentCollectionListener, deviceListenerRegistry: DeviceListenerRegistry,
    domesticDebitAidsParser: DomesticDebitAidsParser, bluetoothDeviceNameRepository: BluetoothDeviceNameRepository,
    disconnectReasonRepository: DisconnectReasonRepository,
)

class BbposUsbAdapter(
    updateClient: UpdateClient, sessionTokenRepository: SessionTokenRepository, scheduler: Scheduler,
    scope: CoroutineScope, val connectionManager: ConnectionManager, transactionManager: TransactionManager,
    updateManager: UpdateManager, configListener: ReactiveConfigurationListener,
    readerStatusListener: ReactiveReaderStatusListener, updateListener: ReactiveReaderUpdateListener,
    updateInstaller: UpdateInstaller, statusManager: TerminalStatusManager, settingsRepository: SettingsRepository,
    deviceController: DeviceControllerWrapper, usbPermissionReceiverManager: UsbPermissionReceiverManager,
    featureFlagsRepository: FeatureFlagsRepository, readerUpdateController: ReaderUpdateController,
    readerInfoController: ReaderInfoController, applicationInformation: ApplicationInformation,
    transactionRepository: TransactionRepository, connectAndUpdateStateMachine: ConnectAndUpdateStateMachine,
    paymentCollectionWrapper: PaymentCollectionCoordinatorWrapper, resourceRepository: ProxyResourceRepository,
    deviceListener: BbposPaymentCollectionListener, deviceListenerRegistry: DeviceListenerRegistry,
    domesticDebitAidsParser: DomesticDebitAidsParser,
    connectivityHealthLogger: HealthLogger<ConnectivityDomain, ConnectivityDomain.Builder, UsbScope, UsbScope.Builder>,
    disconnectReasonRepository: DisconnectReasonRepository,
)

class SimulatedBluetoothAdapter(
    val clock: Clock, transactionRepository: TransactionRepository, mainDispatcher: CoroutineDispatcher,
    simulatorConfigurationRepository: SimulatorConfigurationRepository, statusManager: TerminalStatusManager,
    apiClient: ApiClient, applicationInformation: ApplicationInformation, bbposReaderInfoFactory: BbposReaderInfoFactory,
)

class SimulatedUsbAdapter(
    val clock: Clock, transactionRepository: TransactionRepository, mainDispatcher: CoroutineDispatcher,
    simulatorConfigurationRepository: SimulatorConfigurationRepository, statusManager: TerminalStatusManager,
    apiClient: ApiClient, applicationInformation: ApplicationInformation, bbposReaderInfoFactory: BbposReaderInfoFactory,
)
