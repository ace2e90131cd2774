/*
 * Holds one mutable slot for init parameters, null until assigned.
 */
package com.drabenex.xmediator.mediation.unity

internal class SingleInit {
    var initParams: UnityInitParams? = null
}
