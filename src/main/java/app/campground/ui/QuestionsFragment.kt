package app.campground.ui

import androidx.fragment.app.activityViewModels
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

    private val questionsObserver = Observer<PagingData<Question>> { questions ->
        viewLifecycleOwner.lifecycleScope.launch { questionAdapter.submitData(questions) }
    }

    override fun getAdapter() = questionAdapter

    override fun updateCampground(campground: CampgroundDetails?) {
        super.updateCampground(campground)
        campground ?: return
        campground.questionsLiveData.observe(viewLifecycleOwner, questionsObserver)
        questionsViewModel.loadQuestions()
    }

    override fun onRetry() {
        questionsViewModel.loadQuestions()
    }
}
