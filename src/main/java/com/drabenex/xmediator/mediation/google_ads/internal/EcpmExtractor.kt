/*
 * Recovers an ad's eCPM by reading private fields of Google Mobile Ads objects through reflection.
 * Fixed chains of field names lead from an interstitial, a rewarded ad or a ResponseInfo to a
 * holder object. The holder's "d" field is divided by 1000, and its "a" and "b" fields become
 * precision labels. A fallback walks the whole object graph for a "USD" string field and reads the
 * amount stored beside it. Constructor flags switch these readers off, choose how the USD search
 * finds the amount, and lift a zero result to 0.001. The remaining members only build log strings.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * The flags are fixed at construction. roundZeroEcpm applies only to the fixed-path readers, never
 * to the USD search.
 */
internal class EcpmExtractor(
    val reporter: AdLogger,
    private val roundZeroEcpm: Boolean,
    private val interstitialEnabled: Boolean,
    private val responseInfoEnabled: Boolean,
    private val useFieldLookup: Boolean,
) {
    fun findEcpmFromResponse(info: ResponseInfo): CalculatedEcpm? {
        // When disabled, this returns null without logging or reflecting.
        if (!responseInfoEnabled) return null
        reporter.debug {
            "-- Method: Extract eCPM from reflected ResponseInfo object. It can be deactivated via Reporter Config."
        }
        return searchForEcpm(info)
    }

    fun extractFromAd(ad: InterstitialAd): CalculatedEcpm? {
        if (!interstitialEnabled) return null
        reporter.debug {
            "-- Method: Extract eCPM from reflected InterstitialAd object. It can be deactivated via Reporter Config."
        }
        // This path ends at a list, so extractFromFirstPath takes the list's first element before
        // reading the amount.
        return extractFromFirstPath(
            ad, listOf(
                "zzc", "zza", "a",
                "a", "i", "b", "a"
            )
        )
    }

    /** The rewarded ad's own chain of field names (each one step of the path, in order). */
    fun extractFromAd(ad: RewardedAd): CalculatedEcpm? {
        // The rewarded reader is switched by the same interstitialEnabled flag as the interstitial
        // reader.
        if (!interstitialEnabled) return null
        reporter.debug {
            "-- Method: Extract eCPM from reflected RewardedAd object. It can be deactivated via Reporter Config."
        }
        return extractFromFirstPath(ad, listOf("zzb", "zza", "b", "i", "b", "a"))
    }

    fun extractFromAdUnit(info: ResponseInfo): CalculatedEcpm? {
        reporter.debug {
            "-- Method: Extract eCPM from reflected Network Adapter object. It can be deactivated via Reporter Config."
        }
        // This path and the one in extractFromAdMob share their first three steps and differ only
        // in the last field, "d" here and "e" there.
        return extractFromPath(info, listOf("zza", "zza", "h", "d"))
    }

    fun extractFromAdMob(
        info: ResponseInfo
    ): CalculatedEcpm? {
        reporter.debug {
            "-- Method: extract eCPM from reflected AdMob ad unit object. It can be deactivated via Reporter Config."
        }
        return extractFromPath(info, listOf("zza", "zza", "h", "e"))
    }

    // Walks the object graph until it finds a class holding a "USD" currency field and reads the price beside it.
    private fun searchForEcpm(obj: Any?, visited: MutableSet<Any> = mutableSetOf()): CalculatedEcpm? {
        // The visited set compares with equals, which ends the walk on cycles and explores equal
        // objects only once.
        if (obj == null || visited.contains(obj)) return null
        visited.add(obj)

        var clazz: Class<*>? = obj.javaClass
        // Fields are scanned from the runtime class up through each superclass. The scan is
        // skipped when obj is itself a Class.
        while (clazz != null && clazz != Class::class.java) {
            for (field in clazz.declaredFields) {
                field.isAccessible = true

                // Fields are checked in declaration order, and each is tested before recursing
                // into it, so the first depth-first match wins.
                if (field.type == String::class.java && field.get(obj) == "USD") {
                    // With useFieldLookup, the amount must be the only primitive long field of
                    // that class. If there are none or several, the whole search ends with null
                    // instead of continuing. For example, a long of 1500 gives 1.5.
                    if (useFieldLookup) {
                        val second = clazz.declaredFields
                            .filter { it.type == Long::class.javaPrimitiveType }
                            .singleOrNull()?.also { it.isAccessible = true }

                        if (second != null) {
                            val longVal = second.get(obj)
                            val dollars = longVal.toString().toFloat() / 1000f
                            return CalculatedEcpm(value = dollars, calculationAlgorithms = readPrecisionLabels(clazz))
                        }
                        return null
                    } else {
                        // Otherwise the amount is read from "zzd" in the same class. If that field
                        // is missing, NoSuchFieldException propagates out of the search.
                        val rawField = clazz.getDeclaredField("zzd").apply { isAccessible = true }
                        val rawValue = rawField.get(obj)
                        val dollars = rawValue.toString().toFloat() / 1000f
                        return CalculatedEcpm(value = dollars, calculationAlgorithms = readPrecisionLabels(clazz))
                    }
                }

                // Only non-primitive fields are followed. A null value makes the recursive call
                // return null.
                if (!field.type.isPrimitive) {
                    val found = searchForEcpm(field.get(obj), visited)
                    if (found != null) return found
                }
            }
            clazz = clazz.superclass
        }

        // Map values (not keys) and collection elements are searched only after the object's own
        // fields.
        if (obj is Map<*, *>) {
            for ((_, v) in obj) {
                val found = v?.let { searchForEcpm(it, visited) }
                if (found != null) return found
            }
        } else if (obj is Collection<*>) {
            for (i in obj) {
                val found = i?.let { searchForEcpm(it, visited) }
                if (found != null) return found
            }
        }

        return null
    }

    private fun extractFromFirstPath(obj: Any, path: List<String>): CalculatedEcpm? {
        return try {
            // Each step reads the named field from the previous result, so a missing field or null
            // value throws and is caught below.
            val result = path.fold(obj) { acc, name -> readField(acc, name) }
            // A result that is not an ArrayList, or an empty list, also throws and ends in null.
            val pickedView = (result as ArrayList<*>).first()!!
            val sizeObject = readField(pickedView, "ae")
            val millis = readField(sizeObject, "d")
            val dollars = millis.toString().toFloat() / 1000f
            // For example, a stored 2500 gives 2.5. A stored 0 gives 0.0, which is reported as
            // 0.001 when roundZeroEcpm is set.
            val final = if (dollars == 0.0f && roundZeroEcpm) 0.001f else dollars
            CalculatedEcpm(value = final, calculationAlgorithms = readPrecisionLabels(sizeObject))
        } catch (e: Exception) {
            reporter.debug { "Exception extracting eCPM from ResponseInfo: $e" }
            null
        }
    }

    private fun extractFromPath(info: ResponseInfo, path: List<String>): CalculatedEcpm? {
        var toProcess: Any = info
        try {
            for (accessor in path) {
                toProcess = readField(toProcess, accessor)
            }

            val sizeObject = readField(toProcess, "ae")
            val millis = readField(sizeObject, "d")
            val dollars = millis.toString().toFloat() / 1000f
            val final = if (dollars == 0.0f && roundZeroEcpm) 0.001f else dollars
            return CalculatedEcpm(value = final, calculationAlgorithms = readPrecisionLabels(sizeObject))
        } catch (e: Exception) {
            // Any exception, including a null field value, is logged and leads to the null below.
            reporter.debug { "Exception extracting eCPM from ResponseInfo: $e" }
        }
        return null
    }

    /** The closing line of a calculation: its value (null when none was found) and how long it took. */
    fun ecpmCalculationFinished(type: EcpmCalculationType, ecpm: CalculatedEcpm?, duration: Long): String =
        EcpmLogMessage(ecpm, duration, type.ordinal).invoke()

    /**
     * Each failure helper returns a message containing the exception's text and logs nothing
     * itself.
     */
    fun interstitialEcpmCalculationFailed(ad: InterstitialAd, ex: Exception): String =
        "Interstitial eCPM calculation failed: $ex"

    fun rewardedEcpmCalculationFailed(ad: RewardedAd, ex: Exception): String =
        "Rewarded eCPM calculation failed: $ex"

    fun appOpenEcpmCalculationFailed(ad: AppOpenAd, ex: Exception): String =
        "App open eCPM calculation failed: $ex"

    fun bannerEcpmCalculationFailed(adView: AdView?, ex: Exception): String =
        "Banner eCPM calculation failed: $ex"

    /**
     * ecpmCalculationFinished passes the ordinal, so reordering these constants changes the number
     * in its message.
     */
    enum class EcpmCalculationType { INTERSTITIAL, REWARDED, APP_OPEN, BANNER }

    companion object {
        const val ECPM_CALCULATION_STARTED = "Starting calculation of ecpm:"

        // Reads a field declared on the object's class, falling back to its direct superclass.
        private fun readField(obj: Any, name: String): Any {
            // Only the direct superclass is tried. If neither class declares the name, the
            // exception propagates to the caller.
            val field = try {
                obj.javaClass.getDeclaredField(name)
            } catch (e: java.lang.NoSuchFieldException) {
                obj.javaClass.superclass.getDeclaredField(name)
            }
            field.isAccessible = true
            // A null value throws here, so callers never receive null.
            return field.get(obj)!!
        }

        /**
         * Each field's printed value must parse as an integer. For example, a=3 and b=1 give
         * ["precise", "estimated"], and a=0 gives "unknown". Any failure yields an empty list
         * rather than partial labels.
         */
        private fun readPrecisionLabels(sizeObject: Any): List<String> = runCatching {
            val p1 = when (readField(sizeObject, "a").toString().toInt()) {
                3 -> "precise"
                2 -> "provided"
                1 -> "estimated"
                else -> "unknown"
            }
            val p2 = when (readField(sizeObject, "b").toString().toInt()) {
                3 -> "precise"
                2 -> "provided"
                1 -> "estimated"
                else -> "unknown"
            }
            listOf(p1, p2)
        }.getOrNull() ?: emptyList()
    }

}
