/*
 * Top-level helpers grouped in one file: coroutine scope creation, cancellation and yielding;
 * bit-level conversions of doubles and unsigned longs; ASCII-only case handling; error reporting
 * and task-failure logging; date-time format builders; JSON configuration checks; HTTP header
 * accessors; and a lazily created shared intent session. Several helpers build on one another:
 * asciiToUpperCase uses isLowerCase, significandBits uses isFiniteValue, getScreenHeightPx uses
 * dpToPx, cancelWithMessage uses cancelScope, spacePaddedNumber uses numberFormat, and
 * selectWriteMode uses resolveCarrierDescriptor. The format builders appendLiteral,
 * optionalSection and alternativeFormats add parts to the list returned by the builder's o(),
 * which buildFormat later wraps, and collectFieldFormats walks the same part types. The only
 * shared mutable state is hsdp, which getSharedSession sets on its first call.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.core.graphics.drawable.toBitmap

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.serialization.descriptors.SerialDescriptor

import nc.a1
import nc.k1_2
import nc.v0_2
import nc.w0_2

/**
 * Null until getSharedSession first runs; after that it holds the session that every later call
 * returns.
 */
@JvmField
var hsdp: IntentSession? = null

/** Returns the coroutine scope kept for this screen model, creating and storing it on first use. */
fun z.b.getScreenModelScope(): nc.G_2 {
    // Scans the map for an entry whose value is this screen model; key is reset to null on each
    // miss, so after the loop it holds the matching key or null.
    var key: String? = null
    val iterator = z.d_2.c_3.entries.iterator()
    while (iterator.hasNext()) {
        val entry = iterator.next()
        key = if (entry.value == this) entry.key as String? else null
        if (key != null) break
    }
    // Without a match, the key is built from z.d_2.e.value, so "home" gives
    // "home:ScreenModelCoroutineScope"; if that value is null as well, the fixed standalone key is
    // used.
    val scopeKey: String = key
        ?: ((z.d_2.e.value as String?)?.let { it + ":ScreenModelCoroutineScope" }
            ?: "standalone:ScreenModelCoroutineScope")
    val store = z.d_2.d
    // The pair is created and stored only on a miss, so repeated calls with the same key return
    // the same first element rather than a new scope.
    val entry = store.b.get(scopeKey) ?: Pair(z.c.k.invoke(scopeKey), z.c.j).also { store.put(scopeKey, it) }
    return (entry as Pair<*, *>).first as nc.G_2
}

/** Returns the significand bits of a finite double, with the implicit leading bit for normal values. */
fun significandBits(value: Double): Long {
    // Requires a finite value as judged by isFiniteValue; NaN and infinities are rejected here.
    ib.n.o("not a normal value", isFiniteValue(value))
    val exponent = Math.getExponent(value)
    val bits = value.toRawBits() and 0xfffffffffffffL
    // Math.getExponent reports -1023 for zero and subnormals, whose 52 stored bits are shifted up
    // one place; normal values get the implicit bit 2^52 added, so 1.0 gives 0x10000000000000.
    return if (exponent == -1023) bits shl 1 else bits or 0x10000000000000L
}

/** Waits for the future, retrying on interruption and restoring the interrupt flag afterwards. */
fun <V> getUninterruptibly(future: Future<V>): V {
    var interrupted = false
    try {
        while (true) {
            // Only interruption is retried; ExecutionException and CancellationException from
            // get() pass straight to the caller.
            try {
                return future.get()
            } catch (e: InterruptedException) {
                interrupted = true
            }
        }
    } finally {
        // The interrupt is restored once at the end, not inside the loop, where setting it would
        // make get() throw again at once.
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }
}

fun nc.G_2.isScopeActive(): Boolean {
    // A context with nothing stored under this key counts as active, so a scope without one never
    // reports false.
    val job = coroutineContext[v0_2.b] as w0_2?
    return job?.isActive ?: true
}

fun isFiniteValue(value: Double): Boolean {
    // Math.getExponent returns 1024 for NaN and both infinities, and at most 1023 for every other
    // value, including zero and subnormals.
    return Math.getExponent(value) <= 1023
}

fun isLowerCase(c: Char): Boolean {
    // Only the 26 ASCII letters match; accented or other Unicode lower-case letters return false.
    return c >= 'a' && c <= 'z'
}

/** Logs the failure of an executed task, unwrapping the result of a finished future when no error was given. */
fun logTaskFailure(runnable: Runnable?, throwable: Throwable?, logger: c1.d_2) {
    val level = c1.b.ERROR
    var error = throwable
    // A runnable that is a finished Future can carry its own failure; get() on it returns at once
    // because isDone is true, and a normal result leaves error null so nothing is logged.
    if (error == null && runnable is Future<*> && runnable.isDone) {
        try {
            runnable.get()
        } catch (e: CancellationException) {
            error = e
        } catch (e: ExecutionException) {
            // The ExecutionException wrapper is dropped so the logged error is the task's own
            // exception.
            error = e.cause
        } catch (e: InterruptedException) {
            try {
                Thread.currentThread().interrupt()
            } catch (securityError: SecurityException) {
                // Failing to restore the interrupt flag is logged separately, and only to the
                // maintainer target.
                tb.b.s(logger, level, c1.c.MAINTAINER, B1.k.j, securityError, 48)
            }
        }
    }
    if (error != null) {
        // Reached with a caller-supplied throwable or one extracted above; the error goes to the
        // user and telemetry targets at ERROR level.
        tb.b.t(logger, level, listOf(c1.c.USER, c1.c.TELEMETRY), B1.k.k, error, 48)
    }
}

fun hookSource(source: qb.i): qb.i {
    return source
}

/** Hands an error to the current thread's uncaught exception handler, wrapping unexpected types. */
fun reportError(error: Throwable?) {
    var e = error
    // A null error is replaced by a NullPointerException; the listed exception types pass through
    // as they are, and any other type is wrapped by tb.g before being reported.
    if (e == null) {
        e = NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
    } else if (e !is tb.e && e !is tb.d_2 && e !is IllegalStateException
        && e !is NullPointerException && e !is IllegalArgumentException
        && e !is tb.c) {
        e = tb.g(e)
    }
    e.printStackTrace()
    val thread = Thread.currentThread()
    // The current thread's handler receives the error directly; no exception is thrown back to the
    // caller.
    thread.uncaughtExceptionHandler.uncaughtException(thread, e)
}

fun allowsRequestBody(method: String): Boolean {
    // The comparison is case-sensitive, so "get" or "head" count as allowing a body.
    return method != "GET" && method != "HEAD"
}

fun nc.G_2.plusContext(context: CoroutineContext): uc.d_2 {
    // Elements of the given context replace those with the same key in the scope's own context.
    return uc.d_2(coroutineContext.plus(context))
}

@Composable
fun rememberDrawablePainter(drawable: Drawable, imagePlugins: List<*>): Painter {
    // Keyed on both drawable and plugins, so the painter is rebuilt only when either changes;
    // other drawable types are mutated first so changes do not reach other drawables sharing the
    // same state.
    val drawablePainter = remember(drawable, imagePlugins) {
        when (drawable) {
            is BitmapDrawable -> drawable.bitmap.asImageBitmap().let { BitmapPainter(it) }
            is ColorDrawable -> { ColorPainter(Color(drawable.color)) }
            else -> O8.c(drawable.mutate())
        }
    }
    // Runs on every recomposition, outside remember, and renders the drawable to a bitmap each
    // time.
    F5.q.o(drawablePainter, imagePlugins, drawable.toBitmap().asImageBitmap())
    return drawablePainter
}

/** Requests the update info for this app's package and suspends until the task completes. */
suspend fun X3.b.requestAppUpdateInfo(): Any {
    val manager = this as X3.e
    val packageName = manager.b.packageName
    val logger = X3.m_2.e
    val service = manager.a
    val connection = service.a
    val appUpdateInfo: Task<Any>
    // With no service connection the call fails at once with an exception built from -9, logged at
    // Log.ERROR level when that level is enabled.
    if (connection == null) {
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", Y3.k.b(logger.a, "onError(%d)", arrayOf<Any?>(-9)))
        }
        appUpdateInfo = Tasks.forException(b4.a_2(-9))
    } else {
        logger.a("requestUpdateInfo(%s)", packageName)
        val source = TaskCompletionSource<Any>()
        // The same completion source is passed twice to the request, which is then posted to the
        // connection's handler; the caller waits on source.task.
        val request = X3.k(service, source, packageName, source)
        connection.a().post(X3.k(connection, request.b, source, request))
        appUpdateInfo = source.task
    }
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val continuation = nc.m_2(uCont.intercepted(), 1)
        continuation.w()
        continuation.q(B1.c(f4.b.i, 11))
        // A task that already finished resumes the continuation inline; otherwise the success and
        // failure listeners resume it later.
        if (appUpdateInfo.isComplete) {
            if (appUpdateInfo.isSuccessful) {
                continuation.resumeWith(Result.success(appUpdateInfo.result))
            } else {
                continuation.resumeWith(Result.failure(appUpdateInfo.exception!!))
            }
        } else {
            appUpdateInfo.addOnSuccessListener(Ac.b(continuation, 4))
            appUpdateInfo.addOnFailureListener(Ac.b(continuation, 5))
        }
        continuation.t()
    }
}

/** Builds a number format padded with spaces up to [spacePadding] characters. */
fun spacePaddedNumber(minDigits: Int?, maxDigits: Int?, spacePadding: Int?, setter: Gc.b, name: String,
                      signed: Boolean): Ic.x_2 {
    // The sign counts as one character in every length, so a signed field with minDigits 2 needs
    // at least 3 characters; no maxDigits means no upper bound.
    var minLength = (minDigits ?: 1) + (if (signed) 1 else 0)
    val maxLength = if (maxDigits != null) maxDigits + (if (signed) 1 else 0) else Int.MAX_VALUE
    val padding = spacePadding ?: 0
    val limit = minOf(maxLength, padding)
    // Nothing to pad when the minimum already reaches the limit, for example minDigits 4 with
    // padding 3.
    if (minLength >= limit) {
        return numberFormat(signed, setter, name, minLength, maxLength)
    }
    var format = numberFormat(signed, setter, name, minLength, minLength)
    // Each pass adds one length: a format of exactly that length next to a single space followed
    // by the previous step. Unsigned with minDigits 1 and padding 3 gives lengths 1, then 2 ("12"
    // or " 1"), then 3 ("123", " 12", "  1").
    while (minLength < limit) {
        minLength++
        format = Ic.x_2(emptyList(), listOf(
            numberFormat(signed, setter, name, minLength, minLength),
            tb.b.h(listOf(Ic.x_2(listOf(Ic.z_2(" ")), emptyList()), format))
        ))
    }
    // With maxDigits 2 and padding 4 the limit stops at 2, so the remaining 2 spaces are put in
    // front as a fixed prefix.
    if (padding > maxLength) {
        format = tb.b.h(listOf(Ic.x_2(listOf(Ic.z_2(" ".repeat(padding - maxLength))), emptyList()), format))
    } else if (padding != maxLength) {
        // When padding is below the maximum, longer values are kept as an unpadded format for
        // lengths padding + 1 up to maxLength.
        format = Ic.x_2(emptyList(), listOf(numberFormat(signed, setter, name, padding + 1, maxLength), format))
    }
    return format
}

fun numberFormat(signed: Boolean, setter: Gc.b, name: String, minLength: Int, maxLength: Int): Ic.x_2 {
    val sign = if (signed) 1 else 0
    // At least one digit must remain after the sign, otherwise check throws IllegalStateException.
    check(maxLength >= sign + 1)
    val parts = buildList {
        if (signed) {
            add(Ic.z_2("-"))
        }
        // Digit bounds exclude the sign character, so signed lengths 3..5 become digits 2..4 after
        // the "-" part.
        add(Ic.m_2(listOf(Ic.H_2(minLength - sign, maxLength - sign, setter, name, signed))))
    }
    return Ic.x_2(parts, emptyList())
}

fun Tc.c.selectWriteMode(desc: SerialDescriptor): Uc.g0_2 {
    val kind = desc.kind
    return if (kind is Qc.e) {
        Uc.g0_2.POLY_OBJ
    } else if (kind == Qc.x_2.a) {
        Uc.g0_2.LIST
    } else if (kind == Qc.y_2.a) {
        // Map keys are judged by their resolved descriptor, so an inline or contextual key is
        // classified by the type that carries it.
        val keyDescriptor = desc.getElementDescriptor(0).resolveCarrierDescriptor(this.b)
        val keyKind = keyDescriptor.kind
        if (keyKind is Qc.o || keyKind == Qc.u.a) {
            Uc.g0_2.MAP
        } else {
            // A key kind that is neither Qc.o nor Qc.u.a is accepted only when this.a.d is set,
            // and is then written in LIST mode.
            if (!this.a.d) {
                throw ib.n.c(keyDescriptor)
            }
            Uc.g0_2.LIST
        }
    } else {
        Uc.g0_2.OBJ
    }
}

fun rethrowIfFatal(error: Throwable) {
    // Only these three error kinds are rethrown; any other throwable returns normally for the
    // caller to handle.
    if (error is VirtualMachineError) {
        throw error
    }
    if (error is ThreadDeath) {
        throw error
    }
    if (error is LinkageError) {
        throw error
    }
}

fun O8.p.toGlideImageState(glideRequestType: R8.t): R8.i {
    // Only O8.o and O8.l carry data into the result; any other subtype throws
    // NoWhenBranchMatchedException, and a non-Drawable O8.l payload becomes null.
    return when (this) {
        is O8.n -> R8.g.a
        is O8.m_2 -> R8.f.a
        is O8.o -> R8.h(this.a, this.b, glideRequestType)
        is O8.l -> R8.e(this.a as? Drawable, this.b)
        else -> throw NoWhenBranchMatchedException()
    }
}

fun asciiToLowerCase(string: String): String {
    val length = string.length
    for (i in 0 until length) {
        val c = string[i]
        // Strings with no upper-case ASCII letter return the same instance without copying; the
        // copy starts at the first upper-case letter found.
        if (c >= 'A' && c <= 'Z') {
            val chars = string.toCharArray()
            for (j in i until length) {
                val ch = chars[j]
                if (ch >= 'A' && ch <= 'Z') {
                    // Flipping bit 0x20 maps 'A' (0x41) to 'a' (0x61); the range check keeps every
                    // other character unchanged.
                    chars[j] = (ch.code xor 0x20).toChar()
                }
            }
            return String(chars)
        }
    }
    return string
}

fun asciiToUpperCase(string: String): String {
    val length = string.length
    for (i in 0 until length) {
        // The same single-copy approach as asciiToLowerCase, with the bit flip going from lower to
        // upper case.
        if (isLowerCase(string[i])) {
            val chars = string.toCharArray()
            for (j in i until length) {
                val ch = chars[j]
                if (isLowerCase(ch)) {
                    chars[j] = (ch.code xor 0x20).toChar()
                }
            }
            return String(chars)
        }
    }
    return string
}

/** Converts a long read as unsigned to a double. */
fun unsignedToDouble(value: Long): Double {
    // Shifting right by 11 without sign keeps the top 53 bits as a non-negative value that a
    // double holds exactly; multiplying by 2048 and adding the low 11 bits restores the rest. -1L
    // gives 2^64 - 2048 plus 2047, which rounds to 2^64.
    return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
}

/** Gives up the thread to the dispatcher, running queued unconfined work when the dispatcher is unconfined. */
suspend fun yieldToDispatcher(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
    val context = uCont.context
    Bc.x_2.C(context)
    // Continuations not of type uc.g return Unit at once without suspending.
    val continuation = uCont.intercepted() as? uc.g<*> ?: return@sc Unit
    val dispatcher = continuation.e
    // When uc.h.c approves the dispatcher, the continuation is dispatched and the caller suspends.
    if (uc.h.c(dispatcher, context)) {
        continuation.g = Unit
        continuation.d = 1
        dispatcher.dispatchYield(context, continuation)
    } else {
        val yieldContext = k1_2()
        val contextWithYield = context.plus(yieldContext)
        continuation.g = Unit
        continuation.d = 1
        dispatcher.dispatchYield(contextWithYield, continuation)
        // If dispatchYield set the flag on the added k1_2 element, the work is handled on the
        // event loop from a1.a(): nothing happens when its queue is empty; otherwise the
        // continuation is queued, or run inline with the loop drained until S() returns false.
        if (yieldContext.d) {
            val eventLoop = a1.a()
            val queue = eventLoop.f
            if (queue == null || queue.isEmpty()) {
                return@sc Unit
            }
            if (eventLoop.Q()) {
                continuation.g = Unit
                continuation.d = 1
                eventLoop.d(continuation)
            } else {
                eventLoop.P(true)
                try {
                    continuation.run()
                    while (eventLoop.S()) {
                    }
                } catch (e: Throwable) {
                    // An exception from the inline run is passed to the continuation instead of
                    // propagating, and a(true) runs in every case to close the P(true) bracket.
                    continuation.i(e)
                } finally {
                    eventLoop.a(true)
                }
                return@sc Unit
            }
        }
    }
    // Reached after a real dispatch, so the caller stays suspended until the dispatcher resumes
    // it.
    COROUTINE_SUSPENDED
}

fun Activity.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input; 10 dp at
    // density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
    return (dp * density + 0.5f).toInt()
}

@Synchronized fun Context.getSharedSession(intent: Intent): Session {
    // Synchronized so that concurrent first calls create just one session; later calls ignore
    // their intent and context and return the first session.
    if (hsdp == null) {
        val session = IntentSession(intent, applicationContext)
        session.handler = SessionHandler(session)
        // The session is added to its registry before being published in hsdp.
        session.registry.sessions.add(session)
        hsdp = session
    }
    return requireNotNull(hsdp)
}

fun Activity.getScreenHeightPx(): Int {
    val heightDp = resources.configuration.screenHeightDp
    return dpToPx(heightDp)
}

/** Creates a scope for the context, adding a job when the context has none. */
fun createScope(context: CoroutineContext): uc.d_2 {
    // A context that already holds an element under v0_2.b is used unchanged.
    return uc.d_2(if (context[v0_2.b] == null) context.plus(Bc.x_2.b()) else context)
}

fun buildJson(builderAction: Function1<Tc.g, Unit>): Tc.p {
    val builder = Tc.g(Tc.c.d)
    builderAction.invoke(builder)
    // Array polymorphism requires the discriminator left at "type" and the POLYMORPHIC mode;
    // require throws IllegalArgumentException otherwise.
    if (builder.p) {
        require(builder.h == "type") {
            "Class discriminator should not be specified when array polymorphism is specified"
        }
        require(builder.i == Tc.a_2.POLYMORPHIC) {
            "useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state."
        }
    }
    val indent = builder.f
    // The indent may only differ from four spaces when pretty printing is on, and then only
    // spaces, tabs, carriage returns and newlines are allowed, so "\t" passes and "--" fails.
    if (!builder.e) {
        require(indent == "    ") { "Indent should not be specified when default printing mode is used" }
    } else if (indent != "    ") {
        for (i in 0 until indent.length) {
            val c = indent[i]
            require(c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $indent"
            }
        }
    }
    val configuration = Tc.i(builder.a, builder.c, builder.d, builder.o, builder.e, builder.b, builder.f,
        builder.g, builder.p, builder.h, builder.n, builder.j, null, builder.k, builder.l, builder.m, builder.i)
    return Tc.p(configuration, builder.q)
}

fun createMainScope(): uc.d_2 {
    val job = F5.q.h()
    return uc.d_2(kotlin.coroutines.f.d(uc.t.a, job))
}

fun Ec.b.alternativeFormats(vararg otherFormats: Function1<Ec.b, Unit>, mainFormat: Function1<Ec.b, Unit>) {
    val formats = ArrayList<Gc.h>(otherFormats.size)
    // Each alternative is built in a fresh builder from r(), so its parts never mix with this
    // builder's list.
    for (format in otherFormats) {
        val builder = r()
        format.invoke(builder)
        formats.add(Gc.h(builder.o().a))
    }
    val builder = r()
    mainFormat.invoke(builder)
    val main = Gc.h(builder.o().a)
    // The main format goes first in Gc.c and the others after it, in the order given, matching how
    // collectFieldFormats visits a and then b.
    o().a(Gc.c(main, formats))
}

fun Ec.b.optionalSection(onZero: String, format: Function1<Ec.b, Unit>) {
    val target = o()
    val builder = r()
    format.invoke(builder)
    // onZero is stored beside the built section in a Gc.y_2 part appended to this builder.
    target.a(Gc.y_2(onZero, Gc.h(builder.o().a)))
}

/** Collects the field formats found anywhere inside the given format. */
fun collectFieldFormats(target: Qb.f, format: Gc.o) {
    // Walks the nested parts recursively; types not matched here add nothing.
    when (format) {
        is Gc.e -> target.add(format.a)
        is Gc.h -> for (part in format.a) {
            collectFieldFormats(target, part)
        }
        // literals hold no fields
        is Gc.j -> Unit
        is Gc.D_2 -> collectFieldFormats(target, format.a)
        is Gc.c -> {
            collectFieldFormats(target, format.a)
            for (alternative in format.b) {
                collectFieldFormats(target, alternative)
            }
        }
        is Gc.y_2 -> collectFieldFormats(target, format.b_3)
    }
}

fun boxBoolean(value: Boolean): Boolean? {
    return value
}

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
fun boxInt(value: Int): java.lang.Integer {
    // Each call allocates a new instance through the deprecated constructor, unlike the cache
    // behind Integer.valueOf, so two results are never identical under ===.
    return java.lang.Integer(value)
}

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
fun boxLong(value: Long): java.lang.Long {
    return java.lang.Long(value)
}

fun Ec.b.buildFormat(): Gc.f {
    // The parts collected so far are wrapped in Gc.h and its list is passed to Gc.f.
    val parts = Gc.h(o().a).a
    return Gc.f(parts)
}

fun callScheduler(callable: Callable<*>): qb.r {
    try {
        val result = callable.call()
        // A null result is reported with this message; any throwable from the call is passed to
        // Jb.g.c and the result thrown.
        xb.a_2.a(result, "Scheduler Callable result can't be null")
        return result as qb.r
    } catch (e: Throwable) {
        throw Jb.g.c(e)
    }
}

fun nc.G_2.cancelScope(cause: CancellationException?) {
    // A scope with nothing stored under v0_2.b cannot be cancelled and throws
    // IllegalStateException.
    val job = coroutineContext[v0_2.b] as w0_2?
        ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

fun nc.G_2.cancelWithMessage(message: String) {
    // The message becomes the cancellation cause through ib.n.a, with no nested cause.
    cancelScope(ib.n.a(message, null))
}

/** Resolves contextual and inline descriptors to the descriptor that actually carries the value. */
fun SerialDescriptor.resolveCarrierDescriptor(module: Vc.f): SerialDescriptor {
    var descriptor = this
    // A contextual descriptor is replaced only when the module has a serializer for its class;
    // otherwise the contextual descriptor itself is returned.
    if (descriptor.kind == Qc.t.a) {
        val contextualClass = F5.q.x(descriptor)
        var resolved: SerialDescriptor? = null
        if (contextualClass != null) {
            val serializer = module.b(contextualClass, emptyList())
            if (serializer != null) {
                resolved = serializer.descriptor
            }
        }
        if (resolved != null) {
            descriptor = resolved.resolveCarrierDescriptor(module)
        }
    } else if (descriptor.isInline) {
        // An inline descriptor unwraps to its single element, recursively, so an inline class
        // around a contextual type resolves through both.
        descriptor = descriptor.getElementDescriptor(0).resolveCarrierDescriptor(module)
    }
    return descriptor
}

fun Ec.b.appendLiteral(value: String) {
    o().a(Gc.j(value))
}

fun Ya.u.contentLength(): Long? {
    val value = a().get("Content-Length")
    // An absent header gives null, but a present non-numeric value makes toLong throw
    // NumberFormatException.
    return if (value != null) value.toLong() else null
}

fun Ya.u.contentType(): Ya.h? {
    val value = a().get("Content-Type")
    return if (value != null) Ya.e.a(value) else null
}

fun Ya.v.builderContentType(): Ya.h? {
    val value = a().i("Content-Type")
    return if (value != null) Ya.e.a(value) else null
}

fun Ua.e.setContentType(type: Ya.h) {
    c.j("Content-Type", type.toString())
}

/** Runs the block in a child scope of the caller's context and waits for it. */
suspend fun runInScope(block: Function2<*, *, *>): Any? = suspendCoroutineUninterceptedOrReturn { uCont ->
    val scope = uc.z_2(uCont.context, uCont)
    d4.q.R(scope, true, scope, block)
}

/** Decodes the input into a string, sizing the buffer by at most [max] characters. */
fun CharsetDecoder.decodeText(input: Kc.p, max: Int): String {
    // max only limits the builder's initial capacity; the text appended is whatever the read below
    // returns.
    val capacity = minOf(max.toLong(), input.buffer.d).toInt()
    val builder = StringBuilder(capacity)
    val charset = charset()
    if (charset == Charsets.UTF_8) {
        builder.append(Kc.q.i(input))
    } else {
        lb.a_2.b(input)
        val bytes = Kc.q.h(input, -1)
        val byteString = Lc.b(bytes, null, null)
        // Only the decoder's charset is used, through String's constructor, which substitutes a
        // replacement character for malformed bytes instead of applying the decoder's own error
        // settings.
        builder.append(String(byteString.b, charset()))
    }
    return builder.toString()
}

fun CharsetEncoder.encodeInto(destination: Kc.a_2, input: CharSequence, fromIndex: Int, toIndex: Int) {
    var start = fromIndex
    // An empty or inverted range returns without writing anything.
    if (start >= toIndex) {
        return
    }
    do {
        val bytes = tb.b.m(this, input, start, toIndex)
        destination.write(bytes, 0, bytes.size)
        val length = bytes.size
        check(length >= 0)
        start += length
    } while (start < toIndex)
}

fun nc.G_2.ensureScopeActive() {
    // The same context check that yieldToDispatcher runs before yielding.
    Bc.x_2.C(coroutineContext)
}

fun asciiEqualsIgnoreCase(first: String, second: String): Boolean {
    val length = first.length
    if (first === second) {
        return true
    }
    if (length != second.length) {
        return false
    }
    for (i in 0 until length) {
        val c1 = first[i]
        val c2 = second[i]
        if (c1 != c2) {
            // offset from 'a' after folding to lower case; only letters fall below 26
            val alphaIndex = ((c1.code or 0x20) - 97).toChar()
            if (alphaIndex >= '\u001a' || alphaIndex != ((c2.code or 0x20) - 97).toChar()) {
                return false
            }
        }
    }
    return true
}

/** Flushes the channel when it asks for it or when more than 1 MiB is buffered. */
suspend fun io.ktor.utils.io.Q_2.flushIfNeeded() {
    val error = c()
    // A stored error is rethrown before any flushing.
    if (error != null) {
        throw error
    }
    val channel = this as? io.ktor.utils.io.m_2
    // A channel whose b_3 flag is set is always flushed; otherwise a flush happens only at 1048576
    // buffered bytes or more, so 1048575 returns early.
    if (channel == null || !channel.b_3) {
        if (d().buffer.d.toInt() < 1048576) {
            return
        }
    }
    g()
}

fun describeType(value: Long?, typeName: String): String {
    // value must be non-null, since casting null to Any throws NullPointerException; for 5L and
    // "T" the parts passed are "java.lang.Long", "<", "T" and ">".
    return androidx.media3.extractor.text.cea.a_2.A((value as Any).javaClass.name, "<", typeName, ">")
}
