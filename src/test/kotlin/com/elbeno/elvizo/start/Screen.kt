/*
 * Reads what a window's Compose content shows right now. The view tree is searched depth-first for
 * the first Compose root, and its unmerged semantics tree is walked from the root. Each clickable
 * node becomes one "button" item, and its subtree is not visited. Any other node with text becomes
 * a "text" item, and one with only a content description becomes an "image" item. Bounds relative
 * to the root are shifted by the root view's position on screen. The texts, buttons and images
 * properties filter that single list by kind, keeping the order of the walk.
 */
package com.elbeno.elvizo.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * What a screen shows, read from its Compose semantics: texts, images (by description) and buttons,
 * each with its place on the screen (clipped to what its parents show).
 */
class Screen private constructor(val width: Int, val height: Int, val items: List<Item>) {

    /**
     * One entry of the walk: kind is "text", "button" or "image", and left/top/right/bottom are
     * screen pixels, truncated from the float bounds.
     */
    class Item(val kind: String, val label: String, val left: Int, val top: Int, val right: Int, val bottom: Int)

    /**
     * Recomputed on every read from items, in the order collect added them.
     */
    val texts get() = items.filter { it.kind == "text" }.map { it.label }
    val buttons get() = items.filter { it.kind == "button" }.map { it.label }
    val images get() = items.filter { it.kind == "image" }.map { it.label }

    /**
     * One indented "kind: label" line per item, which is the form StartProgram prints.
     */
    override fun toString() = items.joinToString("\n") { "  ${it.kind}: ${it.label}" }

    companion object {
        /** The screen of [activity]'s Compose content as it stands now. */
        fun of(activity: Activity): Screen = of(activity.window.decorView)

        /** The screen of the Compose content in the window whose decor view is [window] (an activity's or a dialog's). */
        fun of(window: View): Screen {
            // Stays empty when the window holds no Compose root, yet the Screen still carries the
            // window's size.
            val items = mutableListOf<Item>()
            composeRoot(window)?.let { root ->
                val at = IntArray(2).also { root.view.getLocationOnScreen(it) }
                // The unmerged tree keeps each text and icon as its own node instead of folding
                // them into their clickable parent.
                collect(root.semanticsOwner.unmergedRootSemanticsNode, at, items)
            }
            // Width and height come from the window view passed in, not from the Compose root.
            return Screen(window.width, window.height, items)
        }

        /**
         * Depth-first in child order, and the first match wins, so a second Compose root in the
         * same window is never read.
         */
        private fun composeRoot(view: View): ViewRootForTest? {
            if (view is ViewRootForTest) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
            return null
        }

        private fun collect(node: SemanticsNode, at: IntArray, items: MutableList<Item>) {
            val config = node.config
            // Text holds a list of strings, joined with spaces; null when the node has no text.
            val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            // Float bounds truncate toward zero: with the root at (0, 48) and a node left of 12.7
            // and top of 30.2, the item gets left 12 and top 78.
            val b = node.boundsInRoot
            fun add(kind: String, label: String) =
                items.add(Item(kind, label, at[0] + b.left.toInt(), at[1] + b.top.toInt(), at[0] + b.right.toInt(), at[1] + b.bottom.toInt()))
            // A clickable node ends the walk for its subtree, so texts inside a button show up
            // only in the button's label, never as separate text items.
            if (config.getOrNull(SemanticsActions.OnClick) != null) {
                // A button is labelled by the texts inside it, or else by the description of its icon.
                add("button", description ?: texts(node).joinToString(" ").ifEmpty { descriptions(node).joinToString(" ") })
                return
            }
            // A node with both text and a description counts as text; its children are walked
            // either way.
            if (text != null) add("text", text) else if (description != null) add("image", description)
            node.children.forEach { collect(it, at, items) }
        }

        /**
         * Preorder: the node's own text first, then each child's texts in order.
         */
        private fun texts(node: SemanticsNode): List<String> =
            listOfNotNull(node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")) +
                node.children.flatMap { texts(it) }

        private fun descriptions(node: SemanticsNode): List<String> =
            listOfNotNull(node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")) +
                node.children.flatMap { descriptions(it) }
    }
}
