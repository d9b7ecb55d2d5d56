/*
 * Extension that reports whether a card status equals NO_CARD.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.emv.CardStatus

internal suspend inline fun CardStatus.isNoCard() = this == CardStatus.NO_CARD
