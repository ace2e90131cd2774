/*
 * Declares no members, so AdStringServiceDefault casts it to AdStringRepositoryDefault before
 * fetching.
 */
package com.drabenex.xmediator.mediation.unity.domain

interface AdStringRepository
