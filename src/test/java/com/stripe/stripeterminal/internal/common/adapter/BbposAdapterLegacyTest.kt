/*
 * Checks that the generated Dagger factories build each reader adapter from the collaborators
 * their providers supply, and how the legacy adapter orders battery reads, session start and its
 * periodic update. FactoryRun reflects over a factory's newInstance parameters and builds a value
 * for each one. It then passes those values through providers to create and calls get on the
 * result. The tests run inside runBlocking and hand its scope to the graph, so adapter coroutines
 * share the test's single thread and move forward only while the test yields. The assertions read
 * the requests recorded by the device wrapper and the connection manager, along with the adapters'
 * update counts and failure lists.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.bluetooth.BluetoothAdapter
import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.Reader
import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.stripeterminal.external.models.TerminalException
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.Subject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import javax.inject.Provider

/** Builds a Dagger factory's product from providers, as the SDK's component does. */
internal class FactoryRun(factory: Class<*>, private val scope: CoroutineScope) {
    /**
     * make checks this map before any other rule, so these types get a fixed value rather than a
     * proxy or a constructed object. The trampoline scheduler runs Rx work on the calling thread,
     * and the test's own scope and the unconfined dispatcher keep coroutine work on the
     * runBlocking thread. The map must be declared above arguments, because property initializers
     * run in order and make reads this map while arguments is being built.
     */
    private val special = mapOf<Class<*>, Any>(
        Scheduler::class.java to Schedulers.trampoline(),
        CoroutineScope::class.java to scope,
        CoroutineDispatcher::class.java to Dispatchers.Unconfined,
        BluetoothAdapter::class.java to BluetoothAdapter.getDefaultAdapter(),
    )
    /**
     * The parameter list of newInstance gives the constructor's dependencies in order. Each
     * dependency is built once here, so the same instances go into the providers and can later be
     * compared with assertSame.
     */
    val arguments: List<Any> = factory.methods.single { it.name == "newInstance" }.parameterTypes.map(::make)
    /**
     * create takes one Provider per dependency, and each provider hands back the instance already
     * built. Calling get on the returned factory then builds the product from those instances.
     */
    val product: Any = factory.methods.single { it.name == "create" }
        .invoke(null, *arguments.map { Provider { it } }.toTypedArray())
        .let { it.javaClass.getMethod("get").invoke(it) }

    /**
     * Returns the only built argument of type T, and fails if no argument or several arguments
     * match, for example two dependencies that share a type.
     */
    inline fun <reified T> argument(): T = arguments.filterIsInstance<T>().single()

    /**
     * A type counts as injectable when a class named after it with the _Factory suffix can be
     * loaded.
     */
    private fun hasFactory(type: Class<*>) = runCatching { Class.forName(type.name + "_Factory") }.isSuccess

    /**
     * The rules apply in this order: fixed values, then the first enum constant, then a nested
     * FactoryRun that shares the scope, then an interface proxy, and only then a constructor.
     */
    private fun make(type: Class<*>): Any = special[type] ?: when {
        type.isEnum -> type.enumConstants[0]
        hasFactory(type) -> FactoryRun(Class.forName(type.name + "_Factory"), scope).product
        // The proxy answers hashCode, equals and toString by identity, so it can sit in maps and
        // assertions. Every other method returns null.
        type.isInterface -> Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> type.simpleName
                else -> null
            }
        }
        else -> type.declaredConstructors.minBy { it.parameterCount }.let { constructor ->
            constructor.isAccessible = true
            // The constructor with the fewest parameters is chosen and made accessible, so private
            // constructors work too. Its parameters are built recursively by the same rules.
            constructor.newInstance(*constructor.parameterTypes.map(::make).toTypedArray())
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class BbposAdapterLegacyTest {

    /**
     * runBlocking runs everything on one thread, so the awaited coroutines progress only while
     * this loop yields. The condition is checked up to 200 times, and the test fails if it never
     * holds.
     */
    private suspend fun until(condition: () -> Boolean) {
        repeat(200) { if (condition()) return; yield() }
        fail("condition not reached")
    }

    @Test
    fun factoriesBuildEachAdapterFromItsProviders() = runBlocking {
        // Each factory gets its own FactoryRun, and the product's simple name must equal the
        // factory's name without the _Factory suffix.
        for (factory in listOf(
            BbposBluetoothAdapterLegacy_Factory::class.java, BbposUsbAdapterLegacy_Factory::class.java,
            BbposBluetoothAdapter_Factory::class.java, BbposUsbAdapter_Factory::class.java,
            SimulatedBluetoothAdapter_Factory::class.java, SimulatedUsbAdapter_Factory::class.java,
        )) {
            val run = FactoryRun(factory, this)
            assertEquals(factory.simpleName.removeSuffix("_Factory"), run.product.javaClass.simpleName)
            // Each branch checks that a dependency the adapter exposes is the very instance its
            // provider supplied.
            when (val adapter = run.product) {
                is BbposAdapterLegacy -> {
                    assertSame(run.argument<com.stripe.core.readerconnection.ConnectionManager>(), adapter.connectionManager)
                    assertSame(run.argument<com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener>(), adapter.emvTransactionListener)
                    assertSame(run.argument<com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener>(), adapter.readerStatusListener)
                }
                is BbposBluetoothAdapter -> assertSame(run.argument<com.stripe.core.readerconnection.ConnectionManager>(), adapter.connectionManager)
                is BbposUsbAdapter -> assertSame(run.argument<com.stripe.core.readerconnection.ConnectionManager>(), adapter.connectionManager)
                is SimulatedBluetoothAdapter -> assertSame(run.argument<com.stripe.jvmcore.time.Clock>(), adapter.clock)
                is SimulatedUsbAdapter -> assertSame(run.argument<com.stripe.jvmcore.time.Clock>(), adapter.clock)
            }
        }
    }

    /**
     * A battery request made while the card status is CARD_INSERTED_NOT_INITIALIZED must not reach
     * the device. It is sent only after NO_CARD_PRESENT arrives, and then as exactly one
     * getBatteryLevel request.
     */
    @Test
    fun batteryInfoIsAskedOnlyOnceNoCardIsPresent() = runBlocking {
        val run = FactoryRun(BbposBluetoothAdapterLegacy_Factory::class.java, this)
        val adapter = run.product as BbposAdapterLegacy
        val device = run.argument<DeviceControllerWrapper>()
        adapter.emvTransactionListener.handleCardStatus(CardStatus.CARD_INSERTED_NOT_INITIALIZED)
        val answer = async { adapter.requestReaderBatteryInfo() }
        // Twenty yields give a pending request the chance to reach the device if it were going to.
        repeat(20) { yield() }
        assertTrue(device.requests.isEmpty())

        adapter.emvTransactionListener.handleCardStatus(CardStatus.NO_CARD_PRESENT)
        until { device.requests == listOf(listOf("getBatteryLevel")) }
        adapter.readerStatusListener.handleBatteryLevel(87)
        // A battery level of 87 comes back as 87 / 100 = 0.87f.
        assertEquals(0.87f, answer.await())
        val status = adapter.readerStatusListener
        // Once the answer arrives, the battery, exception and busy streams must have no observers
        // left, which shows that each wait unsubscribed.
        for (stream in listOf(status.getReaderBatteryInfoObservable(), status.readerExceptionObservable, status.readerDeviceBusyObservable)) {
            assertFalse((stream as Subject<*>).hasObservers())
        }
    }

    /**
     * If the reader answers with anything other than a level, whether busy or an exception, the
     * request must resolve to null.
     */
    @Test
    fun busyOrFailingReaderGivesNoBatteryInfo() = runBlocking {
        for (answerFromReader in listOf<(BbposAdapterLegacy) -> Unit>(
            { it.readerStatusListener.handleDeviceBusy() },
            { it.readerStatusListener.handleReaderException(ReaderException("low power")) },
        )) {
            // A fresh graph for each case keeps one case's subscriptions and requests out of the
            // next.
            val run = FactoryRun(BbposUsbAdapterLegacy_Factory::class.java, this)
            val adapter = run.product as BbposAdapterLegacy
            // NO_CARD_PRESENT is set first so the request is not held back and does reach the
            // device.
            adapter.emvTransactionListener.handleCardStatus(CardStatus.NO_CARD_PRESENT)
            val answer = async { adapter.requestReaderBatteryInfo() }
            until { run.argument<DeviceControllerWrapper>().requests.isNotEmpty() }
            answerFromReader(adapter)
            assertNull(answer.await())
        }
    }

    @Test
    fun sessionStartsAndTheOperationEnds() = runBlocking {
        val run = FactoryRun(BbposBluetoothAdapterLegacy_Factory::class.java, this)
        val adapter = run.product as BbposAdapterLegacy
        val reader = Reader()
        // startSession suspends until the reader reports the session initialized, so it runs in
        // async. The test answers once the connection manager has seen the request.
        val started = async { adapter.startSession(reader) }
        until { adapter.connectionManager.requests.isNotEmpty() }
        adapter.readerStatusListener.handleSessionInitialized()
        started.await()
        // The startSession call, carrying the same reader, is followed by endOperation, and the
        // update count reads 2 afterwards.
        assertEquals(listOf(listOf("startSession", reader), listOf("endOperation")), adapter.connectionManager.requests)
        assertEquals(2, adapter.updates)
        // The session-initialized stream is left with no observers once the wait ends.
        assertFalse((adapter.readerStatusListener.getSessionInitializedObservable() as Subject<*>).hasObservers())
    }

    @Test
    fun sessionFailureKeepsTheErrorAndStillEndsTheOperation() = runBlocking {
        val run = FactoryRun(BbposBluetoothAdapterLegacy_Factory::class.java, this)
        val adapter = run.product as BbposAdapterLegacy
        // supervisorScope stops the failed async child from cancelling runBlocking, so its
        // exception can be read from await instead of ending the test.
        val error = supervisorScope {
            val started = async { adapter.startSession(Reader()) }
            until { adapter.connectionManager.requests.isNotEmpty() }
            adapter.readerStatusListener.handleSessionException(ReaderException("reader offline"))
            runCatching { started.await() }.exceptionOrNull() as TerminalException
        }
        // The reader exception is wrapped as UNEXPECTED_SDK_ERROR, with its message placed after
        // the prefix "Session initialization failed: ".
        assertEquals(TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR, error.errorCode)
        assertEquals("Session initialization failed: reader offline", error.errorMessage)
        // Even on failure, the last request ends the operation, and the update count matches the
        // success path.
        assertEquals(listOf("endOperation"), adapter.connectionManager.requests.last())
        assertEquals(2, adapter.updates)
    }

    @Test
    fun registerUpdatesAfterASecondAndReportsAFailingUpdate() = runBlocking {
        val adapter = FactoryRun(BbposBluetoothAdapterLegacy_Factory::class.java, this).product as BbposAdapterLegacy
        val failure = IllegalStateException("no reader")
        // This subclass shares the first adapter's scope and listeners but has its own
        // DeviceControllerWrapper and an update that always throws.
        val failing = object : BbposAdapterLegacy(this, adapter.connectionManager, adapter.emvTransactionListener,
            adapter.readerStatusListener, DeviceControllerWrapper()) {
            override fun update() = throw failure
        }
        adapter.register()
        failing.register()
        // No update happens within 500 ms of register, and exactly one has happened by 1300 ms.
        // The failing adapter records its thrown exception once in failures.
        delay(500)
        assertEquals(0, adapter.updates)
        delay(800)
        assertEquals(1, adapter.updates)
        assertEquals(listOf(failure), failing.failures)
    }
}
