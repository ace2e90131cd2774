/*
 * A horizontal toolbar that inflates its own layout, reads an optional title, back-arrow flag and
 * background color from XML attributes, and lets callers set a click action for the navigation
 * button. Action buttons are declared through a small builder. buttons() runs a lambda on a
 * Buttons receiver, and each button() call adds a configured Button to buttonsList. buttons() then
 * inflates one ImageView per entry into the buttons container.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget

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

class X3MToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Looked up with findViewById on every access rather than cached, so it only resolves after
     * init has inflated the layout.
     */
    private val navigationButton: ImageView
        get() = findViewById(R.id.navigationButton)
    private val title: TextView
        get() = findViewById(R.id.title)

    /**
     * Cleared at the start of each buttons() call, so only the buttons from the latest call are
     * inflated.
     */
    private val buttonsList: ArrayList<Button> = ArrayList()

    inner class Buttons {

        fun button(buttonBuilder: Button.() -> Unit) {
            buttonsList.add(Button().apply(buttonBuilder))
        }
    }

    inner class Button {
        var id: Int? = null
        var icon: Int? = null
        var contentDescription: Int? = null
        var action: () -> Unit = {}
    }

    /**
     * The layout must be inflated before the attributes are read, because setTitle and
     * showNavigationAsArrow look up child views.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        View.inflate(context, R.layout.com_weldedor_layout_toolbar, this)

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.X3MToolbar,
            defStyleRes,
            0
        )
        styledAttributes.getString(R.styleable.X3MToolbar_title)?.let { setTitle(it) }
        if (styledAttributes.getBoolean(R.styleable.X3MToolbar_showNavigationAsArrow, false)) {
            showNavigationAsArrow()
        }
        // A color of 0 is treated as unset, so a fully transparent color given in XML leaves the
        // background untouched.
        val color = styledAttributes.getColor(R.styleable.X3MToolbar_color, 0)
        if (color != 0) {
            setBackgroundColor(color)
        }
        styledAttributes.recycle()
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    /**
     * Each call replaces the previous click listener on the navigation button.
     */
    fun setNavigationAction(action: () -> Unit) {
        navigationButton.setOnClickListener {
            action()
        }
    }

    fun showNavigationAsArrow() {
        navigationButton.apply {
            setImageDrawable(
                ContextCompat.getDrawable(
                    navigationButton.context,
                    R.drawable.com_weldedor_drawable_baseline_arrow_back
                )
            )
            visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds the buttons from scratch each time: declaring two buttons in one call and one
     * button in the next leaves one view in the container. A null id, icon or description keeps
     * whatever the inflated button layout provides.
     */
    fun buttons(buttons: Buttons.() -> Unit) {
        val buttonsContainer = findViewById<LinearLayout>(R.id.buttonsContainer)
        buttonsContainer.removeAllViews()

        buttonsList.clear()
        Buttons().buttons()

        buttonsList.forEach { button ->
            val buttonView = LayoutInflater.from(context)
                .inflate(R.layout.com_weldedor_layout_toolbar_button, buttonsContainer, false)
                    as ImageView
            button.id?.let {
                buttonView.id = button.id!!
            }
            button.icon?.let {
                buttonView.setImageResource(button.icon!!)
            }
            button.contentDescription?.let {
                buttonView.contentDescription = buttonView.context.getString(button.contentDescription!!)
            }
            buttonView.setOnClickListener {
                button.action()
            }
            buttonsContainer.addView(buttonView)
        }
    }

}
