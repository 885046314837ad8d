/*
 * Creates a new paging source over the given user's photo ids on each call, tied to the view
 * model's repository.
 */
package app.selvitix.tasks

import com.selvitix.models.User

class UserPagingSourceFactory(private val viewModel: PhotosViewModel, private val user: User) : () -> PhotosViewModel.UserPagingSource {
    override fun invoke(): PhotosViewModel.UserPagingSource =
        viewModel.UserPagingSource(user.photoIds)
}
