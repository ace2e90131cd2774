/*
 * Packs many two-argument lambdas into one class. invoke casts both arguments to the types that
 * the selected kind expects and forwards them, so a kind paired with the wrong arguments fails
 * with ClassCastException at call time. Kinds 3 and 4 build parametrized serializers, 6 and 7 are
 * fold steps over coroutine context elements, and 8 and 9 read one character of text. Most of the
 * rest pass a SaverScope and a Compose state or text-style value to a save function.
 */
package app.dispatch2

import com.inmobi.media.xi
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.test.TouchInjectionScopeKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.c
import kotlin.coroutines.e
import kotlin.coroutines.h
import kotlin.reflect.KClass
import serialmodules.SerializerModules
import serializers.Closer
import serialtypes.ElementTypeProvider
import serialwrap.SheetActions
import textmatch.TextMatcher

/** Two-argument function whose behaviour is selected by [kind]. */
class MultiFunction(
    val kind: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> xi.a(
            first as String,
            second as Map<*, *>,
        )
        1 -> Unit
        2 -> Unit
        3 -> {
            val kClass = first as KClass<*>
            val typeParameters = second as List<*>
            // The !! turns a null lookup result into a NullPointerException here, instead of
            // passing null on to parametrizedSerializer.
            val typeInfo = Closer.serializersFor(
                SerializerModules.defaultModule,
                typeParameters,
                true,
            )!!
            Closer.parametrizedSerializer(
                kClass,
                typeInfo,
                ElementTypeProvider(typeParameters, 0),
            )
        }
        4 -> {
            val kClass = first as KClass<*>
            val typeParameters = second as List<*>
            val typeInfo = Closer.serializersFor(
                SerializerModules.defaultModule,
                typeParameters,
                true,
            )!!
            val serializer = Closer.parametrizedSerializer(
                kClass,
                typeInfo,
                ElementTypeProvider(typeParameters, 1),
            )
            // Kind 4 differs from kind 3 only in the ElementTypeProvider index (1 instead of 0)
            // and in wrapping a non-null result with SheetActions.nullable. A null serializer
            // passes through as null.
            if (serializer != null) SheetActions.nullable(serializer) else null
        }
        5 -> {
            TimeoutConfigurations.a(
                first as JSONObject,
                second as Int,
            )
        }
        // This is a fold step for rendering: the first element is written bare and each later one
        // is appended after ", ". Folding elements A then B from "" gives "A" and then "A, B".
        6 -> {
            val acc = first as String
            val element = second as CoroutineContext.Element
            if (acc.length == 0) {
                element.toString()
            } else {
                "$acc, $element"
            }
        }
        7 -> {
            val accumulator = first as CoroutineContext
            val element = second as CoroutineContext.Element
            val minusKey = accumulator.minusKey(element.key)
            // When nothing but h.b remains after removing the key, the element alone is the
            // result.
            if (minusKey === h.b) {
                element
            } else {
                val interceptor = minusKey[e.Y8]
                if (interceptor == null) {
                    c(minusKey, element)
                } else {
                    val withoutInterceptor = minusKey.minusKey(e.Y8)
                    if (withoutInterceptor === h.b) {
                        c(element, interceptor)
                    } else {
                        c(c(withoutInterceptor, element), interceptor)
                    }
                }
            }
        }
        // The index must lie in 0 until length, or the CharSequence throws
        // IndexOutOfBoundsException.
        8 -> {
            (first as CharSequence)[second as Int]
        }
        9 -> {
            (first as TextMatcher).input[second as Int]
        }
        10 -> {
            LazyListState.c(
                first as SaverScope,
                second as LazyListState,
            )
        }
        11 -> {
            LazyListState.Companion.c(
                first as SaverScope,
                second as LazyListState,
            )
        }
        12 -> {
            LazyListState.Companion.a(
                first as SaverScope,
                second as LazyListState,
            )
        }
        13 -> {
            // second is cast to Int?, so a null argument passes through to the span function
            // rather than failing the cast.
            LazyGridIntervalContent.e(
                first as LazyGridItemSpanScope,
                second as Int?,
            )
        }
        14 -> {
            LazyGridState.b(
                first as SaverScope,
                second as LazyGridState,
            )
        }
        15 -> {
            LazyGridState.Companion.b(
                first as SaverScope,
                second as LazyGridState,
            )
        }
        16 -> {
            LazyGridState.Companion.a(
                first as SaverScope,
                second as LazyGridState,
            )
        }
        17 -> {
            LazyStaggeredGridState.a(
                first as SaverScope,
                second as LazyStaggeredGridState,
            )
        }
        18 -> {
            SelectionRegistrarImpl.a(
                first as SaverScope,
                second as SelectionRegistrarImpl,
            )
        }
        // Both arguments must be boxed Long. A boxed Integer fails these casts even when its value
        // would fit.
        19 -> {
            TouchInjectionScopeKt.e(
                first as Long,
                second as Long,
            )
        }
        20 -> {
            SaversKt.l(
                first as SaverScope,
                second as AnnotatedString,
            )
        }
        21 -> {
            SaversKt.p(
                first as SaverScope,
                second as TextDecoration,
            )
        }
        22 -> {
            SaversKt.Q(
                first as SaverScope,
                second as TextGeometricTransform,
            )
        }
        23 -> {
            SaversKt.J(
                first as SaverScope,
                second as TextIndent,
            )
        }
        24 -> {
            SaversKt.g(
                first as SaverScope,
                second as FontWeight,
            )
        }
        25 -> {
            SaversKt.A(
                first as SaverScope,
                second as LinkAnnotation.Url,
            )
        }
        26 -> {
            SaversKt.B(
                first as SaverScope,
                second as BaselineShift,
            )
        }
        // Only the outer List type is checked at runtime. A wrong element type surfaces later,
        // inside the saver.
        27 -> {
            SaversKt.c(
                first as SaverScope,
                second as List<*>,
            )
        }
        28 -> {
            SaversKt.E(
                first as SaverScope,
                second as TextRange,
            )
        }
        else -> {
            // Every unmatched kind lands here, including negatives and numbers past 28, so a
            // mistyped kind usually shows up as a ClassCastException on Shadow.
            SaversKt.k(
                first as SaverScope,
                second as Shadow,
            )
        }
    }
}
