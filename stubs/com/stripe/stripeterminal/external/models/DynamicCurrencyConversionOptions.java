// Stand-in for the payments-terminal SDK (card payment options): the older SDK generation these
// sources were written for is not served. A plain class, so that Moshi's reflective class adapter
// serves it.
package com.stripe.stripeterminal.external.models;

public class DynamicCurrencyConversionOptions {
}
