/*
 * Shows a campground's questions through a paging adapter and adds an ask-question card as the
 * last child of the content area. Each time the base class hands over non-null campground details,
 * the single observer moves from the previous question LiveData to the new one, and the shared
 * view model is asked to load. A retry loads again the same way.
 */
package app.campground.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import app.ugc.cards.AskQuestionCard
import com.selvitix.android.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.map.QuestionAdapter
import com.selvitix.domain.CampgroundDetails
import com.selvitix.models.Question
import com.selvitix.viewmodels.QuestionsViewModel
import kotlinx.coroutines.launch

/**
 * The Q&A tab: the campground's questions, loaded each time the campground changes.
 */
class QuestionsFragment : BaseInjectableActivityFragment() {
    private val questionsViewModel: QuestionsViewModel by activityViewModels()

    private val questionAdapter by lazy { QuestionAdapter(this) }

    /**
     * Keeps track of which LiveData holds the observer, so that switching campgrounds detaches it
     * and the previous list stops feeding the adapter.
     */
    private var observedQuestions: LiveData<PagingData<Question>>? = null

    /**
     * submitData suspends, so each PagingData is submitted in a coroutine in the view's lifecycle
     * scope.
     */
    private val questionsObserver = Observer<PagingData<Question>> { questions ->
        viewLifecycleOwner.lifecycleScope.launch { questionAdapter.submitData(questions) }
    }

    override fun getAdapter() = questionAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ask card goes last, as the write card does on the notes tab.
        binding.contentArea.addView(AskQuestionCard(requireActivity()), -1, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply { topMargin = resources.getDimensionPixelOffset(R.dimen.card_margin) })
    }

    override fun updateCampground(campground: CampgroundDetails?) {
        super.updateCampground(campground)
        // A null campground leaves the current observation in place and starts no load.
        campground ?: return
        observedQuestions?.removeObserver(questionsObserver)
        observedQuestions = campground.questionsLiveData
        campground.questionsLiveData.observe(viewLifecycleOwner, questionsObserver)
        questionsViewModel.loadQuestions()
    }

    override fun onRetry() {
        questionsViewModel.loadQuestions()
    }
}
