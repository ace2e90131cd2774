/*
 * A horizontal, vertically centred toolbar that inflates its own layout, applies a title, a back
 * arrow and a background colour from XML attributes, and builds a row of icon buttons through a
 * small builder. buttons() clears the container and the pending list, then runs the builder. Each
 * button {} call appends one Button to buttonsList, and one image view is then inflated per entry
 * in that order. Child views are looked up by id on every access, so the layout must be inflated
 * before setTitle or showNavigationAsArrow runs.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R

internal class LoomitToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.com_weldedor_layout_toolbar, this)

        // Read attributes from XML layout
        val styledAttributes = getContext().obtainStyledAttributes(
            attrs, R.styleable.X3MToolbar, defStyleRes, 0)

        styledAttributes.getString(R.styleable.X3MToolbar_title)?.let { titleText ->
            setTitle(titleText)
        }

        if (styledAttributes.getBoolean(R.styleable.X3MToolbar_showNavigationAsArrow, false))
            showNavigationAsArrow()

        // A colour of 0 is the default and means no background is set, so a fully transparent
        // colour given in XML is ignored as well.
        val color = styledAttributes.getColor(R.styleable.X3MToolbar_color, 0)
        if (color != 0) {
            setBackgroundColor(color)
        }

        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // after this call.
        styledAttributes.recycle()
    }

    /**
     * Computed getters with no backing field, so init can call setTitle and showNavigationAsArrow
     * even though these are declared below it.
     */
    private val navigationButton: ImageView
        get() = findViewById(R.id.navigationButton)

    private val title: TextView
        get() = findViewById(R.id.title)

    private val buttonsList = ArrayList<Button>()

    fun buttons(buttons: Buttons.() -> Unit) {
        val buttonsContainer = findViewById<LinearLayout>(R.id.buttonsContainer)
        // Clearing both the views and the list makes each call replace the previous buttons
        // instead of appending to them.
        buttonsContainer.removeAllViews()
        buttonsList.clear()
        Buttons().buttons()

        for (button in buttonsList) {
            // Inflated without attaching so the container's layout params apply, then added
            // explicitly below.
            val buttonView = LayoutInflater.from(context).inflate(
                R.layout.com_weldedor_layout_toolbar_button, buttonsContainer, false) as ImageView

            // Null fields are skipped and leave the inflated defaults in place; contentDescription
            // is a string resource id resolved here.
            button.id?.let { buttonView.id = it }
            button.icon?.let { buttonView.setImageResource(it) }
            button.contentDescription?.let { buttonView.contentDescription = buttonView.context.getString(it) }
            buttonView.setOnClickListener { button.action() }
            buttonsContainer.addView(buttonView)
        }
    }

    fun setNavigationAction(action: () -> Unit) {
        // Only sets the listener; the button's visibility is changed only by
        // showNavigationAsArrow.
        navigationButton.setOnClickListener { action() }
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun showNavigationAsArrow() {
        val navigationButton = navigationButton
        navigationButton.setImageDrawable(
            ContextCompat.getDrawable(navigationButton.context, R.drawable.com_weldedor_drawable_baseline_arrow_back))
        navigationButton.visibility = View.VISIBLE
    }

    /**
     * Inner class, so button() appends straight into this toolbar's buttonsList while buttons() is
     * running.
     */
    inner class Buttons internal constructor() {
        fun button(buttonBuilder: Button.() -> Unit) {
            val button = Button().apply(buttonBuilder)
            buttonsList.add(button)
        }
    }

    /**
     * Null fields are not applied to the view; action defaults to a no-op.
     */
    inner class Button internal constructor() {
        var id: Int? = null
        var icon: Int? = null
        var contentDescription: Int? = null
        var action: () -> Unit = {}
    }
}
