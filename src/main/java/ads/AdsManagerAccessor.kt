/*
 * Holds a single AdsManager, fetched from AdsManager.getInstance() on first access.
 */
package ads

object AdsManagerAccessor {
    val instance: AdsManager by lazy { AdsManager.getInstance() }
}
