/*
 * Vertical, centred error panel with a message and one button: the message comes from the
 * errorMessage attribute or the setters, and setting a click listener both wires and shows the
 * button, while null hides it.
 */
package com.selvitix.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.selvitix.android.R
import app.binding.ViewErrorBinding

class ErrorView constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {
    /**
     * Inflating with this as parent adds the layout's views directly as children of the panel.
     */
    private val binding = ViewErrorBinding.inflate(LayoutInflater.from(context), this)

    var errorMessage: CharSequence?
        get() = binding.errorMessage.text
        set(value) = binding.errorMessage.setText(value)

    /**
     * Only the button's enabled state changes; super is not called, so the panel's own flag is
     * unchanged.
     */
    override fun setEnabled(enabled: Boolean) = with(binding) {
        errorButton1.isEnabled = enabled
    }

    fun setMessage(@StringRes resId: Int) {
        errorMessage = resources.getText(resId)
    }

    override fun setOnClickListener(l: OnClickListener?) = with(binding) {
        errorButton1.setOnClickListener(l)
        errorButton1.visibility = if (l != null) View.VISIBLE else View.GONE
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        val padding = context.resources.getDimensionPixelOffset(R.dimen.card_padding)
        setPadding(padding, padding, padding, padding)

        // The typed array must be recycled even if reading fails, hence the finally.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.ErrorView, 0, 0
        )
        try {
            // When the attribute is absent, null clears the message.
            val message = typedArray.getString(R.styleable.ErrorView_errorMessage)
            binding.errorMessage.text = message
        } finally {
            typedArray.recycle()
        }
    }
}
