/*
 * Maps DynamicCurrencyConversionDetails to and from JSON, where status and fxAsOf are required and
 * the other six numeric fields are optional. fromJson collects values by key index and enforces
 * the required pair in two places. A JSON null is rejected as soon as its key is read, and a key
 * that never appeared is rejected once the object ends. The five optional rate and percent fields
 * share one nullable Float adapter, and toJson writes all eight keys in the order of the options
 * list.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DynamicCurrencyConversionDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicCurrencyConversionDetails>() {

    /**
     * Each name's index here must match its branch in fromJson; "fxAsOf" is last, at index 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "originalAmount",
        "transactionFxRate",
        "transactionMarkupPercent",
        "cardholderRate",
        "referenceFxRate",
        "referenceMarkupPercent",
        "fxAsOf"
    )

    /**
     * This adapter is typed as non-null and is used for the required status; a null result is
     * turned into an error by fromJson, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "originalAmount")

    /**
     * The boxed Float type allows null; this adapter serves indices 2 through 6.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(
            Float::class.javaObjectType, emptySet(),
            "transactionFxRate"
        )

    /**
     * Float::class.java is the primitive float type, and it is used here for the required fxAsOf.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "fxAsOf")

    /**
     * The capacity of 54 equals the length of
     * "GeneratedJsonAdapter(DynamicCurrencyConversionDetails)".
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("DynamicCurrencyConversionDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): DynamicCurrencyConversionDetails {
        var status: String? = null
        var originalAmount: Long? = null
        var transactionFxRate: Float? = null
        var transactionMarkupPercent: Float? = null
        var cardholderRate: Float? = null
        var referenceFxRate: Float? = null
        var referenceMarkupPercent: Float? = null
        var fxAsOf: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"status":"s","extra":1,"fxAsOf":2.0} hits branch 0, then -1 (its name
            // and value are skipped), then 7. The loop ends with both required locals set, and a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader)
                    // A JSON null for status fails here through Util.unexpectedNull, which names
                    // the property and passes the reader for its position.
                    if (status == null) {
                        throw Util.unexpectedNull(
                            "status", "status",
                            reader
                        )
                    }
                }
                1 -> {
                    originalAmount = nullableLongAdapter.fromJson(reader)
                }
                2 -> {
                    transactionFxRate = nullableFloatAdapter.fromJson(reader)
                }
                3 -> {
                    transactionMarkupPercent = nullableFloatAdapter.fromJson(reader)
                }
                4 -> {
                    cardholderRate = nullableFloatAdapter.fromJson(reader)
                }
                5 -> {
                    referenceFxRate = nullableFloatAdapter.fromJson(reader)
                }
                6 -> {
                    referenceMarkupPercent = nullableFloatAdapter.fromJson(reader)
                }
                7 -> {
                    fxAsOf = floatAdapter.fromJson(reader)
                    // This is the same check as for status, so an explicit null fxAsOf never
                    // reaches the constructor.
                    if (fxAsOf == null) {
                        throw Util.unexpectedNull(
                            "fxAsOf", "fxAsOf",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // These checks catch keys that were never present, which the per-key checks cannot see;
        // for example, {"status":"s"} ends the loop with fxAsOf still null and fails at the second
        // check.
        @Suppress("SENSELESS_COMPARISON")
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        if (fxAsOf == null) {
            throw Util.missingProperty("fxAsOf", "fxAsOf", reader)
        }
        // The arguments are positional, so they bind in this order to the constructor's
        // parameters.
        return DynamicCurrencyConversionDetails(
            status,
            originalAmount,
            transactionFxRate,
            transactionMarkupPercent,
            cardholderRate,
            referenceFxRate,
            referenceMarkupPercent,
            fxAsOf
        )
    }

    override fun toJson(writer: JsonWriter, details: DynamicCurrencyConversionDetails?) {
        // Null input is refused; a caller that may pass null must wrap this adapter with
        // nullSafe().
        if (details == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, details.status)
        writer.name("originalAmount")
        nullableLongAdapter.toJson(writer, details.originalAmount)
        writer.name("transactionFxRate")
        nullableFloatAdapter.toJson(writer, details.transactionFxRate)
        writer.name("transactionMarkupPercent")
        nullableFloatAdapter.toJson(writer, details.transactionMarkupPercent)
        writer.name("cardholderRate")
        nullableFloatAdapter.toJson(writer, details.cardholderRate)
        writer.name("referenceFxRate")
        nullableFloatAdapter.toJson(writer, details.referenceFxRate)
        writer.name("referenceMarkupPercent")
        nullableFloatAdapter.toJson(writer, details.referenceMarkupPercent)
        writer.name("fxAsOf")
        // fxAsOf is written through the primitive float adapter, the same one that reads it.
        floatAdapter.toJson(writer, details.fxAsOf)
        writer.endObject()
    }
}
