/*
 * Two fully opaque top-level colour constants, importable by any composable.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the app shortcut grid on the after-call home tab: a light tile with a dark icon.
 */
val ShortcutBackground = Color(0xFFEEF1F5)
val ShortcutIconTint = Color(0xFF37474F)
