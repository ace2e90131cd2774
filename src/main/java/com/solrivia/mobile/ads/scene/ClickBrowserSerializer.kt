/*
 * Carries a BidExtClickBrowser as its integer code rather than a name: decoding reads an int and
 * resolves it through fromValue, and encoding writes the int or null.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ClickBrowserSerializer : KSerializer<BidExtClickBrowser?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BidExtClickBrowser", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): BidExtClickBrowser? =
        BidExtClickBrowser.fromValue(decoder.decodeInt())

    override fun serialize(encoder: Encoder, value: BidExtClickBrowser?) {
        // A null value is written as an explicit null rather than a number.
        if (value == null) {
            encoder.encodeNull()
        } else {
            encoder.encodeInt(value.value)
        }
    }
}
