/*
 * Base layout for a filter control. Each assignment to filters rebuilds one checkable item per
 * ApiFilter inside binding.items. Item clicks reach onClick, which subclasses may override, and
 * check changes set the card stroke width. After the next layout, a horizontal row with any
 * ellipsized label is moved into a HorizontalScrollView so its items keep their full width.
 */
package app.filter.ui

import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.doOnAttach
import androidx.core.view.doOnNextLayout
import androidx.core.view.iterator
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.selvitix.android.R
import app.binding.ItemFilterButtonBinding
import app.binding.ButtonFilterBinding
import com.selvitix.domain.ApiFilter
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.SearchViewModel
import kotlin.properties.Delegates
import ui.findActivityInParent
import ui.isEllipsized
import ui.setMargins

abstract class BaseFilterView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet?,
    val defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The delegate inflates the layout into this view itself when binding is first read.
     * lifecycleObserver is added to the lifecycle only once the view is attached and a lifecycle
     * owner is found.
     */
    val binding: ButtonFilterBinding by object :
        DelegatedViewBindingProperty<ViewGroup, ButtonFilterBinding>(ButtonFilterBinding::class.java) {
        override fun getView(thisRef: ViewGroup): View {
            // Observe the lifecycle of the owner once the view is attached
            thisRef.doOnAttach { view ->
                view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
            }
            return LayoutInflater.from(thisRef.context).inflate(R.layout.view_button_filter, thisRef)
        }
    }

    /**
     * Resolved once during construction and null when findActivityInParent yields null, so callers
     * must handle a missing view model.
     */
    val viewModel: SearchViewModel? = findActivityInParent?.let {
        ViewModelProvider(it)[SearchViewModel::class.java]
    }

    /**
     * Stroke widths for checked and unchecked items, read from resources on first use.
     */
    private val strokeChecked by lazy { context.resources.getDimensionPixelOffset(R.dimen.card_stroke_checked) }
    private val strokeUnchecked by lazy { context.resources.getDimensionPixelOffset(R.dimen.card_stroke_unchecked) }

    override fun onClick(view: View) {}

    /**
     * observable runs onChange on every assignment, so even setting an equal collection removes
     * and re-inflates all items.
     */
    open var filters: Collection<ApiFilter> by Delegates.observable(
        initialValue = emptyList(),
        onChange = { _, _, new ->
            Logger2.log('v')
            with(this@BaseFilterView) {
                with(binding.items) {
                    removeAllViews()
                    new.forEach { filter ->
                        ItemFilterButtonBinding.inflate(layoutInflater, this, true).apply {
                            label.setText(filter.filterLabel)
                            root.setOnClickListener(this@BaseFilterView)
                            // Keeps the stroke width and the label's checked state in step with
                            // the card.
                            root.setOnCheckedChangeListener { _, checked ->
                                root.strokeWidth = if (checked) strokeChecked else strokeUnchecked
                                label.isChecked = checked
                            }
                        }
                    }
                }
                // Once laid out, move horizontal items with ellipsized labels into a scroll view
                doOnNextLayout {
                    val items = binding.items
                    // Vertical rows are left as they are; in a horizontal row, one ellipsized
                    // label is enough to move the whole row.
                    if (binding.items.orientation == LinearLayout.HORIZONTAL) {
                        val anyChildWithLongText = items.children.any {
                            it.findViewById<TextView>(R.id.label).isEllipsized
                        }
                        if (anyChildWithLongText) {
                            // The row is detached first because a view can have only one parent.
                            // Its items then switch to WRAP_CONTENT, so each takes its natural
                            // width instead of a share of the row.
                            removeView(items)
                            items.setMargins(0, 10)
                            for (child in items) {
                                child.layoutParams.width = WRAP_CONTENT
                            }
                            HorizontalScrollView(context).apply {
                                // The scroll view takes over the row's id, so lookups or
                                // constraints by that id now find the scroll view.
                                id = items.id
                                // Inside apply, the left, right and bottom values are the scroll
                                // view's own padding; only the top comes from card_margin.
                                val leftPadding = paddingLeft
                                val topPadding = this@BaseFilterView.resources.getDimensionPixelOffset(
                                    R.dimen.card_margin
                                )
                                val rightPadding = paddingRight
                                val bottomPadding = paddingBottom
                                setPadding(
                                    leftPadding,
                                    topPadding,
                                    rightPadding,
                                    bottomPadding
                                )
                                clipToPadding = true
                                this@BaseFilterView.addView(
                                    this,
                                    ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                                )
                                addView(items)
                            }
                        }
                    }
                }
            }
        }
    )

    /**
     * final, so subclasses cannot change detach handling; it only defers to ConstraintLayout.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
