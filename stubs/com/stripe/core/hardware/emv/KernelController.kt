// Stand-in for the payments-terminal SDK (EMV kernel): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.hardware.emv

import com.stripe.jvmcore.hardware.emv.AccountType
import com.stripe.jvmcore.hardware.emv.Phase

interface KernelController {
    fun selectApplication(index: Int)
    fun selectAccountType(accountType: AccountType)
    fun startPinEntry()
    fun sendConfirmation(success: Boolean)
    fun sendAuthResponse(tlvBlob: String)
    fun cancel(currentPhase: Phase)
    fun checkforInsertedCard()
}
