// Stand-in for the payments-terminal SDK (BBPOS legacy reader adapter): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.
// The adapter does its callers' work for real: it runs the battery-info and start-session
// executions, waits for an idle reader through DoWhenReaderIdleProducer and schedules DelayedUpdate
// on register. The reader is a device: it answers through the Rx listeners.

package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.bbpos.hardware.api.DeviceControllerWrapper
import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener
import com.stripe.core.readerconnection.ConnectionManager
import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.stripeterminal.external.models.TerminalException
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/** The reader's card slot as the EMV listener reports it. */
enum class CardStatus { NO_CARD_PRESENT, CARD_INITIALIZED, CARD_INSERTED_NOT_INITIALIZED, CARD_REMOVED }

open class BbposAdapterLegacy(
    private val scope: CoroutineScope,
    val connectionManager: ConnectionManager,
    val emvTransactionListener: ReactiveEmvTransactionListener,
    val readerStatusListener: ReactiveReaderStatusListener,
    private val deviceController: DeviceControllerWrapper,
) {
    /** How often the reader state was refreshed, and the failures that a refresh reported. */
    var updates = 0
        private set
    val failures: MutableList<Exception> = mutableListOf()

    fun register() {
        scope.launch { DelayedUpdate(this@BbposAdapterLegacy)() }
    }

    open fun update() {
        updates++
    }

    fun onUnexpectedFailure(e: Exception) {
        failures += e
    }

    /** The reader reports percent; callers take a fraction of a full charge. */
    fun readerBatteryInfoMapper(percent: Int): Float = percent / 100f

    fun readerBatteryInfoResult(): () -> Unit = { deviceController.getBatteryLevel() }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> Observable<T>.doWhenReaderIdle(producer: () -> Unit): Flow<ReaderInteractionResult<T>> =
        channelFlow {
            DoWhenReaderIdleProducer(this@BbposAdapterLegacy, this@doWhenReaderIdle as Observable<Any>, producer)(
                this as ProducerScope<Any?>
            )
        }

    suspend fun requestReaderBatteryInfo(): Float? = RequestReaderBatteryInfoOperation()
        .also { BbposAdapterLegacyRequestReaderBatteryInfoExecution(this, it).run() }
        .await()

    suspend fun startSession(reader: Reader): Unit = StartSessionOperation(this)
        .also { BbposAdapterLegacyStartSessionExecution(it, reader, this).run() }
        .await()

    sealed class ReaderInteractionResult<out T> {
        object ReaderBusy : ReaderInteractionResult<Nothing>()
        data class ReaderFailed(val exception: ReaderException) : ReaderInteractionResult<Nothing>()
        data class Succeeded<T>(val value: T) : ReaderInteractionResult<T>()
    }

    /** An operation completes once: the first of set and setException wins. */
    open class Operation<T> {
        private val result = CompletableDeferred<T>()

        fun set(value: T) {
            result.complete(value)
        }

        fun setException(e: TerminalException) {
            result.completeExceptionally(e)
        }

        suspend fun await(): T = result.await()
    }

    class RequestReaderBatteryInfoOperation : Operation<Float?>()

    class StartSessionOperation(private val legacy: BbposAdapterLegacy) : Operation<Unit>() {
        fun startSession(reader: Reader): Flow<Unit> = channelFlow { startSessionFlow(legacy, reader) }
    }
}
