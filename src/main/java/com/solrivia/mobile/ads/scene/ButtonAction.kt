/*
 * Lists the button actions that can be serialized; CLOSE is the only one.
 */
package com.solrivia.mobile.ads.scene

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming CLOSE changes its encoded value.
 */
@Serializable
enum class ButtonAction {
    CLOSE,           // 关闭
}
