/*
 * Holds four optional strings, all null by default; @JvmOverloads adds Java constructors that omit
 * trailing ones.
 */
package events

class StringQuad @JvmOverloads constructor(
    val name: String? = null,
    val type: String? = null,
    val value: String? = null,
    val extra: String? = null,
) {
    companion object
}
