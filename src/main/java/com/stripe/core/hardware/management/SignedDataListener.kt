/*
 * Single-method callback that receives signed data (the ksn, the mac and the encryption method
 * used) or null.
 */
package com.stripe.core.hardware.management

import com.stripe.core.hardware.ReaderEncryptionController

fun interface SignedDataListener {
    fun handleSignedData(signedData: SignedData?)

    data class SignedData(
        val ksn: String,
        val mac: String,
        val encryptionMethod: ReaderEncryptionController.EncryptionMethod,
    )
}
