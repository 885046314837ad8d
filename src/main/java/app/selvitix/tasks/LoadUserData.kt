/*
 * Fetches a single user by id through the profile holder and makes it the view model's profile.
 * The profile becomes null when the call result is null or contains no users.
 */
package app.selvitix.tasks

import androidx.lifecycle.MutableLiveData
import com.selvitix.models.User
import com.selvitix.viewmodels.OtherProfileViewModel
import network.auth.CampendiumApi

class LoadUserData(private val viewModel: OtherProfileViewModel, private val userId: Long) {
    suspend fun run() {
        (viewModel.profileLiveData as MutableLiveData<User?>).value = CampendiumApi.apiCall {
            viewModel.profileHolder.getUsersByIds(listOf(userId))
        }?.users?.firstOrNull()
    }
}
