/*
 * Routes all logging through Timber behind one object. AdLog.logger returns that same object.
 */
package app.log

import timber.log.Timber

/**
 * The app's log. Every call goes to Timber; a tag set with tag() or setTag() applies to the next
 * call only.
 */
object AdLog {
    val logger: AdLog
        get() = this

    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun setTag(tag: String) = tag(tag)

    /**
     * The args are format arguments for message, applied by Timber.
     */
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    fun warn(t: Throwable, message: String, vararg args: Any?) = Timber.w(t, message, *args)

    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    fun error(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    /**
     * Logs at error level, like error(t, message), but takes no format arguments.
     */
    fun log(t: Throwable, message: String) = Timber.e(t, message)
}
