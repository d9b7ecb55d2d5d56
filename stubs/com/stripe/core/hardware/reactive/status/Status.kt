// Stand-in for the payments-terminal SDK (reactive reader status listener: the reader is a device that reports through it): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.hardware.reactive.status

import com.stripe.jvmcore.hardware.status.ReaderException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Turns the reader's status callbacks into streams. */
open class ReactiveReaderStatusListener {
    private val batteryLevel = PublishSubject.create<Int>()
    private val sessionInitialized = PublishSubject.create<Unit>()
    private val sessionException = PublishSubject.create<ReaderException>()
    private val readerException = PublishSubject.create<ReaderException>()
    private val deviceBusy = PublishSubject.create<Unit>()

    val readerExceptionObservable: Observable<ReaderException> = readerException
    val readerDeviceBusyObservable: Observable<Unit> = deviceBusy

    /** Battery level in percent. */
    fun getReaderBatteryInfoObservable(): Observable<Int> = batteryLevel
    fun getSessionInitializedObservable(): Observable<Unit> = sessionInitialized
    fun getSessionExceptionObservable(): Observable<ReaderException> = sessionException

    fun handleBatteryLevel(percent: Int) = batteryLevel.onNext(percent)
    fun handleSessionInitialized() = sessionInitialized.onNext(Unit)
    fun handleSessionException(e: ReaderException) = sessionException.onNext(e)
    fun handleReaderException(e: ReaderException) = readerException.onNext(e)
    fun handleDeviceBusy() = deviceBusy.onNext(Unit)
}
