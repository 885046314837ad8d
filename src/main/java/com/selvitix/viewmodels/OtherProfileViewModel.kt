package com.selvitix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import network.auth.ApiClient

class OtherProfileViewModel : ViewModel() {
    private val profileHolder = ApiClient.service

    /**
     * Uses the IO dispatcher and is cancelled with the ViewModel. Results need postValue.
     */
    private val scope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)
    val profileLiveData = MutableLiveData<Any>()
}
