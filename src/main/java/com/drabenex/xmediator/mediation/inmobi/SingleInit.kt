/*
 * Holds one mutable InMobiInitParams slot, which stays null until it is assigned.
 */
package com.drabenex.xmediator.mediation.inmobi

internal class SingleInit {
    var initParams: InMobiInitParams? = null
}
