/*
 * Reads and writes CardPresentRoutingOptions as a JSON object with two optional keys: a single
 * routing priority and a list of priorities. Adapters for both are looked up from Moshi at
 * construction. fromJson fills locals by key index and skips unknown keys, while toJson writes
 * both keys in the order that the options list names them.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CardPresentRoutingOptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardPresentRoutingOptions>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestedPriority",
        "computedPriority"
    )

    private val nullableRoutingPriorityAdapter: JsonAdapter<RoutingPriority?> =
        moshi.adapter(
            RoutingPriority::class.java, emptySet(),
            "requestedPriority"
        )

    /**
     * Types.newParameterizedType builds the type List<RoutingPriority>, so Moshi supplies a list
     * adapter that hands each element to its RoutingPriority adapter.
     */
    private val nullableListOfRoutingPriorityAdapter: JsonAdapter<List<RoutingPriority>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RoutingPriority::class.java
            ),
            emptySet(), "computedPriority"
        )

    /**
     * The capacity of 47 matches the length of "GeneratedJsonAdapter(CardPresentRoutingOptions)".
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CardPresentRoutingOptions").append(')')
    }

    override fun fromJson(reader: JsonReader): CardPresentRoutingOptions {
        var requestedPriority: RoutingPriority? = null
        var computedPriority: List<RoutingPriority>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is requestedPriority and index 1 is computedPriority, matching options. On
            // -1 the name has not been consumed, so it is skipped before its value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requestedPriority = nullableRoutingPriorityAdapter.fromJson(reader)
                }
                1 -> {
                    computedPriority = nullableListOfRoutingPriorityAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Either field stays null when its key is absent or holds a JSON null, and a repeated key
        // keeps its last value.
        return CardPresentRoutingOptions(
            requestedPriority = requestedPriority,
            computedPriority = computedPriority
        )
    }

    override fun toJson(writer: JsonWriter, cardPresentRoutingOptions: CardPresentRoutingOptions?) {
        // Null input is refused unless the adapter is wrapped with nullSafe().
        if (cardPresentRoutingOptions == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestedPriority")
        nullableRoutingPriorityAdapter.toJson(
            writer,
            cardPresentRoutingOptions.requestedPriority
        )
        writer.name("computedPriority")
        nullableListOfRoutingPriorityAdapter.toJson(
            writer,
            cardPresentRoutingOptions.computedPriority
        )
        writer.endObject()
    }
}
