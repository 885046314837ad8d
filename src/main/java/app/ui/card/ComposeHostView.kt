package app.ui.card

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Base class for Views that need to host Compose components.
 */
abstract class ComposeHostView : FrameLayout {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    /**
     * Subclasses must implement this to define the content to be rendered.
     * Set as the content of the hosted ComposeView when the view is attached to the window.
     */
    @Composable
    abstract fun renderContent()

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // the ComposeView is added once; its composition outlives a detach (see the strategy below)
        if (childCount > 0) return
        val composeView = ComposeView(context, null, 0).apply {
            // The composition survives detaching and is disposed only when the view tree's
            // lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                renderContent()
            }
        }
        // The child copies the host's width and height, so match_parent on the host makes the
        // content fill it.
        addView(composeView, LayoutParams(layoutParams?.width ?: LayoutParams.WRAP_CONTENT, layoutParams?.height ?: LayoutParams.WRAP_CONTENT))
    }
}
