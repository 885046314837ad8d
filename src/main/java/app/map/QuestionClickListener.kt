package app.map

import android.view.View
import app.maintenance.NavDescriptorFragment
import com.selvitix.fragments.campground.AnswersFragment
import com.selvitix.models.Question

class QuestionClickListener(private val adapter: QuestionAdapter, private val question: Question) : View.OnClickListener {

    override fun onClick(view: View) {
        // Stores the question in the activity-scoped view model before the answers screen opens.
        adapter.viewModel.selectedQuestion.value = question
        NavDescriptorFragment.NavigationHelper.showNavigationFragment(adapter.fragment.activity, AnswersFragment.navOptions, null)
    }
}
