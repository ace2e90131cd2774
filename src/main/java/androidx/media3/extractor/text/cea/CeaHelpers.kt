/*
 * Wraps short call sequences as static helpers: string building over StringBuilder, small
 * collection and Bundle factories, Android span and color setters, and Compose helpers that start
 * a replaceable group before returning. The object holds no fields, so calls share no state. The
 * Compose helpers never end the groups they start, so each caller must end them in reverse order
 * after using the result.
 */
package androidx.media3.extractor.text.cea

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.unit.Dp
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.keyOrValueNotFoundError
import androidx.sqlite.throwSQLiteException
import com.selnodex.internal.utils.`Logger$log$1`
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.internal.ui.CompositionLocalUtilsKt
import com.selnodex.ui.internal.ui.element.BaseProps
import com.selnodex.ui.internal.ui.element.`ElementBaseKt$findAnimationBehaviour$$inlined$sortedBy$1`
import com.selnodex.ui.internal.utils.AssetKt
import com.selnodex.ui.internal.utils.VisualValue
import com.selnodex.utils.SelnodexLogLevel
import com.android.billingclient.api.BillingResult
import delay.DelayCalculator
import errors.UnreachableException
import kotlin.collections.CollectionsKt
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService

// Short call sequences shared by several callers.
object CeaHelpers {
    @JvmStatic
    fun concatStrings(prefix: String?, middle: String?, suffix: String?, fallback: String?): String {
        // Kotlin renders a null operand as "null", so ("a", null, "b", "c") gives "anullbc".
        return prefix + middle + suffix + fallback
    }

    @JvmStatic
    fun combineHash(values: Map<*, *>, offset: Int, multiplier: Int): Int {
        // Int arithmetic wraps on overflow. An empty map hashes to 0, so offset 1 and multiplier
        // 31 give (0 + 1) * 31 = 31.
        return (values.hashCode() + offset) * multiplier
    }

    // The call always throws; the returned exception is only there for the caller's throw.
    @JvmStatic
    fun throwSqliteException(errorCode: Int, message: String?): UnreachableException {
        throwSQLiteException(errorCode, message)
        return UnreachableException()
    }

    // The call always throws; the returned exception is only there for the caller's throw.
    @JvmStatic
    fun keyNotFoundError(key: String): UnreachableException {
        keyOrValueNotFoundError(key)
        return UnreachableException()
    }

    @JvmStatic
    fun bundleWithString(assetId: String?, text: String?): Bundle {
        // A new single-entry Bundle is built on every call.
        return Bundle().apply { putString(assetId, text) }
    }

    @JvmStatic
    fun buildBillingResult(responseCode: Int, debugMessage: String?): BillingResult {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build()
    }

    @JvmStatic
    fun compareDp(value: Float, dp: Dp): Comparable<*> {
        // The raw Float is wrapped in Dp so that both arguments passed on have the same type.
        return DelayCalculator.select(dp, Dp(value))
    }

    @JvmStatic
    fun resolveAssetSource(composer: Composer, key: Int, value: VisualValue, otherComposer: Composer, changed: Int): String {
        // The group stays open, and the caller must end it after using the returned source.
        composer.startReplaceableGroup(key)
        return AssetKt.resolve(value.source, otherComposer, changed)
    }

    @JvmStatic
    fun appendExceptionLabel(view: RecyclerView, target: StringBuilder): String {
        // The label is appended to target itself, so target keeps the text and the return value is
        // its whole content, not only the label.
        return target.append(view.exceptionLabel()).toString()
    }

    @JvmStatic
    fun randomUuid(expression: String?): String {
        // Each call yields a new random UUID in its 36-character text form.
        return UUID.randomUUID().toString()
    }

    @JvmStatic
    fun concatChecked(value: String, parameterName: String?, prefix: String, suffix: String?): String {
        // A null suffix is appended as "null", so prefix "id=" gives "id=null".
        return StringBuilder(prefix).append(suffix).toString()
    }

    @JvmStatic
    fun appendBoolean(prefix: String, value: Boolean): String {
        // For example "enabled=" and true give "enabled=true".
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun buildIndexedString(target: StringBuilder, index: Int, key: String?, total: Int, value: String?): String {
        // Parts go in the order key, index, value, total: key "item ", index 2, value " of ",
        // total 5 give "item 2 of 5".
        return target.append(key).append(index).append(value).append(total).toString()
    }

    @JvmStatic
    fun appendList(target: StringBuilder, items: List<*>?, suffix: String?): String {
        // The list is added through its toString, so [a, b] appends "[a, b]", and null appends
        // "null".
        return target.append(items).append(suffix).toString()
    }

    @JvmStatic
    fun toLowerCaseLocale(locale: Locale, localeName: String?, value: String, fallback: Locale, resultName: String?): String {
        // Lowercasing follows the fallback locale's rules, so with Turkish, "I" becomes the
        // dotless "ı" and not "i".
        return value.lowercase(fallback)
    }

    @JvmStatic
    fun buildStringBuilder(prefix: String, value: String?, separator: String?, conversionId: String?, suffix: List<*>?): StringBuilder {
        // The list is appended before conversionId, against the parameter order, and the builder
        // itself is returned so callers can keep appending.
        return StringBuilder(prefix).append(value).append(separator).append(suffix).append(conversionId)
    }

    @JvmStatic
    fun createArrayList(composer: Composer, key: Int): ArrayList<Any?> {
        // The caller must end this group after filling the list.
        composer.startReplaceableGroup(key)
        return ArrayList()
    }

    @JvmStatic
    fun singletonHashMap(key: String?, value: String?): HashMap<String?, String?> {
        val map = HashMap<String?, String?>()
        // HashMap accepts a null key, and the map stays mutable.
        map[key] = value
        return map
    }

    @JvmStatic
    fun synchronizedEmptyList(): MutableList<Any?> {
        // Each method call locks on the wrapper, but iterating still needs an explicit
        // synchronized block on the returned list.
        return Collections.synchronizedList(ArrayList())
    }

    @JvmStatic
    fun sortAnimationBehaviours(items: Iterable<*>): List<*> {
        return CollectionsKt.D0(`ElementBaseKt$findAnimationBehaviour$$inlined$sortedBy$1`<Any?>(), items)
    }

    @JvmStatic
    fun resolveFlowAssets(
        composer: Composer,
        key: Int,
        otherComposer: Composer,
        changed: Int,
        nextKey: Int,
    ): Map<String, SelnodexUI.FlowConfiguration.Asset> {
        // Two groups are left open, the outer one under key and the inner one under nextKey, so
        // the caller ends nextKey's group first.
        composer.startReplaceableGroup(key)
        val assets = CompositionLocalUtilsKt.resolveAssets(otherComposer, changed)
        composer.startReplaceableGroup(nextKey)
        return assets
    }

    @JvmStatic
    fun putColor(red: Int, green: Int, blue: Int, colors: HashMap<String?, Int>, key: String?) {
        // Color.rgb sets full alpha, so (255, 0, 0) stores 0xFFFF0000. A second call with the same
        // key overwrites the first color.
        colors[key] = Color.rgb(red, green, blue)
    }

    @JvmStatic
    fun setStyleSpan(style: Int, spannable: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
        // setSpan throws IndexOutOfBoundsException unless 0 <= start <= end <= the text length.
        spannable.setSpan(StyleSpan(style), start, end, flags)
    }

    @JvmStatic
    fun setUnderlineSpan(spannable: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
        spannable.setSpan(UnderlineSpan(), start, end, flags)
    }

    @JvmStatic
    fun logAsync(level: SelnodexLogLevel, message: String, executor: ExecutorService) {
        // The message is logged later on an executor thread, and execute throws
        // RejectedExecutionException once the executor is shut down.
        executor.execute(`Logger$log$1`(level, message))
    }

    @JvmStatic
    fun appendFour(target: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
        // target is changed in place and nulls are appended as "null".
        target.append(first).append(second).append(third).append(fourth)
    }

    @JvmStatic
    fun isPropsTraceActive(props: BaseProps, propsName: String?, composer: Composer, key: Int): Boolean {
        // The group opened here must be ended by the caller whichever result is returned.
        composer.startReplaceableGroup(key)
        return isTraceInProgress()
    }
}
