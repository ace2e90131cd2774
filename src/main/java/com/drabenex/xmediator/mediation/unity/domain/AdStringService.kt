/*
 * Declares no members; AdStringServiceDefault implements it and adds loadAdString and release.
 */
package com.drabenex.xmediator.mediation.unity.domain

interface AdStringService
