/*
 * Shows the answers for the question held in the shared QuestionsViewModel, sharing
 * activity-scoped view models with other screens so user, campground and question state carry
 * across fragments. Setup in onViewCreated hooks listeners and observers to the view lifecycle,
 * and the observers switch the list, empty and error views as state arrives. AnswersObserver maps
 * each UiState to exactly one visible area: the list, the empty view or the error view.
 */
package com.selvitix.fragments.campground

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.selvitix.android.R
import app.binding.AnswersBinding
import com.selvitix.models.Answer
import com.selvitix.models.Question
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.QuestionsViewModel
import com.selvitix.viewmodels.UserViewModel
import app.maintenance.NavDescriptorFragment.NavDescriptor
import app.map.AnswerAdapter
import app.campground.ui.AnswersBaseFragment
import app.campground.ui.AnswersScrollListener
import app.campground.ui.FocusNavigationListener
import app.campground.ui.ObserverDispatcher
import app.campground.ui.QuestionSubmitListener
import app.campground.ui.StateObserver
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState

class AnswersFragment :
  AnswersBaseFragment(R.layout.fragment_answers),
  MenuProvider {

  /**
   * Resolved from requireView(), so reading binding before the view exists or after it is
   * destroyed throws.
   */
  val binding by BindingDelegate()

  val userViewModel by activityViewModels<UserViewModel>()
  val campgroundViewModel by activityViewModels<CampgroundViewModel>()
  val questionsViewModel by activityViewModels<QuestionsViewModel>()
  private val answersObserver = ObserverDispatcher(0, this)
  /**
   * Shows the result of posting an answer.
   */
  private val stateObserver = StateObserver(0, this)
  private val focusListener = FocusNavigationListener(this)

  companion object {
    val navOptions = NavDescriptor(
      R.navigation.nav_answers,
      null,
      NavDescriptor.Animations(
        R.anim.slide_in_right,
        R.anim.slide_out_left,
        R.anim.slide_in_left,
        R.anim.slide_out_right
      )
    )
  }

  override fun onStart() {
    super.onStart()
    // The title comes from the campground state at start time, and a null campground leaves the
    // title null.
    val appCompatActivity: AppCompatActivity = activity as AppCompatActivity
    appCompatActivity.setSupportActionBar(binding.toolbar)
    appCompatActivity.supportActionBar?.let {
      val campground = campgroundViewModel.campgroundState.value
      it.title = campground?.name
    }
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    activity?.addMenuProvider(this, viewLifecycleOwner)

    val user = userViewModel.currentUser.value
    binding.myAvatar.bindUser(user)
    // A null user or a null isSubscriber hides the flag, as does false.
    binding.proFlag.visibility = when (user?.isSubscriber) {
      true -> View.VISIBLE
      else -> View.GONE
    }
    binding.writeAnswer.onFocusChangeListener = focusListener
    binding.writeAnswer.setOnEditorActionListener(QuestionSubmitListener(this))
    binding.scrollArea.setOnScrollChangeListener(AnswersScrollListener(this))
    binding.question.isSelected = false

    // Both observers use viewLifecycleOwner, so they stop with the view and re-attach when it is
    // recreated.
    questionsViewModel.selectedQuestion.observe(viewLifecycleOwner, answersObserver)
    questionsViewModel.answersState.observe(viewLifecycleOwner, stateObserver)

    // Going back clears the selected question.
    activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
      Logger2.log('d')
      questionsViewModel.selectedQuestion.value = null
    }
  }

  override fun onMenuItemSelected(item: MenuItem): Boolean {
    return false
  }

  /**
   * Clearing drops any items already added to the shared toolbar menu, so this screen shows none.
   */
  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menu.clear()
  }

  private class BindingDelegate : DelegatedViewBindingProperty<Any, AnswersBinding>(
    AnswersBinding::class.java
  ) {
    /**
     * requireView() ties every binding access to the fragment's current view.
     */
    override fun getView(thisRef: Any) = (thisRef as Fragment).requireView()
  }

  class AnswersObserver(private val fragment: AnswersFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {

      // A value that is not a UiState throws ClassCastException here.
      when (val state = value as UiState<*>) {
        is UiState.Loading<*> -> {
          // Sizes the placeholder list: a bound Question with answersCount 5 gives five null
          // entries, and anything else gives three.
          val count = (fragment.binding.question.source as? Question)?.answersCount ?: 3
          fragment.binding.list.adapter = AnswerAdapter(arrayOfNulls<Answer>(count).toList())
          fragment.binding.list.visibility = View.VISIBLE
          fragment.binding.emptyView.visibility = View.GONE
          fragment.binding.errorView.visibility = View.GONE
        }
        is UiState.Idle<*> -> {
          @Suppress("UNCHECKED_CAST")
          val answers = (state.lastResult as List<Answer>?)
            ?.filter { it.status.isVisible }

          if (answers.isNullOrEmpty()) {
            // The old adapter is left in place and only hidden.
            fragment.binding.list.visibility = View.GONE
            fragment.binding.emptyView.visibility = View.VISIBLE
          } else {
            fragment.binding.list.adapter = AnswerAdapter(answers)
            fragment.binding.list.visibility = View.VISIBLE
            fragment.binding.emptyView.visibility = View.GONE
          }

          fragment.binding.errorView.visibility = View.GONE

        }
        is UiState.Failed<*> -> {
          // The adapter is not replaced, so rows from an earlier state stay behind the hidden
          // list.
          fragment.binding.emptyView.visibility = View.GONE
          fragment.binding.list.visibility = View.GONE
          fragment.binding.errorView.visibility = View.VISIBLE
        }
      }
    }
  }


}
