/*
 * Converts CardPresentOptions to and from a JSON object with Moshi, using five property names. The
 * sub-adapters are looked up once from the supplied Moshi in the constructor, and both fromJson
 * and toJson reuse them. fromJson reads each recognised key into a local, skips any other key, and
 * then builds the model. toJson writes all five keys in a fixed order. Every property is nullable,
 * so a missing key and a JSON null both end up as null in the model.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardPresentOptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardPresentOptions>() {

    /**
     * Each name's position in this list is the index that selectName returns, so the when branches
     * in fromJson must follow the same order; for example, "routing" is third in the list and is
     * handled by branch 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestExtendedAuthorization",
        "requestIncrementalAuthorizationSupport",
        "routing",
        "requestDynamicCurrencyConversion",
        "dynamicCurrencyConversion"
    )

    /**
     * Both boolean properties share this adapter. It is requested for the boxed Boolean type so
     * that a JSON null can come back as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(),
            "requestExtendedAuthorization"
        )

    private val nullableCardPresentRoutingOptionsAdapter: JsonAdapter<CardPresentRoutingOptions?> =
        moshi.adapter(
            CardPresentRoutingOptions::class.java, emptySet(),
            "routing"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(),
            "requestDynamicCurrencyConversion"
        )

    private val nullableDynamicCurrencyConversionOptionsAdapter: JsonAdapter<DynamicCurrencyConversionOptions?> =
        moshi.adapter(
            DynamicCurrencyConversionOptions::class.java, emptySet(),
            "dynamicCurrencyConversion"
        )

    /**
     * The capacity of 40 is exactly the length of the resulting label
     * "GeneratedJsonAdapter(CardPresentOptions)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CardPresentOptions").append(')')
    }

    override fun fromJson(reader: JsonReader): CardPresentOptions {
        var requestExtendedAuthorization: Boolean? = null
        var requestIncrementalAuthorizationSupport: Boolean? = null
        var routing: CardPresentRoutingOptions? = null
        var requestDynamicCurrencyConversion: String? = null
        var dynamicCurrencyConversion: DynamicCurrencyConversionOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 without consuming the name, which
            // is why the unknown branch calls skipName before skipValue. If a key appears twice,
            // its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requestExtendedAuthorization = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    requestIncrementalAuthorizationSupport =
                        nullableBooleanAdapter.fromJson(reader)
                }
                2 -> {
                    routing = nullableCardPresentRoutingOptionsAdapter.fromJson(reader)
                }
                3 -> {
                    requestDynamicCurrencyConversion = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    dynamicCurrencyConversion =
                        nullableDynamicCurrencyConversionOptionsAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // A key that is missing from the input leaves its local null, so an empty object {} gives
        // a CardPresentOptions with all five properties null.
        return CardPresentOptions(
            requestExtendedAuthorization = requestExtendedAuthorization,
            requestIncrementalAuthorizationSupport = requestIncrementalAuthorizationSupport,
            routing = routing,
            requestDynamicCurrencyConversion = requestDynamicCurrencyConversion,
            dynamicCurrencyConversion = dynamicCurrencyConversion
        )
    }

    override fun toJson(writer: JsonWriter, cardPresentOptions: CardPresentOptions?) {
        // Only a null top-level value is refused here; a caller who needs null output must wrap
        // this adapter with nullSafe(), as the message says.
        if (cardPresentOptions == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All five names are written even when a property is null; whether a null entry actually
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("requestExtendedAuthorization")
        nullableBooleanAdapter.toJson(
            writer,
            cardPresentOptions.requestExtendedAuthorization
        )
        writer.name("requestIncrementalAuthorizationSupport")
        nullableBooleanAdapter.toJson(
            writer,
            cardPresentOptions.requestIncrementalAuthorizationSupport
        )
        writer.name("routing")
        nullableCardPresentRoutingOptionsAdapter.toJson(writer, cardPresentOptions.routing)
        writer.name("requestDynamicCurrencyConversion")
        nullableStringAdapter.toJson(
            writer,
            cardPresentOptions.requestDynamicCurrencyConversion
        )
        writer.name("dynamicCurrencyConversion")
        nullableDynamicCurrencyConversionOptionsAdapter.toJson(
            writer,
            cardPresentOptions.dynamicCurrencyConversion
        )
        writer.endObject()
    }
}
