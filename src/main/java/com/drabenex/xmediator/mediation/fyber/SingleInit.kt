/*
 * Holds the parameters of the first successful SDK initialization, shared across calls.
 */
package com.drabenex.xmediator.mediation.fyber

internal class SingleInit {
    var initParams: FyberInitParams? = null
}
