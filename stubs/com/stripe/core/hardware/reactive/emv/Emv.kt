// Stand-in for the payments-terminal SDK (reactive EMV listeners: the reader is a device that reports through them): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.hardware.reactive.emv

import com.stripe.stripeterminal.internal.common.adapter.CardStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

interface ReactiveConfigurationListener

/** Turns the reader's card-slot reports into a stream that replays the latest status. */
open class ReactiveEmvTransactionListener {
    private val cardStatus = BehaviorSubject.create<CardStatus>()

    val cardStatusObservable: Observable<CardStatus> = cardStatus

    fun handleCardStatus(status: CardStatus) = cardStatus.onNext(status)
}
