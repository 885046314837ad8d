/*
 * Shows a grid of one user's photos, using the parent gallery fragment's grid and the viewModel it
 * reads. The PhotosViewModel is fetched for this fragment and set up at most once: unless it
 * reports isPrepared, it gets a new photoPages LiveData. When a user argument is present, that
 * LiveData is fed by a Pager of that user's photos.
 */
package com.selvitix.fragments.ugc

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import com.selvitix.android.R
import com.selvitix.models.User
import app.campground.ui.GalleryFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.listeners.UserPhotosScrollListener
import com.selvitix.utils2.getParcelableCompat
import app.selvitix.tasks.PhotosViewModel
import app.selvitix.tasks.UserPagingSourceFactory
import app.paging.ItemPagingSource

class UserPhotosFragment : GalleryFragment(R.layout.fragment_user_photos) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val layoutId = R.layout.fragment_photo_user

    private val userArgument by lazy {
        arguments?.getParcelableCompat(User::class.java, getString(R.string.arg_user_object))
    }

    /**
     * Lazy, so the arguments are read on first access. Without a user argument the model gets
     * an empty page holder and no pager starts.
     */
    private val photosViewModel by lazy {
        // Scoping to this fragment lets the model, and pages already loaded, outlive a
        // configuration change.
        ViewModelProvider(this)[PhotosViewModel::class.java].also { model ->
            if (model.isPrepared) return@also
            val user = userArgument
            model.photoPages = MutableLiveData()
            if (user != null) {
                // The pager starts from a null key. The flow is cached in viewModelScope so later
                // collectors reuse loaded pages, and each PagingData is posted with postValue
                // because the collection runs in model.scope rather than on the main thread.
                Pager(ItemPagingSource.defaultConfig, null, UserPagingSourceFactory(model, user))
                    .flow
                    .cachedIn(model.viewModelScope)
                    .onEach { model.photoPages.postValue(it) }
                    .launchIn(model.scope)
            }
        }
    }

    /**
     * The parent class reads this property, and its first read runs the lazy setup above.
     */
    override val viewModel: PhotosViewModel
        get() = photosViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The grid comes from the parent class and exists once super.onViewCreated has returned.
        grid.setOnScrollChangeListener(UserPhotosScrollListener(this))
    }
}
