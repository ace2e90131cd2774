/*
 * Copies the current custom properties into a builder, applies the editor, and stores the rebuilt
 * result on the same receiver it returns.
 */
@file:JvmName("UserPropertiesExtensions")

package com.drabenex.xmediator.core.api.entities

fun UserProperties.editCustomPropertiesOf(editor: CustomPropertiesEditor): UserProperties {
    val customPropertiesBuilder = CustomProperties.Builder(customProperties.all)
    editor.edit(customPropertiesBuilder)
    customProperties = customPropertiesBuilder.build()
    return this
}
