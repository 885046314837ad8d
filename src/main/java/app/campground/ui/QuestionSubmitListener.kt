/*
 * Posts the typed answer when the keyboard Go action fires. The text must be non-blank: the
 * answers state is set to Loading first, then postAnswer runs in the questions view model's scope.
 * The listener returns false in every case, so the editor's default action handling still runs.
 */
package app.campground.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.selvitix.fragments.campground.AnswersFragment
import com.selvitix.models.Answer
import com.selvitix.utils2.UiState
import kotlinx.coroutines.launch

class QuestionSubmitListener(private val fragment: AnswersFragment) : TextView.OnEditorActionListener {
  override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    when (actionId) {
      EditorInfo.IME_ACTION_GO -> {
        // A null view returns false without posting.
        val answer = view?.text ?: return false
        // Blank or whitespace-only text is ignored, so no Loading state is set.
        if (!answer.isBlank()) {
          val viewModel = fragment.questionsViewModel
          // Report the submission as in progress before posting the answer
          @Suppress("UNCHECKED_CAST")
          (viewModel.answersState as MutableLiveData<UiState<Answer>>).value = UiState.Loading(null, null)
          // postAnswer runs in a coroutine, so this method returns before the post completes.
          viewModel.scope.launch { viewModel.postAnswer(answer) }
        }
      }
    }
    return false
  }
}
