/*
 * Holds two optional strings; @JvmOverloads gives Java callers constructors that omit trailing
 * arguments.
 */
package events

class StringPair @JvmOverloads constructor(val first: String? = null, val second: String? = null) {
    companion object
}
