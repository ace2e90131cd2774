/*
 * Holds a nullable init-params slot, null until it is assigned.
 */
package com.drabenex.xmediator.mediation.mintegral

class SingleInit {

    var initParams: MintegralInitParams? = null
}
