/*
 * Groups stateless helpers for parsing and messages. Several build a result purely from their
 * arguments: concatenations, list lookups and small maps. Two map fixed, case-sensitive names to
 * 1-based integer positions and throw on anything else. The rest hand their arguments to external
 * logging, assertion, error or reflection calls, sometimes after concatenating two of them.
 */
package app.util

import app.binding.TypeBinding
import app.parser.GlobalErrorHandler
import com.chartboost.sdk.impl.xb_2
import com.inmobi.media.e2_2
import com.inmobi.media.i2_2
import com.inmobi.media.m1_2
import com.inmobi.media.xi
import com.inmobi.media.y9
import com.ironsource.adqualitysdk.sdk.i.u4f4
import com.yandex.div.evaluable.Evaluable
import com.yandex.div.internal.Assert
import java.util.Collections
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty1
import org.xml.sax.Attributes

object ParserHelpers {
    /**
     * Codes 1 to 3 give false and 4 to 5 give true. Any other code, including 0, throws
     * NullPointerException.
     */
    fun isClosingCode(code: Int): Boolean =
        when (code) {
            1 -> false
            2 -> false
            3 -> false
            4 -> true
            5 -> true
            else -> throw NullPointerException()
        }

    /**
     * Example: offset 2, length 3 and text "abc" give 8. The Int sum wraps on overflow.
     */
    fun lengthWithOffsets(offset: Int, length: Int, text: String): Int =
        offset + length + text.length

    /** Returns the ordinal of the attribute kind matching the attribute's local name. */
    fun getAttributeKind(attributes: Attributes, index: Int): Int =
        GlobalErrorHandler.a(attributes.getLocalName(index)).ordinal

    /**
     * The result depends only on `list` and `index`; an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    fun getListItem(
        evaluable: Evaluable,
        evaluableName: String,
        list: MutableList<*>,
        listName: String,
        index: Int
    ): Any? =
        list[index]

    /**
     * Returns the last element of `items`, not of `list`; an empty `items` throws
     * NoSuchElementException.
     */
    fun getLastListItem(
        evaluable: Evaluable,
        evaluableName: String,
        list: MutableList<*>,
        listName: String,
        items: MutableList<*>
    ): Any? =
        items.last()

    /**
     * The prefix goes after the class name. Example: value 5 with prefix "x" gives
     * "java.lang.Integerx".
     */
    fun numberTypeName(prefix: String, value: Number): String =
        value::class.java.name + prefix

    /**
     * Passes a fresh, empty StringBuilder along with the three strings.
     */
    fun joinValues(item: String, separator: String, text: String): String =
        u4f4.ﾒ(item, separator, StringBuilder(), text)

    /**
     * Only `prefix` and the media event shape the result; a null event appends "null".
     */
    fun formatMediaEventMessage(
        value: String,
        valueName: String,
        prefix: String,
        mediaEvent: e2_2?
    ): String =
        prefix + mediaEvent

    /**
     * Only `prefix` and the target shape the result; null appends "null".
     */
    fun formatAdTargetMessage(
        value: String,
        valueName: String,
        prefix: String,
        adTarget: i2_2?
    ): String =
        prefix + adTarget

    /**
     * Only `prefix` and `msg` shape the result; null appends "null".
     */
    fun formatMediaMessage(
        value: String,
        valueName: String,
        prefix: String,
        msg: m1_2?
    ): String =
        prefix + msg

    /**
     * Only `prefix` and the item shape the result; null appends "null".
     */
    fun formatMediaItemMessage(
        value: String,
        valueName: String,
        prefix: String,
        mediaItem: xi?
    ): String =
        prefix + mediaItem

    /**
     * A null `suffix` appends the text "null" after `title`.
     */
    fun formatStringMessage(
        value: String,
        valueName: String,
        title: String,
        suffix: String?
    ): String =
        title + suffix

    fun appendKotlinClassName(
        reflectionFactory: ReflectionFactory,
        clazz: Class<*>,
        builder: StringBuilder
    ): String {
        // The caller's builder is appended to and keeps the text, and the returned string includes
        // anything already in it.
        builder.append(reflectionFactory.getOrCreateKotlinClass(clazz))
        return builder.toString()
    }

    /**
     * Builds prefix, item and suffix in that order; a null item or suffix appears as "null".
     */
    fun appendMediaItemWithSuffix(
        value: String,
        valueName: String,
        prefix: String,
        paramName: xi?,
        suffix: String?
    ): StringBuilder =
        StringBuilder(prefix)
            .append(paramName)
            .append(suffix)

    /**
     * Returns a mutable HashMap with one entry, unlike `singletonMapOfPair`, whose map is
     * read-only.
     */
    fun newSingletonHashMap(rawClass: Class<*>, type: TypeBinding): HashMap<Class<*>, TypeBinding> =
        HashMap<Class<*>, TypeBinding>().apply { put(rawClass, type) }

    fun singletonMapOfPair(key: String, value: String): Map<String, String> =
        mapOf(key to value)

    fun unmodifiableCopy(value: HashMap<Any?, Any?>): MutableMap<Any?, Any?> =
        Collections.unmodifiableMap(HashMap(value))

    fun createProperty1(
        clazz: Class<*>,
        name: String,
        signature: String,
        i: Int,
        reflectionFactory: ReflectionFactory
    ): KProperty1<*, *> =
        reflectionFactory.property1(PropertyReference1Impl(clazz, name, signature, i))

    fun failWithMessage(value: Long, errorPart: String, exceptionType: String?) {
        // The message joins `errorPart`, `value` and `exceptionType` in that order; a null type
        // appends "null".
        Assert.fail(errorPart + value + exceptionType)
    }

    fun logMessage(s: String, tag: String?, logger: y9, message: String) {
        // The message goes first; `s` and `tag` are joined into the second argument.
        logger.b(message, s + tag)
    }

    fun reportError(s: String, tag: String?, exception: Throwable?, tag2: Int, message: Any?) {
        // `s` and `tag` are joined into one string; the other arguments pass through unchanged.
        xb_2.a(s + tag, exception, tag2, message)
    }

    fun addPair(first: String, second: String, list: ArrayList<android.util.Pair<String, String>>) {
        // Appends one platform Pair per call; duplicates are kept.
        list.add(android.util.Pair(first, second))
    }

    fun putIntegerAndInt(
        map: HashMap<String, Any?>,
        key1: String,
        integerValue: Int?,
        boolean: Int,
        value: String
    ) {
        // `integerValue` may be null. If `key1` equals `value`, the second put overwrites the
        // first.
        map.put(key1, integerValue)
        map.put(value, boolean)
    }

    /**
     * Parses a string into gradient spread
     * @param name Gradient spread type ("pad", "reflect", or "repeat").
     * @return 1-based position of the SVG.GradientSpread constant
     * @throws NullPointerException if `name` is null
     * @throws IllegalArgumentException if no constant with given name found in enum
     */
    fun parseGradientSpread(name: String?): Int =
        when (name) {
            "pad" -> 1
            // Matching is exact and case-sensitive: "repeat" gives 3, while "Pad" throws
            // IllegalArgumentException.
            null -> throw NullPointerException("Name is null")
            "repeat" -> 3
            "reflect" -> 2
            else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.$name")
        }

    /**
     * Parses a string into unit
     * @param name Unit name ("px", "em", "ex", "in", "cm", "mm", "pt", "pc", or "percent")
     * @return 1-based position of the SVG.Unit constant
     * @throws NullPointerException if `name` is null
     * @throws IllegalArgumentException if no constant with given name found in enum
     */
    fun parseSvgUnit(name: String?): Int =
        when (name) {
            "px" -> 1
            "in" -> 4
            "em" -> 2
            "ex" -> 3
            "cm" -> 5
            "mm" -> 6
            "pt" -> 7
            "pc" -> 8
            "percent" -> 9
            // Example: "percent" gives 9 and "pc" gives 8, while "%" or "PX" throws
            // IllegalArgumentException.
            null -> throw NullPointerException("Name is null")
            else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.$name")
        }
}
