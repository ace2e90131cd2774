package com.talnevia.billing

import android.os.Process
import android.os.SystemClock

object LaunchMetrics {

    // ms de carga del config del flow; null si no hay medida para el placement.
    fun timeToConfigMs(placementId: String): Long? = FlowLoadTimings.timingOf(placementId)?.ms

    // ms desde que Android creó el proceso hasta ahora.
    fun timeToFirstScreenMs(): Long =
        SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()

    // ms desde la activación según FlowLoadTimings; null si no hay medida.
    fun timeToNativeOnboardingMs(): Long? = FlowLoadTimings.sinceActivateMs()

    // Último intento de onboarding registrado; solo se asigna dentro del módulo.
    @Volatile
    var onboardingAttempt: OnboardingAttempt? = null
        internal set

    // Intento a reportar: en la ruta MainFlow un SKIPPED se reporta como REPEAT.
    // null si no hay intento registrado.
    val reportedOnboardingAttempt: OnboardingAttempt?
        get() = onboardingAttempt?.let { saved ->
            when (onboardingRoute()) {
                is OnboardingRoute.Native -> saved
                is OnboardingRoute.MainFlow ->
                    if (saved == OnboardingAttempt.SKIPPED) OnboardingAttempt.REPEAT else saved
            }
        }
}
