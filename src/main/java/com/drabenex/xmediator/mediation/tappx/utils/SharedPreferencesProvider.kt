package com.drabenex.xmediator.mediation.tappx.utils

import android.content.Context

internal class SharedPreferencesProvider(private val context: Context) {

}
