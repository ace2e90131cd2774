/*
 * Defers one em.a call. The two public constructors differ only in where the em argument sits, and
 * each records a kind so that invoke repeats that same argument order. Which constructor a caller
 * gets follows the static argument types at the call site.
 */
package app.dispatch2

import com.inmobi.media.em
import org.xmlpull.v1.XmlPullParser

/** Parses with [em]; the constructor used decides the argument order of the call. */
class PairParseTask private constructor(
    val kind: Int,
    val parser: XmlPullParser,
    val config: em,
    val first: kotlin.jvm.internal.M_2,
    val second: kotlin.jvm.internal.M_2,
) : () -> Any? {

    constructor(
        parser: XmlPullParser,
        config: em,
        first: kotlin.jvm.internal.M_2,
        second: kotlin.jvm.internal.M_2,
    ) : this(0, parser, config, first, second)

    constructor(
        parser: XmlPullParser,
        first: kotlin.jvm.internal.M_2,
        config: em,
        second: kotlin.jvm.internal.M_2,
    ) : this(1, parser, config, first, second)

    override fun invoke(): Any? = when (kind) {
        0 -> em.a(parser, config, first, second)
        else -> em.a(parser, first, config, second)
    }
}
