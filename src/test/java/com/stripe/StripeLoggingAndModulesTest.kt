/*
 * Checks three pieces of logging and wiring code. Dependency injection factories must return the
 * objects their modules build. The uncaught-exception handler must turn each non-noisy throwable
 * into one counter metric tagged with its type, top frame class and cause. The RPC server
 * interceptor must write a trace and a timer metric around each call. Lambdas and small listeners
 * collect what the code emits into lists, which the assertions then read.
 */
package com.stripe

import android.bluetooth.BluetoothAdapter
import android.os.DeadSystemException
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.stripe.core.accessibility.dagger.`AccessibilityListenerModule_ProvidesAccessibilityListenerSet$accessibility_releaseFactory`
import com.stripe.core.bbpos.hardware.dagger.BbposDiscoveryModule_ProvideBluetoothLeScannerFactory
import com.stripe.core.connectivity.SignalStrength
import com.stripe.core.connectivity.dagger.`ConnectivityModule_ProvidesScanResultsTransformer$connectivity_releaseFactory`
import com.stripe.core.featureflag.dagger.FeatureFlagModule
import com.stripe.core.featureflag.dagger.FeatureFlagModule_ProvidesTtpaPinEntryEnabledFeatureFlagFactory
import com.stripe.core.featureflag.dagger.TtpaPinEntryEnabled
import com.stripe.core.hardware.paymentcollection.TransactionType
import com.stripe.core.logginginterceptors.TraceLoggingCrpcServerInterceptor
import com.stripe.core.logging.HealthMetricLoggingUncaughtExceptionHandler
import com.stripe.core.logging.NoisyExceptionFilterAndroidImpl
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_PaymentCollectionContext_Factory
import com.stripe.core.paymentcollection.PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl
import com.stripe.core.paymentcollection.PaymentCollectionListener
import com.stripe.jvmcore.client.dagger.HttpClientBaseModule
import com.stripe.jvmcore.client.dagger.HttpClientBaseModule_ProvideHttpClientFactory
import com.stripe.jvmcore.crpcserver.CrpcRequestContext
import com.stripe.jvmcore.crpcserver.CrpcResult
import com.stripe.jvmcore.crpcserver.TraceContext
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.device.DefaultActiveLocationConfigRepository
import com.stripe.jvmcore.device.dagger.`ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory`
import com.stripe.jvmcore.environment.EnvironmentProvider
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.jvmcore.logging.HealthMetric
import com.stripe.jvmcore.logging.HealthMetricListener
import com.stripe.jvmcore.logging.MetricType
import com.stripe.jvmcore.loggingmodels.MetricLogger
import com.stripe.jvmcore.loggingmodels.Outcome
import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.loggingmodels.TraceLogger
import com.stripe.jvmcore.time.dagger.TimeModule
import com.stripe.jvmcore.time.dagger.TimeModule_ProvideClockFactory
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.application.ApplicationDomain
import com.stripe.stripeterminal.dagger.ArmadaModule_ProvideArmadaServiceUrlProviderFactory
import okhttp3.Interceptor
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** A one-field protobuf message, as an RPC carries. */
class Ping(val text: String) : Message<Ping, Nothing>(ADAPTER, ByteString.EMPTY) {
    /**
     * Builder type Nothing means no builder can exist, so any call throws.
     */
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    companion object {
        val ADAPTER: ProtoAdapter<Ping> = object : ProtoAdapter<Ping>(FieldEncoding.LENGTH_DELIMITED, Ping::class) {
            // Size and encoding cover field 1 only, written with its tag as a length-delimited
            // string. ByteString.EMPTY in the constructor means a Ping keeps no unknown fields.
            override fun encodedSize(value: Ping) = STRING.encodedSizeWithTag(1, value.text)
            override fun encode(writer: ProtoWriter, value: Ping) = STRING.encodeWithTag(writer, 1, value.text)
            // Returns the same instance, so a redacted Ping still holds its text.
            override fun redact(value: Ping) = value
            override fun decode(reader: ProtoReader): Ping {
                var text = ""
                // Field 1 sets the text, and any other tag is skipped through readUnknownField.
                // With no field 1 present, the text stays empty.
                reader.forEachTag { tag -> if (tag == 1) text = STRING.decode(reader) else reader.readUnknownField(tag) }
                return Ping(text)
            }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class StripeLoggingAndModulesTest {

    @Test
    fun moduleFactoriesProvideTheModulesProducts() {
        // Each generated factory is built with create and its product taken with get(). The
        // accessibility listener set comes back empty.
        assertTrue(`AccessibilityListenerModule_ProvidesAccessibilityListenerSet$accessibility_releaseFactory`.create().get().isEmpty())
        val transformer = `ConnectivityModule_ProvidesScanResultsTransformer$connectivity_releaseFactory`.create().get()
        val scan = { level: Int -> android.net.wifi.ScanResult().apply { SSID = "Shop"; capabilities = "[ESS]"; this.level = level } }
        // The module's transformer must map -40 dBm to EXCELLENT and -100 dBm to NONE. Only these
        // two ends of its scale are pinned here.
        assertEquals(SignalStrength.EXCELLENT, transformer.transformScanResults(listOf(scan(-40))).single().signalStrength)
        assertEquals(SignalStrength.NONE, transformer.transformScanResults(listOf(scan(-100))).single().signalStrength)
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        // The factory takes a provider of the adapter and must return the very scanner object the
        // adapter exposes, not a new one.
        assertSame(bluetooth.bluetoothLeScanner, BbposDiscoveryModule_ProvideBluetoothLeScannerFactory.create { bluetooth }.get())
        val flags = FeatureFlagsRepository(mapOf("ttpa_pin_entry" to true))
        assertEquals(TtpaPinEntryEnabled(true), FeatureFlagModule_ProvidesTtpaPinEntryEnabledFeatureFlagFactory.create(FeatureFlagModule()) { flags }.get())
        val interceptor = Interceptor { it.proceed(it.request()) }
        // With one interceptor in the provided set and the boolean provider returning false, the
        // built client's interceptors list must hold exactly that interceptor.
        assertEquals(listOf(interceptor), HttpClientBaseModule_ProvideHttpClientFactory.create(HttpClientBaseModule(), { setOf(interceptor) }, { false }).get().interceptors)
        assertTrue(`ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory`.create().get() is DefaultActiveLocationConfigRepository)
        val now = System.currentTimeMillis()
        // The clock passes if it reads between now and five seconds later, allowing for the time
        // the factory takes.
        assertTrue(TimeModule_ProvideClockFactory.create(TimeModule()).get().currentTimeMillis() in now..now + 5_000)
        assertEquals("https://127.0.0.1:9443", ArmadaModule_ProvideArmadaServiceUrlProviderFactory.create { EnvironmentProvider("https://127.0.0.1:9443") }.get().getBaseUrl())

        // The dynamic proxy answers every listener call with null, which suits identity checks
        // only. A method returning a primitive would throw when null is unboxed.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentCollectionListener::class.java)) { _, _, _ -> null } as PaymentCollectionListener
        // The generated factory wraps the plain context factory. Its create takes the listener, an
        // amount of 1250 in eur and a REFUND type, and the context must expose all three
        // unchanged.
        val context = PaymentCollectionCoordinator_PaymentCollectionContext_Factory_Impl
            .create(PaymentCollectionCoordinator_PaymentCollectionContext_Factory()).get()
            .create(listener, Amount(1250, "eur"), TransactionType.REFUND)
        assertSame(listener, context.paymentCollectionListener)
        assertEquals(listOf(Amount(1250, "eur"), TransactionType.REFUND), listOf(context.amount, context.transactionType))
    }

    @Test
    fun uncaughtExceptionsAreCountedUnlessNoisy() {
        val metrics = mutableListOf<HealthMetric>()
        // The builder's lambda receives each metric the handler produces, so the list shows which
        // throwables were counted.
        val handler = HealthMetricLoggingUncaughtExceptionHandler(HealthLoggerBuilder { metrics += it }, NoisyExceptionFilterAndroidImpl())
        val failure = IllegalStateException("boom", java.io.IOException("disk"))
        handler.uncaughtException(Thread.currentThread(), failure)
        // DeadSystemException two causes deep makes this throwable noisy, so it adds no metric.
        // That is why three calls give two metrics, and metrics[1] belongs to the third call.
        handler.uncaughtException(Thread.currentThread(), RuntimeException(RuntimeException(DeadSystemException())))
        // An empty stack trace leaves no top frame, so the classname tag is "". With no cause, the
        // cause tag is "none".
        handler.uncaughtException(Thread.currentThread(), IllegalArgumentException().apply { stackTrace = emptyArray() })

        assertEquals(2, metrics.size)
        assertEquals(MetricType.COUNTER, metrics[0].type)
        assertEquals(1L, metrics[0].value)
        assertNotNull((metrics[0].domain as ApplicationDomain).error_scope!!.uncaught_exception)
        // For the first throwable, the tags name its own class, the class of its top stack frame
        // and its cause's class.
        assertEquals(
            mapOf("type" to "java.lang.IllegalStateException", "classname" to failure.stackTrace[0].className, "cause" to "java.io.IOException"),
            metrics[0].tags,
        )
        assertEquals(mapOf("type" to "java.lang.IllegalArgumentException", "classname" to "", "cause" to "none"), metrics[1].tags)
    }

    @Test
    fun rpcCallsAreTracedAndTimedByOutcome() {
        val traces = mutableListOf<Trace>()
        val outcomes = mutableListOf<List<Any?>>()
        // Records domain, scope, event, metric type and outcome for every metric, the fields the
        // final assertion compares.
        val metricListener = object : HealthMetricListener {
            override fun onHealthMetricLogged(domain: String, scope: String, event: String, metricType: MetricType, value: Long?,
                tags: Map<String, String>, outcome: Outcome?, throwable: Throwable?) {
                outcomes += listOf(domain, scope, event, metricType, outcome)
            }
        }
        val interceptor = TraceLoggingCrpcServerInterceptor(MetricLogger(metricListener), TraceLogger { traces += it })
        // Carries trace ids that preCallAction copies into the trace context. A bare
        // CrpcRequestContext, as in the second call, gives a null context instead.
        val context = CrpcRequestContext(TraceContext("WPC32-0001", "session-1", "action-7"))

        // Each preCallAction returns the value that postCallAction then receives along with the
        // call's result.
        val ok = interceptor.preCallAction("ReaderService", "Ping", Ping("hello"), context)
        assertEquals(Trace.Context("WPC32-0001", "session-1", "action-7"), ok.trace.context)
        interceptor.postCallAction("ReaderService", "Ping", CrpcResult.Success(Ping("pong"), true), ok)
        val appError = interceptor.preCallAction("ReaderService", "Ping", Ping("again"), CrpcRequestContext())
        assertNull(appError.trace.context)
        interceptor.postCallAction("ReaderService", "Ping", CrpcResult.ApplicationError("declined", 402, true), appError)
        val rpcError = interceptor.preCallAction("ReaderService", "Ping", Ping("late"), context)
        // The transport error with code 504 leaves no trace, so traces holds two entries. It still
        // logs a timer, with outcome RpcTransportError("504").
        interceptor.postCallAction("ReaderService", "Ping", CrpcResult.RpcError("timed out", 504, false), rpcError)

        assertEquals("pong", (traces[0].result as Ping).text)
        assertEquals(listOf("declined", "402"), listOf(traces[1].errorMessage, traces[1].errorCode))
        assertEquals(2, traces.size)
        // All three calls log a TIMER under domain "rpc_server", scope set to the service name and
        // event set to the method name. Only the outcome differs: Ok, application error "402",
        // then transport error "504".
        assertEquals(
            listOf(Outcome.Ok, Outcome.RpcApplicationError("402"), Outcome.RpcTransportError("504")).map {
                listOf("rpc_server", "ReaderService", "Ping", MetricType.TIMER, it)
            },
            outcomes,
        )
    }
}
