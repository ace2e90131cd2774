package app.dispatch2

import com.inmobi.media.em
import org.xmlpull.v1.XmlPullParser

/** Parses one element with [em]; [kind] selects which parse routine is used. */
class ElementParseTask(
    val parser: XmlPullParser,
    val config: em,
    val state: kotlin.jvm.internal.M_2,
    val kind: Int,
) : () -> Any? {
    /**
     * Any kind other than 0 takes the second routine, so an unknown kind never fails here.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> em.a(parser, config, state)
        else -> em.b(parser, config, state)
    }
}
