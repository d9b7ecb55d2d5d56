// Stand-in for the payments-terminal SDK (collect inputs models): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.stripeterminal.external.models

sealed interface Input

data class EmailInput(val title: String, val description: String? = null, val submitButtonText: String? = null, val skipButtonText: String? = null) : Input
data class PhoneInput(val title: String, val description: String? = null, val submitButtonText: String? = null, val skipButtonText: String? = null) : Input
data class SignatureInput(val title: String, val description: String? = null, val submitButtonText: String? = null, val skipButtonText: String? = null) : Input
data class TextInput(val title: String, val description: String? = null, val submitButtonText: String? = null, val skipButtonText: String? = null) : Input
data class NumericInput(val title: String, val description: String? = null, val submitButtonText: String? = null, val skipButtonText: String? = null) : Input
data class SelectionInput(val title: String, val description: String? = null, val skipButtonText: String? = null) : Input
