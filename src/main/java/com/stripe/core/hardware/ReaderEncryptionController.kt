/*
 * Lists the encryption methods a reader may try, and suspends while signing a nonce with one
 * chosen method.
 */
package com.stripe.core.hardware

interface ReaderEncryptionController {

    fun getEncryptionMethodsToTry(): List<EncryptionMethod>

    suspend fun signData(
        nonce: ByteArray,
        encryptionMethod: EncryptionMethod
    )

    enum class EncryptionMethod {
        UNKNOWN,
        AES_CMAC,
        MAC_ANSI_X9_19,
        RSA_2048
    }
}
