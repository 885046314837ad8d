/*
 * Holds the list of photo submissions as LiveData, starting empty.
 */
package com.selvitix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selvitix.models.PhotoSubmission

class AddPhotosViewModel : ViewModel() {
    val photos = MutableLiveData<List<PhotoSubmission>>(emptyList())
}
