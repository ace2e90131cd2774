/*
 * Persists review-gating state in a private SharedPreferences file opened through the application
 * context, so a passed-in Activity is not retained. Key names come from Keys.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.content.Context
import android.content.SharedPreferences
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage

class SharedPrefsReviewGatingStorage(
  context: Context,
  private val keys: Keys = Keys()
) : ReviewGatingStorage {

  private val prefs: SharedPreferences =
    context.applicationContext.getSharedPreferences("review_gating_prefs", Context.MODE_PRIVATE)

  override fun isPromptShown(): Boolean {
    return prefs.getBoolean(keys.shown, false)
  }

  /**
   * The flag and timestamp are written in one editor commit, and apply() writes to disk
   * asynchronously.
   */
  override fun markPromptShown(timestampMs: Long) {
    prefs
      .edit()
      .putBoolean(keys.shown, true)
      .putLong(keys.timestamp, timestampMs)
      .apply()
  }

  override fun saveLastRating(rating: Int) {
    prefs
      .edit()
      .putInt(keys.rating, rating)
      .apply()
  }

  override fun markNativeLaunched() {
    prefs
      .edit()
      .putBoolean(keys.nativeLaunched, true)
      .apply()
  }

  /**
   * Changing a key name leaves values saved under the old name unread; the preferences file name
   * itself is fixed.
   */
  data class Keys(
    val shown: String = "review_gating_shown_v1",
    val timestamp: String = "review_gating_timestamp_v1",
    val rating: String = "review_gating_rating_v1",
    val nativeLaunched: String = "review_gating_native_launched_v1"
  )
}
