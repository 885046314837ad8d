/*
 * Lists the reviews of a user passed as a Parcelable argument. onViewCreated attaches a
 * ReviewsAdapter to the list, sets the empty and error texts, and asks the view model to load
 * reviews only when none are held. It then submits each PagingData the view model publishes to the
 * adapter. onStart installs the toolbar as the action bar with the user name as subtitle, and the
 * menu provider only clears the menu.
 */
package com.selvitix.fragments.ugc

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.map.ReviewsAdapter
import com.selvitix.android.R
import app.binding.UserReviewsBinding
import com.selvitix.models.User
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.UserContentViewModel
import com.selvitix.views.Shimmer
import app.screens.ClickHandler
import kotlinx.coroutines.launch
import app.listeners.HiltUserReviewsBase
import app.listeners.ScrollToolbarListener
import com.selvitix.utils2.getParcelableCompat

class UserReviewsFragment : HiltUserReviewsBase(R.layout.fragment_user_reviews), MenuProvider {

    val binding by object :
        DelegatedViewBindingProperty<Fragment, UserReviewsBinding>(UserReviewsBinding::class.java) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    val viewModel by viewModels<UserContentViewModel>()

    val userArgument by lazy {
        arguments?.getParcelableCompat(User::class.java, getString(R.string.arg_user_object))
    }

    val shimmer by lazy { Shimmer.getInstance(requireContext()) }

    /**
     * The Lazy itself is public while adapter delegates to it. The adapter and its load state
     * listener are created once per fragment instance, so they are reused when the view is
     * recreated.
     */
    val reviewsAdapter = lazy {
        ReviewsAdapter(this, ClickHandler(1, this))
            .apply { addLoadStateListener(LoadStateListener(this@UserReviewsFragment, this)) }
    }
    private val adapter by reviewsAdapter

    override fun onStart() {
        super.onStart()

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // Without a user argument the format receives null, which String formatting prints as the
        // text null.
        binding.toolbar.subtitle = resources.getString(R.string.for_user, userArgument?.userName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // needed to initiate onCreateMenu() call
        activity?.addMenuProvider(this, viewLifecycleOwner)

        binding.list.adapter = adapter

        // Only the top padding is replaced, with the card corner radius dimension; the other sides
        // keep their current values.
        binding.list.setPadding(
            binding.list.paddingLeft,
            resources.getDimensionPixelOffset(R.dimen.card_corner_radius),
            binding.list.paddingRight,
            binding.list.paddingBottom
        )

        binding.emptyView.setText(R.string.no_user_reviews)
        binding.errorView.setMessage(R.string.cant_load_reviews)
        binding.list.setOnScrollChangeListener(
            ScrollToolbarListener(this, 1)
        )

        // A null value means nothing has been requested yet; after the view is recreated the view
        // model already holds data, so reviews are not reloaded. Without a user argument nothing
        // is loaded.
        if (viewModel.reviews.value == null && userArgument != null) {
            viewModel.loadReviews(userArgument!!)
        }

        // submitData suspends while the data is shown, so each submission runs in the view
        // lifecycle scope and stops when the view is destroyed.
        viewModel.reviews.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch {
                adapter.submitData(it)
            }
        }
    }

    /**
     * Returning false leaves the item for other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Empties the menu passed in, removing any items it already holds.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
    }
}
