/*
 * Shows search results in a vertical list that appears with the soft keyboard and otherwise slides
 * out of the window. Attaching sets everything up: a global layout listener; an observer of
 * showing that toggles the back-press callback, creates the adapter and moves the list; the host
 * activity's SearchViewModel, whose searchState replaces the adapter; and back-press registration.
 * Typed text reaches the delegated text property through afterTextChanged.
 */
package com.selvitix.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.map.ResultsAdapter
import com.selvitix.activities.MainActivity
import com.selvitix.viewmodels.SearchViewModel
import com.selvitix.utils2.UiState
import ui.findActivityInParent
import ui.isImeVisible
import widgets.BackPressCallback
import app.listeners2.SearchQueryObserver
import app.listeners2.SuggestionLayoutListener

class SuggestionView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, 0), ViewTreeObserver.OnGlobalLayoutListener, TextWatcher {
    /**
     * Changes are handled by the observer registered on attach.
     */
    @JvmField
    val showing = MutableLiveData(false)
    var viewModel: SearchViewModel? = null
        private set

    var text: CharSequence? by SearchQueryObserver(this)
    private val backPressCallback = BackPressCallback(this)

    init {
        layoutManager = LinearLayoutManager(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(this)
        // Without a lifecycle owner the rest of the setup is skipped, though the layout listener
        // stays registered.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        showing.observe(lifecycleOwner) { value ->
            backPressCallback.isEnabled = value
            // An empty idle adapter gives the list something to show before any search result
            // arrives.
            if (value && adapter == null) {
                adapter = ResultsAdapter(UiState.Idle(emptyList()))
            }
            // Before a settled layout, the slide is handed to SuggestionLayoutListener along with
            // the new value.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(SuggestionLayoutListener(value, this@SuggestionView))
            } else {
                // Hidden suggestions slide up out of the window.
                val translationY = if (value) 0f else {
                    -maxOf(
                        this@SuggestionView.findActivityInParent?.window?.decorView?.height ?: 0,
                        height
                    ).toFloat()
                }
                // With a 2000 px decor view and a 600 px list, hiding targets -2000; an unchanged
                // target starts no new animation.
                if (translationY != getTranslationY()) {
                    animate().translationY(translationY).start()
                }
            }
            if (value) {
                (this@SuggestionView.findActivityInParent as? MainActivity)
                    ?.let { MainActivity.showGenericError(it, null) }
            }
        }
        val hostActivity = this.findActivityInParent
        viewModel = hostActivity?.let {
            ViewModelProvider(it)[SearchViewModel::class.java]
        }
        // Each search state replaces the whole adapter.
        viewModel?.searchState?.observe(lifecycleOwner) { result ->
            adapter = ResultsAdapter(result)
        }
        this.findActivityInParent
            ?.onBackPressedDispatcher
            ?.addCallback(lifecycleOwner, backPressCallback)
        // Starts disabled so back presses go elsewhere until showing next turns true.
        backPressCallback.isEnabled = false
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }

    override fun onGlobalLayout() {
        // Acts only when showing and keyboard visibility disagree; a visible keyboard on a
        // disabled view takes the hide path.
        if (showing.value != isImeVisible) {
            showing.value = if (isImeVisible && isEnabled) {
                true
            } else {
                // Keep the suggestions visible while they hold more than one item.
                if ((adapter?.itemCount ?: 0) > 1) return
                false
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        text = s
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) = Unit
}
