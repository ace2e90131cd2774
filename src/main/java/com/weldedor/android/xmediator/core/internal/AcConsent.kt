/*
 * Parses an AC consent string of the form version~ids, where the ids are dot-separated, and
 * answers flag lookups by checking whether an index's decimal text is among those ids.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class AcConsent : FlagStore {

    private var purposeIds: List<String>? = null
    var version: String? = null

    private fun errorMessage(tcf: String): String {
        return "Error decoding AC consent: $tcf"
    }

    /**
     * Returns null until a supported string has been parsed; with ids "1.35", index 35 gives true
     * and index 2 gives false.
     */
    override fun getFlag(index: Int) = purposeIds?.contains(index.toString())

    override fun setTag(tcf: String?) {
        if (tcf == null) {
            version = null
            return
        }
        tcf.split("~").run {
            if (isNotEmpty()) {
                version = this[0]
                if (version == "1" || version == "2") {
                    if (size > 1) {
                        purposeIds = this[1].split(".")
                    }
                }
            } else {
                XMediatorLogger.error(Category.cmp) { errorMessage(tcf) }
            }
        }
    }
}
