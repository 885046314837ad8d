/*
 * Fetches another user's profile from the API and posts the first returned user to
 * profileLiveData. It stays silent on failure except for a log entry.
 */
package com.selvitix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvitix.models.User
import com.selvitix.utils2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import network.auth.ApiClient
import network.auth.CampendiumApi

class OtherProfileViewModel : ViewModel() {
    val profileHolder = ApiClient.api

    val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)
    val profileLiveData = MutableLiveData<User>()

    /**
     * Fetches the user with [userId]; a failed fetch is logged and leaves the profile unchanged.
     */
    suspend fun loadUser(userId: Long) {
        try {
            // Only the first user in the response is posted; an empty or null result leaves
            // profileLiveData untouched. postValue lets callers run this off the main thread.
            CampendiumApi.apiCall { profileHolder.userRefresh(userId) }?.users?.firstOrNull()?.let { profileLiveData.postValue(it) }
        } catch (e: Exception) {
            Logger2.log('e', "Loading user $userId failed", throwable = e)
        }
    }
}
