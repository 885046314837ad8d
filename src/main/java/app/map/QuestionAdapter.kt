/*
 * Binds paged Question items into inflated question rows that open the answers screen when tapped.
 * Every bound row gets one QuestionClickListener, shared by the row and its answers button. That
 * listener reads viewModel and fragment from this adapter.
 */
package app.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding.QuestionItemBinding
import app.campground.ui.BaseInjectableActivityFragment
import androidx.paging.PagingDataAdapter
import com.selvitix.android.R
import com.selvitix.models.Question
import com.selvitix.viewmodels.QuestionsViewModel

class QuestionAdapter(val fragment: BaseInjectableActivityFragment) :
        PagingDataAdapter<Question, RecyclerView.ViewHolder>(Question.DiffCallback()) {
    val layoutInflater: LayoutInflater = LayoutInflater.from(fragment.requireContext())
    /**
     * Scoped to the hosting activity, so the question selected here is visible to other fragments
     * of that activity.
     */
    val viewModel by fragment.activityViewModels<QuestionsViewModel>()
    val resources = fragment.resources

    inner class QuestionViewHolder(val binding: QuestionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = QuestionItemBinding.inflate(layoutInflater, parent, false)
        return QuestionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as QuestionViewHolder).binding.bindQuestion(getItem(position))
    }

    private fun QuestionItemBinding.bindQuestion(question: Question?) {
        when (question) {
            // INVISIBLE rather than GONE, so the row for a null item keeps its space.
            null -> root.visibility = View.INVISIBLE
            else -> {
                root.visibility = View.VISIBLE
                summary.source = question
                // With zero answers the button is disabled, yet a tap on the row still opens the
                // answers.
                answersButton.isEnabled = question.answersCount > 0
                answersButton.text = resources.getQuantityString(R.plurals.answers_link_text, question.answersCount, question.answersCount)
                val listener = QuestionClickListener(this@QuestionAdapter, question)
                root.setOnClickListener(listener)
                answersButton.setOnClickListener(listener)
            }
        }
    }
}
