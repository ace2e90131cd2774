/*
 * Contract that fills a caller-supplied concurrent map keyed by Int with SIM contacts; the object
 * is invoked as a suspending function.
 */
package com.milavia.aftercall.data.dataSources.operators

import com.milavia.aftercall.domain.models.ACContact
import java.util.concurrent.ConcurrentHashMap

interface ACGetContactsSIMOperator {
    /**
     * Fills the given map, keyed by Integer, which is concurrent so it can be written from several
     * coroutines.
     */
    suspend operator fun invoke(contactsSIMDict: ConcurrentHashMap<Int, ACContact>): ConcurrentHashMap<Int, ACContact>
}
