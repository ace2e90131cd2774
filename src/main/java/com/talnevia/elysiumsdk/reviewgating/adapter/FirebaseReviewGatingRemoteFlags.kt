/*
 * Supplies the review-prompt switch by reading one boolean key from Firebase Remote Config. The
 * Remote Config instance is obtained on each call through an injectable provider, so tests can
 * substitute it.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig

/**
 * Reads the Review Gating kill-switch from Firebase Remote Config.
 */
class FirebaseReviewGatingRemoteFlags(
  private val flagKey: String = DEFAULT_FLAG_KEY,
  private val defaultWhenUnavailable: Boolean = true,
  private val remoteConfigProvider: () -> FirebaseRemoteConfig = { Firebase.remoteConfig }
) : ReviewGatingRemoteFlags {

  override fun isReviewPromptEnabled(): Boolean {
    // Any exception from obtaining Remote Config or reading the key yields defaultWhenUnavailable.
    // That value is true unless the caller overrides it, so the prompt stays enabled.
    return try {
      remoteConfigProvider().getBoolean(flagKey)
    } catch (e: Exception) {
      Log.w(TAG, "Remote Config unavailable, defaulting to $defaultWhenUnavailable", e)
      defaultWhenUnavailable
    }
  }

  companion object {
    private const val TAG = "RG-RemoteFlags"
    const val DEFAULT_FLAG_KEY = "ShowReviewPrompt"
  }
}
