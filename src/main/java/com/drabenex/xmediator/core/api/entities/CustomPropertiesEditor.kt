package com.drabenex.xmediator.core.api.entities

/**
 * EntryPoint that enables edit capabilities of Properties.
 */
interface CustomPropertiesEditor {
    /**
     * The editor receives a builder to change in place. Nothing is returned.
     */
    fun edit(editor: CustomProperties.Builder)
}
