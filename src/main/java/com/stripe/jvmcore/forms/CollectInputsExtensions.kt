/*
 * Extension functions read display text from any Input by matching its concrete type, since each
 * subtype holds its own title, description and button text fields. Description, submit and skip
 * text fall back to an empty string when null, so callers always get a string; the title is
 * returned as the subtype declares it.
 */
package com.stripe.jvmcore.forms

import com.stripe.stripeterminal.external.models.EmailInput
import com.stripe.stripeterminal.external.models.Input
import com.stripe.stripeterminal.external.models.NumericInput
import com.stripe.stripeterminal.external.models.PhoneInput
import com.stripe.stripeterminal.external.models.SelectionInput
import com.stripe.stripeterminal.external.models.SignatureInput
import com.stripe.stripeterminal.external.models.TextInput

/**
 * Each when has no else branch, so a new Input subtype stops compiling until a branch is added to
 * every function here.
 */
fun Input.getTitle() = when (this) {
    is EmailInput -> this.title
    is PhoneInput -> this.title
    is SignatureInput -> this.title
    is TextInput -> this.title
    is NumericInput -> this.title
    is SelectionInput -> this.title
}

fun Input.getDescription() = when (this) {
    is EmailInput -> this.description
    is PhoneInput -> this.description
    is SignatureInput -> this.description
    is TextInput -> this.description
    is NumericInput -> this.description
    is SelectionInput -> this.description
} ?: ""

/**
 * SelectionInput always yields the empty string, because its branch is null and the elvis operator
 * replaces it.
 */
fun Input.getSubmitButton() = when (this) {
    is EmailInput -> this.submitButtonText
    is PhoneInput -> this.submitButtonText
    is SignatureInput -> this.submitButtonText
    is TextInput -> this.submitButtonText
    is NumericInput -> this.submitButtonText
    is SelectionInput -> null // Only allow a skip button.
} ?: ""

fun Input.getSkipButton() = when (this) {
    is EmailInput -> this.skipButtonText
    is PhoneInput -> this.skipButtonText
    is SignatureInput -> this.skipButtonText
    is TextInput -> this.skipButtonText
    is NumericInput -> this.skipButtonText
    is SelectionInput -> this.skipButtonText
} ?: ""
