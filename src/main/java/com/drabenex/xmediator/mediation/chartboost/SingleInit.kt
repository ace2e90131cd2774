/*
 * Declares an empty class with no members or behavior.
 */
package com.drabenex.xmediator.mediation.chartboost

class SingleInit
