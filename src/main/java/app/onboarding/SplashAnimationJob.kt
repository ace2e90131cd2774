/*
 * Fades the shared Animatable linearly toward alpha 0.9 over five seconds. The splash routing
 * launches it alongside its work and later snaps it to 1.
 */
package app.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

class SplashAnimationJob(private val alphaAnimation: Animatable<Float, *>) {
    suspend fun run() {
        alphaAnimation.animateTo(
            targetValue = 0.9f,
            animationSpec = tween(
                durationMillis = 5_000,
                delayMillis = 0,
                easing = LinearEasing,
            ),
        )
    }
}
