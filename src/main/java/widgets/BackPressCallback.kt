package widgets

import androidx.activity.OnBackPressedCallback
import com.selvitix.views.SuggestionView

/** Back hides the suggestions; enabled only while they show. */
class BackPressCallback(private val view: SuggestionView) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        view.showing.value = false
    }
}
