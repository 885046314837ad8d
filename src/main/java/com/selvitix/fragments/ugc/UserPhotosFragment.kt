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

class UserPhotosFragment : GalleryFragment(R.layout.fragment_user_photos) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val photoItemLayout = R.layout.fragment_photo_user

    private val userArgument by lazy {
        arguments?.getParcelableCompat(User::class.java, getString(R.string.arg_user_object))
    }

    /**
     * Lazy, so the arguments are read on first access. Without a user argument the model comes
     * back unchanged and no pager starts.
     */
    private val photosViewModel by lazy {
        ViewModelProvider(this)[PhotosViewModel::class.java].also { model ->
            val user = userArgument
            if (user != null) {
                model.photos = MutableLiveData()
                // Loading is flagged before the first page arrives.
                model.loading.value = true
                // cachedIn keeps pages in the view model's scope, so a later collector reuses them
                // instead of reloading.
                Pager(model.pagingConfig, null, UserPagingSourceFactory(model, user))
                    .flow
                    .cachedIn(model.viewModelScope)
                    .onEach { model.photos.value = it }
                    .launchIn(model.scope)
            }
        }
    }

    /**
     * The base class reads this property, and the first read triggers the pager setup above.
     */
    override val viewModel: PhotosViewModel
        get() = photosViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        grid.setOnScrollChangeListener(UserPhotosScrollListener(this))
    }
}
