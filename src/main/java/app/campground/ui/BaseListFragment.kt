/*
 * Shows a paged list of a campground's content and switches between three exclusive view states:
 * loading, error, and results or empty. Those states are driven by two sources: the adapter's
 * refresh load state and the load state of the activity-scoped CampgroundViewModel. Subclasses
 * supply the adapter and may override currentCampground, showResults, updateCampground and
 * onRetry. onViewCreated wires the error view's click to onRetry, attaches the load-state
 * listener, sets the adapter, and starts observing the view model. The binding is resolved from
 * the fragment's root view, so it works only while that view exists.
 */
package app.campground.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import app.binding.UserContentListBinding
import app.campground.BaseCampground
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.views.Shimmer

abstract class BaseListFragment : BaseFragment(R.layout.fragment_user_content_list) {
    /**
     * Stays null until updateCampground receives a non-null campground, and a later null never
     * clears it.
     */
    var campground: CampgroundDetails? = null

    private val bindingProperty = RootViewBindingProperty()
    val binding: UserContentListBinding by bindingProperty

    /**
     * Scoped to the activity, so every fragment in the same activity shares this view model and
     * its state.
     */
    val viewModel: CampgroundViewModel by activityViewModels()

    /**
     * Returning null leaves the list without an adapter, so only the view model's load states
     * switch the views.
     */
    abstract fun getAdapter(): PagingDataAdapter<out Any, out RecyclerView.ViewHolder>?

    private val shimmer by lazy { Shimmer.getInstance(requireContext()) }

    /**
     * Used both for the error view's enabled state and for the padding decision, so an override
     * changes both.
     */
    open fun currentCampground(): CampgroundDetails? = campground

    fun showErrorState() {
        shimmer.stop(binding.errorView)
        binding.emptyView.visibility = View.GONE
        binding.list.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        // With no campground the error view is disabled, so a retry can only be started once a
        // campground is known.
        binding.errorView.isEnabled = currentCampground() != null
    }

    fun showLoadingState() {
        binding.emptyView.visibility = View.GONE
        binding.list.visibility = View.GONE
        // Loading reuses errorView as the shimmer target rather than showing a separate loading
        // view.
        binding.errorView.visibility = View.VISIBLE
        shimmer.start(binding.errorView)
    }

    open fun showResults(count: Int) {
        shimmer.stop(binding.errorView)
        // For example, count 3 shows the list and hides the empty view, while count 0 hides the
        // list and shows the empty view.
        binding.list.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (count > 0) View.GONE else View.VISIBLE
        binding.errorView.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log('v')
        binding.errorView.setOnClickListener { onRetry() }

        // The listener captures the adapter as `it`, so itemCount is read when NotLoading arrives
        // and not when the listener is attached.
        val listAdapter = getAdapter()?.also {
            val listener: (CombinedLoadStates) -> Unit = { loadState ->
                Logger2.log('v', loadState.refresh.toString())
                when (loadState.refresh) {
                    is LoadState.Loading -> showLoadingState()
                    is LoadState.Error -> showErrorState()
                    is LoadState.NotLoading -> showResults(it.itemCount)
                }
            }
            it.addLoadStateListener(listener)
        }

        binding.list.adapter = listAdapter
        // The safe cast turns any value that is not CampgroundDetails into null, which
        // updateCampground ignores.
        viewModel.campgroundState.observe(viewLifecycleOwner, { campground -> updateCampground(campground as? CampgroundDetails) })
        // NotLoading from the view model is ignored here, so results are only shown through the
        // adapter listener.
        viewModel.loadState.observe(viewLifecycleOwner, { loadState ->
            when (loadState) {
                is LoadState.Loading -> showLoadingState()
                is LoadState.Error -> showErrorState()
                else -> {}
            }
        })
    }

    open fun updateCampground(campground: CampgroundDetails?) {
        if (campground == null) {
            return
        }
        // The field is set before currentCampground() is called below, so the default
        // implementation sees the new value.
        this.campground = campground
        // Scrolls back to the top for each new campground.
        binding.scrollArea.scrollTo(0, 0)

        val base = currentCampground()

        // Bottom padding is only kept for TYPE_NONE
        if (base != null && base.resolveTypeCode() != BaseCampground.TYPE_NONE) {
            // Nothing in this class sets the bottom padding back, so it stays at 0 for any
            // campground that follows.
            binding.contentArea.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, 0)
            }
        }
    }

    open fun onRetry() {}

    /**
     * Throws ClassCastException if used on anything but a Fragment, and requireView throws if the
     * fragment has no view yet.
     */
    private class RootViewBindingProperty : DelegatedViewBindingProperty<Any, UserContentListBinding>(UserContentListBinding::class.java) {
        override fun getView(thisRef: Any): View {
            thisRef as Fragment
            return thisRef.requireView()
        }
    }
}
