/*
 * Turns plain Java values into protobuf well-known wrapper types. It builds timestamps from epoch
 * milliseconds, wrappers for strings, booleans and UTF-8 bytes, and Struct and ListValue trees
 * from maps and lists. toStruct and toListValue call each other for nested maps and lists, so an
 * input tree of any depth becomes one protobuf tree.
 */
package io.bidmachine.analytics.internal.reflection;

import runtime.Result;
import runtime.ResultCompanion;

import support.ResultKt;

import com.explorestack.protobuf.BoolValue;
import com.explorestack.protobuf.ByteString;
import com.explorestack.protobuf.BytesValue;
import com.explorestack.protobuf.ListValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.Struct;
import com.explorestack.protobuf.Timestamp;
import com.explorestack.protobuf.Value;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.text.Charsets;

public abstract class ProtoConverter {
    public static final Timestamp toTimestamp(long j) {
        // Splits milliseconds into whole seconds and leftover nanos: 1500 ms gives seconds 1 and
        // nanos 500 * 1000000 = 500000000.
        return Timestamp.newBuilder().setSeconds(j / 1000).setNanos((int) (j % 1000 * 1000000)).build();
    }

    /**
     * The IOException comes from reading the UTF-8 bytes into a ByteString.
     */
    public static final BytesValue toBytesValueFromString(String str) throws IOException {
        return toBytesValue(toByteString(str));
    }

    public static final StringValue toStringValue(String str) {
        return StringValue.newBuilder().setValue(str).build();
    }

    public static final BoolValue toBoolValue(boolean z) {
        return BoolValue.newBuilder().setValue(z).build();
    }

    /**
     * Keys become strings via String.valueOf. Values are tested in the order list, map, boolean,
     * number; anything else, null included, is stored as its String.valueOf text. Numbers are
     * widened to double.
     */
    public static final Struct toStruct(Map map) {
        Struct.Builder struct = Struct.newBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            try {
                ResultCompanion companion = Result.Companion;
                struct.putFields(String.valueOf(key), val instanceof List ?
                        Value.newBuilder().setListValue(toListValue((List) val)).build() :
                        val instanceof Map ?
                                Value.newBuilder().setStructValue(toStruct((Map) val)).build() :
                                val instanceof Boolean ?
                                        Value.newBuilder().setBoolValue((Boolean) val).build() :
                                        val instanceof Number ?
                                                Value.newBuilder().setNumberValue(((Number) val).doubleValue()).build() :
                                                Value.newBuilder().setStringValue(String.valueOf(val)).build());
            } catch (Throwable th) {
                // An entry whose conversion throws is left out and the loop moves on; the failure
                // object built here is discarded.
                ResultCompanion companion2 = Result.Companion;
                ResultKt.createFailure(th);
            }
        }
        return struct.build();
    }

    /**
     * Each element follows the same type order as a map value in toStruct, and an element that
     * throws is skipped, so the result can hold fewer items.
     */
    public static final ListValue toListValue(List list) {
        ListValue.Builder list_value = ListValue.newBuilder();
        for (Object val : list) {
            try {
                ResultCompanion companion = Result.Companion;
                list_value.addValues(val instanceof List ?
                        Value.newBuilder().setListValue(toListValue((List) val)).build() :
                        val instanceof Map ?
                                Value.newBuilder().setStructValue(toStruct((Map) val)).build() :
                                val instanceof Boolean ?
                                        Value.newBuilder().setBoolValue((Boolean) val).build() :
                                        val instanceof Number ?
                                                Value.newBuilder().setNumberValue(((Number) val).doubleValue()).build() :
                                                Value.newBuilder().setStringValue(String.valueOf(val)).build());
            } catch (Throwable th) {
                ResultCompanion companion2 = Result.Companion;
                ResultKt.createFailure(th);
            }
        }
        return list_value.build();
    }

    public static final ByteString toByteString(String str) throws IOException {
        // The string is encoded as UTF-8 before its bytes are copied into the ByteString.
        return ByteString.readFrom(new ByteArrayInputStream(str.getBytes(Charsets.UTF_8)));
    }

    public static final BytesValue toBytesValue(ByteString byteString) {
        return BytesValue.newBuilder().setValue(byteString).build();
    }
}
